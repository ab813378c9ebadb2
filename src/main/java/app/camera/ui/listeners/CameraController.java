/*
 * Coordinates the camera device, the GL preview renderer and the overlay views stacked in the
 * preview frame. The constructor builds the views and listeners, then onResume reopens the camera
 * and setupCameraParameters reads its capabilities into cached lists that the focus, zoom, ISO and
 * preview-size queries use later. Focus runs as a small state machine in focusState:
 * triggerAutoFocus marks it busy, the autofocus callback feeds handleAutoFocus, drawOverlay
 * expires results, and a posted runnable returns a one-off auto focus to the selected continuous
 * mode. drawOverlay paints timers, grid, hints, faces and a level indicator on each call, while
 * the recording methods drive the renderer and local broadcasts.
 */
package app.camera.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;
import app.camera.CameraDevice;
import app.camera.ui.main.device.FaceDetectionAdapter;
import app.camera.ui.main.encoder.AudioEncoder;
import app.camera.ui.main.encoder.VideoRecorder;
import video.encoder.EffectFilter;
import video.encoder.EffectPipeline;
import video.encoder.RenderSession;
import app.misc.CropController;
import app.misc.LineViewController;
import app.misc.MediaFileNames;
import app.ui.listeners.AppPrefsUtils;
import app.ui.listeners.FocusIndicator;
import app.state.AppState;
import app.util.AppContextHolder;
import app.util.DensityUtils;
import app.lib.common.storage.StorageCompat;
import app.toast.ToastUtils;
import app.mivavan.FocusPoint;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.RenderBinding;
import com.garlalor.tools.main.glessential.GLRootView;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.CanvasView;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.module.CollageMaskView;
import com.garlalor.tools.main.ui.module.LineView;
import com.garlalor.tools.main.ui.module.RoundView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import tapstudio.photoremove.unwanted.object.R;

public class CameraController {
    /**
     * Static, so it is shared by every controller. FaceDetectionCallback replaces it with each
     * detection, setupCameraParameters sets it to null, and drawOverlay reads whatever array was
     * stored last.
     */
    public static CameraDevice.FaceInfo[] faces;
    /**
     * Static flag. In this class it is only cleared, when messageHandler receives a message whose
     * what is 0.
     */
    public static boolean focusBusy;
    /**
     * Created on the thread that runs the constructor, so messages sent to it are handled on that
     * thread's looper.
     */
    public Handler messageHandler;

    public GLRootView glView;
    /**
     * Inverse of touchMatrix, recomputed on every tap so that a view point can be mapped back into
     * camera area coordinates.
     */
    public Matrix inverseMatrix = new Matrix();
    /**
     * Maps camera area coordinates (-1000..1000 on each axis) to preview view pixels.
     * updateTouchMatrix rebuilds it before each use.
     */
    public Matrix touchMatrix = new Matrix();
    public CameraDevice cameraManager;
    public SizeListener callback;
    public GLRender renderer;
    public CanvasView canvasView;
    public ActionCallback actionCallback;
    public CollageMaskView maskView;
    public MainSelfie15Activity activity;
    public ModeChangeCallback frameCallback;
    public ScaleGestureDetector scaleDetector;
    public CropController roundController;
    public LineViewController lineController;
    public int focusState = 3; // 3 = idle, 0 = focusing, 1 = succeeded, 2 = failed
    /**
     * Time at which the current focus result was recorded. -1 means no result timestamp, and
     * drawOverlay does not expire the state while it holds that value.
     */
    public long focusTimestamp = -1L;
    /**
     * Index into focusModes of the applied mode, or -1 when none is applied. getCurrentFocusMode
     * and updateFocusCallback read it.
     */
    public int focusModeIndex = -1;
    public boolean aeLocked;
    public boolean aeLockSupported;
    /**
     * True when the camera reports an exposure compensation range, which the activity needs to
     * offer HDR (its bracketing steps through that range).
     */
    public boolean manualControlSupported;
    /**
     * Exposure compensation bounds, copied from the camera features in setupCameraParameters.
     */
    public int minExposure;
    public int maxExposure;
    /**
     * Set to false at the start of every setupCameraParameters call, then taken from the features'
     * zoom support. zoomRatios is refreshed only while this is true.
     */
    public boolean zoomEnabled;
    /**
     * Assigned from the features' exposureStep in setupCameraParameters. zoomForIndex multiplies
     * an index by it.
     */
    public float zoomStep;
    public float previewScale;
    public float previewRatio;
    public boolean hasSettings;
    public boolean faceDetectSupported;
    public boolean faceDetectionEnabled;
    public FaceDetectionCallback faceCallback;
    public CaptureCallback listener;
    /**
     * These capability lists stay null until setupCameraParameters fills them. focusModes is set
     * back to null when the camera reports fewer than two modes.
     */
    public List<String> supportedModes;
    public List<String> focusModes;
    public List<String> colorEffects;
    public List<String> sceneModes;
    public List<String> whiteBalanceModes;
    public List<String> isoModes;
    public List<Integer> zoomRatios;
    /**
     * Candidate preview sizes that hasPreviewSizeForRatio filters by aspect ratio.
     */
    public List<Camera.Size> previewSizes;
    /**
     * Posts and removes the delayed focus-mode restore runnable. It is bound to the thread that
     * constructed the controller.
     */
    public Handler handler = new Handler();
    public FocusIndicator overlayDrawer;
    /**
     * Starts true. onResume clears it and release sets it again. While it is true, drawOverlay
     * returns before drawing anything.
     */
    public boolean stopped = true;
    public volatile int cameraState = 0;
    /**
     * Time of the latest autofocus request, stamped by triggerAutoFocus just before it calls
     * autoFocus.
     */
    public long autoFocusStartTime = -1L;
    /**
     * The restore runnable while it is waiting in handler. cancelPendingFocus removes it and the
     * runnable clears the field itself when it runs.
     */
    public Runnable pendingFocusReset;
    /**
     * Set when triggerAutoFocus switches a continuous mode to auto for a single pass. The restore
     * runnable switches back only while this is set, and selectFocusMode clears it.
     */
    public boolean focusReset;
    public FrameLayout previewFrame2;
    /**
     * View coordinates of the last tap whose focus area the camera accepted. They are only written
     * when focusAreaSet becomes true.
     */
    public int focusX;
    public int focusY;
    public boolean focusAreaSet;
    /**
     * Mirrors the last continuous-focus move callback, so that startFocus is called only when the
     * moving state changes.
     */
    public boolean focusMoving;
    /**
     * Wall-clock start of the current recording. drawOverlay derives the elapsed time shown in the
     * record label from it.
     */
    public long recordStartTime;
    /**
     * Reset to 0 when recording stops.
     */
    public long totalRecordTime;
    public boolean needsReset;
    /**
     * Where the current touch went down, for swipe detection in PreviewTouchListener. A pinch sets
     * gestureActive, which makes the touch listener re-anchor the down point until the next lift.
     */
    public float downX;
    public float downY;
    public boolean gestureActive;

    /**
     * The views go into the preview frame in this order: canvas, mask, round effect and line
     * effect, so each one added later sits above the earlier ones. If neither screen-size lookup
     * succeeds, the constructor returns early and roundController and lineController stay null.
     */
    public CameraController(MainSelfie15Activity mainActivity, GLRootView gLSurfaceView) {
        System.currentTimeMillis();
        // Handles only what == 0, which releases focusBusy. Every other message goes to the
        // default handling.
        this.messageHandler = new Handler() {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    CameraController.focusBusy = false;
                }
            }
        };
        this.glView = gLSurfaceView;
        this.activity = mainActivity;
        this.canvasView = new CanvasView(mainActivity.getApplicationContext(), this);
        // Kept invisible here. onResume runs its redraw task.
        this.canvasView.setVisibility(View.INVISIBLE);
        this.previewFrame2 = (FrameLayout) mainActivity.findViewById(R.id.preview);
        this.overlayDrawer = new FocusIndicator(mainActivity);
        this.previewFrame2.addView(this.canvasView);
        this.maskView = new CollageMaskView(mainActivity);
        this.previewFrame2.addView(this.maskView);
        GLSurfaceView gLSurfaceView2 = this.glView;
        if (gLSurfaceView2 != null) {
            // GLSurfaceView takes the context version and config chooser only before setRenderer.
            // The config asks for 8 bits per colour channel and alpha, a 16-bit depth buffer and
            // no stencil.
            gLSurfaceView2.setEGLContextClientVersion(2);
            this.glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        // The activity and owner listeners receive this controller, so device events can reach it.
        this.cameraManager = new CameraDevice(this.activity);
        this.cameraManager.activityListener = new ActivityListener(this);
        this.cameraManager.ownerListener = new OwnerListener(this);

        // Pinch gestures go to ZoomGestureListener. The same detector is used by the preview touch
        // handling.
        this.scaleDetector = new ScaleGestureDetector(this.activity, new ZoomGestureListener(this));
        this.renderer = new GLRender(this.activity, this.cameraManager);
        GLSurfaceView gLSurfaceView3 = this.glView;
        if (gLSurfaceView3 != null) {
            gLSurfaceView3.setRenderer(this.renderer);
            // Render mode 0 is RENDERMODE_WHEN_DIRTY, so a frame is drawn only when a render is
            // requested, not continuously.
            this.glView.setRenderMode(0);
            this.glView.setClickable(false);
            // Keeping the EGL context across pause lets the renderer reuse its GL objects after
            // onResume, when the platform allows it.
            this.glView.setPreserveEGLContextOnPause(true);
            this.glView.setOnTouchListener(new PreviewTouchListener(this));
            this.glView.setOnClickListener(new PanelClickListener(this));
            this.glView.setOnLongClickListener(new PanelLongClickListener(this));
        }

        try {
            // Gives the device the renderer it hands preview frames to. Any exception thrown here
            // is ignored.
            this.cameraManager.previewRenderer = this.renderer;
        } catch (Exception unused) {
        }
        // An OutOfMemoryError anywhere in the effect-view setup is caught below, which leaves
        // whichever controllers were not yet created as null.
        try {
            int realScreenWidth;
            int realScreenHeight;
            // The real screen size, which includes system bars, is tried first. If that lookup
            // throws, the plain screen size is used, and if that throws too the constructor stops.
            try {
                realScreenWidth = AppPrefsUtils.getRealScreenWidth();
                realScreenHeight = AppPrefsUtils.getRealScreenHeight();
            } catch (Exception unused) {
                // Fall back to the plain screen size
                try {
                    realScreenWidth = AppPrefsUtils.getScreenWidth();
                    realScreenHeight = AppPrefsUtils.getScreenHeight();
                } catch (Exception unused2) {
                    return;
                }
            }
            try {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(realScreenWidth, realScreenHeight);
                // Both effect views start hidden and are shown only when
                // their effect is enabled.
                layoutParams.gravity = Gravity.CENTER;

                // Sized to the full screen and centred in the frame. It starts GONE and
                // setRoundEffectEnabled shows it.
                RoundView ROUND = new RoundView(this.activity, realScreenWidth, realScreenHeight);
                ROUND.setVisibility(View.GONE);
                ROUND.setLayoutParams(layoutParams);

                previewFrame2.addView(ROUND);
                // The controller takes ownership of the view's centre, handle and animations from
                // here on.
                roundController = new CropController(this.activity);
                roundController.attachView(ROUND);

                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(realScreenWidth, realScreenHeight);
                layoutParams2.gravity = Gravity.CENTER;
                // Built the same way as the round view, with its own layout params so the two
                // views do not share a params object.
                LineView lv = new LineView(this.activity, realScreenWidth, realScreenHeight);
                lv.setVisibility(View.GONE);
                lv.setLayoutParams(layoutParams2);
                previewFrame2.addView(lv);
                // Sets up the slide animations that setLineEffectEnabled starts.
                lineController = new LineViewController(this.activity);
                lineController.initAnimations(lv);
            } catch (Exception unused3) {
            }
        } catch (OutOfMemoryError unused4) {
        }
    }

    /**
     * Applies the focus mode at index. It does nothing when focusModes is null or the index is
     * already selected. Set focusModeIndex to -1 first to force the same mode to be applied again.
     * autoFocus asks for an autofocus pass afterwards, except in "focus_mode_locked".
     */
    public final void selectFocusMode(int index, boolean skipModeName, boolean autoFocus) {
        // A null focusModes list, or an index equal to focusModeIndex, makes the whole call a
        // no-op. An index outside the list throws from list.get.
        List<String> list = this.focusModes;
        if (list != null && index != this.focusModeIndex) {
            this.focusModeIndex = index;
            String focusMode = list.get(index);
            if (!skipModeName) {
                String[] switchstring = this.activity.getResources().getStringArray(R.array.focus_mode_entries);
                String[] switchfocus = this.activity.getResources().getStringArray(R.array.focus_mode_values);
                for (int i = 0; i < switchfocus.length; i++) {
                    if (focusMode.equals(switchfocus[i])) {
                        String str2 = switchstring[i];
                        break;
                    }
                }
            }
            // Order matters here. Any running focus is cancelled and the state goes back to idle,
            // any pending restore is dropped, and focusReset is cleared so that a stale restore
            // cannot switch modes back. Only then is the new mode set, the move listener refreshed
            // for it and any touch areas cleared.
            if (this.cameraManager != null) {
                this.cameraManager.cancelFocus();
                handleAutoFocus(false, true);

                cancelPendingFocus();

                this.focusReset = false;
                this.cameraManager.setFocusMode(focusMode);
                updateFocusCallback();
                resetFocusAreas();
                // A locked mode gets no autofocus pass, even when one was asked for.
                if (autoFocus && !focusMode.equals("focus_mode_locked")) {
                    triggerAutoFocus();
                }
            }
        }
    }

    /**
     * Returns false, and changes nothing, when there is no mode list or the mode is not in it. The
     * skipModeName and autoFocus arguments are passed through; the third argument is not read.
     */
    public final boolean trySelectFocusMode(String focusMode, boolean skipModeName, boolean unused, boolean autoFocus) {
        int index;
        List<String> list = this.focusModes;
        // Example: with focusModes ["focus_mode_auto", "focus_mode_continuous_picture"], asking
        // for "focus_mode_continuous_picture" finds index 1 and applies it, while
        // "focus_mode_macro" returns false.
        if (list == null || (index = list.indexOf(focusMode)) == -1) {
            return false;
        }
        selectFocusMode(index, skipModeName, autoFocus);
        return true;
    }

    /**
     * Records a focus result, or with resetToIdle a return to the idle state. A reset
     * sets no timestamp, so it never expires. A result stamps the current time, and drawOverlay
     * clears it after 1100 or 3100 ms.
     */
    public void handleAutoFocus(boolean success, boolean resetToIdle) {
        if (resetToIdle) {
            this.focusState = 3;
        } else {
            this.focusState = success ? 1 : 2;
            this.focusTimestamp = System.currentTimeMillis();
        }
        String currentFocusMode = getCurrentFocusMode();
        // A restore is scheduled only while the device is in "focus_mode_auto" and a selected mode
        // exists. Example: continuous picture is selected, triggerAutoFocus switched the device to
        // auto, the result arrives, and 3000 ms later the runnable puts continuous picture back.
        if (currentFocusMode != null && this.cameraManager.getFocusMode().equals("focus_mode_auto")) {
            // Switch back to the selected focus mode a while after a one-off auto focus
            Runnable restoreFocusMode = new Runnable() {
                @Override
                public void run() {
                    // Cleared first, because once the runnable runs there is nothing left for
                    // cancelPendingFocus to remove.
                    CameraController.this.pendingFocusReset = null;
                    String currentFocusMode = getCurrentFocusMode();
                    // The selected mode is re-read when the runnable runs, so a mode changed
                    // during the 3 s delay is the one restored. Nothing happens if the device
                    // already uses it.
                    if (CameraController.this.cameraManager != null && currentFocusMode != null && !CameraController.this.cameraManager.getFocusMode().equals(currentFocusMode)) {
                        List<String> list = CameraController.this.focusModes;
                        boolean hasContinuousPicture = list != null && list.indexOf("focus_mode_continuous_picture") != -1;
                        // The mode is switched back only when continuous picture is one of the
                        // supported modes and triggerAutoFocus marked this auto pass as temporary.
                        if (hasContinuousPicture && CameraController.this.focusReset) {
                            CameraController.this.focusReset = false;
                            CameraController.this.cameraManager.cancelFocus();
                            CameraController.this.focusState = 3;
                            // If the device rejects the mode, the exception is dropped and the
                            // state is left at idle.
                            try {
                                CameraController.this.cameraManager.setFocusMode(currentFocusMode);
                            } catch (RuntimeException e) {
                                e.getMessage();
                            }
                        }
                    }
                }
            };
            // Kept so that cancelPendingFocus, selectFocusMode and triggerAutoFocus can remove the
            // callback before it runs.
            this.pendingFocusReset = restoreFocusMode;
            this.handler.postDelayed(restoreFocusMode, 3000L);
        }
        // A reset never cancels. A real result with face detection on cancels the focus
        // afterwards.
        if (!this.faceDetectionEnabled || resetToIdle) {
            return;
        }
        CameraDevice cameraDevice = this.cameraManager;
        if (cameraDevice != null) {
            cameraDevice.cancelFocus();
        }
    }

    /**
     * The front camera is mirrored on y, then the mapping rotates by the sensor orientation,
     * scales the 2000-unit area range to the view size and moves the origin to the view centre.
     * Example with a 1080x1920 view, the back camera and orientation 90: area point (1000, 0)
     * rotates to (0, 1000), scales to (0, 960) and lands at (540, 1920). Without glView the matrix
     * stays in area units.
     */
    public final void updateTouchMatrix() {
        this.touchMatrix.reset();
        this.touchMatrix.setScale(1.0f, this.renderer.isFrontCamera ? -1.0f : 1.0f);
        this.touchMatrix.postRotate((float) this.cameraManager.sensorOrientation);
        if (this.glView != null) {
            this.touchMatrix.postScale(((float) this.glView.getWidth()) / 2000.0f, ((float) this.glView.getHeight()) / 2000.0f);
            this.touchMatrix.postTranslate(((float) this.glView.getWidth()) / 2.0f, ((float) this.glView.getHeight()) / 2.0f);
        }
    }

    /**
     * Clears focus and metering areas only on cameras that support them, and writes the parameters
     * only if something changed. Failures are ignored, and either way focusAreaSet is cleared and
     * the state goes back to idle.
     */
    public void resetFocusAreas() {
        if (this.cameraManager == null) {
            return;
        }

        CameraDevice cameraDevice = this.cameraManager;

        try {
            if (cameraDevice.camera != null) {
                Camera.Parameters parameters = cameraDevice.camera.getParameters();
                boolean paramsChanged = false;
                if (parameters.getMaxNumFocusAreas() > 0) {
                    // A null list hands the choice of area back to the camera driver, as the
                    // Camera API defines.
                    parameters.setFocusAreas(null);
                    paramsChanged = true;
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(null);
                    paramsChanged = true;
                }
                if (paramsChanged) {
                    cameraDevice.camera.setParameters(parameters);
                }
            }
        } catch (Exception unused) {
        }
        this.focusAreaSet = false;
        this.focusState = 3;
    }

    /**
     * Layers are drawn in this order, each over the previous one: focus ring, face hint, grid,
     * timer digit, countdown, face frames and level indicator. Before drawing, a finished focus
     * result is expired and the record-time label is updated. Nothing is drawn after release or
     * before onResume.
     */
    public void drawOverlay(Canvas canvas) {
        if (this.stopped) {
            return;
        }

        // A result shows for 1100 ms, or for 3100 ms when focus-then-shoot is on and neither video
        // mode is active. Example: with a result stamped at 10000 ms and the short duration, the
        // first call after 11100 ms returns the state to idle.
        long resultDuration = 1100;
        if (this.focusState != 3) {
            try {
                if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("preference_photo_focus_shoot", false)) {
                    if (!CameraApplication.videoModeActive) {
                        if (!CameraApplication.altVideoModeActive) {
                            resultDuration = 3100;
                        }
                    }
                }
            } catch (Exception unused) {
            }
            // A pending focus carries the timestamp -1, so it is not expired here. It waits for
            // the callback to record a result.
            if (this.focusTimestamp != -1 && System.currentTimeMillis() > this.focusTimestamp + resultDuration) {
                this.focusState = 3;
            }
        }
        FocusIndicator drawer = this.overlayDrawer;
        View timeLayout = drawer.activity.findViewById(R.id.ll_video_time);
        // While the activity is busy, the label shows whole seconds since recordStartTime.
        // Example: 75400 ms elapsed gives 75 before formatting. The text is not updated while the
        // recording is paused, so the label holds its last value.
        if (drawer.activity.busyFlag) {
            CameraController cameracontroller = drawer.activity.cameraController;

            if (!drawer.activity.recordPaused) {
                String elapsed = AppPrefsUtils.formatDuration((System.currentTimeMillis() - cameracontroller.recordStartTime) / 1000L);
                ((TextView) drawer.activity.findViewById(R.id.tv_video_time)).setText(elapsed);
            }
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        AppCompatActivity activity;
        // In video mode while recording or saving, the same label is overwritten with a countdown
        // kept in focusDuration. It steps down by 1000 ms on each call that comes more than 1 s
        // after the previous step. Outside those states the countdown is reset to 10000 ms.
        if (CameraApplication.videoModeActive && (CameraApplication.isRecording || CameraApplication.isSavingVideo)) {
            View shownTimeLayout = drawer.activity.findViewById(R.id.ll_video_time);
            TextView shownTimeText = drawer.activity.findViewById(R.id.tv_video_time);
            shownTimeLayout.setVisibility(View.VISIBLE);
            if (System.currentTimeMillis() - drawer.lastFocusTime > 1000) {
                shownTimeText.setText(AppPrefsUtils.formatDuration(drawer.focusDuration / 1000L));
                drawer.lastFocusTime = System.currentTimeMillis();
                drawer.focusDuration -= 1000L;
            }
        } else {
            drawer.focusDuration = 10000L;
        }
        int levelHighlighted = 1;

        // The ring and autofocus marker are drawn once for each of the two timer checks that finds
        // its timer idle, so they can be drawn twice in one call.
        if (!drawer.activity.isOverlayTimerRunning()) {
            drawer.drawFocusRing(canvas);
            drawer.drawAutoFocus(canvas);
        }
        int faceIndex = 0;
        if (!this.overlayDrawer.activity.isAuxTimerRunning()) {
            this.overlayDrawer.drawFocusRing(canvas);
            this.overlayDrawer.drawAutoFocus(canvas);
        }
        String faceliftKey = "preference_beauty_facelift_level";
        // Both beauty levels are read from preferences on every call.
        int faceliftLevel = PreferenceManager.getDefaultSharedPreferences(drawer.activity).getInt(faceliftKey, 0);
        String bigEyesKey = "preference_beauty_bigeyes_level";
        int bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(drawer.activity).getInt(bigEyesKey, 0);


        // The face hint needs all of these: capture started, no face detected, both beauty levels
        // at 0, no scene effect active, and preview mode 0.
        if (drawer.activity.captureStarted && !CameraApplication.faceDetected && faceliftLevel == 0 && bigEyesLevel == 0 && !CameraApplication.sceneEffectActive && drawer.activity.glRender.previewMode == 0) {
            // 13 dp in pixels, with 0.5 added so the value rounds rather than truncates.
            this.overlayDrawer.paint.setTextSize((drawer.activity.getResources().getDisplayMetrics().density * 13.0f) + 0.5f);
            this.overlayDrawer.paint.setColor(Color.WHITE);
            String hint = this.overlayDrawer.activity.getResources().getString(R.string.face_recognition_failed_1);
            Rect rect = new Rect();
            this.overlayDrawer.paint.getTextBounds(hint, 0, hint.length(), rect);
            this.overlayDrawer.paint.setTextAlign(Paint.Align.CENTER);
            canvas.save();
            // The clip runs from the top of the smile bitmap above the text down to 10 px below
            // the baseline. The whole block sits 13 dp above the canvas centre.
            canvas.clipRect(0.0f, (canvas.getHeight() / 2) - rect.height() - this.overlayDrawer.smileBitmap.getHeight() - AppPrefsUtils.dpToPxInt(CameraApplication.instance, 13.0f), canvas.getWidth(), (canvas.getHeight() / 2) + 10 - AppPrefsUtils.dpToPxInt(CameraApplication.instance, 13.0f));
            canvas.drawText(hint, canvas.getWidth() / 2, (canvas.getHeight() / 2) - AppPrefsUtils.dpToPxInt(CameraApplication.instance, 13.0f), this.overlayDrawer.paint);
            // Centred horizontally and placed 10 px above the measured text height, so the bitmap
            // sits just over the hint.
            canvas.drawBitmap(this.overlayDrawer.smileBitmap, (canvas.getWidth() - this.overlayDrawer.smileBitmap.getWidth()) / 2, ((canvas.getHeight() / 2) - rect.height()) - this.overlayDrawer.smileBitmap.getHeight() - 10 - AppPrefsUtils.dpToPxInt(CameraApplication.instance, 13.0f), this.overlayDrawer.paint);
            canvas.restore();
        }
        String gridKey = "preference_grid";
        String gridNone = "preference_grid_none";
        // The grid is drawn only for the 3x3 value. "preference_grid_none" is used when the
        // preference is unset.
        String gridSetting = PreferenceManager.getDefaultSharedPreferences(drawer.activity).getString(gridKey, gridNone);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // In mode 2 without a roughly square preview size, the horizontal lines are raised.
        // Example: with height 1920 and density 3, the lines at 640 and 1280 move up by 150 and
        // 270 px, to 490 and 1010.
        if (AppState.mode == 2) {
            if (gridSetting.equals("preference_grid_3x3")) {
                this.overlayDrawer.paint.setColor(-2130706433);

                // hasPreviewSizeForRatio checks the supported preview sizes, not the current one,
                // so this branch depends on what the camera offers.
                if (this.overlayDrawer.activity.cameraController.hasPreviewSizeForRatio("1x1")) {
                    canvas.drawLine(((float) width) / 3.0f, 0.0f, ((float) width) / 3.0f, (float) height, this.overlayDrawer.paint);
                    canvas.drawLine(2.0f * (((float) width) / 3.0f), 0.0f, 2.0f * (((float) width) / 3.0f), (float) height, this.overlayDrawer.paint);
                    canvas.drawLine(0.0f, ((float) height) / 3.0f, (float) width, ((float) height) / 3.0f, this.overlayDrawer.paint);
                    canvas.drawLine(0.0f, 2.0f * (((float) height) / 3.0f), (float) width, 2.0f * (((float) height) / 3.0f), this.overlayDrawer.paint);
                } else {
                    canvas.drawLine(((float) width) / 3.0f, 0.0f, ((float) width) / 3.0f, (float) height, this.overlayDrawer.paint);
                    canvas.drawLine(2.0f * (((float) width) / 3.0f), 0.0f, 2.0f * (((float) width) / 3.0f), (float) height, this.overlayDrawer.paint);
                    canvas.drawLine(0.0f, (((float) height) / 3.0f) - ((float) DensityUtils.dpToPx(50.0f)), (float) width, (((float) height) / 3.0f) - ((float) DensityUtils.dpToPx(50.0f)), this.overlayDrawer.paint);
                    canvas.drawLine(0.0f, (2.0f * (((float) height) / 3.0f)) - ((float) DensityUtils.dpToPx(90.0f)), (float) width, (2.0f * (((float) height) / 3.0f)) - ((float) DensityUtils.dpToPx(90.0f)), this.overlayDrawer.paint);
                }
            }
        } else if (gridSetting.equals("preference_grid_3x3")) {
            this.overlayDrawer.paint.setColor(-2130706433);
            canvas.drawLine(((float) width) / 3.0f, 0.0f, ((float) width) / 3.0f, (float) height, this.overlayDrawer.paint);
            canvas.drawLine(2.0f * (((float) width) / 3.0f), 0.0f, 2.0f * (((float) width) / 3.0f), (float) height, this.overlayDrawer.paint);
            canvas.drawLine(0.0f, ((float) height) / 3.0f, (float) width, ((float) height) / 3.0f, this.overlayDrawer.paint);
            canvas.drawLine(0.0f, 2.0f * (((float) height) / 3.0f), (float) width, 2.0f * (((float) height) / 3.0f), this.overlayDrawer.paint);
        }
        float density = this.overlayDrawer.activity.getResources().getDisplayMetrics().density;

        String timerKey = "preference_timer";
        String timerOff = "0";
        // The stored timer value is drawn as it is, for example "3", 60 dp tall and centred 50 dp
        // above the middle.
        String timerSetting = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString(timerKey, timerOff);
        // The timer digit shows only when the timer preference is not "0" and
        // FocusIndicator.focusEnabled is set. It is hidden while recording, busy or capturing.
        if (!(CameraApplication.isRecording || this.overlayDrawer.activity.busyFlag || this.overlayDrawer.activity.isCapturing() || timerSetting.equals(timerOff) || !FocusIndicator.focusEnabled)) {
            this.overlayDrawer.paint.setColor(CameraApplication.instance.getResources().getColor(R.color.s10_accent_color));
            this.overlayDrawer.paint.setTextSize((density * 60.0f) + 0.5f);
            this.overlayDrawer.paint.setTextAlign(Paint.Align.CENTER);

            Rect timerBounds = new Rect();
            this.overlayDrawer.paint.getTextBounds(timerSetting, 0, timerSetting.length(), timerBounds);
            canvas.save();
            canvas.clipRect(0, ((canvas.getHeight() / 2) - DensityUtils.dpToPx(50.0f)) - timerBounds.height() - 10, canvas.getWidth(), (canvas.getHeight() / 2) - DensityUtils.dpToPx(50.0f) + 10);
            canvas.drawText(timerSetting, canvas.getWidth() / 2, (canvas.getHeight() / 2) - DensityUtils.dpToPx(50.0f), this.overlayDrawer.paint);
            canvas.restore();
        }
        if (this.overlayDrawer.activity.isCapturing()) {
            // Remaining seconds are rounded up. 2001 ms left gives 3000 / 1000 = 3, 1 ms gives 1,
            // and a past deadline gives 0 or less, which draws nothing.
            long remaining = ((this.overlayDrawer.activity.countdownEndTime - System.currentTimeMillis()) + 999) / 1000;
            if (remaining > 0) {
                this.overlayDrawer.paint.setColor(this.overlayDrawer.activity.getResources().getColor(R.color.primary_color));
                this.overlayDrawer.paint.setTextSize((density * 60.0f) + 0.5f);
                this.overlayDrawer.paint.setTextAlign(Paint.Align.CENTER);
                String countdownText;
                // Under a minute the countdown shows bare seconds. From 60 s it shows h:mm:ss, for
                // example 3725 s gives seconds 5, total minutes 62, minutes 2 and hours 1, which
                // prints "1:02:05".
                if (remaining < 60) {
                    countdownText = AppHelpers.concatWithLong("", remaining);
                } else {
                    int seconds = (int) (remaining % 60);
                    long totalMinutes = remaining / 60;
                    int minutes = (int) (totalMinutes % 60);
                    countdownText = totalMinutes / 60 + ":" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(minutes)) + ":" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(seconds));
                }
                Rect countdownBounds = new Rect();
                this.overlayDrawer.paint.getTextBounds(countdownText, 0, countdownText.length(), countdownBounds);
                canvas.save();
                canvas.clipRect(0, ((canvas.getHeight() / 2) - DensityUtils.dpToPx(50.0f)) - countdownBounds.height() - 10, canvas.getWidth(), (canvas.getHeight() / 2) - DensityUtils.dpToPx(50.0f) + 10);
                canvas.drawText(countdownText, canvas.getWidth() / 2, (canvas.getHeight() / 2) - DensityUtils.dpToPx(50.0f), this.overlayDrawer.paint);
                canvas.restore();
            }
        }
        CameraController faceController = drawer.activity.cameraController;
        CameraDevice.FaceInfo[] faceInfoArr = faces;
        // Face frames are drawn only before capture starts. Each face bounds is mapped from camera
        // area coordinates into view pixels through touchMatrix, and frameBitmap is stretched into
        // the mapped rect.
        if (faceInfoArr != null && !drawer.activity.captureStarted) {
            this.overlayDrawer.paint.setColor(drawer.activity.getResources().getColor(R.color.primary_color));
            this.overlayDrawer.paint.setStyle(Paint.Style.STROKE);
            int faceCount = faceInfoArr.length;
            while (faceIndex < faceCount) {
                CameraDevice.FaceInfo face = faceInfoArr[faceIndex];
                try {
                    // Faces scoring below 50 are skipped. An exception for one face skips only
                    // that face.
                    if (face.score >= 50) {
                        this.overlayDrawer.focusRect.set(face.bounds);
                        faceController.updateTouchMatrix();
                        faceController.touchMatrix.mapRect(this.overlayDrawer.focusRect);
                        canvas.save();
                        canvas.clipRect(this.overlayDrawer.focusRect);
                        canvas.drawBitmap(this.overlayDrawer.frameBitmap, this.overlayDrawer.focusBounds, this.overlayDrawer.focusRect, this.overlayDrawer.paint);
                        canvas.restore();
                    }
                } catch (Exception unused5) {
                }
                faceIndex++;
            }
            // The shared paint goes back to FILL so later text draws are not outlined.
            this.overlayDrawer.paint.setStyle(Paint.Style.FILL);
        }
        String straightenKey = "preference_straighten";
        boolean straightenEnabled = drawer.prefs.getBoolean(straightenKey, false);
        if (straightenEnabled && (activity = this.overlayDrawer.activity) != null) {
            float indicatorDensity = activity.getResources().getDisplayMetrics().density;

            int orientationOffset = this.overlayDrawer.activity.layoutAdjuster.orientationOffset;
            double headingDelta = this.overlayDrawer.activity.headingDelta;
            int size = (int) ((indicatorDensity * 50.0f) + 0.5f);
            // Rotating by the negated heading turns the indicator against the device tilt. The
            // landscape rotations take a further 90 degrees off.
            double heading = -this.overlayDrawer.activity.lastHeading;
            int rotation = this.overlayDrawer.activity.getWindowManager().getDefaultDisplay().getRotation();
            // The landscape display rotations add a quarter turn
            // so the indicator follows the screen.
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                heading -= 90.0d;
            }
            int centerX = canvas.getWidth() / 2;
            int centerY = canvas.getHeight() / 2;
            // Level indicator is highlighted when the tilt is within one degree
            if (Math.abs(headingDelta) > 1.0d) {
                levelHighlighted = 0;
            }
            canvas.save();
            // The rotation is around the canvas centre and is undone by the restore below, so
            // later drawing is unaffected.
            canvas.rotate((float) heading, (float) centerX, (float) centerY);
            this.overlayDrawer.paint.setStyle(Paint.Style.STROKE);
            if (levelHighlighted != 0) {
                this.overlayDrawer.paint.setColor(CameraApplication.instance.getResources().getColor(R.color.s10_accent_color));
            } else {
                this.overlayDrawer.paint.setColor(Color.WHITE);
            }
            this.overlayDrawer.paint.setStrokeWidth(3.0f);
            if (straightenEnabled) {
                // With size s = 50 dp (150 px at density 3), the horizontal arms run from s/2 to
                // 2s on each side of the centre and the vertical ticks from s/2 to s, around a
                // circle of radius s/2.
                canvas.drawLine((float) (centerX - (size * 2)), (float) centerY, (float) (centerX - (size / 2)), (float) centerY, this.overlayDrawer.paint);
                canvas.drawLine((float) centerX, (float) (centerY - size), (float) centerX, (float) (centerY - (size / 2)), this.overlayDrawer.paint);
                canvas.drawCircle((float) centerX, (float) centerY, (float) (size / 2), this.overlayDrawer.paint);
                canvas.drawLine((float) (centerX + (size / 2)), (float) centerY, (float) (centerX + (size * 2)), (float) centerY, this.overlayDrawer.paint);
                canvas.drawLine((float) centerX, (float) ((size / 2) + centerY), (float) centerX, (float) (size + centerY), this.overlayDrawer.paint);
            }
            // Full alpha is restored on the shared paint after the indicator is drawn.
            this.overlayDrawer.paint.setAlpha(255);
            this.overlayDrawer.paint.setStyle(Paint.Style.STROKE);
            canvas.restore();
        }
    }

    /**
     * The tap is mapped back through the inverted touchMatrix into area coordinates, and a 100x100
     * area is centred on it. An area that crosses a bound is shifted back inside rather than
     * shrunk. Example: a point at (980, -1030) gives right 1030, which becomes left 900 and right
     * 1000, and top -1080, which becomes top -1000 and bottom -900.
     */
    public void onTouchFocus(MotionEvent motionEvent) {
        if (this.cameraManager != null) {
            boolean areaApplied = false;
            this.focusAreaSet = false;
            float[] fArr = {motionEvent.getX(), motionEvent.getY()};
            updateTouchMatrix();
            this.touchMatrix.invert(this.inverseMatrix);
            this.inverseMatrix.mapPoints(fArr);
            float areaX = fArr[0];
            float areaY = fArr[1];
            // Camera area coordinates run from -1000 to 1000
            Rect rect = new Rect();
            int i = 50;
            rect.left = ((int) areaX) - i;
            rect.right = ((int) areaX) + i;
            rect.top = ((int) areaY) - i;
            rect.bottom = ((int) areaY) + i;
            if (rect.left < -1000) {
                rect.left = -1000;
                rect.right = -1000 + (i * 2);
            } else if (rect.right > 1000) {
                rect.right = 1000;
                rect.left = 1000 - (i * 2);
            }
            if (rect.top < -1000) {
                rect.top = -1000;
                rect.bottom = -1000 + (i * 2);
            } else if (rect.bottom > 1000) {
                rect.bottom = 1000;
                rect.top = 1000 - (i * 2);
            }
            ArrayList<Camera.Area> arrayList = new ArrayList<>();
            // Weight 1000 is the highest weight the Camera API allows for an area.
            arrayList.add(new Camera.Area(rect, 1000));
            CameraDevice cameraDevice = this.cameraManager;
            // The areas are copied into a second list before they go into the parameters.
            ArrayList<Camera.Area> arrayList2 = new ArrayList<>();
            for (Camera.Area next : arrayList) {
                arrayList2.add(new Camera.Area(next.rect, next.weight));
            }
            Camera.Parameters parameters = cameraDevice.camera.getParameters();
            String focusMode = parameters.getFocusMode();
            // These are the camera's own focus mode values, not the app's "focus_mode_*" names.
            // Focus areas, with metering when supported, go in only for auto, macro and the two
            // continuous modes. Other modes get metering alone.
            if (parameters.getMaxNumFocusAreas() != 0 && focusMode != null && (focusMode.equals("auto") || focusMode.equals("macro") || focusMode.equals("continuous-picture") || focusMode.equals("continuous-video"))) {
                parameters.setFocusAreas(arrayList2);
                if (parameters.getMaxNumMeteringAreas() != 0) {
                    parameters.setMeteringAreas(arrayList2);
                }
                try {
                    cameraDevice.camera.setParameters(parameters);
                    areaApplied = true;
                } catch (Exception unused) {
                }
            } else if (parameters.getMaxNumMeteringAreas() != 0) {
                parameters.setMeteringAreas(arrayList2);
                try {
                    cameraDevice.camera.setParameters(parameters);
                } catch (Exception unused2) {
                }
            }
            // focusAreaSet and the tap position record only a focus area that was accepted. A
            // metering-only change leaves them cleared.
            if (areaApplied) {
                this.focusAreaSet = true;
                this.focusX = (int) motionEvent.getX();
                this.focusY = (int) motionEvent.getY();
            }
            // Autofocus is requested after every tap, whether or not an area was applied.
            triggerAutoFocus();
        }
    }

    /**
     * Returns null when there is no device, no mode list, no selection, or an index beyond the
     * list.
     */
    public String getCurrentFocusMode() {
        if (this.cameraManager == null) {
            return null;
        }
        List<String> list = this.focusModes;
        if (list == null || this.focusModeIndex == -1 || list.size() <= this.focusModeIndex) {
            return null;
        }
        return this.focusModes.get(this.focusModeIndex);
    }

    /**
     * Example: index 4 with a zoomStep of 0.5 gives 2.0.
     */
    public float zoomForIndex(int index) {
        return index * this.zoomStep;
    }

    public LineViewController getLineController() {
        return this.lineController;
    }

    public CropController getRoundController() {
        return this.roundController;
    }

    /**
     * The ratios are percentages. Example: zoomIndex 3 in [100, 120, 150, 200] gives 200, which
     * returns 2.0. An index past the end uses the last ratio, and 1.0 is returned when there is no
     * list or no device.
     */
    public float getZoomRatio() {
        List<Integer> list = this.zoomRatios;
        if (list == null) {
            return 1.0f;
        }
        CameraDevice cameraDevice = this.cameraManager;
        if (cameraDevice != null) {
            int zoomIndex = cameraDevice.zoomIndex;
            int intValue;
            if (list.size() > zoomIndex) {
                intValue = this.zoomRatios.get(zoomIndex).intValue();
            } else {
                List<Integer> list1 = this.zoomRatios;
                intValue = list1.get(list1.size() - 1).intValue();
            }
            return intValue / 100.0f;
        }
        return 1.0f;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    /**
     * True only from a successful callback or an accepted area until drawOverlay expires the
     * result.
     */
    public boolean isFocusSuccess() {
        return this.focusState == 1;
    }

    /**
     * A size matches when its width/height lies within 0.05 of the target. "fs" accepts the
     * screen's height/width or 16:9. Example: 1920x1080 (1.777) matches "fs", and 1440x1080
     * (1.333) matches "4x3". An unknown ratio string, or no size list, gives false.
     */
    public boolean hasPreviewSizeForRatio(String ratio) {
        int screenWidth = AppPrefsUtils.getScreenWidth();
        int screenHeight = AppPrefsUtils.getScreenHeight();
        if (this.previewSizes != null) {
            ArrayList<Camera.Size> list = new ArrayList<>();
            for (Camera.Size size : this.previewSizes) {
                double sizeRatio = (double) size.width / (double) size.height;
                switch (ratio) {
                    case "4x3":
                        if (Math.abs(sizeRatio - 1.3333333333333333) < 0.05) {
                            list.add(size);
                        }
                        break;
                    case "1x1":
                        if (Math.abs(sizeRatio - 1.0) < 0.05) {
                            list.add(size);
                        }
                        break;
                    case "fs":
                        double height = screenHeight;
                        double width = screenWidth;
                        if (Math.abs(sizeRatio - height / width) < 0.05 || Math.abs(sizeRatio - 1.7777777777777777) < 0.05) {
                            list.add(size);
                        }
                        break;
                    default:
                        break;
                }
            }
            return list.size() != 0;
        }
        return false;
    }

    /** Reopens the camera on the render queue, after the tasks already posted there. */
    public void restart() {
        this.renderer.taskQueue.post(new RenderRefreshTask(new RenderBinding(this.renderer)));
    }

    /**
     * The order is: clear stopped, resume the GL view, close a camera that is still open, reopen
     * it with the current facing, start the preview, configure it and re-read the parameters, then
     * announce that the preview is shown. Any exception or Error ends that sequence silently, but
     * stopped stays false and the canvas still redraws.
     */
    public void onResume() {
        this.stopped = false;
        GLSurfaceView gLSurfaceView = this.glView;
        if (gLSurfaceView != null) {
            gLSurfaceView.onResume();
        }
        GLRender glRender = this.renderer;
        if (glRender != null) {
            try {
                if (glRender.cameraDevice.opened) {
                    glRender.cameraDevice.stopPreview();
                    glRender.cameraDevice.release();
                }
                glRender.cameraDevice.open(glRender.isFrontCamera);
                glRender.cameraDevice.startPreview();
                if (!glRender.isFrontCamera) {
                    // The third configurePreview argument is true for the back camera and false
                    // for the front.
                    glRender.configurePreview(glRender.cameraDevice.sensorOrientation, glRender.isFrontCamera, true);
                } else {
                    glRender.configurePreview(glRender.cameraDevice.sensorOrientation, glRender.isFrontCamera, false);
                }
                setupCameraParameters();
                LocalBroadcastManager.getInstance(CameraApplication.instance).sendBroadcast(new Intent("show_camera_preview"));
            } catch (Exception | Error unused) {
            }
        }
        CanvasView view = this.canvasView;
        if (view != null) {
            // Runs the redraw once, so the overlay state is painted right after resuming.
            view.redrawTask.run();
        }
    }

    /**
     * Enabling places the line view at the GL view centre with a radius of 40% of its width, then
     * starts the slide animation with animState 1. Example: a 1080x1920 view gives centre (540,
     * 960) and radius 432. Disabling stops the animation and hides the view. Failures, such as a
     * missing controller, are ignored.
     */
    public void setLineEffectEnabled(boolean enabled) {
        try {
            if (enabled) {
                this.renderer.setLineEffect(true);
                if (this.glView != null) {
                    LineViewController controller = this.lineController;
                    float centerX = this.glView.getWidth() / 2;
                    float centerY = this.glView.getHeight() / 2;
                    float radius = this.glView.getWidth() * 0.4f;
                    FocusPoint center = controller.centerPos;
                    center.x = centerX;
                    center.y = centerY;
                    controller.touchRange = radius;
                    controller.lineView.updateLines(centerX, centerY, radius);
                    controller.lineView.invalidate();
                    LineViewController controller2 = this.lineController;
                    View lineView = controller2.lineView;
                    Animation animation = controller2.slideOutAnim;
                    controller2.animState = 1;
                    lineView.startAnimation(animation);
                }
            } else {
                this.renderer.setLineEffect(false);
                LineViewController controller = this.lineController;
                controller.lineView.clearAnimation();
                controller.lineView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Works like the line effect, but the centre and radius come from the screen size, although
     * the block still depends on glView being present. Example: a 1080x2340 screen gives centre
     * (540, 1170) and radius 432.
     */
    public void setRoundEffectEnabled(boolean enabled) {
        try {
            if (enabled) {
                this.renderer.setRoundEffect(true);
                if (this.glView != null) {
                    CropController controller = this.roundController;
                    float centerX = AppPrefsUtils.getScreenWidth() / 2;
                    float centerY = AppPrefsUtils.getScreenHeight() / 2;
                    float radius = AppPrefsUtils.getScreenWidth() * 0.4f;
                    FocusPoint center = controller.center;
                    center.x = centerX;
                    center.y = centerY;
                    controller.handleOffset = radius;
                    controller.roundView.drawRound(centerX, centerY, radius);
                    controller.roundView.invalidate();
                    CropController controller2 = this.roundController;
                    View roundView = controller2.roundView;
                    Animation animation = controller2.slideInAnimation;
                    controller2.activeHandle = 1;
                    roundView.startAnimation(animation);
                }
            } else {
                this.renderer.setRoundEffect(false);
                CropController controller = this.roundController;
                controller.roundView.clearAnimation();
                controller.roundView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Drops any pending restore and returns to idle with no timestamp. It also stops the
     * moving-focus animation if one is showing and hides the focus ring.
     */
    public void clearFocusState() {
        cancelPendingFocus();
        this.focusTimestamp = -1L;
        this.focusState = 3;
        if (this.focusMoving) {
            this.focusMoving = false;
            this.overlayDrawer.startFocus(false);
        }
        FocusIndicator drawer = this.overlayDrawer;
        drawer.focusShowing = false;
        drawer.focusStartTime = 0L;
    }

    /**
     * Safe to call when nothing is pending, because the field is null then.
     */
    public void cancelPendingFocus() {
        Runnable runnable = this.pendingFocusReset;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
            this.pendingFocusReset = null;
        }
    }

    /**
     * Passed on only when the mask view exists.
     */
    public void setCollageFlag(int flag) {
        CollageMaskView view = this.maskView;
        if (view != null) {
            view.setCollageFlag(flag);
        }
    }

    /**
     * Reads cameraManager.camera directly for the scene, colour and white balance steps, so it
     * expects an open camera, as onResume provides. Each setting is chosen from the supported
     * values with a fallback and written only when it differs. The method then refreshes the
     * capability fields, picks a focus mode and sets up face detection.
     */
    public void setupCameraParameters() {
        this.zoomEnabled = false;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        String sceneMode;
        String whiteBalance;
        String colorEffect;
        String iso;
        // Pro mode reads all four values from preferences. Night scene reads only the ISO value.
        // Otherwise every setting goes back to its default.
        if (this.activity.isProModeVisible()) {
            sceneMode = defaultSharedPreferences.getString("preference_scene", "auto");
            whiteBalance = defaultSharedPreferences.getString("preference_white_balance", "auto");
            colorEffect = defaultSharedPreferences.getString("preference_color", "none");
            iso = defaultSharedPreferences.getString("preference_iso", "auto");
        } else if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_photo_night_scene", false)) {
            iso = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_photo_night_scene_iso_value", "auto");
            colorEffect = "none";
            sceneMode = "auto";
            whiteBalance = "auto";
        } else {
            colorEffect = "none";
            sceneMode = "auto";
            whiteBalance = "auto";
            iso = "auto";
        }
        CameraDevice sceneDevice = this.cameraManager;
        Camera.Parameters parameters = sceneDevice.camera.getParameters();
        // The scene mode is written only when the camera reports a current scene and it differs
        // from the choice. The colour effect below is also written when the current value is null.
        CameraDevice.ValueChoice sceneChoice = sceneDevice.chooseValue(parameters.getSupportedSceneModes(), sceneMode, "auto");
        if (sceneChoice != null) {
            String currentSceneMode = parameters.getSceneMode();
            if (currentSceneMode != null && !currentSceneMode.equals(sceneChoice.selected)) {
                parameters.setSceneMode(sceneChoice.selected);
                sceneDevice.camera.setParameters(parameters);
            }
        }
        if (sceneChoice != null) {
            this.sceneModes = sceneChoice.values;
        }
        CameraDevice.CameraFeatures features = this.cameraManager.getFeatures();
        if (features != null) {
            this.zoomEnabled = features.zoomSupported;
            if (this.zoomEnabled) {
                this.zoomRatios = features.zoomRatios;
            }
            this.supportedModes = features.supportedModes;
            this.focusModes = features.focusModes;
            this.previewSizes = features.previewSizes;
            this.hasSettings = features.hasSettings;
            this.faceDetectSupported = features.faceDetectionSupported;
            this.minExposure = features.minExposure;
            this.maxExposure = features.maxExposure;
            // Example: a range of -12..12 enables HDR bracketing, while 0..0 does not.
            this.manualControlSupported = features.minExposure < features.maxExposure;
            this.zoomStep = features.exposureStep;
            this.aeLockSupported = features.aeLockSupported;
        }
        CameraDevice colorDevice = this.cameraManager;
        Camera.Parameters parameters1 = colorDevice.camera.getParameters();
        CameraDevice.ValueChoice colorChoice = colorDevice.chooseValue(parameters1.getSupportedColorEffects(), colorEffect, "none");
        if (colorChoice != null) {
            String currentColorEffect = parameters1.getColorEffect();
            if (currentColorEffect == null || !currentColorEffect.equals(colorChoice.selected)) {
                parameters1.setColorEffect(colorChoice.selected);
                colorDevice.camera.setParameters(parameters1);
            }
        }
        if (colorChoice != null) {
            this.colorEffects = colorChoice.values;
        }
        CameraDevice whiteBalanceDevice = this.cameraManager;
        Camera.Parameters parameters2 = whiteBalanceDevice.camera.getParameters();
        List<String> supportedWhiteBalance = parameters2.getSupportedWhiteBalance();
        if (supportedWhiteBalance != null) {
            // Every "manual" entry is taken out before choosing, so it can be neither offered nor
            // selected. This changes the list returned by the parameters.
            while (supportedWhiteBalance.contains("manual")) {
                supportedWhiteBalance.remove("manual");
            }
        }
        CameraDevice.ValueChoice whiteBalanceChoice = whiteBalanceDevice.chooseValue(supportedWhiteBalance, whiteBalance, "auto");
        if (whiteBalanceChoice != null && !parameters2.getWhiteBalance().equals(whiteBalanceChoice.selected)) {
            parameters2.setWhiteBalance(whiteBalanceChoice.selected);
            whiteBalanceDevice.camera.setParameters(parameters2);
        }
        if (whiteBalanceChoice != null) {
            this.whiteBalanceModes = whiteBalanceChoice.values;
        }
        CameraDevice isoDevice = this.cameraManager;
        CameraDevice.ValueChoice isoChoice;
        try {
            if (isoDevice.camera != null) {
                Camera.Parameters parameters3 = isoDevice.camera.getParameters();
                // Vendors expose the supported ISO values under different keys
                String isoValues = parameters3.get("iso-values");
                if (isoValues == null) {
                    isoValues = parameters3.get("iso-mode-values");
                    if (isoValues == null) {
                        isoValues = parameters3.get("iso-speed-values");
                        if (isoValues == null) {
                            isoValues = parameters3.get("nv-picture-iso-values");
                        }
                    }
                }
                String[] split;
                ArrayList<String> list;
                // Values are split on commas and duplicates dropped while order is kept. Example:
                // "auto,100,100,200" gives [auto, 100, 200].
                if (isoValues != null && isoValues.length() > 0 && (split = isoValues.split(",")).length > 0) {
                    HashSet<String> seen = new HashSet<>();
                    list = new ArrayList<>();
                    for (String value : split) {
                        if (!seen.contains(value)) {
                            list.add(value);
                            seen.add(value);
                        }
                    }
                } else {
                    list = null;
                }
                // The key used to set ISO is the first present of "iso", "iso-speed" and
                // "nv-picture-iso". When none is present, models whose name contains "Z00" still
                // use "iso", and every other device gets no key, so no ISO is set.
                isoDevice.isoKey = "iso";
                if (parameters3.get("iso") == null) {
                    isoDevice.isoKey = "iso-speed";
                    if (parameters3.get("iso-speed") == null) {
                        isoDevice.isoKey = "nv-picture-iso";
                        if (parameters3.get("nv-picture-iso") == null) {
                            if (Build.MODEL.contains("Z00")) {
                                isoDevice.isoKey = "iso";
                            } else {
                                isoDevice.isoKey = null;
                            }
                        }
                    }
                }
                if (isoDevice.isoKey != null) {
                    // A device with an ISO key but no value list is offered a fixed list from auto
                    // up to 1600.
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add("auto");
                        list.add("50");
                        list.add("100");
                        list.add("200");
                        list.add("400");
                        list.add("800");
                        list.add("1600");
                    }
                    isoChoice = isoDevice.chooseValue(list, iso, "auto");
                    if (isoChoice != null) {
                        parameters3.set(isoDevice.isoKey, isoChoice.selected);
                        isoDevice.camera.setParameters(parameters3);
                    }
                } else {
                    isoChoice = null;
                }
            } else {
                isoChoice = null;
            }
        } catch (Exception unused) {
            isoChoice = null;
        }
        if (isoChoice != null) {
            this.isoModes = isoChoice.values;
            isoChoice.selected.equals("auto");
        }
        // Reset so that the selection below is applied even when it lands on the previous index.
        this.focusModeIndex = -1;
        FocusIndicator drawer = this.overlayDrawer;
        drawer.focusShowing = false;
        drawer.focusStartTime = 0L;
        List<String> list = this.focusModes;
        // Pro mode on the back camera uses the stored focus mode, falling back to the first
        // supported one. Otherwise continuous video or continuous picture is used, depending on
        // video mode. If that mode is unsupported, nothing is selected and the index stays -1.
        if (list != null && list.size() > 1) {
            if (this.activity.isProModeVisible() && !this.renderer.isFrontCamera) {
                if (!trySelectFocusMode(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_focus_mode", "focus_mode_auto"), true, true, false)) {
                    selectFocusMode(0, true, false);
                }
            } else {
                trySelectFocusMode(CameraApplication.videoModeActive ? "focus_mode_continuous_video" : "focus_mode_continuous_picture", true, true, false);
            }
        } else {
            // A single reported mode counts as no choice, so the focus mode calls treat the camera
            // as having no mode list.
            this.focusModes = null;
        }
        // Faces from the previous session are cleared, so stale frames are not drawn.
        faces = null;
        if (this.faceDetectSupported) {
            this.faceDetectionEnabled = defaultSharedPreferences.getBoolean("preference_face_detection", false);
        } else {
            this.faceDetectionEnabled = false;
        }
        // The face listener is installed only when detection is enabled. It stores each result in
        // the static faces array.
        if (this.faceDetectionEnabled) {
            CameraDevice faceDevice = this.cameraManager;
            this.faceCallback = new FaceDetectionCallback();
            faceDevice.camera.setFaceDetectionListener(new FaceDetectionAdapter(faceDevice, faceCallback));
        }
    }

    /**
     * Any moving-focus animation is stopped first. A move listener is then installed only for
     * continuous picture outside video mode, and every other case removes it. The listener reacts
     * only when the moving state changes.
     */
    public void updateFocusCallback() {
        if (this.focusMoving) {
            this.focusMoving = false;
            this.overlayDrawer.startFocus(false);
        }
        int index = this.focusModeIndex;
        String focusMode;
        if (index != -1) {
            focusMode = this.focusModes.get(index);
        } else {
            focusMode = null;
        }
        if (this.cameraManager != null && focusMode != null && focusMode.equals("focus_mode_continuous_picture") && !CameraApplication.videoModeActive) {
            this.cameraManager.setFocusMoveListener(new CameraDevice.FocusMoveListener() {
                @Override
                public void onFocusMove(boolean moving) {
                    if (moving != CameraController.this.focusMoving) {
                        CameraController.this.focusMoving = moving;
                        CameraController.this.overlayDrawer.startFocus(moving);
                    }
                }
            });
        } else {
            CameraDevice cameraDevice = this.cameraManager;
            if (cameraDevice != null) {
                cameraDevice.setFocusMoveListener(null);
            }
        }
    }

    /**
     * Starts recording. The storage check returns before recordStartTime is set. A failure after
     * that announces the end and returns.
     */
    public void startVideoRecording() {
        if (MediaFileNames.checkToken(AppContextHolder.getChannel())) {
            return;
        }
        // Below 10 MB of free storage, a toast is shown and recording does not start.
        if (MainSelfie15Activity.availableStorageMb < 10L) {
            try {
                if (this.activity != null) {
                    ToastUtils.makeText(this.activity, "not enough storage space", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeText(CameraApplication.instance, "not enough storage space", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception unused) {
            }
            return;
        }
        this.recordStartTime = System.currentTimeMillis();
        GLRender glRender = this.renderer;
        if (glRender != null) {
            try {
                // The save directory comes from the activity's camera session. Without an activity
                // the path points to DCIM/Camera, and both storage branches build the same path.
                if (glRender.activity != null) {
                    glRender.videoPath = glRender.activity.cameraSession.getSaveDirectory().getAbsolutePath() + File.separator + MediaFileNames.buildVideoName();
                } else if (StorageCompat.useScopedStorage()) {
                    glRender.videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "Camera" + File.separator + MediaFileNames.buildVideoName();
                } else {
                    glRender.videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                            + "Camera" + File.separator + MediaFileNames.buildVideoName();
                }
                if (glRender.activity != null) {
                    // Devices with encoding support record through the effect pipeline, and the
                    // rest through VideoRecorder. Both write to scopedVideoPath on Android Q and
                    // later, and to videoPath before that.
                    if (glRender.activity.supportsVideoEncoding) {
                        glRender.activity.prepareEncoderRecording();
                        int orientation = glRender.activity.layoutAdjuster.orientationOffset;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            glRender.effectPipeline = new EffectPipeline(glRender.scopedVideoPath);
                        } else {
                            glRender.effectPipeline = new EffectPipeline(glRender.videoPath);
                        }
                        EffectPipeline muxer = glRender.effectPipeline;
                        muxer.orientation = orientation;
                        muxer.mediaMuxer.setOrientationHint(orientation);
                        // These two objects are built with the pipeline and not kept here. The
                        // filters are then read back from the pipeline, and both are prepared
                        // before either is started.
                        new RenderSession(glRender.effectPipeline, glRender.encoderListener, glRender.isFrontCamera);
                        new AudioEncoder(glRender.effectPipeline, glRender.encoderListener);
                        EffectPipeline preparedMuxer = glRender.effectPipeline;
                        EffectFilter videoEncoder = preparedMuxer.primaryFilter;
                        if (videoEncoder != null) {
                            videoEncoder.prepare();
                        }
                        EffectFilter audioEncoder = preparedMuxer.secondaryFilter;
                        if (audioEncoder != null) {
                            audioEncoder.prepare();
                        }
                        EffectPipeline startedMuxer = glRender.effectPipeline;
                        EffectFilter videoEncoder2 = startedMuxer.primaryFilter;
                        if (videoEncoder2 != null) {
                            videoEncoder2.startRecording();
                        }
                        EffectFilter audioEncoder2 = startedMuxer.secondaryFilter;
                        if (audioEncoder2 != null) {
                            audioEncoder2.startRecording();
                        }
                        // Only mode 4 announces that pausing is available.
                        if (AppState.mode == 4) {
                            LocalBroadcastManager.getInstance(CameraApplication.instance)
                                    .sendBroadcast(new Intent("enable_pause_record_video"));
                        }
                    } else {
                        glRender.activity.prepareRecorderRecording();
                        int orientation = glRender.activity.layoutAdjuster.orientationOffset;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            VideoRecorder.outputPath = glRender.scopedVideoPath;
                        } else {
                            VideoRecorder.outputPath = glRender.videoPath;
                        }
                        VideoRecorder.setFrontCamera(glRender.isFrontCamera);
                        VideoRecorder.setOrientation(orientation);
                        VideoRecorder.prepare();
                        VideoRecorder.recording = true;
                        VideoRecorder.recorder.start();
                        if (AppState.mode == 4) {
                            LocalBroadcastManager.getInstance(CameraApplication.instance)
                                    .sendBroadcast(new Intent("enable_pause_record_video"));
                        }
                    }
                }
            } catch (IOException unused) {
                onVideoStartFailed();
                return;
            } catch (RuntimeException unused2) {
                onVideoStartFailed();
                return;
            } catch (Exception unused3) {
                onVideoStartFailed();
                return;
            }
        }
        // Sent whenever the storage check passed and starting the recorder did not fail.
        AppHelpers.broadcastAction("stop_sleep_timer", LocalBroadcastManager.getInstance(CameraApplication.instance));
    }

    /**
     * Broadcasts the same end action that stopVideoRecording sends.
     */
    private void onVideoStartFailed() {
        AppHelpers.broadcastAction("end_record_video", LocalBroadcastManager.getInstance(CameraApplication.instance));
    }

    /**
     * Called from the activity's onDestroy: marks the controller stopped and closes an open camera.
     */
    public void release() {
        this.stopped = true;
        CameraDevice device = this.cameraManager;
        if (device != null && device.opened) {
            device.stopPreview();
            device.release();
        }
    }

    /**
     * The recording flag and total time are cleared, and the end is announced before the renderer
     * stops recording. The sleep timer is restarted afterwards.
     */
    public void stopVideoRecording() {
        if (MediaFileNames.checkToken(AppContextHolder.getChannel())) {
            return;
        }
        CameraApplication.isRecording = false;
        this.totalRecordTime = 0L;
        AppHelpers.broadcastAction("end_record_video", LocalBroadcastManager.getInstance(CameraApplication.instance));
        GLRender glRender = this.renderer;
        if (glRender != null) {
            glRender.stopRecording();
        }
        AppHelpers.broadcastAction("start_sleep_timer", LocalBroadcastManager.getInstance(CameraApplication.instance));
    }

    /**
     * False when the capability list has not been read yet.
     */
    public boolean supportsMode(String mode) {
        List<String> list = this.supportedModes;
        return list != null && list.indexOf(mode) != -1;
    }

    /**
     * Flips aeLocked only on cameras that support it, cancels focus, returns to idle, and then
     * writes the lock to the parameters. If the write fails, aeLocked stays flipped even though
     * the camera was not changed.
     */
    public void toggleAeLock() {
        if (this.cameraManager == null) {
            return;
        }
        try {
            if (this.aeLockSupported) {
                this.aeLocked = !this.aeLocked;
                this.cameraManager.cancelFocus();
                handleAutoFocus(false, true);
                CameraDevice cameraDevice = this.cameraManager;
                boolean lock = this.aeLocked;
                Camera camera = cameraDevice.camera;
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setAutoExposureLock(lock);
                    cameraDevice.camera.setParameters(parameters);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Drops any pending restore. In a continuous mode where auto is available, the camera switches
     * to auto for this pass and focusReset is marked. Example: continuous picture goes to auto, a
     * successful callback records state 1, and handleAutoFocus then posts the 3000 ms restore to
     * continuous picture.
     */
    public final void triggerAutoFocus() {
        try {
            if (this.cameraManager != null) {
                cancelPendingFocus();
                if (this.cameraManager.isContinuousFocus()) {
                    List<String> list = this.focusModes;
                    if (list != null && list.indexOf("focus_mode_auto") != -1) {
                        this.cameraManager.setFocusMode("focus_mode_auto");
                        this.focusReset = true;
                    }
                }
                // A request puts the state at 0 with no timestamp until the callback arrives. A
                // camera that cannot autofocus but accepted a tap area is reported as successful
                // at once, with a timestamp so the result expires.
                if (this.cameraManager.canAutoFocus()) {
                    this.focusState = 0;
                    this.focusTimestamp = -1L;
                    this.autoFocusStartTime = System.currentTimeMillis();
                    this.cameraManager.cancelFocus();
                    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // Runs on success or failure with resetToIdle false, so a result state
                            // and timestamp are always recorded.
                            CameraController.this.handleAutoFocus(success, false);
                        }
                    };
                    this.cameraManager.autoFocus(autoFocusCallback);
                } else if (this.focusAreaSet) {
                    this.focusState = 1;
                    this.focusTimestamp = System.currentTimeMillis();
                }
            }
        } catch (Exception | Error unused) {
        }
    }

    /**
     * Stores each detection in the static faces array, so the array from the latest callback
     * replaces the one before it.
     */
    public static class FaceDetectionCallback implements CameraDevice.FaceListener {
        @Override
        public void onFaceDetection(CameraDevice.FaceInfo[] faceInfos) {
            CameraController.faces = faceInfos;
        }
    }

    public interface ViewReadyListener {
    }

    public interface SurfaceListener {
    }

    public interface ModeChangeCallback {
    }

    public interface ActionCallback {
    }

    /**
     * Takes a width and height in a single callback. The controller holds one in the callback
     * field.
     */
    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public interface FocusCallback {
    }

    public interface CaptureCallback {
    }
}
