/*
 * Lets the user apply splash effects to one photo and save the result. onCreate reads the photo
 * path from the intent and starts LoadPhotoTask, which decodes and rotates the picture off the
 * main thread, gives the SplashView its own copy, and then records the picture's size in
 * imageWidth and imageHeight. Tapping save runs save(), which builds outputPath and then either
 * shows a SaveDialog or reuses the stored resolution and format. The dialog's onSave sets
 * saveResult and calls saveCurrentBitmap, which draws the view into a bitmap, scales it to the
 * chosen size and hands it to SaveBitmapTask to write to disk. Later steps depend on fields set by
 * earlier ones (imageWidth, saveResult, outputPath, resultBitmap), and the static
 * ImageUtils.saveFinished flag decides whether back returns the image path or asks before leaving.
 */
package com.calvofen.splash.colorsplash.activity;

import app.media.MediaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveDialog;
import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import ui.loading.LoadingDialog;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.ui.listeners.AppPrefsUtils;
import app.activity.handlers.DismissSplashDialogListener;
import app.activity.handlers.DismissSplashDialogShareListener;
import app.activity.handlers.SplashSaveResultTask;
import app.exposure.tasks.AnimIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.drawable.ViewIds;
import app.util.DensityUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.loading.RotateLoading;
import com.calvofen.splash.colorsplash.adapter.SplashItemAdapter;
import com.calvofen.splash.colorsplash.view.SplashView;
import com.brinelin.imageeditlibrary.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All state sits in public fields, so the nested tasks, the listeners and the static helpers below
 * all read and write the same instance, either through SplashActivity.this or through a passed
 * activity.
 */
public class SplashActivity extends BaseActivity {
//    FinishReceiver: finishes this activity when a local "receiver_finish" or "finish_activity" broadcast arrives

    // Held by the adapter; SplashPositionClickListener and SplashOverlayToggleListener act on activity.
    public static class SplashSelectionListener implements SplashItemAdapter.OnItemClickListener {
        /**
         * Back reference supplied by bindViews, which passes the activity itself, so the listener
         * works on this screen's views and fields.
         */
        public final SplashActivity activity;

        public SplashSelectionListener(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Installed by bindViews as the adapter's primeListener, next to the selection listener. It
     * keeps the same kind of back reference to this activity.
     */
    public static class SplashToggleListener implements SplashItemAdapter.OnPrimeClickListener {
        public final SplashActivity activity;

        public SplashToggleListener(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * This is an inner, non-static class, so onReceive can call finish on the enclosing activity.
     * onCreate registers it for both actions with LocalBroadcastManager, and onDestroy unregisters
     * it.
     */
    public class FinishReceiver extends BroadcastReceiver {
        FinishReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored. Any action other than the two below also does nothing.
            if (intent != null) {
                String intentAction = intent.getAction();

                // Both actions have the same effect. The activity finishes with no enter animation
                // for the screen underneath and with activity_out as its exit animation.
                if (intentAction.equals("receiver_finish")) {
                    SplashActivity.this.finish();
                    // overridePendingTransition comes right after finish, so the animations apply
                    // to this close rather than to a later transition.
                    SplashActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                } else if (intentAction.equals("finish_activity")) {
                    SplashActivity.this.finish();
                    SplashActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                }

            }
        }
    }

    /**
     * This is a raw AsyncTask, so parameters and results are untyped Objects. onCreate runs it
     * once with a one-element array that holds photoPath.
     */
    public final class LoadPhotoTask extends AsyncTask {
//        LoadPhotoTask: loads a picture from a path, applies its rotation and hands a copy to the splash view

        @Override
        public Object doInBackground(Object... params) {
            // The cast works because execute received a String[], which Java passes as the varargs
            // array itself. With an Object[] holding a String, this line would throw
            // ClassCastException.
            String[] paths = (String[]) params;
            Bitmap bitmap = null;

            // A null path skips decoding and leaves bitmap null, so onPostExecute shows the error
            // toast. launchForResult rejects empty paths, but an intent built elsewhere may carry
            // no extra.
            if (paths[0] != null) {
                try {
                    Bitmap image_bitmap = AppPrefsUtils.decodeSampledBitmap(SplashActivity.this, paths[0]);

                    // The rotation is read from the same path and then applied. Because of this,
                    // the sizes recorded later belong to the rotated picture.
                    int image_rotation = ImageUtils.getImageRotation(SplashActivity.this, paths[0]);

                    Bitmap rotated = ImageUtils.rotateBitmap(image_rotation, image_bitmap);
                    // The view gets a separate mutable copy (copy with true), so the view's bitmap
                    // and the bitmap returned from this method are distinct objects. Note that
                    // this call happens on the background thread.
                    SplashActivity.this.splashView.setBitmap(rotated.copy(rotated.getConfig(), true));
                    // The rotated bitmap is returned only so that onPostExecute can read its width
                    // and height.
                    bitmap = rotated;
                } catch (Exception | OutOfMemoryError e) {
                }
            }
            // This is null when the path was null, or when decoding, reading the rotation,
            // rotating or copying threw any Exception or ran out of memory. The catch above
            // swallows all of these.
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            // The cast is unchecked. A null result passes through unchanged, because casting null
            // never throws.
            super.onPostExecute((Bitmap) result);
            // The spinner is stopped and hidden in both outcomes, before the result is checked.
            SplashActivity.this.loadingView.stop();
            SplashActivity.this.loadingView.setVisibility(View.GONE);
            if (result != null) {
                // These fields stay 0 until this point. They feed the resolution options in both
                // save paths, and they serve as the fallback target size in saveCurrentBitmap.
                SplashActivity.this.imageWidth = ((Bitmap) result).getWidth();
                SplashActivity.this.imageHeight = ((Bitmap) result).getHeight();
                // requestLayout makes the view measure again with the new bitmap, and invalidate
                // makes it redraw. The copy was set earlier from the background thread, so it
                // shows only now.
                SplashActivity.this.splashView.requestLayout();
                SplashActivity.this.splashView.invalidate();
                return;

            }
            // On failure the activity stays open with an empty view. Only a short error toast
            // tells the user.
            ToastUtils.makeText(SplashActivity.this, StringIds.error, ToastUtils.LENGTH_SHORT).show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground starts, so the spinner is
            // visible for the whole load.
            SplashActivity.this.loadingView.setVisibility(View.VISIBLE);
            SplashActivity.this.loadingView.start();

        }
    }

    /**
     * saveCurrentBitmap starts this task with a one-element Bitmap array. The task returns a
     * Boolean that tells whether the write succeeded.
     */
    public class SaveBitmapTask extends AsyncTask {
        /**
         * This field exposes the enclosing activity to anything that holds the task, such as the
         * SplashSaveResultTask created in onPostExecute, which receives this task.
         */
        public final SplashActivity activity = SplashActivity.this;
//        SaveBitmapTask: saves the rendered bitmap as PNG or JPEG under DCIM, through the media store on Android 10 and later

        @Override
        public Object doInBackground(Object... bitmap_array) {
            // Every branch below assigns this value before the return, including the failure
            // branches and the catch.
            Boolean saveCompleted;


            // The cast is valid because saveCurrentBitmap passes an actual Bitmap[] to execute.
            Bitmap[] param = (Bitmap[]) bitmap_array;


            // saveResult is set by the dialog listeners just before saveCurrentBitmap runs.
            // Without it there is no format, so the task reports failure without touching storage.
            if (SplashActivity.getSaveResult(SplashActivity.this) == null) {
                saveCompleted = false;

            } else {

                try {
                    String folder_string;
                    // On API 29 and later, MediaUtils performs the write, given a file name and a
                    // DCIM subfolder. outputPath is rewritten only to record where the file should
                    // end up. On older APIs, the file is written directly to outputPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        // The format string comes from the chosen SaveResult. Only ".png" and
                        // ".jpg" are handled, and any other value falls through to a false result.
                        boolean isPng = ".png".equals(SplashActivity.getSaveResult(SplashActivity.this).getFormat());
                        if (isPng) {


                            // When ImageUtils' device check is true, the Camera folder is used
                            // whatever the package.
                            if (ImageUtils.isXiaomiDevice()) {
                                // image_name is only the file name: IMG_, then the time in
                                // yyyyMMdd_HHmmss form, then .png. For example, IMG_ followed by
                                // 15 characters and the extension.
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("IMG_");
                                stringBuilder.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                stringBuilder.append(".png");
                                String image_name = stringBuilder.toString();

                                // This builds the relative path DCIM/Camera/IMG_<time>.png. That
                                // path is used only to derive outputPath; the actual write below
                                // gets the name and folder separately.
                                StringBuilder image_name_string_builder = new StringBuilder();
                                image_name_string_builder.append(Environment.DIRECTORY_DCIM);
                                image_name_string_builder.append(File.separator);
                                image_name_string_builder.append("Camera");
                                image_name_string_builder.append(File.separator);
                                image_name_string_builder.append("IMG_");
                                image_name_string_builder.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                image_name_string_builder.append(".png");

                                // getExternalStoragePublicDirectory is given a multi-part string,
                                // so it returns that path joined onto the public storage root.
                                // getPath turns the result into the absolute string that is
                                // stored.
                                String image_path = Environment.getExternalStoragePublicDirectory(image_name_string_builder.toString()).getPath();
                                // outputPath must match the saved file, because onBackPressed
                                // later passes it to MediaUtils.finishWithImagePath once
                                // ImageUtils.saveFinished is set.
                                SplashActivity.setOutputPath(SplashActivity.this, image_path);
                                // The success flag is whatever MediaUtils.saveBitmapAsPng returns
                                // for this name and folder.
                                saveCompleted = MediaUtils.saveBitmapAsPng(SplashActivity.this, param[0], image_name, "Camera");

                            } else {
                                // The file name is built the same way as in the branch above. The
                                // folder is then picked by the first package check that matches,
                                // in a fixed order: Q, O, D, T, U, W, L, I, R, P.
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("IMG_");
                                stringBuilder.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                stringBuilder.append(".png");
                                String image_name = stringBuilder.toString();


                                // Every matching branch does two things: it sets folder_string,
                                // and it stores outputPath as the public-storage path
                                // DCIM/<folder>/IMG_<time>.png. Only the folder name differs
                                // between branches.
                                if (MediaUtils.matchesEncodedValueQ(SplashActivity.this.getPackageName())) {
                                    folder_string = "one s20 camera";
                                    StringBuilder image_name_string_builder = new StringBuilder();
                                    image_name_string_builder.append(Environment.DIRECTORY_DCIM);
                                    image_name_string_builder.append(File.separator);
                                    image_name_string_builder.append(folder_string);
                                    image_name_string_builder.append(File.separator);
                                    image_name_string_builder.append("IMG_");
                                    image_name_string_builder.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                    image_name_string_builder.append(".png");

                                    SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(image_name_string_builder.toString()).getPath());

                                } else {
                                    if (MediaUtils.matchesEncodedValueO(SplashActivity.this.getPackageName())) {
                                        folder_string = "os13 camera";
                                        StringBuilder stringBuilder2 = new StringBuilder();
                                        stringBuilder2.append(Environment.DIRECTORY_DCIM);
                                        stringBuilder2.append(File.separator);
                                        stringBuilder2.append(folder_string);
                                        stringBuilder2.append(File.separator);
                                        stringBuilder2.append("IMG_");
                                        stringBuilder2.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                        stringBuilder2.append(".png");

                                        SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder2.toString()).getPath());

                                    } else {
                                        if (MediaUtils.matchesEncodedValueD(SplashActivity.this.getPackageName())) {
                                            folder_string = "cool mi camera";
                                            StringBuilder stringBuilder3 = new StringBuilder();
                                            stringBuilder3.append(Environment.DIRECTORY_DCIM);
                                            stringBuilder3.append(File.separator);
                                            stringBuilder3.append(folder_string);
                                            stringBuilder3.append(File.separator);
                                            stringBuilder3.append("IMG_");
                                            stringBuilder3.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                            stringBuilder3.append(".png");

                                            SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder3.toString()).getPath());

                                        } else {
                                            if (MediaUtils.matchesEncodedValueT(SplashActivity.this.getPackageName())) {
                                                // This branch writes to the same Camera folder that
                                                // the device-check branch uses. It is reached only
                                                // when none of the four earlier package checks
                                                // matched.
                                                folder_string = "Camera";
                                                StringBuilder stringBuilder4 = new StringBuilder();
                                                stringBuilder4.append(Environment.DIRECTORY_DCIM);
                                                stringBuilder4.append(File.separator);
                                                stringBuilder4.append(folder_string);
                                                stringBuilder4.append(File.separator);
                                                stringBuilder4.append("IMG_");
                                                stringBuilder4.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                stringBuilder4.append(".png");

                                                SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder4.toString()).getPath());

                                            } else {
                                                if (MediaUtils.matchesEncodedValueU(SplashActivity.this.getPackageName())) {
                                                    folder_string = "s20 camera";
                                                    StringBuilder stringBuilder5 = new StringBuilder();
                                                    stringBuilder5.append(Environment.DIRECTORY_DCIM);
                                                    stringBuilder5.append(File.separator);
                                                    stringBuilder5.append(folder_string);
                                                    stringBuilder5.append(File.separator);
                                                    stringBuilder5.append("IMG_");
                                                    stringBuilder5.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                    stringBuilder5.append(".png");

                                                    SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder5.toString()).getPath());

                                                } else {
                                                    if (MediaUtils.matchesEncodedValueW(SplashActivity.this.getPackageName())) {
                                                        folder_string = "s camera 2";
                                                        StringBuilder stringBuilder6 = new StringBuilder();
                                                        stringBuilder6.append(Environment.DIRECTORY_DCIM);
                                                        stringBuilder6.append(File.separator);
                                                        stringBuilder6.append(folder_string);
                                                        stringBuilder6.append(File.separator);
                                                        stringBuilder6.append("IMG_");
                                                        stringBuilder6.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                        stringBuilder6.append(".png");

                                                        SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder6.toString()).getPath());

                                                    } else {
                                                        if (MediaUtils.matchesEncodedValueL(SplashActivity.this.getPackageName())) {
                                                            folder_string = "mix camera";
                                                            StringBuilder stringBuilder7 = new StringBuilder();
                                                            stringBuilder7.append(Environment.DIRECTORY_DCIM);
                                                            stringBuilder7.append(File.separator);
                                                            stringBuilder7.append(folder_string);
                                                            stringBuilder7.append(File.separator);
                                                            stringBuilder7.append("IMG_");
                                                            stringBuilder7.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                            stringBuilder7.append(".png");

                                                            SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder7.toString()).getPath());

                                                        } else {
                                                            if (MediaUtils.matchesEncodedValueI(SplashActivity.this.getPackageName())) {
                                                                folder_string = "one hw camera";
                                                                StringBuilder stringBuilder8 = new StringBuilder();
                                                                stringBuilder8.append(Environment.DIRECTORY_DCIM);
                                                                stringBuilder8.append(File.separator);
                                                                stringBuilder8.append(folder_string);
                                                                stringBuilder8.append(File.separator);
                                                                stringBuilder8.append("IMG_");
                                                                stringBuilder8.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                                stringBuilder8.append(".png");

                                                                SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder8.toString()).getPath());

                                                            } else {
                                                                if (MediaUtils.matchesEncodedValueR(SplashActivity.this.getPackageName())) {
                                                                    // This check on R matches the one in clickListener
                                                                    // that decides whether the reward flags are
                                                                    // consulted before saving.
                                                                    folder_string = "photo editor";
                                                                    StringBuilder stringBuilder9 = new StringBuilder();
                                                                    stringBuilder9.append(Environment.DIRECTORY_DCIM);
                                                                    stringBuilder9.append(File.separator);
                                                                    stringBuilder9.append(folder_string);
                                                                    stringBuilder9.append(File.separator);
                                                                    stringBuilder9.append("IMG_");
                                                                    stringBuilder9.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                                    stringBuilder9.append(".png");

                                                                    SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder9.toString()).getPath());

                                                                } else {
                                                                    if (MediaUtils.matchesEncodedValueP(SplashActivity.this.getPackageName())) {
                                                                        folder_string = "os14 camera";
                                                                        StringBuilder stringBuilder10 = new StringBuilder();
                                                                        stringBuilder10.append(Environment.DIRECTORY_DCIM);
                                                                        stringBuilder10.append(File.separator);
                                                                        stringBuilder10.append(folder_string);
                                                                        stringBuilder10.append(File.separator);
                                                                        stringBuilder10.append("IMG_");
                                                                        stringBuilder10.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                                        stringBuilder10.append(".png");

                                                                        SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder10.toString()).getPath());

                                                                    } else {
                                                                        // When no package check matches, folder_string stays
                                                                        // null and outputPath keeps whatever save() or an
                                                                        // earlier save left in it.
                                                                        folder_string = null;

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


                                // This single write serves every package branch above.
                                // folder_string may be null when nothing matched.
                                saveCompleted = MediaUtils.saveBitmapAsPng(SplashActivity.this, param[0], image_name, folder_string);

                            }
                        } else if (".jpg".equals(SplashActivity.getSaveResult(SplashActivity.this).getFormat())) {

                            // As in the PNG case, the device check fixes the folder to Camera
                            // before any package check runs.
                            if (ImageUtils.isXiaomiDevice()) {
                                StringBuilder stringBuilder11 = new StringBuilder();
                                stringBuilder11.append("IMG_");
                                stringBuilder11.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                stringBuilder11.append(".jpg");
                                String image_name = stringBuilder11.toString();

                                // This is the relative DCIM/Camera/IMG_<time>.jpg path. It only
                                // sets outputPath; the write below uses image_name and the folder.
                                StringBuilder stringBuilder11_2 = new StringBuilder();
                                stringBuilder11_2.append(Environment.DIRECTORY_DCIM);
                                stringBuilder11_2.append(File.separator);
                                stringBuilder11_2.append("Camera");
                                stringBuilder11_2.append(File.separator);
                                stringBuilder11_2.append("IMG_");
                                stringBuilder11_2.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                stringBuilder11_2.append(".jpg");
                                SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(stringBuilder11_2.toString()).getPath());

                                // The result of the JPEG write through MediaUtils becomes the
                                // task's result.
                                saveCompleted = MediaUtils.saveBitmapAsJpeg(SplashActivity.this, param[0], image_name, "Camera");

                            } else {
                                StringBuilder stringBuilder12 = new StringBuilder();
                                stringBuilder12.append("IMG_");
                                stringBuilder12.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                stringBuilder12.append(".jpg");
                                // The JPEG file name is IMG_<time>.jpg. It is formatted separately
                                // from each branch's path string, which formats the time again.
                                String image_name = stringBuilder12.toString();

                                // The package checks run in the same order as in the PNG branch,
                                // so the same package always maps to the same folder for both
                                // formats.
                                if (MediaUtils.matchesEncodedValueQ(SplashActivity.this.getPackageName())) {
                                    folder_string = "one s20 camera";
                                    StringBuilder sb12 = new StringBuilder();
                                    sb12.append(Environment.DIRECTORY_DCIM);
                                    sb12.append(File.separator);
                                    sb12.append(folder_string);
                                    sb12.append(File.separator);
                                    sb12.append("IMG_");
                                    sb12.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                    sb12.append(".jpg");

                                    SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb12.toString()).getPath());

                                } else {
                                    if (MediaUtils.matchesEncodedValueO(SplashActivity.this.getPackageName())) {
                                        folder_string = "os13 camera";
                                        StringBuilder sb13 = new StringBuilder();
                                        sb13.append(Environment.DIRECTORY_DCIM);
                                        sb13.append(File.separator);
                                        sb13.append(folder_string);
                                        sb13.append(File.separator);
                                        sb13.append("IMG_");
                                        sb13.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                        sb13.append(".jpg");

                                        SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb13.toString()).getPath());

                                    } else {
                                        if (MediaUtils.matchesEncodedValueD(SplashActivity.this.getPackageName())) {
                                            folder_string = "cool mi camera";
                                            StringBuilder sb14 = new StringBuilder();
                                            sb14.append(Environment.DIRECTORY_DCIM);
                                            sb14.append(File.separator);
                                            sb14.append(folder_string);
                                            sb14.append(File.separator);
                                            sb14.append("IMG_");
                                            sb14.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                            sb14.append(".jpg");

                                            SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb14.toString()).getPath());

                                        } else {
                                            if (MediaUtils.matchesEncodedValueT(SplashActivity.this.getPackageName())) {
                                                folder_string = "Camera";
                                                StringBuilder sb15 = new StringBuilder();
                                                sb15.append(Environment.DIRECTORY_DCIM);
                                                sb15.append(File.separator);
                                                sb15.append(folder_string);
                                                sb15.append(File.separator);
                                                sb15.append("IMG_");
                                                sb15.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                sb15.append(".jpg");

                                                SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb15.toString()).getPath());

                                            } else {
                                                if (MediaUtils.matchesEncodedValueU(SplashActivity.this.getPackageName())) {
                                                    folder_string = "s20 camera";
                                                    StringBuilder sb16 = new StringBuilder();
                                                    sb16.append(Environment.DIRECTORY_DCIM);
                                                    sb16.append(File.separator);
                                                    sb16.append(folder_string);
                                                    sb16.append(File.separator);
                                                    sb16.append("IMG_");
                                                    sb16.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                    sb16.append(".jpg");

                                                    SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb16.toString()).getPath());

                                                } else {
                                                    if (MediaUtils.matchesEncodedValueW(SplashActivity.this.getPackageName())) {
                                                        folder_string = "s camera 2";
                                                        StringBuilder sb17 = new StringBuilder();
                                                        sb17.append(Environment.DIRECTORY_DCIM);
                                                        sb17.append(File.separator);
                                                        sb17.append(folder_string);
                                                        sb17.append(File.separator);
                                                        sb17.append("IMG_");
                                                        sb17.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                        sb17.append(".jpg");

                                                        SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb17.toString()).getPath());

                                                    } else {
                                                        if (MediaUtils.matchesEncodedValueL(SplashActivity.this.getPackageName())) {
                                                            folder_string = "mix camera";
                                                            StringBuilder sb18 = new StringBuilder();
                                                            sb18.append(Environment.DIRECTORY_DCIM);
                                                            sb18.append(File.separator);
                                                            sb18.append(folder_string);
                                                            sb18.append(File.separator);
                                                            sb18.append("IMG_");
                                                            sb18.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                            sb18.append(".jpg");

                                                            SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb18.toString()).getPath());

                                                        } else {
                                                            if (MediaUtils.matchesEncodedValueI(SplashActivity.this.getPackageName())) {
                                                                folder_string = "one hw camera";
                                                                StringBuilder sb19 = new StringBuilder();
                                                                sb19.append(Environment.DIRECTORY_DCIM);
                                                                sb19.append(File.separator);
                                                                sb19.append(folder_string);
                                                                sb19.append(File.separator);
                                                                sb19.append("IMG_");
                                                                sb19.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                                sb19.append(".jpg");

                                                                SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb19.toString()).getPath());

                                                            } else {
                                                                if (MediaUtils.matchesEncodedValueR(SplashActivity.this.getPackageName())) {
                                                                    folder_string = "photo editor";
                                                                    StringBuilder sb20 = new StringBuilder();
                                                                    sb20.append(Environment.DIRECTORY_DCIM);
                                                                    sb20.append(File.separator);
                                                                    sb20.append(folder_string);
                                                                    sb20.append(File.separator);
                                                                    sb20.append("IMG_");
                                                                    sb20.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                                    sb20.append(".jpg");

                                                                    SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb20.toString()).getPath());

                                                                } else {
                                                                    if (MediaUtils.matchesEncodedValueP(SplashActivity.this.getPackageName())) {
                                                                        folder_string = "os14 camera";
                                                                        StringBuilder sb21 = new StringBuilder();
                                                                        sb21.append(Environment.DIRECTORY_DCIM);
                                                                        sb21.append(File.separator);
                                                                        sb21.append(folder_string);
                                                                        sb21.append(File.separator);
                                                                        sb21.append("IMG_");
                                                                        sb21.append(SplashActivity.getDateFormat(SplashActivity.this).format(new Date()));
                                                                        sb21.append(".jpg");

                                                                        SplashActivity.setOutputPath(SplashActivity.this, Environment.getExternalStoragePublicDirectory(sb21.toString()).getPath());

                                                                    } else {
                                                                        // If no package matches, folder_string is null and
                                                                        // outputPath is left unchanged, just as in the PNG
                                                                        // branch.
                                                                        folder_string = null;

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


                                // This is the single JPEG write for all package branches, with the
                                // folder possibly null.
                                saveCompleted = MediaUtils.saveBitmapAsJpeg(SplashActivity.this, param[0], image_name, folder_string);

                            }
                        } else {
                            // On API 29 and later, a format other than .png or .jpg saves nothing.
                            saveCompleted = false;

                        }
                    } else if (".png".equals(SplashActivity.getSaveResult(SplashActivity.this).getFormat())) {
                        // save() always builds outputPath with a .jpg ending. For PNG, every
                        // ".jpg" in it is replaced, so .../IMG_<time>.jpg becomes
                        // .../IMG_<time>.png before the write.
                        SplashActivity.setOutputPath(SplashActivity.this, SplashActivity.getOutputPath(SplashActivity.this).replace(".jpg", ".png"));
                        // Below API 29, the bitmap is written straight to the file path held in
                        // outputPath.
                        saveCompleted = AppPrefsUtils.saveBitmapAsPng(param[0], SplashActivity.getOutputPath(SplashActivity.this));
                    } else if (".jpg".equals(SplashActivity.getSaveResult(SplashActivity.this).getFormat())) {
                        // JPEG keeps the .jpg path exactly as save() built it.
                        saveCompleted = AppPrefsUtils.saveBitmapAsJpeg(param[0], SplashActivity.getOutputPath(SplashActivity.this));
                    } else {
                        // An unknown format on older APIs also gives a false result.
                        saveCompleted = false;

                    }

                } catch (Exception e) {
                    // Any Exception in the branches above becomes a false result, which
                    // onPostExecute reports through SplashSaveResultTask.
                    saveCompleted = false;

                }
            }

            // Returned as an Object because the task is raw. onPostExecute casts it back to
            // Boolean.
            return saveCompleted;
        }

        @Override
        public void onCancelled() {
            // When the task is cancelled, onPostExecute does not run, so the loading dialog shown
            // by saveCurrentBitmap is dismissed here instead.
            super.onCancelled();
            SplashActivity.this.saveDialog.dismiss();
        }

        @Override
        public void onPostExecute(Object result) {
            Boolean isSaveSuccess = (Boolean) result;

            super.onPostExecute(isSaveSuccess);
            // The loading dialog is dismissed first. The result handling follows later, on the
            // main thread.
            SplashActivity.this.saveDialog.dismiss();
            // onPostExecute runs on the main thread, so this Handler posts to the main looper.
            // SplashSaveResultTask receives this task and the flag about 200 ms after the dismiss.
            new Handler().postDelayed(new SplashSaveResultTask(this, isSaveSuccess), 200);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * This is the LoadingDialog created in onCreate and shown by saveCurrentBitmap. SaveBitmapTask
     * or onDestroy dismisses it. The local SaveDialog variables in the save methods are separate
     * objects.
     */
    public Dialog saveDialog;
    public TextView saveView;
    public ImageView backView;
    public FrameLayout workSpace;
    /**
     * The view that holds the loaded picture and draws the effect. onDestroy recycles its bitmaps
     * and sets this field to null.
     */
    public SplashView splashView;
    public SplashItemAdapter adapter;
    public RecyclerView effectList;
    public LinearLayoutManager layoutManager;
    /**
     * The size of the rotated picture, set by LoadPhotoTask on success. It stays 0 if the load
     * fails or is still running.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * When this is true at the time of the save click, the video ad dialog is shown instead of
     * saving. The click handler clears it in the cases it checks.
     */
    public boolean rewardPending = false;
    public RotateLoading loadingView;
    /**
     * The current load task, kept so that onCreate and onDestroy can cancel it.
     */
    public LoadPhotoTask loadTask;
    /**
     * The final, possibly scaled bitmap that saveCurrentBitmap hands to SaveBitmapTask.
     */
    public Bitmap resultBitmap;
    /**
     * The resolution and format picked in a SaveDialog. It must be set before saveCurrentBitmap
     * and SaveBitmapTask read it.
     */
    public SaveResult saveResult;
    /**
     * The picture path taken from the "photoPath" extra. It is null when the intent has none.
     */
    public String photoPath;
    /**
     * Set by save() and then rewritten by SaveBitmapTask to the final file location. onBackPressed
     * reports it once a save has finished.
     */
    public String outputPath;
    public IntentFilter receiverFilter;
    public FinishReceiver finishReceiver;
    /**
     * With this pattern, names carry the time to the second. Two saves within the same second in
     * the same folder produce the same file name.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");


    /**
     * The whole setup sits in one try. Any Exception during setup shows an error toast and
     * finishes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutIds.splash_activity);
            // Views must be bound before the load task starts, because its onPreExecute uses
            // loadingView right away.
            bindViews();
            photoPath = this.getIntent().getStringExtra("photoPath");

            // This releases any task left over before a new one is created, so that at most one
            // load runs per instance.
            if (this.loadTask != null) {
                this.loadTask.cancel(true);
                this.loadTask = null;

            }

            this.loadTask = new LoadPhotoTask();
            this.loadTask.execute(new String[]{this.photoPath});
            // The loading dialog is created here, before any save can be triggered, because
            // saveCurrentBitmap shows it without a null check.
            this.saveDialog = new LoadingDialog(this);
            // The dialog is positioned from a posted runnable. It runs after splashView has been
            // laid out and has a real position on screen.
            this.splashView.post(new Runnable() {

                @Override
                public void run() {
                    ((LoadingDialog) SplashActivity.this.saveDialog).positionAbove(SplashActivity.this.splashView);

                }
            });

            this.receiverFilter = new IntentFilter();
            this.receiverFilter.addAction("receiver_finish");
            this.receiverFilter.addAction("finish_activity");
            this.finishReceiver = new FinishReceiver();
            // The broadcast is local, so only broadcasts sent through LocalBroadcastManager inside
            // this app finish the screen.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, this.receiverFilter);
            getWindow().setBackgroundDrawable(null);
            // The static flag is reset on each new screen, so back asks before leaving until a
            // save in this screen sets the flag again.
            ImageUtils.saveFinished = false;

        } catch (Exception e) {
            // The cast to Context picks the ToastUtils overload that takes a Context.
            ToastUtils.makeText((Context) this, StringIds.error, Toast.LENGTH_SHORT).show();
            finish();

        }

    }

    /**
     * Binds the views and wires the effect list. clickListener is a field initialised when the
     * object is constructed, so it is already non-null when this runs from onCreate.
     */
    public final void bindViews() {

        this.loadingView = (RotateLoading) findViewById(ViewIds.loading_image);
        this.workSpace = (FrameLayout) findViewById(ViewIds.work_space);
        this.splashView = (SplashView) findViewById(ViewIds.splash_view);
        this.saveView = (TextView) findViewById(ViewIds.tv_save);
        // Save and back share one listener, which tells them apart by comparing the clicked view.
        this.saveView.setOnClickListener(this.clickListener);
        this.backView = (ImageView) findViewById(ViewIds.iv_back);
        this.backView.setOnClickListener(this.clickListener);
        this.effectList = (RecyclerView) findViewById(ViewIds.rv_effect);
        this.adapter = new SplashItemAdapter(this);
        this.effectList.setAdapter(this.adapter);
        // The effect list scrolls horizontally through a SpeedLinearLayoutManager.
        this.layoutManager = new SpeedLinearLayoutManager(this);
        this.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.effectList.setLayoutManager(this.layoutManager);
        // Both adapter callbacks get a listener that holds this activity.
        this.adapter.setOnItemClickListener(new SplashSelectionListener(this));
        this.adapter.primeListener = new SplashToggleListener(this);

    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Tears the screen down in this order: the dialog, the receiver, the view's bitmaps, the list,
     * then the load task. Finally the static save flag is reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed only if it is showing, so that it does not outlive its
        // window.
        if (this.saveDialog != null) {
            if (this.saveDialog.isShowing()) {
                this.saveDialog.dismiss();
            }

        }

        // This matches the registration in onCreate. The receiver is null only if onCreate failed
        // before creating it.
        if (this.finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
        }

        if (this.splashView != null) {
            // Each of the view's six bitmaps is recycled at most once. The isRecycled check skips
            // any already freed, and setting the field to null stops later reuse.
            this.splashView.setBackground(null);
            SplashView view = this.splashView;
            if (view.sourceBitmap != null && !view.sourceBitmap.isRecycled()) {
                view.sourceBitmap.recycle();
                view.sourceBitmap = null;
            }
            if (view.coverBitmap != null && !view.coverBitmap.isRecycled()) {
                view.coverBitmap.recycle();
                view.coverBitmap = null;
            }
            if (view.maskBitmap != null && !view.maskBitmap.isRecycled()) {
                view.maskBitmap.recycle();
                view.maskBitmap = null;
            }
            if (view.overlayBitmap != null && !view.overlayBitmap.isRecycled()) {
                view.overlayBitmap.recycle();
                view.overlayBitmap = null;
            }
            if (view.splashBitmap != null && !view.splashBitmap.isRecycled()) {
                view.splashBitmap.recycle();
                view.splashBitmap = null;
            }
            if (view.frameBitmap != null && !view.frameBitmap.isRecycled()) {
                view.frameBitmap.recycle();
                view.frameBitmap = null;
            }
            this.splashView = null;

        }

        if (this.effectList != null) {
            // Detaching the adapter lets the list drop its item views before the reference is
            // cleared.
            this.effectList.setAdapter(null);
            this.effectList = null;

        }

        if (this.adapter != null) {
            this.adapter = null;

        }

        if (this.loadTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the load's
            // result is never applied to the cleared fields.
            this.loadTask.cancel(true);
            this.loadTask = null;

        }
        // The flag is static, so it is cleared here to keep a finished save from affecting the
        // next instance of the screen.
        ImageUtils.saveFinished = false;

    }


    /**
     * Once a save has finished, back reports outputPath through MediaUtils and returns. Otherwise
     * it shows an exit dialog with cancel and exit buttons.
     */
    @Override
    public void onBackPressed() {
        if (ImageUtils.saveFinished) {
            MediaUtils.finishWithImagePath(this, this.outputPath);
            return;

        }


        View dialogView = View.inflate(this, LayoutIds.dialog_exit, null);
        TextView exitMsg = dialogView.findViewById(ViewIds.exit_msg);
        TextView cancel = dialogView.findViewById(ViewIds.cancel);
        TextView exit = dialogView.findViewById(ViewIds.exit);
        // The message shown is the exit_or_save string resource.
        exitMsg.setText(StringIds.exit_or_save);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // getIdentifier returns 0 when no such system id exists, so the lookup may find nothing,
        // hence the null check before recolouring.
        View divider = dialog.findViewById(this.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        cancel.setOnClickListener(new DismissSplashDialogListener(this, dialog));
        exit.setOnClickListener(new DismissSplashDialogShareListener(this, dialog));
        // Showing the dialog and sizing it are guarded together. If either throws, the dialog may
        // stay unsized, and the exception is ignored.
        try {
            dialog.show();
            // The attributes are changed after show, once the window exists. The width is 305 dp
            // converted to pixels and rounded; for example, 610.4 becomes 610.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = Math.round(DensityUtils.dpToPx(305.0F));
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            // The back key cancels the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);

        } catch (Exception e) {
        }

    }

    /**
     * Starts the screen for a result with the given request code. A null or empty path shows the
     * no_choose toast and starts nothing.
     */
    public static void launchForResult(Activity activity, String photoPath, int requestCode) {

        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.makeText(activity, StringIds.no_choose, Toast.LENGTH_SHORT).show();

            return;
        }

        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("photoPath", photoPath);

        activity.startActivityForResult(intent, requestCode);
        // This preference is written after the start request, so it is false whenever the screen
        // was opened through this method.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("splash_mask_to_camera", false).apply();
    }

    /**
     * Handles both the save and the back button. Any other view that uses this listener does
     * nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(SplashActivity.this.saveView)) {
                // Only when the R package check matches are the subscription, payment and ad flags
                // consulted. Any one of the three being true allows an immediate save.
                if (MediaUtils.matchesEncodedValueR(SplashActivity.this.getPackageName())) {
                    // The three flags are ORed. If none is true, rewardPending keeps its current
                    // value.
                    if (PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getBoolean("watch_ad_success", false)) {
                        SplashActivity.this.rewardPending = false;
                        // watch_ad_success is reset as soon as it has been used, so the next save
                        // needs one of the flags to be true again.
                        PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                    }

                } else {
                    // For any package other than R, the reward step is skipped every time.
                    SplashActivity.this.rewardPending = false;
                }
                if (SplashActivity.this.rewardPending) {
                    // The ad dialog receives a capture of the work space view, not the saved
                    // output.
                    MediaUtils.showVideoAdDialog(SplashActivity.this, AppPrefsUtils.captureView(SplashActivity.this.workSpace));
                } else {
                    save(SplashActivity.this);


                }
            } else if (v.equals(SplashActivity.this.backView)) {
                // The on-screen back button goes through the same path as the system back key.
                SplashActivity.this.onBackPressed();

            }
        }
    };


    /**
     * Renders the view at full bitmap size, scales the result to the chosen resolution and starts
     * the write. The loading dialog is shown first, before any step that can fail.
     */
    public static void saveCurrentBitmap(SplashActivity splashActivity) {


        splashActivity.saveDialog.show();
        boolean hasSuccess = false;

        // Without a chosen resolution, hasSuccess stays false and the error toast is shown.
        if (splashActivity.saveResult != null &&
                splashActivity.saveResult.resolution != null) {
            int target_w = splashActivity.saveResult.resolution.width;
            int target_h = splashActivity.saveResult.resolution.height;

            // A 0 width or height means the picture's own size is used. For example, 0x0 with a
            // loaded 3000x4000 picture gives a target of 3000x4000.
            if (target_w == 0 || target_h == 0) {
                target_w = splashActivity.imageWidth;
                target_h = splashActivity.imageHeight;


            }
            // The on-screen draw rectangle is copied into rect before destRect is set to the full
            // bitmap bounds. The draw below then covers every pixel of the bitmap.
            splashActivity.splashView.rect = new Rect(splashActivity.splashView.destRect);
            splashActivity.splashView.destRect.set(
                    0,
                    0,
                    splashActivity.splashView.bitmapWidth,
                    splashActivity.splashView.bitmapHeight);


            Bitmap capturedBitmap = null;

            try {
                // ARGB_8888 uses 4 bytes per pixel, so 3000x4000 needs 48,000,000 bytes. On
                // OutOfMemoryError, the retry below uses ARGB_4444 at 2 bytes per pixel, which is
                // 24,000,000 bytes.
                capturedBitmap = Bitmap.createBitmap(
                        Math.abs(splashActivity.splashView.destRect.right - splashActivity.splashView.destRect.left),
                        Math.abs(splashActivity.splashView.destRect.bottom - splashActivity.splashView.destRect.top),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(capturedBitmap);
                splashActivity.splashView.draw(canvas);

            } catch (OutOfMemoryError outOfMemoryError) {
                // This fallback is not guarded. Running out of memory again here propagates to the
                // caller, whose catch in save() swallows it.
                capturedBitmap = Bitmap.createBitmap(
                        Math.abs(splashActivity.splashView.destRect.right - splashActivity.splashView.destRect.left),
                        Math.abs(splashActivity.splashView.destRect.bottom - splashActivity.splashView.destRect.top),
                        Bitmap.Config.ARGB_4444);

                Canvas canvas = new Canvas(capturedBitmap);
                splashActivity.splashView.draw(canvas);


            }
            // Only the width is compared. A 3000-wide capture with a target of 1500x2000 is
            // scaled, and the capture is then recycled because only the scaled copy is kept.
            if (capturedBitmap != null && capturedBitmap.getWidth() != target_w) {
                try {
                    splashActivity.resultBitmap = Bitmap.createScaledBitmap(capturedBitmap, target_w, target_h, true);
                    capturedBitmap.recycle();
                    hasSuccess = true;

                } catch (Exception | OutOfMemoryError e) {
                    // If scaling fails, the capture is not recycled, resultBitmap keeps its
                    // earlier value, and the toast below is shown.
                    hasSuccess = false;

                }
            } else {
                // If the width already matches, the capture itself becomes the result, with no
                // copy made.
                splashActivity.resultBitmap = capturedBitmap;
                hasSuccess = true;
            }
        }

        if (!hasSuccess) {
            ToastUtils.makeText(splashActivity, StringIds.error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (splashActivity.resultBitmap != null) {
            // The outer-instance syntax is needed because this method is static and SaveBitmapTask
            // is an inner class.
            splashActivity.new SaveBitmapTask().execute(new Bitmap[]{splashActivity.resultBitmap});
            return;


        }
        ToastUtils.makeText(splashActivity, StringIds.error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks outputPath and then either reuses the stored save settings or shows the save dialog.
     * The package checks follow the same order as in SaveBitmapTask.
     */
    private static void save(SplashActivity splashActivity) {
        String image_name;
        // outputPath is "DCIM/<folder>/IMG_<time>.jpg" in public storage. Xiaomi devices always use
        // Camera. When no package matches, outputPath keeps its earlier value.
        if (ImageUtils.isXiaomiDevice()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Environment.DIRECTORY_DCIM);
            stringBuilder.append(File.separator);
            stringBuilder.append("Camera");
            stringBuilder.append(File.separator);
            stringBuilder.append("IMG_");
            image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, stringBuilder, ".jpg");
            splashActivity.outputPath = image_name;


        } else {
            // Each package branch differs from the others only in the folder name. The first match
            // wins.
            if (MediaUtils.matchesEncodedValueQ(splashActivity.getPackageName())) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(Environment.DIRECTORY_DCIM);
                stringBuilder2.append(File.separator);
                stringBuilder2.append("one s20 camera");
                stringBuilder2.append(File.separator);
                stringBuilder2.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, stringBuilder2, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueO(splashActivity.getPackageName())) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(Environment.DIRECTORY_DCIM);
                sb2.append(File.separator);
                sb2.append("os13 camera");
                sb2.append(File.separator);
                sb2.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb2, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueD(splashActivity.getPackageName())) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(Environment.DIRECTORY_DCIM);
                sb3.append(File.separator);
                sb3.append("cool mi camera");
                sb3.append(File.separator);
                sb3.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb3, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueT(splashActivity.getPackageName())) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(Environment.DIRECTORY_DCIM);
                sb4.append(File.separator);
                sb4.append("Camera");
                sb4.append(File.separator);
                sb4.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb4, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueU(splashActivity.getPackageName())) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(Environment.DIRECTORY_DCIM);
                sb5.append(File.separator);
                sb5.append("s20 camera");
                sb5.append(File.separator);
                sb5.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb5, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueW(splashActivity.getPackageName())) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append(Environment.DIRECTORY_DCIM);
                sb6.append(File.separator);
                sb6.append("s camera 2");
                sb6.append(File.separator);
                sb6.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb6, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueL(splashActivity.getPackageName())) {
                StringBuilder sb7 = new StringBuilder();
                sb7.append(Environment.DIRECTORY_DCIM);
                sb7.append(File.separator);
                sb7.append("mix camera");
                sb7.append(File.separator);
                sb7.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb7, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueI(splashActivity.getPackageName())) {
                StringBuilder sb8 = new StringBuilder();
                sb8.append(Environment.DIRECTORY_DCIM);
                sb8.append(File.separator);
                sb8.append("one hw camera");
                sb8.append(File.separator);
                sb8.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb8, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueR(splashActivity.getPackageName())) {
                StringBuilder sb9 = new StringBuilder();
                sb9.append(Environment.DIRECTORY_DCIM);
                sb9.append(File.separator);
                sb9.append("photo editor");
                sb9.append(File.separator);
                sb9.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb9, ".jpg");
                splashActivity.outputPath = image_name;

            } else if (MediaUtils.matchesEncodedValueP(splashActivity.getPackageName())) {
                StringBuilder sb10 = new StringBuilder();
                sb10.append(Environment.DIRECTORY_DCIM);
                sb10.append(File.separator);
                sb10.append("os14 camera");
                sb10.append(File.separator);
                sb10.append("IMG_");
                image_name = AppHelpers.buildTimestampPath(splashActivity.dateFormat, sb10, ".jpg");
                splashActivity.outputPath = image_name;

            }
        }


        // The preference defaults to true, so the first save always shows the dialog. Once a user
        // clears "show again", later saves skip it.
        boolean showSaveDialog = PreferenceManager.getDefaultSharedPreferences(splashActivity.getApplicationContext()).getBoolean("splash_mask_save_dialog_need_show", true);
        try {
            if (!showSaveDialog) {

                // Errors from either path, including running out of memory while building the
                // dialog, are swallowed. When that happens, the tap has no visible effect.
                splashActivity.saveWithStoredSettings();

            } else {
                splashActivity.saveWithDefaultSettings();
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Reuses the resolution label and format saved by an earlier onSave. If either is missing, it
     * falls back to the normal dialog.
     */
    public final void saveWithStoredSettings() {

        String resolution = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("splash_mask_save_quality_without_show_save_dialog", null);
        String image_format = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("splash_mask_save_format_without_show_save_dialog", null);

        if (resolution != null && image_format != null) {
            // The resolution options come from the source file and the loaded size, so a save made
            // before loading finishes sees 0x0.
            ArrayList<Resolution> resolutionList = MediaUtils.buildResolutionOptionsForFile(this, getResources(), this.photoPath, this.imageWidth, this.imageHeight);
            SaveDialog saveDialog = new SaveDialog(this, resolution, image_format, this.outputPath, resolutionList, new SaveListener() {

                @Override
                public void onSave(SaveResult result, boolean showAgain) {
                    // The choice is stored only when showAgain is false. From then on the dialog
                    // is skipped and the stored resolution and format are used.
                    if (!showAgain) {
                        PreferenceManager.getDefaultSharedPreferences(SplashActivity.this.getApplicationContext()).edit().putBoolean("splash_mask_save_dialog_need_show", false).apply();
                        // The label is stored in the form MediaUtils produces, so it can be passed
                        // straight back to a SaveDialog on the next save.
                        String item_resolution = MediaUtils.getResolutionLabel(result);
                        PreferenceManager.getDefaultSharedPreferences(SplashActivity.this.getApplicationContext()).edit().putString("splash_mask_save_quality_without_show_save_dialog", item_resolution).putString("splash_mask_save_format_without_show_save_dialog", result.format).apply();
                    }
                    // saveResult must be assigned before saveCurrentBitmap, which reads its
                    // resolution, and before SaveBitmapTask reads its format.
                    SplashActivity.this.saveResult = result;
                    SplashActivity.saveCurrentBitmap(SplashActivity.this);
                }


                @Override
                public void onInvalid() {
                    ToastUtils.makeText(SplashActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
                }
            });
            // With a save button available, a click is simulated so that the stored choice is
            // applied without the user picking again. Otherwise the dialog is shown.
            if (saveDialog.saveButton != null) {
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.show();
            }
        } else {
            saveWithDefaultSettings();
        }

    }

    /**
     * Shows the save dialog preset to Original resolution and PNG, using the path that save() just
     * built.
     */
    public final void saveWithDefaultSettings() {

        ArrayList<Resolution> resolutionList = MediaUtils.buildResolutionOptionsForFile(this, getResources(), this.photoPath, this.imageWidth, this.imageHeight);
        SaveDialog saveDialog = new SaveDialog(this, "Original", ".png", this.outputPath, resolutionList, new SaveListener() {

            @Override
            public void onSave(SaveResult result, boolean showAgain) {
                // The stored settings are written the same way as in saveWithStoredSettings, so
                // both dialogs feed the same two preference keys.
                if (!showAgain) {
                    PreferenceManager.getDefaultSharedPreferences(SplashActivity.this.getApplicationContext()).edit().putBoolean("splash_mask_save_dialog_need_show", false).apply();
                    String item_resolution = MediaUtils.getResolutionLabel(result);
                    PreferenceManager.getDefaultSharedPreferences(SplashActivity.this.getApplicationContext()).edit().putString("splash_mask_save_quality_without_show_save_dialog", item_resolution).putString("splash_mask_save_format_without_show_save_dialog", result.format).apply();
                }
                // The result is recorded before rendering, for the same reason as in the
                // stored-settings path.
                SplashActivity.this.saveResult = result;
                SplashActivity.saveCurrentBitmap(SplashActivity.this);

            }


            @Override
            public void onInvalid() {
                ToastUtils.makeText(SplashActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
            }
        });

        saveDialog.show();
    }

    /**
     * These static accessors give SaveBitmapTask access to the current save choice, the output
     * path and the date format.
     */
    public static SaveResult getSaveResult(SplashActivity activity) {
        return activity.saveResult;
    }

    public static String getOutputPath(SplashActivity activity) {
        return activity.outputPath;
    }

    /**
     * Stores and returns the new path. The callers shown here ignore the return value.
     */
    public static String setOutputPath(SplashActivity activity, String outputPath) {
        activity.outputPath = outputPath;
        return outputPath;
    }

    public static SimpleDateFormat getDateFormat(SplashActivity activity) {
        return activity.dateFormat;
    }
}
