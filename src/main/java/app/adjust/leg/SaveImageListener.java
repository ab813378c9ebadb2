/*
 * Prepares a gallery save of the edited photo. It captures the photo view's bitmap as
 * workingBitmap and builds outputPath under the public DCIM directory. The folder is chosen by the
 * first device or package check that matches, and the file is named IMG_, then the activity's date
 * format of the current time, then .jpg. If the bitmap is non-null, it either saves with stored
 * options or shows the save dialog, depending on a preference. Any exception shows an error toast.
 */
package app.adjust.leg;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.galdarix.ImageUtils;
import app.media.MediaUtils;
import app.toast.ToastUtils;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

import java.io.File;
import java.util.Date;
import app.ui.res.StringIds;

public class SaveImageListener implements View.OnClickListener {

    public final AdjustSelfie15LegActivity activity;

    public SaveImageListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The bitmap is captured before the path is built, and the later save steps read it
            // from the activity.
            activity.workingBitmap = activity.photoView.getSaveBitmap();

            // Only the first matching branch runs, so the device check takes priority over every
            // package check. Reordering the branches changes which folder is chosen. When nothing
            // matches, outputPath keeps its previous value.
            if (ImageUtils.isXiaomiDevice()) {
                // The relative path passed here already includes the file name, so getPath yields
                // the full file path. No folder or file is created at this point.
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueQ(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueO(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueD(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueT(activity.getPackageName())) {
                // This branch uses the same "Camera" folder as the device branch above.
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueU(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueW(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueL(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueI(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueR(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            } else if (MediaUtils.matchesEncodedValueP(activity.getPackageName())) {
                activity.outputPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator
                                + "IMG_" + activity.dateFormat.format(new Date()) + ".jpg").getPath();
            }

            // A null bitmap skips both save paths silently, with no toast.
            if (activity.workingBitmap != null) {
                // The preference defaults to true, so the dialog appears until something stores
                // false under this key.
                if (!PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                        .getBoolean("adjustbody_save_dialog_need_show", true)) {
                    // A static helper that takes the activity as an argument and reuses the
                    // options saved earlier.
                    AdjustSelfie15LegActivity.saveWithStoredOptions(activity);
                } else {
                    activity.showSaveDialog();
                }
            }
        } catch (Exception ignored) {
            // The toast appears only when an exception is thrown. Reaching the end with a null
            // bitmap shows nothing.
            ToastUtils.makeText(activity, StringIds.error, Toast.LENGTH_SHORT).show();
        }
    }
}
