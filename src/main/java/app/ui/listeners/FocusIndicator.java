/*
 * Draws camera focus rings on a canvas and keeps the activity's static touch bounds in step with
 * them. drawFocusRing draws a fixed centre ring for 550 ms after startFocus(true). drawAutoFocus
 * reads focus state and timestamp from the CameraController and draws a ring at the focus point or
 * the canvas centre. When focus-shoot is enabled it also overlays the focus icon and writes that
 * icon's bounds to MainSelfie15Activity's lastTouch and lastRaw fields. resetRunnable, posted
 * after a successful focus, zeros those bounds and renews the controller timestamp.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Pair;

import app.camera.ui.listeners.CameraController;
import app.util.DensityUtils;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class FocusIndicator {

    public static boolean focusEnabled;
    public final RectF focusRect = new RectF();
    public MainSelfie15Activity activity;
    public Paint paint;
    public Bitmap frameBitmap;
    public Bitmap smileBitmap;
    public Rect focusBounds;
    public boolean focusSuccess;
    public boolean focusShowing;
    public long focusStartTime;
    public SharedPreferences prefs;
    public long focusDuration = 10000;
    public long lastFocusTime = 0;
    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds this
     * object; resetRunnable is posted to it.
     */
    public Handler handler = new Handler();
    public Bitmap focusIconBitmap;
    /**
     * Zeros the four static bounds that drawAutoFocus sets when it draws the icon. It also
     * restamps focusTimestamp so the next drawAutoFocus measures from now. Exceptions from the
     * controller access are swallowed.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            MainSelfie15Activity.lastTouchX = 0;
            MainSelfie15Activity.lastTouchY = 0;
            MainSelfie15Activity.lastRawX = 0;
            MainSelfie15Activity.lastRawY = 0;
            try {
                activity.cameraController.focusTimestamp = System
                        .currentTimeMillis();
            } catch (Exception ignored) {
            }
        }
    };

    public FocusIndicator(MainSelfie15Activity activity) {
        focusBounds = new Rect();
        this.activity = activity;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smileBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_smile);
        frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_focus_frame);
        // The empty Rect made first is replaced by the frame bitmap's full bounds.
        focusBounds = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        focusIconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_focus_take_pic);
    }

    public final void drawFocusRing(Canvas canvas) {
        // Nothing is drawn while isMivaVanOn or isTiltLineShift is true, while there is no camera
        // device, or before startFocus has set focusShowing.
        if (!activity.isMivaVanOn() && !activity.isTiltLineShift() && activity.cameraController.cameraManager != null && focusShowing) {
            long elapsed = System.currentTimeMillis() - focusStartTime;
            // Timeline: up to 400 ms the ring is white, from 401 to 550 ms it uses the success
            // colour, and past 550 ms focusShowing clears so nothing is drawn until the next
            // startFocus.
            if (elapsed <= 550) {
                float size = DensityUtils.dp2px(40);
                float centerX = canvas.getWidth() / 2f;
                float centerY = canvas.getHeight() / 2f;
                if (elapsed <= 400) {
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(activity.getResources().getColor(R.color.color_focus_success));
                }
                paint.setStrokeWidth(2);
                paint.setStyle(Paint.Style.STROKE);
                canvas.save();
                // The clip extends 10 px past the ring on each side, so the whole circle is drawn.
                canvas.clipRect(centerX - size - 10, centerY - size - 10, centerX + size + 10, centerY + size + 10);
                canvas.drawCircle(centerX, centerY, size, paint);
                canvas.restore();
                // The style goes back to FILL because drawAutoFocus uses the same paint.
                paint.setStyle(Paint.Style.FILL);
            } else {
                focusShowing = false;
            }
        }
    }

    public final void drawAutoFocus(Canvas canvas) {
        CameraController controller = activity.cameraController;
        // sec stays -1 when focusTimestamp is -1, and the sec > 0 check below then skips all
        // drawing.
        long sec = -1;
        if (controller.focusTimestamp != -1) {
            sec = System.currentTimeMillis() - controller.focusTimestamp;
        }
        // On the front camera nothing is drawn, and the static bounds are left as they are.
        if (controller.renderer.isFrontCamera) {
            return;
        }
        // A focusState that is neither 0 nor 2 and not a success clears the bounds, restamps the
        // timestamp and draws nothing.
        if (controller.focusState != 0 && !controller.isFocusSuccess() && controller.focusState != 2) {
            MainSelfie15Activity.lastTouchX = 0;
            MainSelfie15Activity.lastTouchY = 0;
            MainSelfie15Activity.lastRawX = 0;
            MainSelfie15Activity.lastRawY = 0;
            try {
                activity.cameraController.focusTimestamp = System
                        .currentTimeMillis();

            } catch (Exception ignored) {
            }
            return;
        }
        if (sec > 0) {
            float radius = DensityUtils.dp2px(40);
            // focusSuccess is only ever set true in this class, so after one success the second
            // icon branch below stays reachable.
            if (controller.isFocusSuccess()) {
                focusSuccess = true;
                paint.setColor(activity.getResources().getColor(R.color.color_focus_success));
            } else if (controller.focusState == 2) {
                paint.setColor(activity.getResources().getColor(R.color.color_focus_failed));
            } else {
                paint.setColor(Color.WHITE);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            int x, y;
            // The ring is centred on the controller's focus point only when focusAreaSet is true;
            // otherwise it uses the canvas centre.
            if (controller.focusAreaSet) {
                Pair<Integer, Integer> pair =
                        new Pair<>(controller.focusX, controller.focusY);
                x = (int) pair.first;
                y = ((int) pair.second);
            } else {
                x = canvas.getWidth() / 2;
                y = canvas.getHeight() / 2;
            }
            canvas.save();

            canvas.clipRect(x - radius - 10, y - radius - 10, x + radius + 10, y + radius + 10);
            canvas.drawCircle(x, y, radius, paint);
            canvas.restore();
            // The icon needs a success, cameraReady false and the preference_photo_focus_shoot
            // setting. With a 40dp radius and 20dp padding it is 40dp across, while the stored
            // bounds reach radius + 10 px on each side of the point.
            if (controller.isFocusSuccess() && !activity.cameraReady && PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("preference_photo_focus_shoot", false)) {
                int padding = DensityUtils.dp2px(20);
                canvas.drawBitmap(focusIconBitmap, null,
                        new RectF(x - radius + padding, y - radius + padding, x + radius - padding, y + radius - padding), paint);
                MainSelfie15Activity.lastTouchX = x - radius - 10;
                MainSelfie15Activity.lastTouchY = y - radius - 10;
                MainSelfie15Activity.lastRawX = x + radius + 10;
                MainSelfie15Activity.lastRawY = y + radius + 10;
            } else if (focusSuccess && !activity.cameraReady && PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("preference_photo_focus_shoot", false)) {
                int padding = DensityUtils.dp2px(20);
                canvas.drawBitmap(focusIconBitmap, null,
                        new RectF(x - radius + padding, y - radius + padding, x + radius - padding, y + radius - padding), paint);
                MainSelfie15Activity.lastTouchX = x - radius - 10;
                MainSelfie15Activity.lastTouchY = y - radius - 10;
                MainSelfie15Activity.lastRawX = x + radius + 10;
                MainSelfie15Activity.lastRawY = y + radius + 10;
            }
            paint.setStyle(Paint.Style.FILL);
            if (controller.isFocusSuccess()) {
                // With focus-shoot on and the camera not ready, the reset waits 3100 ms; otherwise
                // it waits 1100 ms. Each draw pass that sees a success posts another reset.
                long delay = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("preference_photo_focus_shoot", false) && !activity.cameraReady ? 3100 : 1100;
                handler.postDelayed(resetRunnable, delay);
            } else {
                // Without a success the timestamp is renewed, so sec restarts from this draw.
                try {
                    activity.cameraController.focusTimestamp = System
                            .currentTimeMillis();

                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Only video starts the timed centre ring, and a call while it is already showing keeps the
     * original start time.
     */
    public void startFocus(boolean isVideo) {
        if (isVideo && !focusShowing) {
            focusShowing = true;
            focusStartTime = System.currentTimeMillis();
        }
    }


}
