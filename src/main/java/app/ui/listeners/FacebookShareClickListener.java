/*
 * Share button handler: each click passes the held picture activity and the Facebook app package
 * name, "com.facebook.katana", to that activity's static shareImage method.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;

public class FacebookShareClickListener implements View.OnClickListener {
 public final CameraShowSelfie15PictureActivity activity;
 public FacebookShareClickListener(CameraShowSelfie15PictureActivity activity) {
  this.activity = activity;
 }
 @Override
 public void onClick(View v) {
  CameraShowSelfie15PictureActivity.shareImage(activity, "com.facebook.katana");
 }
}
