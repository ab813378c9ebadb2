// Stand-in for the camera's GL renderer (GLRender is not rebuilt; DEVELOPERS.md: a renderer gets a plain
// stand-in that lets the project's code run). It keeps the state the camera code sets and reads (front
// camera, filter, levels, paths, flags) and runs the tasks queued to it on a render thread of its own.
// No GL: it draws nothing, so a frame read back is blank and the bitmap steps that need the GL
// pipeline (filters, stickers, date stamp, watermark) hand the bitmap back unchanged.
package com.garlalor.tools.main.glessential;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaScannerConnection;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

import app.camera.CameraDevice;
import app.camera.ui.main.encoder.VideoEncoder;
import app.camera.ui.main.encoder.VideoRecorder;
import app.effect.click.EffectCallback;
import app.filter.shadertoy.LineBlurFilter;
import app.filter.shadertoy.ZoomBlurFilter;
import app.filter.whitebalance.WhiteBalanceFilter;
import app.render.BaseGlFilter;
import app.render.FilterGroup;
import app.texture.TextureLoader;
import app.ui.listeners.AppPrefsUtils;
import app.vision.face.OrientationTracker;

import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import video.encoder.EffectFilter;
import video.encoder.EffectPipeline;
import video.encoder.EncoderCallback;
import video.encoder.EglCore;
import video.encoder.RenderSession;

public class GLRender implements GLSurfaceView.Renderer, EffectCallback.Listener {
    /** Path of the last photo saved on Android 10 and later, read by the review screen. */
    public static String outputImagePath;

    public MainSelfie15Activity activity;
    public CameraDevice cameraDevice;
    public Context rootView;
    public final Object renderLock = new Object();
    public final Handler taskQueue;
    public final HandlerThread renderThread;

    public boolean isFrontCamera;
    public boolean mirrored;
    public int width;
    public int height;
    public int surfaceWidth;
    public int surfaceHeight;
    public SurfaceTexture surfaceTexture;
    public int displayOrientation;
    public int sensorOrientation;
    public OrientationTracker orientationDetector;
    public TextureLoader outputTexture;
    public EglCore.EglWindowSurface eglWindow;
    public RenderSession renderSession;

    public FilterType filterType = FilterType.NONE;
    public String filterName;
    public FilterGroup filterGroup = new FilterGroup();
    public List<Object> filterList = new ArrayList<>();
    public Object vignetteEntry;
    public float vignetteStrength;
    public boolean vignetteEnabled;
    public WhiteBalanceFilter temperatureFilter;
    public ZoomBlurFilter circleBlur;
    public LineBlurFilter lineBlur;
    public boolean roundEffect;
    public boolean lineEffect;
    public float focusX;
    public float focusY;
    public float focusRadius;
    public float focusSpread;
    public int beautyLevel;
    public int toneLevel;
    public int effectLevel;
    public int frameCount;
    public int mode;
    public MainSelfie15Activity listener;
    public int listenerType;
    public Object effectCommand;
    public EffectCallback effect;
    public EffectCallback faceDetector;
    public Bitmap frameBitmap;

    public boolean beautySupported;
    public boolean busy;
    public boolean cameraReady;
    public boolean flashEnabled;
    public boolean proModeEnabled;
    public boolean useFrontFlash;
    public boolean ready;
    public boolean rendering;
    public boolean paused;
    public boolean previewEnabled = true;
    public int previewMode;

    public String outputPath;
    public File outputFile;
    public String videoPath;
    public String scopedVideoPath;
    public EffectPipeline effectPipeline;
    public EncoderCallback encoderListener;
    public VideoRecorder recorder;
    public VideoEncoder.OnSaveListener videoSaveListener;
    public VideoEncoder.OnVideoSavedListener videoSavedListener;

    /** Implemented by the top-level RenderBinding (render callback holding this renderer). */
    public interface RenderCallback {
    }

    /** Implemented by the top-level RenderObserver (state listener holding this renderer). */
    public interface RenderStateListener {
    }

    /** The video encoder's callback: told when the encoder's input surface exists. */
    public interface RecorderCallback extends EncoderCallback {
        void onSurfaceCreated(RenderSession session);
    }

    public GLRender(MainSelfie15Activity activity, CameraDevice cameraDevice) {
        this.activity = activity;
        this.cameraDevice = cameraDevice;
        this.rootView = activity;
        this.renderThread = new HandlerThread("GLRender");
        this.renderThread.start();
        this.taskQueue = new Handler(this.renderThread.getLooper());
        this.temperatureFilter = new WhiteBalanceFilter(activity);
        this.circleBlur = new ZoomBlurFilter(activity);
        this.lineBlur = new LineBlurFilter(activity);
        // The window surface, and the private files a photo (PhotoSaveTask) and a recording (API 29+) are first written to.
        this.eglWindow = new EglCore.EglWindowSurface(null, null);
        this.outputPath = new File(activity.getFilesDir(), "capture.jpg").getAbsolutePath();
        this.scopedVideoPath = new File(activity.getFilesDir(), "record.mp4").getAbsolutePath();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    // Tasks for the render thread.

    public void queueEvent(Runnable task) {
        taskQueue.post(task);
    }

    public void post(Runnable task) {
        taskQueue.post(task);
    }

    public void runOnGlThread(Runnable task) {
        taskQueue.post(task);
    }

    /** Event 2 is an effect command from RenderBridge.sendCommand: kept as the current effect. */
    public void queueEvent(final int what, final Object arg1, final Object arg2) {
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                if (what == 2) {
                    effectCommand = arg1;
                }
            }
        });
    }

    /** Nothing is drawn, so there are no frames to wait for: the task is queued at once. */
    public void runAfterFrames(int frames, Runnable task, Object arg) {
        taskQueue.post(task);
    }

    // Preview set-up and state.

    public void setupPreview(SurfaceTexture texture, int displayOrientation, boolean flag) {
        this.surfaceTexture = texture;
        this.displayOrientation = displayOrientation;
    }

    /** The preview has started: with no GL surface, the frame size is the camera's preview size, upright. */
    public void configurePreview(int sensorOrientation, boolean frontCamera, boolean rearCamera) {
        this.sensorOrientation = sensorOrientation;
        if (width <= 0 && cameraDevice.camera != null) {
            android.hardware.Camera.Size size = cameraDevice.camera.getParameters().getPreviewSize();
            boolean turned = sensorOrientation % 180 != 0;
            onSurfaceChanged(null, turned ? size.height : size.width, turned ? size.width : size.height);
        }
    }

    public void setPreviewEnabled(boolean enabled) {
        this.previewEnabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void stopRendering() {
        this.rendering = false;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(MainSelfie15Activity listener, int type) {
        this.listener = listener;
        this.listenerType = type;
    }

    /** Back to no filter; the caller sets the filter again afterwards. */
    public void reset() {
        this.filterType = FilterType.NONE;
        this.filterName = null;
        this.frameCount = 0;
    }

    public void release() {
        renderThread.quit();
    }

    /** Reopens the camera on the current side, as CameraController.onResume does. */
    public void restartCamera() {
        if (cameraDevice.opened) {
            cameraDevice.stopPreview();
            cameraDevice.release();
        }
        cameraDevice.open(isFrontCamera);
        cameraDevice.startPreview();
    }

    // Filters and levels.

    public void setFilter(FilterType type) {
        this.filterType = type;
        this.filterName = null;
    }

    /** A named (custom) filter of the given type. */
    public void setCustomFilter(String name, FilterType type) {
        this.filterType = type;
        this.filterName = name;
    }

    public void refreshFilter(FilterType type, boolean frontCamera, boolean rearCamera) {
        this.filterType = type;
    }

    public void setBeautyLevel(MainSelfie15Activity activity, int level) {
        this.beautyLevel = level;
    }

    public void setToneLevel(int level) {
        this.toneLevel = level;
    }

    public void setEffectLevel(int level) {
        this.effectLevel = level;
    }

    public void setVignetteEnabled(boolean enabled) {
        this.vignetteEnabled = enabled;
    }

    public void setRoundEffect(boolean enabled) {
        this.roundEffect = enabled;
    }

    public void setLineEffect(boolean enabled) {
        this.lineEffect = enabled;
    }

    // Frames and bitmaps.

    /** Nothing is drawn: the frame is blank, of the preview's size (1x1 before the preview has started). */
    public Bitmap readBitmap() {
        return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }

    public void drawFrame() {
    }

    public void prepareCapture() {
    }

    public Bitmap captureBitmap() {
        return readBitmap();
    }

    public void readFrame() {
        this.frameBitmap = readBitmap();
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public Bitmap convertBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /** Frames read from GL are upside down: flips vertically. */
    public Bitmap flipBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Mirrors horizontally (a front-camera photo saved unmirrored). */
    public Bitmap applyMirror(Object arg, Bitmap bitmap, Object arg2) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap applyFilters(Bitmap bitmap) {
        return bitmap;
    }

    public Bitmap applyFilter(BaseGlFilter filter, Bitmap bitmap) {
        return bitmap;
    }

    public Bitmap applyStickers(Object arg, Bitmap bitmap, Object arg2) {
        return bitmap;
    }

    public Bitmap applyDateStamp(Object arg, Bitmap bitmap, Object arg2, Date date) {
        return bitmap;
    }

    public Bitmap applyWatermark(Object arg, Bitmap bitmap, Object arg2, boolean dateStamp) {
        return bitmap;
    }

    /** Writes the JPEG bytes when there are any, else the bitmap as JPEG. */
    public void savePhoto(byte[] jpegData, Bitmap bitmap, File outputFile) {
        if (jpegData != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outputFile);
                out.write(jpegData);
            } catch (IOException e) {
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else if (bitmap != null) {
            AppPrefsUtils.saveJpegWithCallback(bitmap, outputFile.getAbsolutePath(), null);
        }
    }

    public void scanFile(File file) {
        Context context = activity != null ? activity : CameraApplication.instance;
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    // Recording.

    /**
     * Signals the end of stream to both encoders of the recording and drops the pipeline; the finished
     * recording's path then goes to the save listeners the camera registered.
     */
    public void stopRecording() {
        EffectPipeline pipeline = this.effectPipeline;
        if (pipeline != null) {
            String path = pipeline.outputPath;
            EffectFilter videoEncoder = pipeline.primaryFilter;
            if (videoEncoder != null) {
                videoEncoder.stopRecording();
            }
            EffectFilter audioEncoder = pipeline.secondaryFilter;
            if (audioEncoder != null) {
                audioEncoder.stopRecording();
            }
            this.effectPipeline = null;
            if (videoSaveListener != null) {
                videoSaveListener.onSaved(path);
            }
            if (videoSavedListener != null) {
                videoSavedListener.onVideoSaved(path);
            }
        }
    }

    public void finishRecording() {
        stopRecording();
    }
}
