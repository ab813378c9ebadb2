/*
 * Lets touches on a surrounding view drive the strength SeekBar: it builds a synthetic event on
 * the bar's vertical middle, with x clamped to the bar's width, and forwards it to the bar's
 * onTouchEvent.
 */
package app.beauty.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import image.beauty.com.imagebeauty.fragment.SlimFaceFragment;

/**
 * 美型滑块触摸监听器
 */
public class SlimFaceTouchListener implements View.OnTouchListener {
    public final SlimFaceFragment fragment;

    public SlimFaceTouchListener(SlimFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Rect seekRect = new Rect();
            // getHitRect gives the bar's bounds in its parent's coordinates, and the height is
            // halved with integer division, so a height of 45 puts the event at top plus 22.
            fragment.strengthSeekBar.getHitRect(seekRect);

            // 将触摸事件坐标转换为 SeekBar 内部坐标
            float seekY = seekRect.top + seekRect.height() / 2;
            // For a hit rect with left 40 and width 600, a touch at x 20 becomes 0 after clamping,
            // and a touch at x 700 becomes 600.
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
            return fragment.strengthSeekBar.onTouchEvent(seekEvent);
        } catch (Exception e) {
            // Any exception reports the touch as not consumed.
            return false;
        }
    }
}
