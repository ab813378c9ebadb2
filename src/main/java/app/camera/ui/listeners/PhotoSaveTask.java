/*
 * Captures the current GL frame as a photo. It reads the framebuffer into a bitmap, applies the
 * selected filter and flips the image upright. Then it adds mirroring, stickers, a date stamp and
 * a watermark as the shared preferences dictate, and writes a JPEG whose completion is reported
 * through PhotoSaveCallback. The output file is set on the renderer before writing, and on Android
 * 10 and later the written file is also copied into the public image collection. Any exception or
 * out-of-memory error is logged and ends the task.
 */
package app.camera.ui.listeners;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import app.misc.MediaFileNames;
import app.ui.listeners.AppPrefsUtils;
import app.galdarix.ImageUtils;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.RenderBinding;
import com.garlalor.tools.main.glessential.RenderObserver;
import com.garlalor.tools.main.ui.CameraApplication;

import app.media.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.Date;

/**
 * 照片保存任务类
 * <p>
 * 从 OpenGL 帧缓冲区中读取像素，应用滤镜、镜像、贴纸、日期戳和水印等
 * 效果后保存为图片文件；在 Android 10 及以上还会将其复制到系统相册.
 */
public class PhotoSaveTask implements Runnable {
    public final RenderBinding renderHost;

    public PhotoSaveTask(RenderBinding renderHost) {
        this.renderHost = renderHost;
    }

    @Override
    public void run() {
        GLRender render = this.renderHost.render;

        try {
            // The EGL surface must be current on this thread for glReadPixels to read it; it is
            // released right after the copy, so the later bitmap work runs without holding the
            // context.
            render.eglWindow.makeCurrent();
            // One int per pixel matches four RGBA bytes; for example, 1080 x 1920 needs 2,073,600
            // ints.
            IntBuffer buf = IntBuffer.allocate(render.width * render.height);
            GLES20.glReadPixels(0, 0, render.width, render.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            Bitmap img_bitmap = Bitmap.createBitmap(render.width, render.height, Bitmap.Config.ARGB_8888);
            img_bitmap.copyPixelsFromBuffer(IntBuffer.wrap(buf.array()));
            render.eglWindow.doneCurrent();

            img_bitmap = render.applyFilter(MediaUtils.createFilterHandler(render.filterType), img_bitmap);

            try {
                // Without an activity the task returns here, so nothing is written and no callback
                // fires.
                if (render.activity == null) {
                    return;
                } else {
                    // From Android 10 the photo is first written to the renderer's outputPath and
                    // copied to the gallery further down; earlier versions write directly to a
                    // session file named by buildPhotoName.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        render.outputFile = new File(render.outputPath);
                    } else {
                        render.outputFile = render.activity.cameraSession.getOutputFile(MediaFileNames.buildPhotoName());
                    }
                }
            } catch (IOException e) {
                // A failure to get the session file drops the photo silently.
                return;
            }

            // 读出的像素上下颠倒，垂直翻转
            Matrix matrix = new Matrix();
            matrix.postScale(1, -1);
            img_bitmap = Bitmap.createBitmap(img_bitmap, 0, 0, img_bitmap.getWidth(), img_bitmap.getHeight(), matrix, true);

            SharedPreferences sharedPreferences;
            if (render.activity != null) sharedPreferences = PreferenceManager.getDefaultSharedPreferences(render.activity);
            else sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance);
            // Mirroring defaults to on; the bitmap is mirrored only for a front-camera frame when
            // this preference is false.
            boolean refresh = sharedPreferences.getBoolean("preference_f_camera_mirror", true);

            String preference_stamp_dateformat = sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
            String preference_stamp_timeformat = sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
            // A stamp is drawn when either format is set; for example, a date format of none with
            // any time format still yields true.
            boolean date_stamp = !preference_stamp_dateformat.equals("preference_stamp_dateformat_none") || !preference_stamp_timeformat.equals("preference_stamp_timeformat_none");

            if (render.isFrontCamera && !refresh) {
                img_bitmap = render.applyMirror(null, img_bitmap, null);
            }
            if (render.activity != null && render.activity.hasStickers())
                img_bitmap = render.applyStickers(null, img_bitmap, null);
            if (date_stamp) img_bitmap = render.applyDateStamp(null, img_bitmap, null, new Date());

            if (sharedPreferences.getBoolean("preference_photo_watermark", false))
                img_bitmap = render.applyWatermark(null, img_bitmap, null, date_stamp);

            // The callback wraps the same renderer and reads outputFile when the write completes,
            // so that field must not change until then.
            AppPrefsUtils.saveJpegWithCallback(img_bitmap, render.outputFile.getAbsolutePath(), new PhotoSaveCallback(new RenderObserver(render)));
            render.scanFile(render.outputFile);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (render.activity != null) {
                    // file_name becomes the name of the gallery copy of outputPath in the
                    // session's album; outputImagePath is static, so it is shared by all
                    // renderers.
                    final String file_name = MediaFileNames.buildPhotoName();
                    String album_name = render.activity.cameraSession.getAlbumName();
                    GLRender.outputImagePath = render.activity.cameraSession.getOutputFile(MediaFileNames.buildPhotoName()).getAbsolutePath();
                    MediaUtils.copyInternalFileToImages(render.activity, render.outputPath, file_name, album_name);
                } else {
                    if (ImageUtils.isXiaomiDevice()) {
                        final String file_name = MediaFileNames.buildPhotoName();
                        // The path is built under public DCIM/Camera with the new file name,
                        // matching the album passed to the copy.
                        GLRender.outputImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                + File.separator + "Camera" + File.separator + file_name;
                        MediaUtils.copyInternalFileToImages(CameraApplication.instance, render.outputPath, file_name, "Camera");
                    } else {
                        final String file_name = MediaFileNames.buildPhotoName();
                        GLRender.outputImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                + File.separator + "Camera" + File.separator + file_name;
                        MediaUtils.copyInternalFileToImages(CameraApplication.instance, render.outputPath, file_name, "Camera");
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            // The failure is only logged; the user gets no callback or review for a failed
            // capture.
            Log.e("PhotoSaveTask", "Failed to save photo", e);
        }
    }
}
