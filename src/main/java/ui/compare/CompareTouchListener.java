/*
 * Swaps a CompareButton's icon while it is held and notifies its compare listener. A down event
 * shows the pressed icon and calls onReleased. An up event restores the normal icon and calls
 * onPressed.
 */
package ui.compare;

import android.view.MotionEvent;
import android.view.View;

import com.base.common.UI.CompareButton;

public class CompareTouchListener implements View.OnTouchListener {
    public final CompareButton button;

    public CompareTouchListener(CompareButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.button.setImageResource(this.button.normalIcon);
                if (this.button.compareListener != null) {
                    this.button.compareListener.onPressed();
                    break;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.button.setImageResource(this.button.pressedIcon);
                if (this.button.compareListener != null) {
                    this.button.compareListener.onReleased();
                    break;
                }
                break;
        }
        // Returning true consumes every event, including moves and cancels that change nothing, so
        // a cancel leaves the pressed icon shown.
        return true;
    }
}
