/*
 * Ties the fragment's dream row to a ClipboardStateListener: onStart hides dreamDownload, onCancel
 * shows it again, and onComplete switches the fragment to its dream tab.
 */
package app.clipboard.ui;

import android.view.View;
import com.bramerel.clipboard.ClipboardBorderFragment;

public class BorderRowAVisibility implements ClipboardStateListener {

    public final ClipboardBorderFragment fragment;

    public BorderRowAVisibility(ClipboardBorderFragment clipboardBorderFragment) {
        this.fragment = clipboardBorderFragment;
    }

    @Override
    public void onStart() {
        fragment.dreamDownload.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        // isVisible is false once the fragment is hidden or detached, so a late completion does
        // nothing; dreamDownload stays hidden on both paths.
        if (!this.fragment.isVisible()) {
            return;
        }
        ClipboardBorderFragment.selectDreamTab(this.fragment);
    }

    @Override
    public void onCancel() {
        fragment.dreamDownload.setVisibility(View.VISIBLE);
    }
}
