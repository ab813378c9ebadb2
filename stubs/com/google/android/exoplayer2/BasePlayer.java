// Stand-in for ExoPlayer 2's BasePlayer: the player type the trim range bar seeks through.
package com.google.android.exoplayer2;

public abstract class BasePlayer implements Player {
    /**
     * Abstract here; ExoPlayer's BasePlayer implements it by seeking in the current window.
     */
    public abstract void seekTo(long positionMs);

    public abstract void setPlayWhenReady(boolean playWhenReady);
}
