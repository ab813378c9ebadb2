/*
 * Ties the fragment's light row to a ClipboardStateListener: onStart hides lightDownload, onCancel
 * shows it again, and onComplete switches the fragment to its light tab.
 */
package app.clipboard.ui;

import android.view.View;
import com.bramerel.clipboard.ClipboardBorderFragment;

public class BorderRowBVisibility implements ClipboardStateListener {

    public final ClipboardBorderFragment fragment;

    public BorderRowBVisibility(ClipboardBorderFragment clipboardBorderFragment) {
        this.fragment = clipboardBorderFragment;
    }

    @Override
    public void onStart() {
        fragment.lightDownload.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        // isVisible is false once the fragment is hidden or detached, so a late completion does
        // nothing; lightDownload stays hidden on both paths.
        if (!this.fragment.isVisible()) {
            return;
        }
        ClipboardBorderFragment.selectLightTab(this.fragment);
    }

    @Override
    public void onCancel() {
        fragment.lightDownload.setVisibility(View.VISIBLE);
    }
}
