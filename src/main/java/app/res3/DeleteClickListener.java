/*
 * Asks for confirmation, then deletes the gallery's selected images from the media store and from
 * disk. It then closes the production activity and broadcasts start_production_activity. For each
 * selected path that exists, the external images table is scanned for a row whose _data equals the
 * path, and that row is deleted by _id. A MediaScanner is then constructed for the path and the
 * file removed.
 */
package app.res3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

import app.galdarix.MediaScanner;
import app.resource.StringResources;

public class DeleteClickListener implements View.OnClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public DeleteClickListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; only the two
        // buttons close it.
        builder.setMessage(StringResources.delete_tips)
                .setCancelable(false)
                .setPositiveButton(StringResources.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // A failure on one file skips only that file; any other exception skips
                        // the navigation below.
                        try {
                            ArrayList<Image> selectedImages = activity.imageAdapter.selectedImages;
                            // A null or empty selection skips deletion but still runs the
                            // navigation below.
                            if (selectedImages != null && selectedImages.size() > 0) {
                                int count = selectedImages.size();
                                for (int i = 0; i < count; i++) {
                                    try {
                                    File file = new File(selectedImages.get(i).path);
                                    if (file.exists()) {
                                        String[] strArr = {"_id", "_data"};
                                        // The whole table is queried again for every selected
                                        // file, reading only the _id and _data columns.
                                        Cursor query = activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, null, null, null);
                                        if (query != null) {
                                            while (query.moveToNext()) {
                                                // Exact string match on the stored path; when no row
                                                // matches, the file is still deleted from disk
                                                // below.
                                                if (file.getPath().equals(query.getString(query.getColumnIndexOrThrow("_data")))) {
                                                    String string = query.getString(query.getColumnIndexOrThrow("_id"));
                                                    activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + string, null);
                                                    // Only the first matching row is deleted.
                                                    break;
                                                }
                                            }
                                            query.close();
                                        }
                                        new MediaScanner(activity.getApplicationContext(), file.getPath());
                                        // The boolean result of delete is ignored.
                                        file.delete();
                                    }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // Counts the adapter's images list, which this handler does not
                            // change, so the count is the size before deletion. With exactly one
                            // image the preference is left alone; with five, say,
                            // is_goto_gallery_from_production is set to true first. Both branches
                            // then finish with the fade pair and send the same broadcast.
                            if (activity.imageAdapter.images != null && activity.imageAdapter.images.size() == 1) {
                                activity.finish();
                                activity.overridePendingTransition(AnimationIds.activity_production_alpha_in, AnimationIds.activity_production_alpha_out);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("start_production_activity"));
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(activity)
                                        .edit()
                                        .putBoolean("is_goto_gallery_from_production", true)
                                        .apply();
                                activity.finish();
                                activity.overridePendingTransition(AnimationIds.activity_production_alpha_in, AnimationIds.activity_production_alpha_out);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("start_production_activity"));
                            }
                            // Runs after finish has been called; if selectedImages is null this
                            // throws and the outer catch swallows it.
                            activity.imageAdapter.selectedImages.clear();
                        } catch (Exception ignored) {
                        }
                    }
                })
                .setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only dismisses; the selection stays as it was.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
