/*
 * Turns device angles into a coarse orientation code held in orientation, which getOrientation
 * returns unless lockOrientation pins it to 1. Each angle update is also passed on unchanged to
 * the optional listener.
 */
package app.vision.face;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationTracker {
    public int orientation = 1;
    public OrientationSensor sensor;
    public boolean ready;
    public boolean lockOrientation;

    public OrientationListener listener;

    public interface OrientationListener {
        void onAngleChanged(int angle);
    }

    /**
     * Angles arrive only after enable() is called on sensor; the constructor doesn't call it.
     */
    public OrientationTracker(Context context, boolean lockOrientation) {
        this.lockOrientation = lockOrientation;
        sensor = new OrientationSensor(context);
        ready = false;
    }

    public int getOrientation() {
        if (lockOrientation) orientation = 1;
        return orientation;
    }

    public class OrientationSensor extends OrientationEventListener {
        public OrientationSensor(Context context) {
            super(context);
        }

        // Maps the device angle to an orientation code: 1 upright, 2 and 3 for the next quadrants, 0 otherwise.
        @Override
        public void onOrientationChanged(int angle) {
            // Boundary angles go to the first matching branch: 45 gives 1, 135 gives 2, 225 gives
            // 3; -1, sent when the device lies flat, gives 0.
            if ((0 <= angle && angle <= 45) || (315 <= angle && angle < 360)) {
                orientation = 1;
            } else if (45 <= angle && angle <= 135) {
                orientation = 2;
            } else if (135 <= angle && angle <= 225) {
                orientation = 3;
            } else {
                orientation = 0;
            }
            if (listener != null) listener.onAngleChanged(angle);
        }
    }

}
