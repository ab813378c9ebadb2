/*
 * Drives the art tab's loading indicator from the ResourceCallback hooks: on start the spinner
 * runs and the download icon hides, and on failure the spinner stops and the icon reappears; after
 * success the icon stays hidden.
 */
package app.collage.listeners.fragment;

import android.view.View;

import app.image.resources.ResourceCallback;

import com.telvivo.photolib.collage.fragment.FilterListFragment;

public class PrimaryLoadingCallback implements ResourceCallback {
    public final FilterListFragment fragment;

    public PrimaryLoadingCallback(FilterListFragment fragment) {
        this.fragment = fragment;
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
        // The spinner is stopped before this check so it halts even when the fragment is not
        // visible; only a visible fragment gets its art tab highlighted, filter row shown and
        // adapter set up.
        if (!fragment.isVisible()) {
            return;
        }
        fragment.highlightArtTab();
        fragment.filtersLayout.setVisibility(View.VISIBLE);
        fragment.setupArtAdapter();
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
}
