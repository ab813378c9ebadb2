package app.camera.ui.listeners;

import android.animation.ObjectAnimator;
import android.view.View;

import app.ui.listeners.ShowOnAnimationEndListener;
import app.ui.listeners.MainActivityHolderListener;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * Hides the pro-mode bottom panel when the preview is clicked, unless a pinch is in progress.
 */
public class PanelClickListener implements View.OnClickListener {
	
	public final CameraController controller;
	
	public PanelClickListener(CameraController c) {
		controller = c;
	}

	@Override public void onClick(View view) {
		if (controller.scaleDetector.isInProgress()) {
			return;
		}
		if (controller.actionCallback != null) {
			MainActivityHolderListener e = (MainActivityHolderListener) controller.actionCallback;
			// Runs only once all three panel views exist and while the panel is still shown, so a
			// second click does nothing.
			if (e.activity.bottomRowLayout != null
					&& e.activity.bottomPanel3 != null
					&& e.activity.previewImage != null
					&& !e.activity.isCapturing2) {
				// The panel slides down by its own height, so it ends exactly off its current
				// place.
				float panelHeight = e.activity.bottomRowLayout.getHeight();
				ObjectAnimator slideOut = ObjectAnimator.ofFloat(e.activity.bottomRowLayout, "translationY", 0, panelHeight);
				slideOut.setDuration(300);
				slideOut.start();
				slideOut.addListener(new ShowOnAnimationEndListener(e));
				e.activity.resetExposureButton();
				e.activity.resetIsoButton();
				e.activity.resetSceneButton();
				e.activity.resetWhiteBalance();
				e.activity.resetFocusButton();
				e.activity.resetColorButton();
				e.activity.hintText.setVisibility(View.INVISIBLE);
				e.activity.overlayView.setVisibility(View.INVISIBLE);
				MainSelfie15Activity activity = e.activity;
				activity.isCapturing2 = true;

				activity.bottomPanel3.animate().translationYBy(panelHeight).alpha(1.0f).setDuration(100).start();
			}
		}
	}
}
