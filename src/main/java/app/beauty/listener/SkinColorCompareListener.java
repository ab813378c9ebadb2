/*
 * Hold-to-compare for skin colour on the activity's main image: while pressed it shows the
 * fragment's adjustedBitmap, and on release it shows the activity's sourceBitmap. Both bitmaps are
 * read at the moment of each event, never cached here.
 */
package app.beauty.listener;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.fragment.SkinColorFragment;

/**
 * Behavior:
 * - onPressed: show adjustedBitmap
 * - onReleased: show sourceBitmap
 */
public class SkinColorCompareListener implements CompareButton.CompareListener {

    public final SkinColorFragment fragment;

    public SkinColorCompareListener(SkinColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressed() {
        fragment.activity.mainImageTouch.setImageBitmap(fragment.adjustedBitmap);
    }

    @Override
    public void onReleased() {
        fragment.activity.mainImageTouch.setImageBitmap(fragment.activity.sourceBitmap);
    }
}
