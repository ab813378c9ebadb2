// Stand-in for ExoPlayer 2's SimpleExoPlayer (not served by Maven Central), playing through
// android.media.MediaPlayer: prepare, surface, seek, play/pause, speed, position, release, and the
// state/error callbacks of Player.EventListener.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer extends BasePlayer {
    private final Context context;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean playWhenReady;
    private boolean prepared;
    private int state = STATE_IDLE;
    private PlaybackParameters parameters;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void prepare(ProgressiveMediaSource source) {
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                applyParameters();
                if (playWhenReady) {
                    mp.start();
                }
                setState(STATE_READY);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    setState(STATE_ENDED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra));
                }
                return true;
            }
        });
        try {
            player.setDataSource(context, source.uri);
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception | Error e) {
            fail(new ExoPlaybackException(String.valueOf(e)));
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        // A seek before preparation is dropped here, whereas ExoPlayer keeps it and starts
        // playback from that position.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                setState(STATE_READY);
            }
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        this.parameters = parameters;
        applyParameters();
    }

    public long getDuration() {
        // Gives 0 until prepared, where ExoPlayer gives C.TIME_UNSET.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0L;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public int getPlaybackState() {
        return state;
    }

    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        releaseMediaPlayer();
        state = STATE_IDLE;
    }

    private void applyParameters() {
        // Speed is ignored below Android M or when MediaPlayer rejects it, while ExoPlayer changes
        // speed on any version.
        if (parameters == null || mediaPlayer == null || !prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean playing = mediaPlayer.isPlaying();
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed));
            if (!playing) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            // speed not supported by this player
        }
    }

    private void releaseMediaPlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void setState(int newState) {
        state = newState;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    private void fail(ExoPlaybackException error) {
        state = STATE_IDLE;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }
}
