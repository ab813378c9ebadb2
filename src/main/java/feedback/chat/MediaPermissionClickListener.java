/*
 * When the dialog button is pressed, asks the system for READ_MEDIA_IMAGES with request code 1,
 * the same code that StoragePermissionClickListener uses.
 */
package feedback.chat;

import android.content.DialogInterface;

import com.feedback.FeedbacSelfie15kMainActivity;

public class MediaPermissionClickListener implements DialogInterface.OnClickListener {
  public final FeedbacSelfie15kMainActivity activity;

  public MediaPermissionClickListener(FeedbacSelfie15kMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.requestPermissions(
        new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1);
  }
}
