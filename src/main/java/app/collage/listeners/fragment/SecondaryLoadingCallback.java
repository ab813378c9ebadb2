/*
 * Mirrors the loading of the halo resources in the fragment: while loading, haloLoading runs and
 * haloDownloadIcon is hidden, and on failure the spinner stops and the icon returns.
 */
package app.collage.listeners.fragment;

import android.view.View;

import app.image.resources.ResourceCallback;

import com.telvivo.photolib.collage.fragment.FilterListFragment;

public class SecondaryLoadingCallback implements ResourceCallback {
    public final FilterListFragment fragment;

    public SecondaryLoadingCallback(FilterListFragment fragment) {
        this.fragment = fragment;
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

        // The spinner is stopped before this check so it also halts for a fragment that is not
        // visible; the halo tab, filter row and adapter are updated only when the fragment is
        // visible.
        if (!fragment.isVisible()) {
            return;
        }

        fragment.highlightHaloTab();
        fragment.filtersLayout.setVisibility(View.VISIBLE);
        fragment.setupHaloAdapter();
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
}
