/*
 * Consumes long presses on the panel without acting on them. Every return path gives true, so
 * Android treats the long press as handled and does not deliver a following click.
 */
package app.camera.ui.listeners;

import android.view.View;

import app.ui.listeners.MainActivityHolderListener;

public class PanelLongClickListener implements View.OnLongClickListener {
	
	public final CameraController controller;
	
	public PanelLongClickListener(CameraController controller) {
		this.controller = controller;
	}

	@Override public boolean onLongClick(View view) {
		if (controller.scaleDetector.isInProgress()) {
			return true;
		}
		if (controller.actionCallback != null) {
			MainActivityHolderListener holder = (MainActivityHolderListener) controller.actionCallback;
			if (holder == null) throw null;
		}
		return true;
	}
}
