/*
 * Runs when the picture screen is left, deleting the saved image file. A loading dialog is shown
 * on the UI thread first. The background thread then finds the image's MediaStore row by its exact
 * file path, deletes that row by ID, hands the path to MediaScanner and removes the file. Finally
 * the UI thread dismisses the dialog and finishes the activity with an exit animation.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;

import java.io.File;

import app.galdarix.LoadingDialogHelper;
import app.galdarix.MediaScanner;

public class DeleteFileAndExitTask extends AsyncTask<Void, Void, Void> {
    private final CameraShowSelfie15PictureActivity activity;

    public DeleteFileAndExitTask(CameraShowSelfie15PictureActivity activity) {
        this.activity = activity;
    }

    /**
     * Any exception here is swallowed, so onPostExecute still runs and the screen closes even if
     * the delete fails partway.
     */
    @Override
    protected Void doInBackground(Void... url) {

        try {
            // From Android Q the file path comes from GLRender.outputImagePath; earlier versions
            // use the activity's savedImagePath. Both branches then run the same steps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(GLRender.outputImagePath);
                if (file.exists()) {
                    // Only the row ID and the stored file path are read back for matching.
                    final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

                    // Queries every external image with no selection, so the match is found by a
                    // linear scan in the loop below.
                    Cursor cur = activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            final String data = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            // A row matches only when its path string equals the file's path
                            // exactly; rows with a null path are skipped.
                            if (data != null && data.equals(file.getPath())) {
                                String imgId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                                // Deletes by the matched _ID, and the loop stops at the first
                                // match, so at most one row is removed.
                                activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + imgId, null);

                                break;
                            }
                        }
                        cur.close();
                    }
                    // The path goes to MediaScanner before the file itself is deleted.
                    new MediaScanner(activity.getApplicationContext(), file.getPath());
                    file.delete();
                }
            } else {

                File file = new File(activity.savedImagePath);
                if (file.exists()) {
                    final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

                    // Same steps as the branch above, with the path taken from the activity.
                    Cursor cur = activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            final String data = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            if (data != null && data.equals(file.getPath())) {
                                String imgId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                                activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + imgId, null);

                                break;
                            }
                        }
                        cur.close();
                    }
                    new MediaScanner(activity.getApplicationContext(), file.getPath());
                    file.delete();
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Runs on the UI thread after doInBackground returns. Errors from closing the dialog are
     * ignored so the activity always finishes.
     */
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            LoadingDialogHelper.dismissLoading();
        } catch (Exception e) {

        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }

    /**
     * Runs on the UI thread before the background work, showing an "Exiting..." loading dialog;
     * failures to show it are ignored.
     */
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            LoadingDialogHelper.showLoading(activity, "Exiting...");
        } catch (Exception e) {

        }
    }
}
