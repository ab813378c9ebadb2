/*
 * Tracks one resource load for the background fragment's light entry. onStarted records the start
 * time, starts the loading view and hides the download button. onSucceeded records the finish
 * time, sends the elapsed milliseconds to MediaUtils, stops the loading view and opens the
 * type-three tab. onFailed stops the loading view and shows the download button again.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.image.resources.ResourceCallback;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class BackgroundLoadingCallbackTwo implements ResourceCallback {

    public final BackgroundFragment fragment;
    // [0] start time, [1] finish time of the load
    public final long[] startEnd;

    public BackgroundLoadingCallbackTwo(BackgroundFragment fragment, long[] startEnd) {
        this.fragment = fragment;
        this.startEnd = startEnd;
    }

    @Override
    public void onStarted() {
        startEnd[0] = System.currentTimeMillis();
        if (fragment.lightLoading != null) {
            fragment.lightLoading.start();
        }
        if (fragment.lightDownload != null) {
            fragment.lightDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceeded() {
        startEnd[1] = System.currentTimeMillis();
        if (fragment.getContext() != null) {
            // The elapsed time is the finish time minus the start time from onStarted. For
            // example, 5000 minus 4100 gives 900 ms.
            app.media.MediaUtils.formatDurationLabel(fragment.getContext(), startEnd[1] - startEnd[0]);
        }

        if (fragment.lightLoading != null) {
            fragment.lightLoading.stop();
        }

        // The tab is opened only while the fragment is visible; the loading view has already been
        // stopped either way.
        if (!fragment.isVisible()) {
            return;
        }

        fragment.showTypeThreeTab();
    }

    @Override
    public void onFailed() {
        if (fragment.lightLoading != null) {
            fragment.lightLoading.stop();
        }
        if (fragment.lightDownload != null) {
            fragment.lightDownload.setVisibility(View.VISIBLE);
        }
    }
}
