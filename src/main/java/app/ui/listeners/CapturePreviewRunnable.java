/*
 * Captures the current GL frame into the activity's blurred and preview bitmaps, but only while
 * indicatorPending is false, and then notifies the background handler. Whether or not a capture
 * happened, it then moves to the UI thread, resets reduction if that is enabled, and shows the
 * mask view fully opaque.
 */
package app.ui.listeners;

import android.os.Message;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class CapturePreviewRunnable implements Runnable {
    public final MainSelfie15Activity activity;

    public CapturePreviewRunnable(MainSelfie15Activity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // The flag guards the capture step. Once it is set below, later runs skip straight to the
        // UI step until the flag is false again.
        if (!this.activity.indicatorPending) {
            this.activity.glRender.prepareCapture();
            this.activity.blurredBitmap = this.activity.glRender.captureBitmap();
            // The preview is converted from the blurred capture, and both fields are assigned
            // before the message is queued.
            this.activity.previewBitmap = this.activity.glRender.convertBitmap(this.activity.blurredBitmap);
            Message message = Message.obtain();
            message.what = 2;
            this.activity.backgroundHandler.sendMessage(message);
            this.activity.indicatorPending = true;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CapturePreviewRunnable.this.activity.reductionEnabled) {
                    CapturePreviewRunnable.this.activity.reductionPending = true;
                    CapturePreviewRunnable.this.activity.resetReduction();
                }
                CapturePreviewRunnable.this.activity.maskView.setAlpha(1.0f);
                CapturePreviewRunnable.this.activity.maskView.setVisibility(View.VISIBLE);
            }
        });
    }
}
