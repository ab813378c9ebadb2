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

/**
 * Collects timed shots for a collage, composes them into one square bitmap when the last slot
 * fills, saves it and hands it to the gallery and review screen.
 */
public class CollageMaker {
    public int mode;

    /**
     * Only 1 means running; written from the timer thread's path and read on others, hence
     * volatile.
     */
    public volatile int state;

    public int slotCount;

    public List<Bitmap> bitmaps;

    public TimerTask task;

    public final Timer timer;

    public MainSelfie15Activity activity;
    public CollageIndicatorView indicatorView;
    public File outputFile;

    public String tempPath;

    public CollageMaker(MainSelfie15Activity activity, CollageIndicatorView collageIndicatorView) {
        this.mode = 0;
        this.slotCount = 0;
        this.state = 0;
        this.timer = new Timer();
        this.outputFile = null;
        // Fixed path, so each new collage overwrites the previous temporary file.
        this.tempPath = app.strings.AppHelpers.appendTwoStrings(new StringBuilder().append(com.garlalor.tools.main.ui.CameraApplication.instance.getFilesDir().getAbsolutePath()), File.separator, "temp.jpg");
        this.bitmaps = new ArrayList();
        this.activity = activity;
        this.indicatorView = collageIndicatorView;
    }

    /**
     * Cancels only the current task; the shared Timer stays alive so start can schedule again.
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
     * Drops the collected shots but does not recycle them.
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
     * Setting the same mode again does nothing, so a partial collage survives; any change discards
     * it. Unknown modes keep the previous slotCount.
     */
    public void setMode(int i) {
        if (this.mode != i) {
            this.mode = i;
            reset();
            // number of shots each collage layout needs
            int i2 = this.mode;
            if (i2 == 1) {
                this.slotCount = 2;
            } else if (i2 == 2) {
                this.slotCount = 2;
            } else if (i2 == 3) {
                this.slotCount = 4;
            } else if (i2 == 4) {
                this.slotCount = 3;
            } else if (i2 == 5) {
                this.slotCount = 3;
            } else if (i2 == 6) {
                this.slotCount = 9;
            }
            this.indicatorView.setCollageFlag(i);
        }
    }

    public void addFrame(Bitmap bitmap) {
        Bitmap bitmap2;
        // Fewer than slotCount - 1 stored means this shot is not the last, so it is only queued.
        // With slotCount 0 the condition is never true and every shot goes straight to composing.
        if (this.bitmaps.size() < this.slotCount - 1) {
            this.bitmaps.add(bitmap);
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CollageMaker.this.indicatorView.setIndex(CollageMaker.this.bitmaps.size());
                }
            });
            return;
        }
        // Stopped before composing so no further tick adds to a full set.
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
        // Same list, not a copy; reset below clears it, so all reads must happen first.
        List<Bitmap> bitmapsClone = this.bitmaps;
        // Two vertical strips side by side: each is height/2 wide, centred horizontally; e.g.
        // 1080x1920 gives 960-wide strips cut from x=60 into a 1920x1920 square. Assumes width >=
        // height/2.
        if (this.mode == 1) {
            int width = bitmapsClone.get(0).getWidth();
            int height = bitmapsClone.get(0).getHeight();
            bitmap2 = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
            Bitmap b1 = Bitmap.createBitmap(bitmapsClone.get(0), (width - (height / 2)) / 2, 0, height / 2, height);
            Bitmap b2 = Bitmap.createBitmap(bitmapsClone.get(1), (width - (height / 2)) / 2, 0, height / 2, height);
            Canvas canvas = new Canvas(bitmap2);
            Paint paint = new Paint();
            canvas.drawBitmap(b1, (float) 0, (float) 0, paint);
            canvas.drawBitmap(b2, (float) (height / 2), (float) 0, paint);
            b1.recycle();
            b2.recycle();
        } else if (this.mode == 2) {
            int width2 = bitmapsClone.get(0).getWidth();
            int height2 = bitmapsClone.get(0).getHeight();
            bitmap2 = Bitmap.createBitmap(width2, width2, Bitmap.Config.ARGB_8888);
            Bitmap b12 = Bitmap.createBitmap(bitmapsClone.get(0), 0, (height2 - (width2 / 2)) / 2, width2, width2 / 2);
            Bitmap b22 = Bitmap.createBitmap(bitmapsClone.get(1), 0, (height2 - (width2 / 2)) / 2, width2, width2 / 2);
            Canvas canvas2 = new Canvas(bitmap2);
            Paint paint2 = new Paint();
            canvas2.drawBitmap(b12, (float) 0, (float) 0, paint2);
            canvas2.drawBitmap(b22, (float) 0, (float) (width2 / 2), paint2);
            b12.recycle();
            b22.recycle();
        } else if (this.mode == 3) {
            int width3 = bitmapsClone.get(0).getWidth();
            int height3 = bitmapsClone.get(0).getHeight();
            bitmap2 = Bitmap.createBitmap(width3 * 2, width3 * 2, Bitmap.Config.ARGB_8888);
            Bitmap b13 = Bitmap.createBitmap(bitmapsClone.get(0), 0, (height3 - width3) / 2, width3, width3);
            Bitmap b23 = Bitmap.createBitmap(bitmapsClone.get(1), 0, (height3 - width3) / 2, width3, width3);
            Bitmap b3 = Bitmap.createBitmap(bitmapsClone.get(2), 0, (height3 - width3) / 2, width3, width3);
            Bitmap b4 = Bitmap.createBitmap(bitmapsClone.get(3), 0, (height3 - width3) / 2, width3, width3);
            Canvas canvas3 = new Canvas(bitmap2);
            Paint paint3 = new Paint();
            canvas3.drawBitmap(b13, (float) 0, (float) 0, paint3);
            canvas3.drawBitmap(b23, (float) width3, (float) 0, paint3);
            canvas3.drawBitmap(b3, (float) 0, (float) width3, paint3);
            canvas3.drawBitmap(b4, (float) width3, (float) width3, paint3);
            b13.recycle();
            b23.recycle();
            b3.recycle();
            b4.recycle();
        } else if (this.mode == 4) {
            int width4 = bitmapsClone.get(0).getWidth();
            int height4 = bitmapsClone.get(0).getHeight();
            bitmap2 = Bitmap.createBitmap(height4, height4, Bitmap.Config.ARGB_8888);
            Bitmap b14 = Bitmap.createBitmap(bitmapsClone.get(0), (width4 - (height4 / 3)) / 2, 0, height4 / 3, height4);
            Bitmap b24 = Bitmap.createBitmap(bitmapsClone.get(1), (width4 - (height4 / 3)) / 2, 0, height4 / 3, height4);
            Bitmap b32 = Bitmap.createBitmap(bitmapsClone.get(2), (width4 - (height4 / 3)) / 2, 0, height4 / 3, height4);
            Canvas canvas4 = new Canvas(bitmap2);
            Paint paint4 = new Paint();
            canvas4.drawBitmap(b14, (float) 0, (float) 0, paint4);
            canvas4.drawBitmap(b24, (float) (height4 / 3), (float) 0, paint4);
            canvas4.drawBitmap(b32, (float) ((height4 * 2) / 3), (float) 0, paint4);
            b14.recycle();
            b24.recycle();
            b32.recycle();
        } else if (this.mode == 5) {
            int width5 = bitmapsClone.get(0).getWidth();
            int height5 = bitmapsClone.get(0).getHeight();
            bitmap2 = Bitmap.createBitmap(width5, width5, Bitmap.Config.ARGB_8888);
            Bitmap b15 = Bitmap.createBitmap(bitmapsClone.get(0), 0, (height5 - (width5 / 3)) / 2, width5, width5 / 3);
            Bitmap b25 = Bitmap.createBitmap(bitmapsClone.get(1), 0, (height5 - (width5 / 3)) / 2, width5, width5 / 3);
            Bitmap b33 = Bitmap.createBitmap(bitmapsClone.get(2), 0, (height5 - (width5 / 3)) / 2, width5, width5 / 3);
            Canvas canvas5 = new Canvas(bitmap2);
            Paint paint5 = new Paint();
            canvas5.drawBitmap(b15, (float) 0, (float) 0, paint5);
            canvas5.drawBitmap(b25, (float) 0, (float) (width5 / 3), paint5);
            canvas5.drawBitmap(b33, (float) 0, (float) ((width5 * 2) / 3), paint5);
            b15.recycle();
            b25.recycle();
            b33.recycle();
        } else if (this.mode == 6) {
            try {
                int width6 = bitmapsClone.get(0).getWidth();
                int height6 = bitmapsClone.get(0).getHeight();
                bitmap2 = Bitmap.createBitmap(width6 * 3, width6 * 3, Bitmap.Config.ARGB_8888);
                Bitmap b16 = Bitmap.createBitmap(bitmapsClone.get(0), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b26 = Bitmap.createBitmap(bitmapsClone.get(1), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b34 = Bitmap.createBitmap(bitmapsClone.get(2), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b42 = Bitmap.createBitmap(bitmapsClone.get(3), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b5 = Bitmap.createBitmap(bitmapsClone.get(4), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b6 = Bitmap.createBitmap(bitmapsClone.get(5), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b7 = Bitmap.createBitmap(bitmapsClone.get(6), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b8 = Bitmap.createBitmap(bitmapsClone.get(7), 0, (height6 - width6) / 2, width6, width6);
                Bitmap b9 = Bitmap.createBitmap(bitmapsClone.get(8), 0, (height6 - width6) / 2, width6, width6);
                Canvas canvas6 = new Canvas(bitmap2);
                Paint paint6 = new Paint();
                canvas6.drawBitmap(b16, (float) 0, (float) 0, paint6);
                canvas6.drawBitmap(b26, (float) width6, (float) 0, paint6);
                canvas6.drawBitmap(b34, (float) (width6 * 2), (float) 0, paint6);
                canvas6.drawBitmap(b42, (float) 0, (float) width6, paint6);
                canvas6.drawBitmap(b5, (float) width6, (float) width6, paint6);
                canvas6.drawBitmap(b6, (float) (width6 * 2), (float) width6, paint6);
                canvas6.drawBitmap(b7, (float) 0, (float) (width6 * 2), paint6);
                canvas6.drawBitmap(b8, (float) width6, (float) (width6 * 2), paint6);
                canvas6.drawBitmap(b9, (float) (width6 * 2), (float) (width6 * 2), paint6);
                b16.recycle();
                b26.recycle();
                b34.recycle();
                b42.recycle();
                b5.recycle();
                b6.recycle();
                b7.recycle();
                b8.recycle();
                b9.recycle();
            } catch (OutOfMemoryError e) {
                // retry the 3x3 grid with a 16-bit bitmap
                int width7 = bitmapsClone.get(0).getWidth();
                int height7 = bitmapsClone.get(0).getHeight();
                bitmap2 = Bitmap.createBitmap(width7 * 3, width7 * 3, Bitmap.Config.RGB_565);
                Bitmap b17 = Bitmap.createBitmap(bitmapsClone.get(0), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b27 = Bitmap.createBitmap(bitmapsClone.get(1), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b35 = Bitmap.createBitmap(bitmapsClone.get(2), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b43 = Bitmap.createBitmap(bitmapsClone.get(3), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b52 = Bitmap.createBitmap(bitmapsClone.get(4), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b62 = Bitmap.createBitmap(bitmapsClone.get(5), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b72 = Bitmap.createBitmap(bitmapsClone.get(6), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b82 = Bitmap.createBitmap(bitmapsClone.get(7), 0, (height7 - width7) / 2, width7, width7);
                Bitmap b92 = Bitmap.createBitmap(bitmapsClone.get(8), 0, (height7 - width7) / 2, width7, width7);
                Canvas canvas7 = new Canvas(bitmap2);
                Paint paint7 = new Paint();
                canvas7.drawBitmap(b17, (float) 0, (float) 0, paint7);
                canvas7.drawBitmap(b27, (float) width7, (float) 0, paint7);
                canvas7.drawBitmap(b35, (float) (width7 * 2), (float) 0, paint7);
                canvas7.drawBitmap(b43, (float) 0, (float) width7, paint7);
                canvas7.drawBitmap(b52, (float) width7, (float) width7, paint7);
                canvas7.drawBitmap(b62, (float) (width7 * 2), (float) width7, paint7);
                canvas7.drawBitmap(b72, (float) 0, (float) (width7 * 2), paint7);
                canvas7.drawBitmap(b82, (float) width7, (float) (width7 * 2), paint7);
                canvas7.drawBitmap(b92, (float) (width7 * 2), (float) (width7 * 2), paint7);
                b17.recycle();
                b27.recycle();
                b35.recycle();
                b43.recycle();
                b52.recycle();
                b62.recycle();
                b72.recycle();
                b82.recycle();
                b92.recycle();
            }
        } else {
            bitmap2 = null;
        }
        // Clears the shots and leaves the maker stopped, ready for the next collage.
        reset();
        final Bitmap collage = bitmap2;
        if (collage != null) {
            try {
                // From API 29 the collage is written privately first and copied into shared images
                // later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.outputFile = new File(this.tempPath);
                } else {
                    this.outputFile = this.activity.cameraSession.getImageFile(MediaFileNames.buildPhotoName());
                }
            } catch (Exception e2) {
                // No output file means no save, gallery entry or thumbnail.
                return;
            }
            AppPrefsUtils.saveJpegWithCallback(collage, this.outputFile.getAbsolutePath(), new FileWriteCallback() {
                @Override
                public void onComplete(Exception exc) {
                    if (exc == null) {
                        // Falls back to a local broadcast when no activity is attached.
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
            // Registered before the asynchronous save finishes.
            this.activity.cameraController.gallery.addFile(this.outputFile);
            int w = collage.getWidth();
            // Thumbnail scaled to 100 px wide with aspect kept; e.g. a 1920 px collage scales by
            // about 0.052.
            float scale = 100.0F / w;
            Matrix matrix = app.strings.AppHelpers.createScaleMatrix(scale, scale);
            this.activity.flashOn = true;
            Bitmap thumbnail = Bitmap.createBitmap(collage, 0, 0, collage.getWidth(), collage.getHeight(), matrix, true);
            this.activity.cameraController.gallery.setThumbnail(this.outputFile.getAbsolutePath(), thumbnail);
            this.activity.setGalleryPulse(false);
            // Copies from tempPath, so this relies on the save above having written it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (this.activity != null) {
                    try {
                        String imageFileName = MediaFileNames.buildPhotoName();
                        String albumName = this.activity.cameraSession.getAlbumName();
                        // The recorded path is built from a separate name call, not imageFileName.
                        GLRender.outputImagePath = this.activity.cameraSession.getImageFile(MediaFileNames.buildPhotoName()).getAbsolutePath();
                        MediaUtils.copyInternalFileToImages(this.activity, this.tempPath, imageFileName, albumName);
                    } catch (Exception e4) {
                    }
                } else if (ImageUtils.isXiaomiDevice()) {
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
     * First shot fires after one period j, then every j ms; j must be positive for Timer.schedule.
     */
    public void startBurst(long j) {
        this.state = 1;
        this.timer.schedule(this.task = new CollageTimerTask(this, j), j, j);
    }
}
