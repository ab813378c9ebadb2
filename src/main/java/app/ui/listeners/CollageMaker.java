/*
 * Collects a fixed number of camera frames for one of six collage layouts and composes them into a
 * single bitmap. setMode picks the layout and its slot count and clears any collected frames.
 * startBurst schedules a CollageTimerTask; on each tick it captures a frame on the GL thread and
 * passes it to addFrame. addFrame stores frames until the last slot, then stops the burst, crops
 * and tiles the frames, clears the list, writes the result as JPEG and registers the file and a
 * 100-pixel-wide thumbnail with the gallery.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callback.FileWriteCallback;
import app.galdarix.ImageUtils;
import app.media.MediaUtils;
import app.misc.MediaFileNames;
import app.strings.AppHelpers;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.CollageIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CollageMaker {
    /**
     * Layout id. Only 1 through 6 produce a collage; any other value makes addFrame discard the
     * frames.
     */
    public int mode;

    /**
     * Holds 1 while a burst is scheduled and 0 otherwise. It is volatile because it is read and
     * written both by the caller and, through addFrame, by the tick runnable.
     */
    public volatile int state;

    /**
     * Number of frames needed for the current mode. It keeps its previous value, 0 at first, when
     * setMode receives an id outside 1 to 6.
     */
    public int slotCount;

    /**
     * Frames collected so far, in capture order. Index 0 fills the top-left or leftmost cell.
     */
    public List<Bitmap> bitmaps;

    /**
     * The task scheduled by startBurst. stop sets it to null, and CollageTickRunnable drops a
     * captured frame when it is null.
     */
    public TimerTask task;

    /**
     * Created once per CollageMaker. stop cancels only the task, not the timer, so the same timer
     * serves every burst.
     */
    public final Timer timer;

    public MainSelfie15Activity activity;
    public CollageIndicatorView indicatorView;
    public File outputFile;

    /**
     * Fixed path in the app's files directory where collages are written first on API 29 and
     * later.
     */
    public String tempPath;

    public CollageMaker(MainSelfie15Activity activity, CollageIndicatorView collageIndicatorView) {
        this.mode = 0;
        this.slotCount = 0;
        this.state = 0;
        this.timer = new Timer();
        this.outputFile = null;
        this.tempPath = app.strings.AppHelpers.appendTwoStrings(new StringBuilder().append(com.garlalor.tools.main.ui.CameraApplication.instance.getFilesDir().getAbsolutePath()), File.separator, "temp.jpg");
        this.bitmaps = new ArrayList();
        this.activity = activity;
        this.indicatorView = collageIndicatorView;
    }

    /**
     * Does nothing unless a burst is running. A tick already handed to the GL thread still
     * captures a frame, but it then finds task null and adds nothing.
     */
    public void stop() {
        if (isRunning()) {
            TimerTask timerTask = this.task;
            if (timerTask != null) {
                timerTask.cancel();
                this.task = null;
            }
            this.state = 0;
        }
    }

    /**
     * Clears the collected frames first, then stops any burst, so the next addFrame starts from
     * slot zero.
     */
    public void reset() {
        this.bitmaps.clear();
        if (isRunning()) {
            stop();
        }
    }

    public boolean isRunning() {
        return this.state == 1;
    }

    /**
     * Only a change of mode resets. Calling with the current mode keeps the collected frames and
     * any running burst.
     */
    public void setMode(int newMode) {
        if (this.mode != newMode) {
            this.mode = newMode;
            reset();
            // number of shots each collage layout needs
            if (this.mode == 1) {
                this.slotCount = 2;
            } else if (this.mode == 2) {
                this.slotCount = 2;
            } else if (this.mode == 3) {
                this.slotCount = 4;
            } else if (this.mode == 4) {
                this.slotCount = 3;
            } else if (this.mode == 5) {
                this.slotCount = 3;
            } else if (this.mode == 6) {
                this.slotCount = 9;
            }
            this.indicatorView.setCollageFlag(newMode);
        }
    }

    public void addFrame(Bitmap bitmap) {
        Bitmap collage;
        // Every frame but the last is only stored. Example: with slotCount 4, frames are stored
        // while size is 0, 1 or 2, showing indices 1, 2 and 3, and the fourth call falls through
        // and composes. With slotCount 0 the test is size < -1, so the first frame composes at
        // once.
        if (this.bitmaps.size() < this.slotCount - 1) {
            this.bitmaps.add(bitmap);
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The size is read when the UI thread runs this, not when it is posted.
                    CollageMaker.this.indicatorView.setIndex(CollageMaker.this.bitmaps.size());
                }
            });
            return;
        }
        // Stops the burst before composing so that no further tick adds a frame to this collage.
        if (isRunning()) {
            stop();
        }
        this.bitmaps.add(bitmap);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CollageMaker.this.indicatorView.setIndex(0);
            }
        });
        // Every crop uses the first frame's size, so all frames must match it. Bitmap.createBitmap
        // throws if a crop region falls outside its source.
        List<Bitmap> shots = this.bitmaps;
        // Two vertical strips side by side in a square whose side is the frame height. Example:
        // 1080x1440 frames give strips 720 wide cropped from x = (1080 - 720) / 2 = 180, placed at
        // x 0 and 720 in a 1440x1440 collage. This needs width >= height / 2.
        if (this.mode == 1) {
            int width = shots.get(0).getWidth();
            int height = shots.get(0).getHeight();
            collage = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
            Bitmap leftStrip = Bitmap.createBitmap(shots.get(0), (width - (height / 2)) / 2, 0, height / 2, height);
            Bitmap rightStrip = Bitmap.createBitmap(shots.get(1), (width - (height / 2)) / 2, 0, height / 2, height);
            Canvas canvas = new Canvas(collage);
            Paint paint = new Paint();
            canvas.drawBitmap(leftStrip, 0, 0, paint);
            canvas.drawBitmap(rightStrip, height / 2, 0, paint);
            leftStrip.recycle();
            rightStrip.recycle();
        } else if (this.mode == 2) {
            int width = shots.get(0).getWidth();
            int height = shots.get(0).getHeight();
            collage = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Bitmap topStrip = Bitmap.createBitmap(shots.get(0), 0, (height - (width / 2)) / 2, width, width / 2);
            Bitmap bottomStrip = Bitmap.createBitmap(shots.get(1), 0, (height - (width / 2)) / 2, width, width / 2);
            Canvas canvas = new Canvas(collage);
            Paint paint = new Paint();
            canvas.drawBitmap(topStrip, 0, 0, paint);
            canvas.drawBitmap(bottomStrip, 0, width / 2, paint);
            topStrip.recycle();
            bottomStrip.recycle();
        } else if (this.mode == 3) {
            int width = shots.get(0).getWidth();
            int height = shots.get(0).getHeight();
            collage = Bitmap.createBitmap(width * 2, width * 2, Bitmap.Config.ARGB_8888);
            Bitmap topLeft = Bitmap.createBitmap(shots.get(0), 0, (height - width) / 2, width, width);
            Bitmap topRight = Bitmap.createBitmap(shots.get(1), 0, (height - width) / 2, width, width);
            Bitmap bottomLeft = Bitmap.createBitmap(shots.get(2), 0, (height - width) / 2, width, width);
            Bitmap bottomRight = Bitmap.createBitmap(shots.get(3), 0, (height - width) / 2, width, width);
            Canvas canvas = new Canvas(collage);
            Paint paint = new Paint();
            canvas.drawBitmap(topLeft, 0, 0, paint);
            canvas.drawBitmap(topRight, width, 0, paint);
            canvas.drawBitmap(bottomLeft, 0, width, paint);
            canvas.drawBitmap(bottomRight, width, width, paint);
            topLeft.recycle();
            topRight.recycle();
            bottomLeft.recycle();
            bottomRight.recycle();
        } else if (this.mode == 4) {
            int width = shots.get(0).getWidth();
            int height = shots.get(0).getHeight();
            collage = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
            Bitmap leftStrip = Bitmap.createBitmap(shots.get(0), (width - (height / 3)) / 2, 0, height / 3, height);
            Bitmap middleStrip = Bitmap.createBitmap(shots.get(1), (width - (height / 3)) / 2, 0, height / 3, height);
            Bitmap rightStrip = Bitmap.createBitmap(shots.get(2), (width - (height / 3)) / 2, 0, height / 3, height);
            Canvas canvas = new Canvas(collage);
            Paint paint = new Paint();
            canvas.drawBitmap(leftStrip, 0, 0, paint);
            canvas.drawBitmap(middleStrip, height / 3, 0, paint);
            canvas.drawBitmap(rightStrip, (height * 2) / 3, 0, paint);
            leftStrip.recycle();
            middleStrip.recycle();
            rightStrip.recycle();
        } else if (this.mode == 5) {
            int width = shots.get(0).getWidth();
            int height = shots.get(0).getHeight();
            collage = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Bitmap topStrip = Bitmap.createBitmap(shots.get(0), 0, (height - (width / 3)) / 2, width, width / 3);
            Bitmap middleStrip = Bitmap.createBitmap(shots.get(1), 0, (height - (width / 3)) / 2, width, width / 3);
            Bitmap bottomStrip = Bitmap.createBitmap(shots.get(2), 0, (height - (width / 3)) / 2, width, width / 3);
            Canvas canvas = new Canvas(collage);
            Paint paint = new Paint();
            canvas.drawBitmap(topStrip, 0, 0, paint);
            canvas.drawBitmap(middleStrip, 0, width / 3, paint);
            canvas.drawBitmap(bottomStrip, 0, (width * 2) / 3, paint);
            topStrip.recycle();
            middleStrip.recycle();
            bottomStrip.recycle();
        } else if (this.mode == 6) {
            // A 3x3 grid of squares whose side is the frame width. At 4 bytes per pixel the
            // collage is large: 1080-wide frames give 3240x3240, about 42 MB.
            try {
                int width = shots.get(0).getWidth();
                int height = shots.get(0).getHeight();
                collage = Bitmap.createBitmap(width * 3, width * 3, Bitmap.Config.ARGB_8888);
                Bitmap cell1 = Bitmap.createBitmap(shots.get(0), 0, (height - width) / 2, width, width);
                Bitmap cell2 = Bitmap.createBitmap(shots.get(1), 0, (height - width) / 2, width, width);
                Bitmap cell3 = Bitmap.createBitmap(shots.get(2), 0, (height - width) / 2, width, width);
                Bitmap cell4 = Bitmap.createBitmap(shots.get(3), 0, (height - width) / 2, width, width);
                Bitmap cell5 = Bitmap.createBitmap(shots.get(4), 0, (height - width) / 2, width, width);
                Bitmap cell6 = Bitmap.createBitmap(shots.get(5), 0, (height - width) / 2, width, width);
                Bitmap cell7 = Bitmap.createBitmap(shots.get(6), 0, (height - width) / 2, width, width);
                Bitmap cell8 = Bitmap.createBitmap(shots.get(7), 0, (height - width) / 2, width, width);
                Bitmap cell9 = Bitmap.createBitmap(shots.get(8), 0, (height - width) / 2, width, width);
                Canvas canvas = new Canvas(collage);
                Paint paint = new Paint();
                canvas.drawBitmap(cell1, 0, 0, paint);
                canvas.drawBitmap(cell2, width, 0, paint);
                canvas.drawBitmap(cell3, width * 2, 0, paint);
                canvas.drawBitmap(cell4, 0, width, paint);
                canvas.drawBitmap(cell5, width, width, paint);
                canvas.drawBitmap(cell6, width * 2, width, paint);
                canvas.drawBitmap(cell7, 0, width * 2, paint);
                canvas.drawBitmap(cell8, width, width * 2, paint);
                canvas.drawBitmap(cell9, width * 2, width * 2, paint);
                cell1.recycle();
                cell2.recycle();
                cell3.recycle();
                cell4.recycle();
                cell5.recycle();
                cell6.recycle();
                cell7.recycle();
                cell8.recycle();
                cell9.recycle();
            } catch (OutOfMemoryError e) {
                // retry the 3x3 grid with a 16-bit bitmap
                int width = shots.get(0).getWidth();
                int height = shots.get(0).getHeight();
                // RGB_565 uses 2 bytes per pixel and has no alpha, which halves the collage. An
                // OutOfMemoryError thrown again here is not caught and leaves addFrame.
                collage = Bitmap.createBitmap(width * 3, width * 3, Bitmap.Config.RGB_565);
                Bitmap cell1 = Bitmap.createBitmap(shots.get(0), 0, (height - width) / 2, width, width);
                Bitmap cell2 = Bitmap.createBitmap(shots.get(1), 0, (height - width) / 2, width, width);
                Bitmap cell3 = Bitmap.createBitmap(shots.get(2), 0, (height - width) / 2, width, width);
                Bitmap cell4 = Bitmap.createBitmap(shots.get(3), 0, (height - width) / 2, width, width);
                Bitmap cell5 = Bitmap.createBitmap(shots.get(4), 0, (height - width) / 2, width, width);
                Bitmap cell6 = Bitmap.createBitmap(shots.get(5), 0, (height - width) / 2, width, width);
                Bitmap cell7 = Bitmap.createBitmap(shots.get(6), 0, (height - width) / 2, width, width);
                Bitmap cell8 = Bitmap.createBitmap(shots.get(7), 0, (height - width) / 2, width, width);
                Bitmap cell9 = Bitmap.createBitmap(shots.get(8), 0, (height - width) / 2, width, width);
                Canvas canvas = new Canvas(collage);
                Paint paint = new Paint();
                canvas.drawBitmap(cell1, 0, 0, paint);
                canvas.drawBitmap(cell2, width, 0, paint);
                canvas.drawBitmap(cell3, width * 2, 0, paint);
                canvas.drawBitmap(cell4, 0, width, paint);
                canvas.drawBitmap(cell5, width, width, paint);
                canvas.drawBitmap(cell6, width * 2, width, paint);
                canvas.drawBitmap(cell7, 0, width * 2, paint);
                canvas.drawBitmap(cell8, width, width * 2, paint);
                canvas.drawBitmap(cell9, width * 2, width * 2, paint);
                cell1.recycle();
                cell2.recycle();
                cell3.recycle();
                cell4.recycle();
                cell5.recycle();
                cell6.recycle();
                cell7.recycle();
                cell8.recycle();
                cell9.recycle();
            }
        } else {
            // An unknown mode leaves collage null. The frames are still cleared by reset below and
            // nothing is saved.
            collage = null;
        }
        // Clears the frames and stops any burst so the next collage starts empty. Any failure in
        // the save steps below cannot recover these shots.
        reset();
        if (collage != null) {
            try {
                // API 29 and later write to the private temp file and copy it into shared images
                // below; earlier versions write straight to the camera session's image file. If
                // picking the file throws, the collage is dropped and no callback runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.outputFile = new File(this.tempPath);
                } else {
                    this.outputFile = this.activity.cameraSession.getImageFile(MediaFileNames.buildPhotoName());
                }
            } catch (Exception e) {
                return;
            }
            // On success the review opens in the activity, or, when activity is null, a local
            // broadcast carries the path. A non-null exception is ignored.
            AppPrefsUtils.saveJpegWithCallback(collage, this.outputFile.getAbsolutePath(), new FileWriteCallback() {
                @Override
                public void onComplete(Exception exc) {
                    if (exc == null) {
                        if (CollageMaker.this.activity != null) {
                            CollageMaker.this.activity.openPictureReview(CollageMaker.this.outputFile.getAbsolutePath());
                            return;
                        }
                        Intent intent = new Intent("show_review_picture");
                        intent.putExtra("review_picture_data", CollageMaker.this.outputFile.getAbsolutePath());
                        LocalBroadcastManager.getInstance(com.garlalor.tools.main.ui.CameraApplication.instance).sendBroadcast(intent);
                    }
                }
            });
            // The file and the thumbnail are registered right after the save call, not from its
            // callback.
            this.activity.layoutAdjuster.gallery.addFile(this.outputFile);
            int w = collage.getWidth();
            // Scales the collage to 100 pixels wide and keeps the aspect ratio. Example: a
            // 2160x2160 collage gives a scale of about 0.046 and a 100x100 thumbnail.
            float scale = 100.0F / w;
            Matrix matrix = app.strings.AppHelpers.createScaleMatrix(scale, scale);
            this.activity.flashOn = true;
            Bitmap thumbnail = Bitmap.createBitmap(collage, 0, 0, collage.getWidth(), collage.getHeight(), matrix, true);
            this.activity.layoutAdjuster.gallery.setThumbnail(this.outputFile.getAbsolutePath(), thumbnail);
            this.activity.setGalleryPulse(false);
            // The copy into the shared images collection happens only on API 29 and later, under a
            // fresh photo name. Each branch also stores a target path in the static
            // GLRender.outputImagePath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (this.activity != null) {
                    try {
                        String imageFileName = MediaFileNames.buildPhotoName();
                        String albumName = this.activity.cameraSession.getAlbumName();
                        GLRender.outputImagePath = this.activity.cameraSession.getImageFile(MediaFileNames.buildPhotoName()).getAbsolutePath();
                        // Any failure in naming or copying is swallowed, so the collage then
                        // remains only in the temp file.
                        MediaUtils.copyInternalFileToImages(this.activity, this.tempPath, imageFileName, albumName);
                    } catch (Exception e) {
                    }
                } else if (ImageUtils.isXiaomiDevice()) {
                    // This branch and the final else do the same thing: they copy into the Camera
                    // album, with the path built under the public DCIM directory.
                    String imageFileName = MediaFileNames.buildPhotoName();
                    GLRender.outputImagePath = app.strings.AppHelpers.appendTwoStrings(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).append(File.separator).append("Camera"), File.separator, imageFileName);
                    MediaUtils.copyInternalFileToImages(com.garlalor.tools.main.ui.CameraApplication.instance, this.tempPath, imageFileName, "Camera");
                } else {
                    String imageFileName2 = MediaFileNames.buildPhotoName();
                    GLRender.outputImagePath = app.strings.AppHelpers.appendTwoStrings(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).append(File.separator).append("Camera"), File.separator, imageFileName2);
                    MediaUtils.copyInternalFileToImages(com.garlalor.tools.main.ui.CameraApplication.instance, this.tempPath, imageFileName2, "Camera");
                }
            }
        }
    }

    /**
     * First shot fires after one period, then every periodMs ms; periodMs must be positive for
     * Timer.schedule.
     */
    public void startBurst(long periodMs) {
        // state is set before scheduling so that isRunning is already true before the first tick.
        this.state = 1;
        // Each call schedules a new CollageTimerTask on the shared timer. The period is also kept
        // on the task so that each tick can decide whether to flash.
        this.timer.schedule(this.task = new CollageTimerTask(this, periodMs), periodMs, periodMs);
    }
}
