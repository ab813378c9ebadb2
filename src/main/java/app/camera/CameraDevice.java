package app.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.view.Surface;

import app.camera.ui.listeners.CameraController;
import app.camera.ui.listeners.PhotoSaveTask;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.RenderBinding;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera behind the preview: one android.hardware.Camera, opened by facing, previewing into
 * the renderer's SurfaceTexture. Focus and flash values are the app's "focus_mode_*" and
 * "flash_*" names, mapped to the driver's values here.
 */
public class CameraDevice {
    /** Facing (Camera.CameraInfo) and sensor orientation of the camera last opened. */
    public static int activeFacing;
    public static int activeOrientation;

    public MainSelfie15Activity activity;
    public Camera camera;
    public GLRender previewRenderer;
    public CameraController.ViewReadyListener activityListener;
    public CameraController.SurfaceListener ownerListener;
    public FaceListener faceListener;
    public boolean opened;
    public boolean previewing;
    /** Set while the camera is being swapped; no capture is started meanwhile. */
    public boolean lockCapture;
    public int sensorOrientation;
    public int displayOrientation;
    /** JPEG rotation for the next shot. */
    public int rotation;
    public int zoomIndex;
    public int zoomStep;
    /** The parameter key under which this driver takes ISO values, or null. */
    public String isoKey;

    // Exposure bracketing: the activity fills exposureValues before takePicture; each JPEG lands
    // in pendingFrames and the next value is applied until exposureCount frames are taken.
    public boolean bracketingEnabled;
    public int bracketFrames = 5;
    public double exposureRange = 2.0;
    public List<Integer> exposureValues;
    public int exposureCount;
    public final List<byte[]> pendingFrames = new ArrayList<>();

    // camera2 objects: held for whoever sets them, dropped by the activity on destroy.
    public CameraCaptureSession.StateCallback sessionListener;
    public Surface previewSurface;
    public ImageReader imageReader;
    public CaptureRequest previewRequest;
    public CaptureRequest captureRequest;

    public CameraDevice(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    /** Opens the first camera of the wanted facing (or camera 0) and works out its orientations. */
    public void open(boolean front) {
        // If no camera has the wanted facing, id stays 0 and camera 0 opens, whatever its facing.
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        this.camera = Camera.open(id);
        // Camera.open throws when the camera is in use; a null result is turned into the same kind
        // of exception.
        if (this.camera == null) {
            throw new RuntimeException("camera " + id + " not available");
        }
        Camera.getCameraInfo(id, info);
        this.opened = true;
        this.sensorOrientation = info.orientation;
        activeFacing = info.facing;
        activeOrientation = info.orientation;
        int degrees = 0;
        if (this.activity != null) {
            // Display rotation 0..3 times 90 gives 0, 90, 180 or 270 degrees. Without an activity
            // the display is taken as unrotated.
            degrees = this.activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the angle is negated. Example: sensor 270 at rotation
            // 90 gives (360 - 0) % 360 = 0.
            this.displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Back camera example: sensor 90 at rotation 0 gives 90; at rotation 270 it gives (90
            // - 270 + 360) % 360 = 180.
            this.displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        // The JPEG rotation starts at the sensor orientation. takePicture applies whatever value
        // rotation holds at that moment.
        this.rotation = info.orientation;
        // A newly opened camera starts unzoomed, and zoomBy relies on zoomIndex matching the
        // driver.
        this.zoomIndex = 0;
        this.camera.setDisplayOrientation(this.displayOrientation);
    }

    /** Starts the preview into the renderer's texture. */
    public void startPreview() {
        // A call while previewing is ignored, so stopPreview must run before a new texture can
        // take effect.
        if (this.camera == null || this.previewing) {
            return;
        }
        try {
            // Without a renderer texture the preview starts with no target set.
            if (this.previewRenderer != null && this.previewRenderer.surfaceTexture != null) {
                this.camera.setPreviewTexture(this.previewRenderer.surfaceTexture);
            }
        } catch (java.io.IOException e) {
            // The IOException is wrapped so that callers need not declare it.
            throw new RuntimeException(e);
        }
        this.camera.startPreview();
        this.previewing = true;
    }

    public void stopPreview() {
        if (this.camera != null && this.previewing) {
            this.camera.stopPreview();
        }
        // previewing is cleared even without a camera, so the next startPreview is not blocked.
        this.previewing = false;
    }

    public void release() {
        // Once camera is null, every method that needs it returns early.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        this.opened = false;
        this.previewing = false;
    }

    /** Keeps only values the driver lists: the wanted one, else the default, else the first. */
    public ValueChoice chooseValue(List<String> values, String value, String defaultValue) {
        // With one value or none there is nothing to choose, and null is returned instead of a
        // choice.
        if (values == null || values.size() <= 1) {
            return null;
        }
        String selected = value;
        if (!values.contains(selected)) {
            // Example: values [auto, on], wanted "off", default "auto" gives "auto". With default
            // "red" it gives the first value, "auto".
            selected = values.contains(defaultValue) ? defaultValue : values.get(0);
        }
        return new ValueChoice(values, selected);
    }

    public CameraFeatures getFeatures() {
        if (this.camera == null) {
            return null;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        CameraFeatures features = new CameraFeatures();
        features.hasSettings = true;
        features.zoomSupported = parameters.isZoomSupported();
        if (features.zoomSupported) {
            features.zoomRatios = parameters.getZoomRatios();
        }
        features.supportedModes = toFlashValues(parameters.getSupportedFlashModes());
        features.focusModes = toFocusValues(parameters.getSupportedFocusModes());
        features.previewSizes = parameters.getSupportedPreviewSizes();
        // Face detection counts as supported only if the driver can track at least one face.
        features.faceDetectionSupported = parameters.getMaxNumDetectedFaces() > 0;
        features.minExposure = parameters.getMinExposureCompensation();
        features.maxExposure = parameters.getMaxExposureCompensation();
        features.exposureStep = parameters.getExposureCompensationStep();
        features.aeLockSupported = parameters.isAutoExposureLockSupported();
        return features;
    }

    public ExposureRange getExposureRange() {
        if (this.camera == null) {
            return null;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        ExposureRange range = new ExposureRange();
        range.minExposure = parameters.getMinExposureCompensation();
        range.maxExposure = parameters.getMaxExposureCompensation();
        // Example: min -4 and max 4 give 8 steps. When min equals max there is no exposure
        // compensation.
        range.exposureSteps = range.maxExposure - range.minExposure;
        range.supported = range.minExposure < range.maxExposure;
        range.current = parameters.getExposureCompensation();
        return range;
    }

    public void setExposureCompensation(int value) {
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        // Parameters are only written back on a change, since every setParameters call goes to the
        // driver.
        if (parameters.getExposureCompensation() != value) {
            parameters.setExposureCompensation(value);
            this.camera.setParameters(parameters);
        }
    }

    public void setFlashMode(String flashValue) {
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        String mode = toDriverFlash(flashValue);
        // App values with no mapping give null, and modes the driver lacks are dropped; either way
        // the flash stays as it was. A mode already set is not set again.
        if (mode != null && supported != null && supported.contains(mode) && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            this.camera.setParameters(parameters);
        }
    }

    public void setFocusMode(String focusValue) {
        if (this.camera == null) {
            return;
        }
        String mode = toDriverFocus(focusValue);
        Camera.Parameters parameters = this.camera.getParameters();
        List<String> supported = parameters.getSupportedFocusModes();
        // Unlike flash, the mode is written even when already set, so "focus_mode_locked" can be
        // applied over auto.
        if (mode != null && supported != null && supported.contains(mode)) {
            parameters.setFocusMode(mode);
            this.camera.setParameters(parameters);
        }
    }

    /** The driver's current focus mode as a "focus_mode_*" value ("" without a camera). */
    public String getFocusMode() {
        if (this.camera == null) {
            return "";
        }
        String value = toFocusValue(this.camera.getParameters().getFocusMode());
        // A driver mode with no app name also gives "".
        return value != null ? value : "";
    }

    public boolean isContinuousFocus() {
        String mode = getFocusMode();
        return mode.equals("focus_mode_continuous_picture") || mode.equals("focus_mode_continuous_video");
    }

    /** An autoFocus pass only means something in auto and macro mode. */
    public boolean canAutoFocus() {
        if (this.camera == null) {
            return false;
        }
        String mode = this.camera.getParameters().getFocusMode();
        // Continuous, fixed, infinity and EDOF modes give false, so no autoFocus pass runs in
        // them.
        return Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (this.camera != null) {
            this.camera.autoFocus(callback);
        }
    }

    public void cancelFocus() {
        if (this.camera != null) {
            try {
                this.camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                // not previewing: nothing to cancel
            }
        }
    }

    public void setFocusMoveListener(final FocusMoveListener listener) {
        if (this.camera == null) {
            return;
        }
        if (listener == null) {
            // null clears the driver callback, so the old listener is no longer called.
            this.camera.setAutoFocusMoveCallback(null);
            return;
        }
        this.camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
            @Override
            public void onAutoFocusMoving(boolean start, Camera camera) {
                listener.onFocusMove(start);
            }
        });
    }

    /** Zoom by step index, clamped to the driver's maximum. */
    public void setZoom(int index) {
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Example: with maxZoom 30, index 35 becomes 30 and -2 becomes 0.
        index = Math.max(0, Math.min(index, parameters.getMaxZoom()));
        this.zoomIndex = index;
        parameters.setZoom(index);
        this.camera.setParameters(parameters);
    }

    /** Scales the current zoom ratio by (1 + delta) and moves to the nearest zoom step. */
    public void zoomBy(double delta) {
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        List<Integer> ratios = parameters.isZoomSupported() ? parameters.getZoomRatios() : null;
        if (ratios == null || ratios.isEmpty()) {
            return;
        }
        // zoomIndex is clamped to the list so that an index larger than the list cannot read past
        // its end.
        int current = ratios.get(Math.min(this.zoomIndex, ratios.size() - 1));
        // Example: ratios [100, 120, 150, 200] (100 is 1x), current 120 and delta 0.25 give target
        // 150, index 2.
        double target = current * (1.0 + delta);
        int best = this.zoomIndex;
        for (int i = 0; i < ratios.size(); i++) {
            // Strict less-than keeps the current index on ties, so an equal distance does not move
            // the zoom.
            if (Math.abs(ratios.get(i) - target) < Math.abs(ratios.get(best) - target)) {
                best = i;
            }
        }
        // A small delta whose target stays nearest the current step still moves one step in its
        // direction. setZoom clamps the result at either end.
        if (best == this.zoomIndex && delta != 0.0) {
            best += delta > 0 ? 1 : -1;
        }
        setZoom(best);
    }

    /**
     * Takes one JPEG, or with bracketing one per value in exposureValues. Frames collect in
     * pendingFrames; when the last is in, the preview restarts and finishCapture follows.
     */
    public void takePicture() {
        if (this.camera == null || this.lockCapture) {
            return;
        }
        // The screen flash runs only for a single shot and only when front flash is off.
        if (!this.bracketingEnabled && !com.garlalor.tools.main.ui.CameraApplication.frontFlashEnabled && this.activity != null) {
            this.activity.runOnUiThread(new ShutterFlashRunnable(this));
        }
        // The rotation is set right before the shot, so the JPEG gets the value rotation holds
        // now.
        this.camera.setParameters(withRotation(this.camera.getParameters()));
        this.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                CameraDevice device = CameraDevice.this;
                device.pendingFrames.add(data);
                // The driver stops the preview after a shot, so previewing is cleared to let
                // startPreview restart it.
                device.previewing = false;
                if (device.camera == null) {
                    return;
                }
                device.startPreview();
                // The frame count picks the next exposure. Example: after 1 of 5 frames,
                // exposureValues.get(1) is applied. exposureValues must hold at least
                // exposureCount entries.
                int taken = device.pendingFrames.size();
                if (device.bracketingEnabled && device.exposureValues != null && taken < device.exposureCount) {
                    device.setExposureCompensation(device.exposureValues.get(taken));
                    // The same callback is reused, so the shots chain until exposureCount frames
                    // are in.
                    device.camera.takePicture(null, null, this);
                } else if (device.activity != null) {
                    // finishCapture touches views, so it runs on the UI thread whenever there is
                    // an activity.
                    device.activity.runOnUiThread(new FinishCaptureRunnable(device));
                } else {
                    device.finishCapture();
                }
            }
        });
    }

    /**
     * Ends a shot: the exposure goes back to the value before bracketing and the wait view hides; a shot
     * taken is saved from the renderer's frame on its thread (PhotoSaveTask, which opens the review).
     */
    public void finishCapture() {
        // The save task reads the renderer's frame on the GL thread. The JPEG bytes in
        // pendingFrames are dropped here, not handed to it.
        if (!this.pendingFrames.isEmpty() && this.previewRenderer != null) {
            this.previewRenderer.queueEvent(new PhotoSaveTask(new RenderBinding(this.previewRenderer)));
            this.pendingFrames.clear();
        }
        if (this.bracketingEnabled) {
            if (this.exposureValues != null && !this.exposureValues.isEmpty() && this.camera != null) {
                // The first bracketing value is taken as the exposure to go back to.
                setExposureCompensation(this.exposureValues.get(0));
            }
            if (this.activity != null) {
                this.activity.hideLoadingOverlay();
            }
        }
        // Bracketing lasts one capture; it has to be enabled again before the next shot.
        this.bracketingEnabled = false;
    }

    private Camera.Parameters withRotation(Camera.Parameters parameters) {
        parameters.setRotation(this.rotation);
        return parameters;
    }

    private static String toDriverFlash(String value) {
        if ("flash_off".equals(value)) return Camera.Parameters.FLASH_MODE_OFF;
        if ("flash_auto".equals(value)) return Camera.Parameters.FLASH_MODE_AUTO;
        if ("flash_on".equals(value)) return Camera.Parameters.FLASH_MODE_ON;
        if ("flash_torch".equals(value)) return Camera.Parameters.FLASH_MODE_TORCH;
        if ("flash_red_eye".equals(value)) return Camera.Parameters.FLASH_MODE_RED_EYE;
        return null;
    }

    private static List<String> toFlashValues(List<String> modes) {
        if (modes == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (String value : new String[]{"flash_off", "flash_auto", "flash_on", "flash_torch", "flash_red_eye"}) {
            // Keeps the app's order, with off first, rather than the driver's; values with no
            // driver mode drop out.
            if (modes.contains(toDriverFlash(value))) {
                values.add(value);
            }
        }
        return values;
    }

    /** "focus_mode_locked" is auto mode with no focus pass. */
    private static String toDriverFocus(String value) {
        if ("focus_mode_auto".equals(value) || "focus_mode_locked".equals(value)) return Camera.Parameters.FOCUS_MODE_AUTO;
        if ("focus_mode_infinity".equals(value)) return Camera.Parameters.FOCUS_MODE_INFINITY;
        if ("focus_mode_macro".equals(value)) return Camera.Parameters.FOCUS_MODE_MACRO;
        if ("focus_mode_fixed".equals(value)) return Camera.Parameters.FOCUS_MODE_FIXED;
        if ("focus_mode_edof".equals(value)) return Camera.Parameters.FOCUS_MODE_EDOF;
        if ("focus_mode_continuous_picture".equals(value)) return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        if ("focus_mode_continuous_video".equals(value)) return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        return null;
    }

    private static String toFocusValue(String mode) {
        // "focus_mode_locked" is not in this list, so driver auto always reads back as
        // "focus_mode_auto".
        for (String value : new String[]{"focus_mode_auto", "focus_mode_infinity", "focus_mode_macro", "focus_mode_fixed",
                "focus_mode_edof", "focus_mode_continuous_picture", "focus_mode_continuous_video"}) {
            // toDriverFocus returns a mode for every name in this list. A null mode matches none
            // of them and gives null.
            if (toDriverFocus(value).equals(mode)) {
                return value;
            }
        }
        return null;
    }

    private static List<String> toFocusValues(List<String> modes) {
        if (modes == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (String mode : modes) {
            String value = toFocusValue(mode);
            if (value != null && !values.contains(value)) {
                values.add(value);
                // "focus_mode_locked" is added right after auto, so it is offered wherever auto
                // is. The contains check drops driver duplicates.
                if (value.equals("focus_mode_auto")) {
                    values.add("focus_mode_locked");
                }
            }
        }
        return values;
    }

    /** A detected face: score 1..100 and bounds in camera area units (-1000..1000). */
    public static class FaceInfo {
        public int score;
        public Rect bounds;

        public FaceInfo(int score, Rect bounds) {
            this.score = score;
            this.bounds = bounds;
        }
    }

    /** The values the driver offers for a setting, and the one chosen from them. */
    public static class ValueChoice {
        public final List<String> values;
        public final String selected;

        public ValueChoice(List<String> values, String selected) {
            this.values = values;
            this.selected = selected;
        }
    }

    /**
     * Filled by getFeatures; zoomRatios stays null when zoom is unsupported.
     */
    public static class CameraFeatures {
        public boolean hasSettings;
        public boolean zoomSupported;
        public List<Integer> zoomRatios;
        /** Supported flash values ("flash_*"). */
        public List<String> supportedModes;
        /** Supported focus values ("focus_mode_*"). */
        public List<String> focusModes;
        public List<Camera.Size> previewSizes;
        public boolean faceDetectionSupported;
        public int minExposure;
        public int maxExposure;
        public float exposureStep;
        public boolean aeLockSupported;
    }

    /** Exposure compensation range and current value, in driver steps. */
    public static class ExposureRange {
        public boolean supported;
        public int minExposure;
        public int maxExposure;
        public int exposureSteps;
        public int current;
    }

    public interface FocusMoveListener {
        void onFocusMove(boolean moving);
    }

    public interface FaceListener {
        void onFaceDetection(FaceInfo[] faces);
    }
}
