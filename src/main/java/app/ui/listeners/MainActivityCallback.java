/*
 * Keeps the main activity for the camera controller's mode-change callback; the class holds only
 * that final reference and its constructor.
 */
package app.ui.listeners;

import app.camera.ui.listeners.CameraController;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class MainActivityCallback implements CameraController.ModeChangeCallback {
 public final MainSelfie15Activity activity;
 public MainActivityCallback(MainSelfie15Activity activity) {
  this.activity = activity;
 }
}
