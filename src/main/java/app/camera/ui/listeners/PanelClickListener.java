/*
 * Handles a tap on the panel. Unless a pinch-scale gesture is running, it slides the activity's
 * bottom row down by its own height over 300 ms and resets the exposure, ISO, scene,
 * white-balance, focus and color buttons. It does nothing when the action callback is null, when
 * any of the three views is missing, or when proPanelHidden is already set, so repeated taps do
 * not replay the animation.
 */
package app.camera.ui.listeners;

import android.animation.ObjectAnimator;
import android.view.View;

import app.ui.listeners.ShowOnAnimationEndListener;
import app.ui.listeners.MainActivityHolderListener;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class PanelClickListener implements View.OnClickListener {
	
	public final CameraController controller;
	
	public PanelClickListener(CameraController controller) {
		this.controller = controller;
	}

	@Override public void onClick(View view) {
		if (controller.scaleDetector.isInProgress()) {
			return;
		}
		if (controller.actionCallback != null) {
			MainActivityHolderListener holder = (MainActivityHolderListener) controller.actionCallback;
			if (holder.activity.bottomRowLayout != null
					&& holder.activity.proModeHideShowLayout != null
					&& holder.activity.previewImage != null
					&& !holder.activity.proPanelHidden) {
				float panelHeight = holder.activity.bottomRowLayout.getHeight();
				ObjectAnimator slideOut = ObjectAnimator.ofFloat(holder.activity.bottomRowLayout, "translationY", 0, panelHeight);
				slideOut.setDuration(300);
				slideOut.start();
				slideOut.addListener(new ShowOnAnimationEndListener(holder));
				holder.activity.resetExposureButton();
				holder.activity.resetIsoButton();
				holder.activity.resetSceneButton();
				holder.activity.resetWhiteBalance();
				holder.activity.resetFocusButton();
				holder.activity.resetColorButton();
				holder.activity.hintText.setVisibility(View.INVISIBLE);
				holder.activity.overlayView.setVisibility(View.INVISIBLE);
				MainSelfie15Activity activity = holder.activity;
				activity.proPanelHidden = true;

				// translationYBy is relative, so the show/hide toggle drops by the same panel
				// height in 100 ms and ends up where the row was, adding to any earlier offset.
				activity.proModeHideShowLayout.animate().translationYBy(panelHeight).alpha(1.0f).setDuration(100).start();
			}
		}
	}
}
