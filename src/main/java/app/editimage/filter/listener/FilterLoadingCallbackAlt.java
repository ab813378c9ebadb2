/*
 * Mirrors the loading of the halo tab's filters in that tab's indicator and download icon.
 * onStarted starts the indicator and removes the icon, and onFailed stops the indicator and shows
 * the icon again. onSucceeded stops the indicator and, only while the fragment is visible, selects
 * the halo tab, shows the filter layout and builds the halo adapter.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.image.resources.ResourceCallback;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Updates the halo tab's loading indicator and download icon while its filters load.
 */
public class FilterLoadingCallbackAlt implements ResourceCallback {
    public final FilterListFragment fragment;

    public FilterLoadingCallbackAlt(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed() {
        if (fragment.haloLoading != null) {
            fragment.haloLoading.stop();
        }
        if (fragment.haloDownloadIcon != null) {
            fragment.haloDownloadIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStarted() {
        if (fragment.haloLoading != null) {
            fragment.haloLoading.start();
        }
        if (fragment.haloDownloadIcon != null) {
            fragment.haloDownloadIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceeded() {
        if (fragment.haloLoading != null) {
            fragment.haloLoading.stop();
        }
        // Once the fragment is hidden, success only stops the indicator. Tab selection and adapter
        // setup are skipped, and the download icon stays gone.
        if (!fragment.isVisible()) {
            return;
        }
        fragment.selectHaloTab();
        fragment.filtersLayout.setVisibility(View.VISIBLE);
        fragment.setupHaloAdapter();
    }
}
