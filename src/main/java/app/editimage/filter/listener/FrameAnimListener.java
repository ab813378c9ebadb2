/*
 * Follows one resource load for a FrameFragment and switches its loading and download views at
 * each stage. On success it stops the loader and shows the frame list only while the fragment is
 * still visible. On failure it stops the loader and shows the download view again.
 */
package app.editimage.filter.listener;

import android.content.Context;
import android.view.View;

import app.image.resources.ResourceCallback;
import app.media.MediaUtils;

import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;

public class FrameAnimListener implements ResourceCallback {

    public final FrameFragment frameFragment;
    /**
     * Index 0 holds the start time and index 1 the success time, so the array needs at least two
     * slots.
     */
    public final long[] timestamps;

    public FrameAnimListener(FrameFragment frameFragment, long[] timestamps) {
        this.frameFragment = frameFragment;
        this.timestamps = timestamps;
    }

    @Override
    public void onStarted() {
        timestamps[0] = System.currentTimeMillis();
        frameFragment.loadingView.start();
        frameFragment.downloadView.setVisibility(View.GONE);
    }

    @Override
    public void onSucceeded() {
        timestamps[1] = System.currentTimeMillis();
        if (frameFragment.getContext() != null) {
            Context context = frameFragment.getContext();
            // time between start and success
            long durationMs = timestamps[1] - timestamps[0];
            // A start at 1000 ms and a success at 1750 ms give a duration of 750.
            MediaUtils.formatDurationLabel(context, durationMs);
        }
        frameFragment.loadingView.stop();
        if (!frameFragment.isVisible()) {
            return;
        }
        frameFragment.showFrameList();
    }

    @Override
    public void onFailed() {
        frameFragment.loadingView.stop();
        frameFragment.downloadView.setVisibility(View.VISIBLE);
    }
}
