/*
 * Cycles the slim-face tool through three face contour modes on each click. Each mode takes a pair
 * of landmarks from the activity's face list as the left and right face points and derives half
 * their horizontal distance; the strength bar is then reset to its middle. If a face list exists
 * and autoMode is true, the view is warped at once with the new points. Finally the mask image and
 * hint text show the chosen mode.
 */
package app.beauty.listener;

import android.view.View;

import app.resource.StringResources;
import app.resource2.ResourceIds;
import image.beauty.com.imagebeauty.fragment.SlimFaceFragment;

public class SlimFaceModeClickListener implements View.OnClickListener {

    public final SlimFaceFragment fragment;

    public SlimFaceModeClickListener(SlimFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Starting from 1, 2 or 3, the mode goes to 2, 3, then wraps from 4 back to 1.
        fragment.faceMode++;

        if (fragment.faceMode == 4) {
            fragment.faceMode = 1;
        }

        // If the face list is missing or too short, the exception is dropped and the strength bar
        // is not reset. Any points not yet assigned keep their previous values.
        try {
            // pick the face contour landmarks for the current mode
            switch (fragment.faceMode) {
                case 1:
                    fragment.leftFacePoint = fragment.activity.faceList.get(22);
                    fragment.rightFacePoint = fragment.activity.faceList.get(14);
                    // The cast applies to the x difference before the int division, so a right x
                    // of 300 and a left x of 100 give 200 / 2 = 100.
                    fragment.faceHalfWidth = (int) (fragment.activity.faceList.get(14).x - fragment.activity.faceList.get(22).x) / 2;
                    break;
                case 2:
                    fragment.leftFacePoint = fragment.activity.faceList.get(23);
                    fragment.rightFacePoint = fragment.activity.faceList.get(13);
                    fragment.faceHalfWidth = (int) (fragment.activity.faceList.get(13).x - fragment.activity.faceList.get(23).x) / 2;
                    break;
                case 3:
                    fragment.leftFacePoint = fragment.activity.faceList.get(24);
                    fragment.rightFacePoint = fragment.activity.faceList.get(12);
                    fragment.faceHalfWidth = (int) (fragment.activity.faceList.get(12).x - fragment.activity.faceList.get(24).x) / 2;
                    break;
            }

            fragment.strengthSeekBar.setMax(100);
            fragment.strengthSeekBar.setProgress(fragment.strengthSeekBar.getMax() / 2);
        } catch (Exception e) {
        }
        if (fragment.activity.faceList != null && fragment.autoMode) {
            fragment.activity.slimFaceView.startPoint = fragment.leftFacePoint;
            fragment.activity.slimFaceView.endPoint = fragment.rightFacePoint;
            // With the bar at 50 and a half width of 100, the radius is 50 and the intensity is 50
            // + 50 = 100.
            int radius = fragment.faceHalfWidth / 2;
            int intensity = fragment.strengthSeekBar.getProgress() + radius;

            try {
                fragment.activity.slimFaceView.warpImage(fragment.sourceBitmap, intensity);
            } catch (OutOfMemoryError e) {
                fragment.reset();
                if (fragment.activity != null) {
                    fragment.activity.sendErrorBroadcast();
                }
                return;
            }
            fragment.activity.slimFaceView.invalidate();
        }

        switch (fragment.faceMode) {
            case 1:
                fragment.maskImage.setImageResource(ResourceIds.beauty_ic_face_mode_a);
                fragment.hintView.setText(StringResources.face_mode1);
                break;
            case 2:
                fragment.maskImage.setImageResource(ResourceIds.beauty_ic_face_mode_b);
                fragment.hintView.setText(StringResources.face_mode2);
                break;
            case 3:
                fragment.maskImage.setImageResource(ResourceIds.beauty_ic_face_mode_c);
                fragment.hintView.setText(StringResources.face_mode3);
                break;
        }
    }
}
