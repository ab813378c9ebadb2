/*
 * Tracks one resource load for the background fragment's dream entry. onStarted records the start
 * time, starts the loading view and hides the download button. onSucceeded records the finish
 * time, passes the elapsed milliseconds to MediaUtils, stops the loading view and opens the
 * type-one tab. onFailed stops the loading view and shows the download button again.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.image.resources.ResourceCallback;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class BackgroundLoadingCallbackOne implements ResourceCallback {

    public final BackgroundFragment fragment;
    // [0] start time, [1] finish time of the load
    public final long[] startEnd;

    public BackgroundLoadingCallbackOne(BackgroundFragment fragment, long[] startEnd) {
        this.fragment = fragment;
        this.startEnd = startEnd;
    }

    @Override
    public void onStarted() {
        startEnd[0] = System.currentTimeMillis();
        if (fragment.dreamLoading != null) {
            fragment.dreamLoading.start();
        }
        if (fragment.dreamDownload != null) {
            fragment.dreamDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceeded() {
        startEnd[1] = System.currentTimeMillis();
        if (fragment.getContext() != null) {
            // The elapsed value is finish minus start, so a start of 1000 and a finish of 1250
            // give 250 ms. It is only meaningful if onStarted ran first; otherwise startEnd[0]
            // keeps whatever value the caller put there.
            app.media.MediaUtils.formatDurationLabel(fragment.getContext(), startEnd[1] - startEnd[0]);
        }

        if (fragment.dreamLoading != null) {
            fragment.dreamLoading.stop();
        }

        // The loading view is stopped before this check, so it stops even when the fragment is
        // hidden; only the tab switch is skipped.
        if (!fragment.isVisible()) {
            return;
        }

        fragment.showTypeOneTab();
    }

    @Override
    public void onFailed() {
        if (fragment.dreamLoading != null) {
            fragment.dreamLoading.stop();
        }
        if (fragment.dreamDownload != null) {
            fragment.dreamDownload.setVisibility(View.VISIBLE);
        }
    }
}
