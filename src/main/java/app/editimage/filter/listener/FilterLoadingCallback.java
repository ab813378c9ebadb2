/*
 * Mirrors the loading of the art tab's filters in that tab's indicator and download icon.
 * onStarted starts the indicator and hides the icon, and onFailed stops the indicator and shows
 * the icon again. onSucceeded stops the indicator and, while the fragment is visible, selects the
 * art tab, shows the filter layout and builds the art adapter.
 */
package app.editimage.filter.listener;

import android.view.View;

import app.image.resources.ResourceCallback;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;

/**
 * Updates the art tab's loading indicator and download icon while its filters load.
 */
public class FilterLoadingCallback implements ResourceCallback {
    public final FilterListFragment fragment;

    public FilterLoadingCallback(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed() {
        if (fragment.artLoading != null) {
            fragment.artLoading.stop();
        }
        if (fragment.artDownloadIcon != null) {
            fragment.artDownloadIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStarted() {
        if (fragment.artLoading != null) {
            fragment.artLoading.start();
        }
        if (fragment.artDownloadIcon != null) {
            fragment.artDownloadIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceeded() {
        if (fragment.artLoading != null) {
            fragment.artLoading.stop();
        }
        // A fragment that is no longer visible gets no tab or adapter changes, and the download
        // icon stays hidden after success.
        if (!fragment.isVisible()) {
            return;
        }
        fragment.selectArtTab();
        fragment.filtersLayout.setVisibility(View.VISIBLE);
        fragment.setupArtAdapter();
    }
}
