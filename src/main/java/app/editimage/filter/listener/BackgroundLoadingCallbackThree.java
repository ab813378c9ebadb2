/*
 * Tracks one resource load for the background fragment's graphic entry. onStarted records the
 * start time, starts the loading view and hides the download button. onSucceeded records the
 * finish time, reports the elapsed milliseconds through MediaUtils, stops the loading view and, if
 * the fragment is visible, opens the type-four tab. onFailed stops the loading view and shows the
 * download button again.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.image.resources.ResourceCallback;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;

public class BackgroundLoadingCallbackThree implements ResourceCallback {

    public final BackgroundFragment fragment;
    // [0] start time, [1] finish time of the load
    public final long[] startEnd;

    public BackgroundLoadingCallbackThree(BackgroundFragment fragment, long[] startEnd) {
        this.fragment = fragment;
        this.startEnd = startEnd;
    }

    @Override
    public void onStarted() {
        startEnd[0] = System.currentTimeMillis();
        if (fragment.graphicLoading != null) {
            fragment.graphicLoading.start();
        }
        if (fragment.graphicDownload != null) {
            fragment.graphicDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceeded() {
        startEnd[1] = System.currentTimeMillis();
        if (fragment.getContext() != null) {
            // The duration is startEnd[1] minus startEnd[0], for example 3400 minus 3000 gives 400
            // ms. It relies on onStarted having filled startEnd[0] earlier.
            app.media.MediaUtils.formatDurationLabel(fragment.getContext(), startEnd[1] - startEnd[0]);
        }

        if (fragment.graphicLoading != null) {
            fragment.graphicLoading.stop();
        }

        // Past this point only the tab change remains, so a hidden fragment still has its loading
        // view stopped.
        if (!fragment.isVisible()) {
            return;
        }

        fragment.showTypeFourTab();
    }

    @Override
    public void onFailed() {
        if (fragment.graphicLoading != null) {
            fragment.graphicLoading.stop();
        }
        if (fragment.graphicDownload != null) {
            fragment.graphicDownload.setVisibility(View.VISIBLE);
        }
    }
}
