/*
 * Ties one background pack's download to ClipboardBgFragment: it hides the dream download icon on
 * start, shows it again on cancel, and opens the dream tab on completion only if the fragment is
 * visible.
 */
package app.clipboard.ui;

import android.view.View;

import com.bramerel.clipboard.ClipboardBgFragment;

public class BgFirstPanelListener implements ClipboardStateListener {

    public final ClipboardBgFragment fragment;

    public BgFirstPanelListener(ClipboardBgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.downloadDreamIcon.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        if (!fragment.isVisible()) return;
        fragment.selectDreamTab();
    }

    @Override
    public void onCancel() {
        fragment.downloadDreamIcon.setVisibility(View.VISIBLE);
    }
}
