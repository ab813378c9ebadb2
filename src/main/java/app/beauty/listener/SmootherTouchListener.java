/*
 * Forwards touches from a surrounding view to the smoothing SeekBar by placing a synthetic event
 * at the bar's vertical middle, with x shifted by the bar's left edge and clamped to its width, so
 * a drag along that view moves the bar.
 */
package app.beauty.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import image.beauty.com.imagebeauty.fragment.SmootherFragment;

/**
 * 磨皮滑块触摸监听器
 */
public class SmootherTouchListener implements View.OnTouchListener {
    public final SmootherFragment fragment;

    public SmootherTouchListener(SmootherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Rect seekRect = new Rect();
            fragment.seekBar.getHitRect(seekRect);

            // 将触摸事件坐标转换为 SeekBar 内部坐标
            float seekY = seekRect.top + seekRect.height() / 2;
            // For a hit rect with left 30 and width 500, a touch at x 280 maps to 250, and a touch
            // at x 600 maps to 500 after clamping.
            float seekX = event.getX() - seekRect.left;

            // 限制 seekX 在 SeekBar 范围内
            if (seekX < 0) {
                seekX = 0;
            } else if (seekX > seekRect.width()) {
                seekX = seekRect.width();
            }

            // 生成转换后的事件并传递给 SeekBar
            MotionEvent seekEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), seekX, seekY, event.getMetaState());
            return fragment.seekBar.onTouchEvent(seekEvent);
        } catch (Exception e) {
            // Any exception makes the listener report the touch as not consumed.
            return false;
        }
    }
}
