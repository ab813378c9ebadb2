package app.beauty.listener;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.fragment.BrightSkinFragment;

/**
 * BrightSkin "hold to compare" behavior.
 *
 * Behavior:
 * - onPressed: show the fragment's bitmap
 * - onReleased: show the activity's source bitmap
 */
public class BrightSkinCompareListener implements CompareButton.CompareListener {

    public final BrightSkinFragment fragment;

    public BrightSkinCompareListener(BrightSkinFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * While held, the fragment's originalBitmap is shown. On release the activity's sourceBitmap
     * comes back.
     */
    @Override
    public void onPressed() {
        fragment.activity.mainImageTouch.setImageBitmap(fragment.originalBitmap);
    }

    @Override
    public void onReleased() {
        fragment.activity.mainImageTouch.setImageBitmap(fragment.activity.sourceBitmap);
    }
}
