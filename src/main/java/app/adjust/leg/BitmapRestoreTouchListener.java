/*
 * Swaps the image in the activity's photo view while a finger is down. Pressing shows a bitmap
 * made from the activity's originalCopy, and lifting puts resultBitmap back. Both branches read
 * the bitmaps from the activity when the event arrives, so they follow whatever the activity
 * currently holds.
 */
package app.adjust.leg;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

/**
 * 图片恢复触摸监听器
 * 处理图片预览界面的触摸事件：ACTION_DOWN 加载原始图片，ACTION_UP 恢复编辑后的图片。
 * 用于实现"按住查看原图"功能。
 */
public class BitmapRestoreTouchListener implements View.OnTouchListener {

    public final AdjustSelfie15LegActivity activity;

    // ========== 构造方法 ==========

    public BitmapRestoreTouchListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    // ========== OnTouchListener 实现 ==========

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 按下：显示原始图片（用于对比效果）
            case MotionEvent.ACTION_DOWN:
                try {
                    if (activity.photoView != null && activity.originalCopy != null) {
                        // An OutOfMemoryError from creating the bitmap is caught, so the press
                        // leaves the view unchanged and the event is still consumed.
                        activity.photoView.setBitmap(Bitmap.createBitmap(activity.originalCopy), true);
                    }
                } catch (OutOfMemoryError e) {
                }
                return true;
            // 抬起：恢复编辑后的图片
            case MotionEvent.ACTION_UP:
                try {
                    if (activity.photoView != null && activity.resultBitmap != null) {
                        activity.photoView.setBitmap(activity.resultBitmap, true);
                    }
                } catch (OutOfMemoryError e) {
                }
                return true;
        }
        // Every action returns true, including moves, so the listener keeps receiving the gesture
        // and ACTION_UP reaches it.
        return true;
    }
}
