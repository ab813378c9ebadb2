/*
 * Runnable that ends a busy phase on the main activity. It refreshes the camera, clears
 * AppState.busy, makes flashButton clickable, updates the flash icon, drops pending handler work
 * and fades mask_view out over 200 ms.
 */
package app.ui.listeners;

import android.widget.ImageButton;

import app.state.AppState;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class MaskHideRunnable implements Runnable {
    public final ActivityIndicatorListener holder;

    public MaskHideRunnable(ActivityIndicatorListener holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        MainSelfie15Activity.refreshCamera(this.holder.activity);
        AppState.busy = false;
        MainSelfie15Activity activity = this.holder.activity;
        ImageButton captureButton = activity.flashButton;
        if (captureButton != null) {
            captureButton.setClickable(true);
        }
        activity.updateFlashIcon();
        // A null token removes every pending callback and message on uiHandler.
        this.holder.activity.uiHandler.removeCallbacksAndMessages(null);
        // Mode 0 also calls applyMivaVan.
        if (AppState.mode == 0) {
            this.holder.activity.applyMivaVan();
        }
        this.holder.activity.findViewById(R.id.mask_view).animate().alpha(0.0f).setDuration(200).start();
    }
}
