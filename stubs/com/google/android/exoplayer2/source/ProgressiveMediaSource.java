// Stand-in for ExoPlayer 2's ProgressiveMediaSource (+Factory): the media URI handed to SimpleExoPlayer.prepare.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ProgressiveMediaSource {
    public final Uri uri;

    ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static final class Factory {
        /**
         * The data source factory is ignored.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
