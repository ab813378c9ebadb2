/*
 * Crops a bitmap on a background thread and writes it as a PNG, showing the edit activity's
 * loading view while the work runs. The crop rectangle comes from the shared
 * AppPrefsUtils.tempRect. A default shared preference picks where the file goes: a DCIM sub-folder
 * chosen by device and package name, or a fixed temporary file in the app's external files
 * directory. On Android Q and later the gallery copy goes through MediaUtils.saveBitmapAsPng; on
 * earlier versions saveBitmap writes it to a path. A non-null result finishes the activity, and a
 * null result shows an error toast.
 */
package app.cutout.save;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.media.MediaUtils;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.ui.listeners.AppPrefsUtils;

import com.jalrevik.CutOutSelfie15EditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import app.resource.StringResources;
import app.clipboard.ui.AnimRes;

/**
 * The input is the source bitmap, no progress is published, and the result is the cropped bitmap,
 * or null when cropping or a checked write fails.
 */
public class CutoutSaveTask extends AsyncTask<Bitmap, Void, Bitmap> {
    /**
     * Held weakly so a running task does not keep a closed activity alive. Once it is collected,
     * get() returns null, and the dereferences in doInBackground throw into the catch, which
     * yields a null result.
     */
    public final WeakReference<CutOutSelfie15EditActivity> activityRef;

    /**
     * Set to the cropped bitmap in both branches before any write; it is the bitmap actually saved
     * in the gallery branch.
     */
    public Bitmap cutoutBitmap;
    /**
     * Static, so every instance shares it and it keeps the last path computed here after the task
     * ends. Only the gallery branch assigns it.
     */
    public static String outputPath;
    /**
     * Time stamps have one-second resolution, so two gallery saves to the same folder within one
     * second get the same "IMG_<stamp>.png" name. saveBitmap deletes an existing file first, so
     * the later write replaces the earlier one.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");


    /**
     * Only keeps the activity reference; the crop rectangle and the preference are read later, in
     * doInBackground.
     */
    public CutoutSaveTask(CutOutSelfie15EditActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Runs on the UI thread before doInBackground. Any exception, such as from a collected
     * activity, is swallowed so the task still runs without the loader.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try
        {
            activityRef.get().loadingView.setVisibility(View.VISIBLE);
            activityRef.get().loadingView.start();
        } catch (Exception ignored){
        }
    }

    /**
     * Runs on a worker thread. Crops first, then takes one of two save paths chosen by the
     * preference. Every failure, including OutOfMemoryError, ends in a null result, which
     * onPostExecute turns into a toast.
     */
    @Override
    public Bitmap doInBackground( Bitmap... bitmaps) {
        try {
            // A null source skips all work; the null result leads to the error toast.
            if (bitmaps[0] == null) {
                return null;
            }
            // The crop uses the shared AppPrefsUtils.tempRect, rounded to whole pixels, so that rect
            // must be set before execute is called. For example, left 10.4 and width 99.6 give x
            // 10 and width 100.
            Bitmap cropBitmap = AppPrefsUtils.cropBitmap(bitmaps[0],
                    Math.round(AppPrefsUtils.tempRect.left), Math.round(AppPrefsUtils.tempRect.top),
                    Math.round(AppPrefsUtils.tempRect.width()), Math.round(AppPrefsUtils.tempRect.height()));

            // Missing preference counts as false, which selects the private temporary file rather
            // than the gallery.
            if (PreferenceManager.getDefaultSharedPreferences(activityRef.get()).getBoolean("is_enter_from_sticker", false)) {
                cutoutBitmap = cropBitmap;
                // Every Q-and-later non-Xiaomi branch reassigns this before use, and the Xiaomi
                // branch passes "Camera" directly.
                String folderName = "os14 camera";

                // The DCIM sub-folder depends on the device and on which app flavour is running
                if (ImageUtils.isXiaomiDevice()) {
                    // On these devices the package checks are skipped and the file always goes
                    // under DCIM/Camera.
                    outputPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM + File.separator
                                    + "Camera" + File.separator +
                                    "IMG_" + dateFormat.format(new Date())+".png").getPath();
                } else {
                    // The package name is tested against each check in a fixed order and the first
                    // match picks the folder. If none matches, outputPath is not assigned in this
                    // chain.
                    if (MediaUtils.matchesEncodedValueQ(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator +
                                        "one s20 camera" + File.separator +
                                        "IMG_" + dateFormat.format(new Date()) + ".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueO(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "os13 camera"+ File.separator +
                                        "IMG_" + dateFormat.format(new Date())+".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueD(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator +"cool mi camera"+ File.separator+
                                        "IMG_" + dateFormat.format(new Date())+".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueT(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "Camera"
                                        + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueU(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "s20 camera"
                                        + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueW(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "s camera 2"
                                        + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueL(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "mix camera"
                                        + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueI(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "one hw camera" + File.separator + "IMG_" +
                                        dateFormat.format(new Date()) + ".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueR(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "photo editor" + File.separator + "IMG_" +
                                        dateFormat.format(new Date()) + ".png").getPath();

                    } else if (MediaUtils.matchesEncodedValueP(activityRef.get().getPackageName())) {
                        outputPath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                        + File.separator + "os14 camera" + File.separator + "IMG_" +
                                        dateFormat.format(new Date()) + ".png").getPath();
                    }
                }


                // On Q and later the file is handed to MediaUtils.saveBitmapAsPng by name and
                // folder, and outputPath is recomputed for the same folder. Below Q the path from
                // the chain above is written directly by saveBitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ImageUtils.isXiaomiDevice()) {
                        // Formatted separately from the path below, so both read the clock on
                        // their own.
                        String modelNameWithExtension = "IMG_" + dateFormat.format(new Date()) + ".png";
                        outputPath = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM + File.separator
                                        + "Camera" + File.separator +
                                        "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                        // Folder "Camera" matches the DCIM/Camera path set just above.
                        MediaUtils.saveBitmapAsPng(activityRef.get(),cutoutBitmap,modelNameWithExtension,"Camera");
                    } else {
                        String modelNameWithExtension = "IMG_" + dateFormat.format(new Date()) + ".png";

                        // Same order and folders as the chain above, but each branch also records
                        // the folder name passed to saveBitmapAsPng.
                        if (MediaUtils.matchesEncodedValueQ(activityRef.get().getPackageName())) {

                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator +
                                            "one s20 camera" + File.separator +
                                            "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "one s20 camera";
                        } else if (MediaUtils.matchesEncodedValueO(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            +
                                            File.separator + "os13 camera"+ File.separator +
                                            "IMG_" + dateFormat.format(new Date())+".png").getPath();
                            folderName = "os13 camera";

                        } else if (MediaUtils.matchesEncodedValueD(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator +"cool mi camera"+ File.separator+
                                            "IMG_" + dateFormat.format(new Date())+".png").getPath();
                            folderName = "cool mi camera";

                        } else if (MediaUtils.matchesEncodedValueT(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator + "Camera"
                                            + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "Camera";

                        } else if (MediaUtils.matchesEncodedValueU(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator + "s20 camera"
                                            + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "s20 camera";

                        } else if (MediaUtils.matchesEncodedValueW(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator + "s camera 2"
                                            + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "s camera 2";


                        } else if (MediaUtils.matchesEncodedValueL(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator + "mix camera"
                                            + File.separator + "IMG_" + dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "mix camera";


                        } else if (MediaUtils.matchesEncodedValueI(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator + "one hw camera" + File.separator + "IMG_" +
                                            dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "one hw camera";


                        } else if (MediaUtils.matchesEncodedValueR(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator + "photo editor" + File.separator + "IMG_" +
                                            dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "photo editor";


                        } else if (MediaUtils.matchesEncodedValueP(activityRef.get().getPackageName())) {
                            outputPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                                            + File.separator + "os14 camera" + File.separator + "IMG_" +
                                            dateFormat.format(new Date()) + ".png").getPath();
                            folderName = "os14 camera";
                        } else {
                            // With no package match no outputPath is set here, and the null folder
                            // name is passed on as is.
                            folderName = null;
                        }

                        // Its result is not read, so this branch goes on to return the cropped
                        // bitmap.
                        MediaUtils.saveBitmapAsPng(activityRef.get(), cutoutBitmap, modelNameWithExtension, folderName);
                    }
                } else {
                    // Writes to the path from the first chain; a false result becomes null and the
                    // error toast.
                    if (!saveBitmap(cutoutBitmap, outputPath)) {
                        return null;
                    }
                }
            }else {

                // A fixed name in the app-specific external directory, so each run replaces the
                // previous temporary file. If getExternalFilesDir returns null, the call throws
                // and the catch yields null.
                cutoutBitmap = cropBitmap;
                if (!saveBitmap(cropBitmap, activityRef.get().getExternalFilesDir(null).getAbsolutePath() + File.separator + "cutout_temp.png")) {
                    return null;
                }
            }

            // A failed saveBitmap returns null above, but saveBitmapAsPng's outcome is not
            // checked, so on Q and later a non-null result only means cropping succeeded.
            return cropBitmap;
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }

        // Reached only after an Exception or OutOfMemoryError was caught.
        return null;
    }


    /**
     * Returns true only when the PNG was fully written and the stream closed. A null or recycled
     * bitmap returns false without touching the file system, and any exception during the write
     * also returns false.
     */
    public boolean saveBitmap(Bitmap bitmap, String path) {
        boolean saved = false;
        if (!(bitmap == null || bitmap.isRecycled())) {
            File file = new File(path);
            // Removes an earlier file at the same path before writing.
            if (file.exists()) {
                file.delete();
            }
            // Creates missing folders such as the DCIM sub-folder; a path with no parent skips
            // this.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Set only after flush and close both succeed, so a throw in either leaves the
                // result false.
                saved = true;
            } catch (Exception ignored) {
            }
        }
        return saved;
    }


    /**
     * Runs on the UI thread with doInBackground's result.
     */
    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        // Hiding the loader is guarded like showing it. The finish and toast calls below are
        // skipped if the activity has been collected.
        try {
            activityRef.get().loadingView.setVisibility(View.GONE);
            activityRef.get().loadingView.stop();
        } catch (Exception ignored) {
        }
        // Read once into a local so the checks and calls below all use the same reference.
        CutOutSelfie15EditActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Success closes the editor with no enter animation and AnimRes.activity_out as the exit
        // animation. A null result leaves the activity open and shows the error text.
        if (bitmap != null) {
            activity.finish();
            activity.overridePendingTransition(0, AnimRes.activity_out);
        } else {
            ToastUtils.makeText(activity, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }
}
