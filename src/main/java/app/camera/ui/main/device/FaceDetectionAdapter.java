package app.camera.ui.main.device;

import android.graphics.Rect;
import android.hardware.Camera;

import app.camera.CameraDevice;

/** Hands the driver's detected faces on to a CameraDevice.FaceListener as FaceInfo. */
public class FaceDetectionAdapter implements Camera.FaceDetectionListener {
    public final CameraDevice device;
    public final CameraDevice.FaceListener listener;

    public FaceDetectionAdapter(CameraDevice device, CameraDevice.FaceListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // faces must not be null; an empty array hands the listener an empty array.
        CameraDevice.FaceInfo[] infos = new CameraDevice.FaceInfo[faces.length];
        for (int i = 0; i < faces.length; i++) {
            // Copies each rect, so changes the listener makes never reach the driver's Face
            // objects.
            infos[i] = new CameraDevice.FaceInfo(faces[i].score, new Rect(faces[i].rect));
        }
        this.listener.onFaceDetection(infos);
    }
}
