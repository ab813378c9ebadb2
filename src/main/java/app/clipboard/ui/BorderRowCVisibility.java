/*
 * Ties the fragment's graphic row to a ClipboardStateListener: onStart hides graphicDownload,
 * onCancel shows it again, and onComplete switches the fragment to its graphic tab.
 */
package app.clipboard.ui;

import android.view.View;
import com.bramerel.clipboard.ClipboardBorderFragment;

public class BorderRowCVisibility implements ClipboardStateListener {

    public final ClipboardBorderFragment fragment;

    public BorderRowCVisibility(ClipboardBorderFragment clipboardBorderFragment) {
        this.fragment = clipboardBorderFragment;
    }

    @Override
    public void onStart() {
        fragment.graphicDownload.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        // isVisible is false once the fragment is hidden or detached, so a late completion does
        // nothing; graphicDownload stays hidden on both paths.
        if (!this.fragment.isVisible()) {
            return;
        }
        ClipboardBorderFragment.selectGraphicTab(this.fragment);
    }

    @Override
    public void onCancel() {
        fragment.graphicDownload.setVisibility(View.VISIBLE);
    }
}
