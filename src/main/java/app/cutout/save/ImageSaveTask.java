/*
 * Crops a bitmap in the background, gets save settings from a dialog or from stored preferences,
 * scales the crop to the chosen width, and writes it to a DCIM subfolder before the share step.
 * The outer task's onPreExecute builds a relative filePath, its doInBackground crops using the
 * shared AppPrefsUtils.tempRect, and its onPostExecute either shows a SaveDialog or replays stored
 * settings through one. The dialog's onSave stores the SaveResult in result and calls
 * scaleAndSave, which starts the inner SaveResultTask. That task writes the file through
 * MediaUtils on Android Q and later, or through saveJpeg and savePng on older versions, then posts
 * a ShareRunnable. The fields bitmap, result and filePath are shared across these steps, so they
 * must be set in that order.
 */
package app.cutout.save;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.galdarix.ImageUtils;

import ui.loading.LoadingDialog;

import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;

import app.toast.ToastUtils;

import app.ui.listeners.AppPrefsUtils;

import app.strings.AppHelpers;

import com.jalrevik.CutSelfie15OutActivity;

import app.media.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import app.resource.StringResources;

/**
 * Takes the full bitmap as input and produces its crop, or null if the input was null or cropping
 * threw.
 */
public class ImageSaveTask extends AsyncTask<Bitmap, Integer, Bitmap> {

    /**
     * Held weakly so a running task does not keep the activity alive; onPostExecute stops early
     * when the reference has been cleared.
     */
    public final WeakReference<CutSelfie15OutActivity> activityRef;

    /**
     * Set by either dialog's onSave before scaleAndSave runs; scaleAndSave reads its resolution
     * width, SaveResultTask reads its format, and ShareRunnable resets it to null after each save
     * attempt.
     */
    public SaveResult result;

    /**
     * Holds the crop once onPostExecute runs, then is replaced by the scaled copy in scaleAndSave;
     * its width and height also feed the resolution options offered by the dialog.
     */
    public Bitmap bitmap;

    /**
     * Chosen in onPreExecute, and made an absolute path by the write step. ShareRunnable hands
     * this value to the share screen.
     */
    public String filePath;

    /**
     * Allows only one write at a time, because scaleAndSave asks any earlier instance to cancel
     * before starting a new one.
     */
    public SaveResultTask saveTask;

    /**
     * The pattern gives eight date digits, an underscore and six time digits, so file names sort
     * by time and change once a second.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");


    /**
     * Only a weak reference to the activity is kept.
     */
    public ImageSaveTask(CutSelfie15OutActivity activity) {
        activityRef = new WeakReference<CutSelfie15OutActivity>(activity);
    }

    // Scales the cropped bitmap to the chosen resolution and starts writing it out.
    public static void scaleAndSave(ImageSaveTask task) {
        // The success flag carries each stage's outcome forward, so any failure reaches the single
        // error toast at the end.
        boolean success = true;
        // Without a resolution there is no target width, so nothing is scaled or saved.
        if (success && (task.result == null || task.result.resolution == null)) {
            success = false;
        }
        int width = 0;
        if (success) {
            width = task.result.resolution.width;
        }
        if (success) {
            try {
                int srcWidth = task.bitmap.getWidth();
                int srcHeight = task.bitmap.getHeight();
                // One factor from the target width alone keeps the aspect ratio: a 1000x800 crop
                // with width 500 gives scale 0.5 and a 500x400 result, and a width above the
                // source width scales up.
                float scale = width * 1.0f / srcWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                // createBitmap with a matrix returns a new filtered bitmap; an OutOfMemoryError
                // from a large result is caught here and ends in the error toast.
                task.bitmap = Bitmap.createBitmap(task.bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
            } catch (Exception | OutOfMemoryError e) {
                success = false;
            }
        }
        if (!success) {
            ToastUtils.makeText(task.activityRef.get(), StringResources.error, Toast.LENGTH_SHORT).show();
        } else {
            // Cancelling first keeps an earlier write from running alongside the new one.
            if (task.saveTask != null) {
                task.saveTask.cancel(true);
            }
            // The qualified task.new is needed because SaveResultTask is an inner class that reads
            // filePath, result and activityRef of this task.
            task.saveTask = task.new SaveResultTask();
            task.saveTask.execute(task.bitmap);
        }
    }

    @Override
    public Bitmap doInBackground(Bitmap... bitmaps) {
        // Stays null when the input is null or cropping throws; onPostExecute turns a null result
        // into the error toast.
        Bitmap resultBitmap = null;
        try {
            if (bitmaps[0] != null) {
                // The crop rectangle comes from shared AppPrefsUtils.tempRect, rounded to whole
                // pixels. It must already be set when this task runs.
                resultBitmap = AppPrefsUtils.cropBitmap(bitmaps[0], Math.round(AppPrefsUtils.tempRect.left),
                        Math.round(AppPrefsUtils.tempRect.top), Math.round(AppPrefsUtils.tempRect.width()),
                        Math.round(AppPrefsUtils.tempRect.height()));
            }
        } catch (Exception | OutOfMemoryError e) {

        }
        return resultBitmap;
    }

    /**
     * Writes a JPEG at quality 100, replacing any file at the path, and returns false for a null
     * or recycled bitmap or on any exception; it runs only on the pre-Q branch.
     */
    public boolean saveJpeg(Bitmap bitmap, String filePath) {
        boolean result = true;
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(filePath);
        // Deleting first means an earlier file with the same name is replaced, not appended to.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Works like saveJpeg but writes PNG; PNG is lossless, so the quality value of 100 does not
     * change the output.
     */
    public boolean savePng(Bitmap bitmap, String filePath) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        boolean result = true;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A cleared reference means the activity is gone, leaving nothing to show a dialog or
        // toast on.
        if (activityRef.get() == null) {
            return;
        }
        if (bitmap != null) {
            this.bitmap = bitmap;
            // Defaults to true, so the dialog is shown until the user unticks show-again once.
            boolean saveDialogNeedShow = PreferenceManager.getDefaultSharedPreferences(activityRef.get().getApplicationContext())
                    .getBoolean("cutout_save_dialog_need_show", true);
            try {
                if (!saveDialogNeedShow) {
                    saveWithSavedSettings();
                } else {
                    showSaveDialog();
                }
            } catch (Exception | OutOfMemoryError e) {

            }
        } else {
            ToastUtils.makeText(activityRef.get(), StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replays the quality label and format stored when the user unticked show-again; if either
     * value is missing it falls back to the full dialog.
     */
    public final void saveWithSavedSettings() {
        String lastSaveQuality = PreferenceManager.getDefaultSharedPreferences(activityRef.get().getApplicationContext())
                .getString("cutout_save_quality_without_show_save_dialog", null);
        String lastSaveFormat = PreferenceManager.getDefaultSharedPreferences(activityRef.get().getApplicationContext())
                .getString("cutout_save_format_without_show_save_dialog", null);
        if (lastSaveQuality == null || lastSaveFormat == null) {
            showSaveDialog();
            return;
        }
        // The options depend on the crop's own width and height, so they are rebuilt for every
        // image.
        ArrayList<Resolution> resolutions = MediaUtils.buildResolutionOptions(activityRef.get().getResources(), bitmap.getWidth(), bitmap.getHeight());
        // The stored quality and format are passed where showSaveDialog passes Original and .png.
        SaveDialog saveDialog = new SaveDialog(activityRef.get(), lastSaveQuality, lastSaveFormat, filePath, resolutions, new SaveListener() {
            @Override
            public void onInvalid() {
                ToastUtils.makeText(activityRef.get(), StringResources.error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSave(SaveResult result, boolean showAgain) {
                // Unticking show-again turns the dialog off and stores the quality as the label
                // from getResolutionLabel and the format as given, so the next save can replay
                // them.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(activityRef.get().getApplicationContext())
                            .edit().putBoolean("cutout_save_dialog_need_show", false).apply();
                    String quality = MediaUtils.getResolutionLabel(result);

                    PreferenceManager.getDefaultSharedPreferences(activityRef.get().getApplicationContext())
                            .edit()
                            .putString("cutout_save_quality_without_show_save_dialog", quality)
                            .putString("cutout_save_format_without_show_save_dialog", result.format)
                            .apply();
                }
                // result must be set before scaleAndSave, which reads its resolution.
                ImageSaveTask.this.result = result;
                scaleAndSave(ImageSaveTask.this);
            }
        });
        // Clicking the save button in code runs the save path without showing the dialog; when no
        // button exists the dialog is shown so the user can choose.
        if (saveDialog.saveButton != null) {
            saveDialog.saveButton.performClick();
        } else {
            saveDialog.show();
        }
    }

    /**
     * Always shows the dialog, with Original and .png as the starting quality and format.
     */
    public final void showSaveDialog() {
        ArrayList<Resolution> resolutions = MediaUtils.buildResolutionOptions(activityRef.get().getResources(), bitmap.getWidth(), bitmap.getHeight());
        SaveDialog saveDialog = new SaveDialog(activityRef.get(), "Original", ".png", filePath, resolutions, new SaveListener() {
            @Override
            public void onInvalid() {
                ToastUtils.makeText(activityRef.get(), StringResources.error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSave(SaveResult result, boolean showAgain) {
                // Matches the listener in saveWithSavedSettings; the preference keys here and
                // there must stay the same for stored settings to be found.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(activityRef.get().getApplicationContext())
                            .edit().putBoolean("cutout_save_dialog_need_show", false).apply();

                    String quality = MediaUtils.getResolutionLabel(result);

                    PreferenceManager.getDefaultSharedPreferences(activityRef.get().getApplicationContext())
                            .edit()
                            .putString("cutout_save_quality_without_show_save_dialog", quality)
                            .putString("cutout_save_format_without_show_save_dialog", result.format)
                            .apply();
                }
                // As in saveWithSavedSettings, result is set before scaleAndSave reads it.
                ImageSaveTask.this.result = result;
                scaleAndSave(ImageSaveTask.this);
            }
        });
        saveDialog.show();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (ImageUtils.isXiaomiDevice()) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_");
            // The path starts with DIRECTORY_DCIM, not an absolute root, so it stays relative
            // until the pre-Q write resolves it against external storage.
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueQ(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueO(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueD(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueT(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueU(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueW(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueL(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueI(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueR(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        } else if (MediaUtils.matchesEncodedValueP(activityRef.get().getPackageName())) {
            StringBuilder builder = new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_");
            filePath = AppHelpers.appendCurrentTimestamp(dateFormat, builder, ".png");
        }
    }

    /**
     * Writes the scaled bitmap in the background behind a loading dialog, then hands the outcome
     * to ShareRunnable after a short delay.
     */
    public final class SaveResultTask extends AsyncTask<Bitmap, Integer, Boolean> {

        // Lets ShareRunnable reach the enclosing task.
        public final ImageSaveTask outer = ImageSaveTask.this;

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
         * write.
         */
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(activityRef.get());
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            boolean success;
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            if (result == null) {
                return false;
            }
            String dateTimeString;
            try {
                // On Q and later the file is written through MediaUtils by name and DCIM
                // subfolder, and filePath is rebuilt as the matching public path for the share
                // step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String extension = result.getFormat();
                    String fileName;
                    String mediaFileDirectory = null;
                    if (".png".equals(extension)) {
                        // One stamp is used for both fileName and filePath, so both name the same
                        // file.
                        dateTimeString = dateFormat.format(new Date());
                        fileName = "IMG_" + dateTimeString + ".png";
                        // The checks run in the same order as in onPreExecute; if none matches,
                        // mediaFileDirectory stays null.
                        if (ImageUtils.isXiaomiDevice()) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "Camera";

                        } else if (MediaUtils.matchesEncodedValueQ(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "one s20 camera";

                        } else if (MediaUtils.matchesEncodedValueO(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "os13 camera";

                        } else if (MediaUtils.matchesEncodedValueD(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "cool mi camera";

                        } else if (MediaUtils.matchesEncodedValueT(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "Camera";

                        } else if (MediaUtils.matchesEncodedValueU(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "s20 camera";

                        } else if (MediaUtils.matchesEncodedValueW(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "s camera 2";

                        } else if (MediaUtils.matchesEncodedValueL(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "mix camera";

                        } else if (MediaUtils.matchesEncodedValueI(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "one hw camera";

                        } else if (MediaUtils.matchesEncodedValueR(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "photo editor";
                        } else if (MediaUtils.matchesEncodedValueP(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + dateTimeString + ".png").getPath();
                            mediaFileDirectory = "os14 camera";

                        }

                        // The write result becomes the task result.
                        success = MediaUtils.saveBitmapAsPng(activityRef.get(), bitmaps[0], fileName, mediaFileDirectory);

                    } else if (".jpg".equals(extension)) {
                        // Same as the PNG branch but with a .jpg name, so both branches pick the
                        // same folder.
                        dateTimeString = dateFormat.format(new Date());
                        fileName = "IMG_" + dateTimeString + ".jpg";
                        if (ImageUtils.isXiaomiDevice()) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "Camera";

                        } else if (MediaUtils.matchesEncodedValueQ(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "one s20 camera";

                        } else if (MediaUtils.matchesEncodedValueO(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "os13 camera";

                        } else if (MediaUtils.matchesEncodedValueD(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "cool mi camera";

                        } else if (MediaUtils.matchesEncodedValueT(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "Camera";

                        } else if (MediaUtils.matchesEncodedValueU(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "s20 camera";

                        } else if (MediaUtils.matchesEncodedValueW(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "s camera 2";

                        } else if (MediaUtils.matchesEncodedValueL(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "mix camera";

                        } else if (MediaUtils.matchesEncodedValueI(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "one hw camera";

                        } else if (MediaUtils.matchesEncodedValueR(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "photo editor";
                        } else if (MediaUtils.matchesEncodedValueP(activityRef.get().getPackageName())) {
                            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_" + dateTimeString + ".jpg").getPath();
                            mediaFileDirectory = "os14 camera";

                        }

                        // The write result becomes the task result.
                        success = MediaUtils.saveBitmapAsJpeg(activityRef.get(), bitmaps[0], fileName, mediaFileDirectory);

                    } else {
                        // A format other than .png or .jpg is treated as a failed save.
                        success = false;
                    }
                } else {
                    // Before Q the file is written directly: the relative path is resolved against
                    // external storage, for example DCIM/folder/IMG_stamp.png under that root.
                    String extension = result.getFormat();
                    if (!new File(filePath).isAbsolute()) {
                        filePath = new File(Environment.getExternalStorageDirectory(), filePath).getPath();
                    }
                    // Creates the folder chain if it is missing; if that fails, the error shows up
                    // when the stream is opened and the save returns false.
                    new File(filePath).getParentFile().mkdirs();
                    if (".png".equals(extension)) {
                        // The path from onPreExecute ends in .png, so this swap matters only if it
                        // held .jpg; replace changes every occurrence in the path.
                        filePath = filePath.replace(".jpg", ".png");
                        success = savePng(bitmaps[0], filePath);
                    } else if (".jpg".equals(extension)) {
                        // For JPEG the .png suffix from onPreExecute becomes .jpg, so
                        // IMG_stamp.png turns into IMG_stamp.jpg.
                        filePath = filePath.replace(".png", ".jpg");
                        success = saveJpeg(bitmaps[0], filePath);
                    } else {
                        success = false;
                    }
                }
            } catch (Exception e) {
                // Any exception during path building or writing counts as a failed save.
                success = false;
            }
            return success;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The loading dialog is dismissed before the share step is scheduled.
            progressDialog.dismiss();

            // Runs the share step 200 ms later on the main thread, since onPostExecute runs there
            // and the new Handler binds to its looper.
            new Handler().postDelayed(new ShareRunnable(this, success), 200);
        }
    }
}
