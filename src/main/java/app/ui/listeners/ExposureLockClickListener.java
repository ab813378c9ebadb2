/*
 * Handles the exposure-lock button. A click while the button is unselected sets the lock icon and
 * selected state, hides the exposure slider and its two side icons, toggles auto-exposure lock on
 * the camera controller and shows a short message. A click while the button is selected opens the
 * filter panel instead.
 */
package app.ui.listeners;

import android.view.View;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class ExposureLockClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public ExposureLockClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.switchButton.isSelected()) {
            MainSelfie15Activity act = activity;

            act.switchButton.setImageResource(R.drawable.ic_exposure_lock);
            act.switchButton.setSelected(true);
            // Both branches hide the same three views. Only the rear camera also hides the beauty
            // sliders, and only when beauty mode is on.
            if (!act.glRender.isFrontCamera) {
                if (act.isBeautyModeOn()) {
                    act.hideSliders();
                }
                act.exposureSeekBar.setVisibility(View.INVISIBLE);
                act.adjustIconLeft.setVisibility(View.INVISIBLE);
                act.adjustIconRight.setVisibility(View.INVISIBLE);
            } else {
                act.exposureSeekBar.setVisibility(View.INVISIBLE);
                act.adjustIconLeft.setVisibility(View.INVISIBLE);
                act.adjustIconRight.setVisibility(View.INVISIBLE);
            }
            act.cameraController.toggleAeLock();
            act.showMessage(act.getResources().getString(tapstudio.photoremove.unwanted.object.R.string.exposure_lock), 18);
        } else {
            // This listener never clears the selected state, so every later click comes here until
            // something else deselects the button.
            activity.showFilterPanel();
        }
    }
}
