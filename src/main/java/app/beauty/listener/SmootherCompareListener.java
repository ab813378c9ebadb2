/*
 * Implements hold-to-compare for the smoothing tool: pressing shows the fragment's smoothedBitmap
 * in the activity's main image view, and releasing puts the activity's sourceBitmap back.
 */
package app.beauty.listener;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.fragment.SmootherFragment;

/**
 * 磨皮对比按钮监听器
 */
public class SmootherCompareListener implements CompareButton.CompareListener {
    public final SmootherFragment fragment;

    public SmootherCompareListener(SmootherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressed() {
        fragment.activity.mainImageTouch.setImageBitmap(fragment.smoothedBitmap);
    }

    @Override
    public void onReleased() {
        fragment.activity.mainImageTouch.setImageBitmap(fragment.activity.sourceBitmap);
    }
}
