/*
 * When the dialog button is pressed, asks the system for READ_EXTERNAL_STORAGE with request code
 * 1, the same code that MediaPermissionClickListener uses.
 */
package feedback.chat;

import android.content.DialogInterface;

import com.feedback.FeedbacSelfie15kMainActivity;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {
  public final FeedbacSelfie15kMainActivity activity;

  public StoragePermissionClickListener(FeedbacSelfie15kMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.requestPermissions(
        new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
  }
}
