/*
 * AsyncTask that deletes the activity's video file together with its MediaStore row and then
 * closes the activity. A loading dialog is shown first. The deletion runs on the background thread
 * while holding the activity class's monitor. Afterwards the dialog is dismissed and the activity
 * is finished with an exit animation, whether or not the deletion worked.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.galdarix.LoadingDialogHelper;
import app.galdarix.MediaScanner;
import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

import java.io.File;

public class DeleteVideoAndExitTask extends AsyncTask<Void, Void, Void> {
    public final CameraShowVideoSelfie15Activity activity;

    public DeleteVideoAndExitTask(CameraShowVideoSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // The class-level lock serialises this work with any other code that synchronises on
        // CameraShowVideoSelfie15Activity.class.
        synchronized (CameraShowVideoSelfie15Activity.class) {
            Cursor cursor = null;
            try {
                File file = new File(activity.videoPath);
                if (file.exists()) {
                    String[] cols = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA};
                    // The query has no selection, so every video row is scanned and matched by its
                    // DATA path. Only the first match is deleted, by its _ID.
                    cursor = activity.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String currrentPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            if (currrentPath != null && currrentPath.equals(file.getPath())) {
                                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                activity.getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=" + id, null);
                                break;
                            }
                        }
                        cursor.close();
                    }
                    // A MediaScanner is created for the path before the file itself is removed.
                    new MediaScanner(activity.getApplicationContext(), file.getPath());
                    file.delete();
                }
            } catch (Exception ignored) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            LoadingDialogHelper.showLoading(activity, "Exiting...");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        try {
            LoadingDialogHelper.dismissLoading();
        } catch (Exception ignored) {
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
