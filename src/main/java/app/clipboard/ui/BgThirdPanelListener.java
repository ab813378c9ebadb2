/*
 * Ties one background pack's download to ClipboardBgFragment: it hides the graphic download icon
 * on start, shows it again on cancel, and opens the graphic tab on completion only if the fragment
 * is visible.
 */
package app.clipboard.ui;

import android.view.View;

import com.bramerel.clipboard.ClipboardBgFragment;

public class BgThirdPanelListener implements ClipboardStateListener {

    public final ClipboardBgFragment fragment;

    public BgThirdPanelListener(ClipboardBgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.downloadGraphicIcon.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        if (!fragment.isVisible()) return;
        fragment.selectGraphicTab();
    }

    @Override
    public void onCancel() {
        fragment.downloadGraphicIcon.setVisibility(View.VISIBLE);
    }
}
