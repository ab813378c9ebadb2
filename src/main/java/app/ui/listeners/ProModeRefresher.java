/*
 * Brings the main activity's controls in line with AppState.mode. A pending reduction is applied
 * once; mode 1 shows the pro_mode panel and hides the filter button, while other modes show the
 * filter button. Modes other than 0 and 1 also reset the front flash button to off when the
 * renderer uses front flash.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import app.state.AppState;

import tapstudio.photoremove.unwanted.object.R;

public class ProModeRefresher implements Runnable {
    public final ActivityIndicatorListener holder;

    public ProModeRefresher(ActivityIndicatorListener holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.holder.activity.reductionPending) {
            // The flag is cleared before the call, so one request applies the reduction once.
            this.holder.activity.reductionPending = false;
            this.holder.activity.applyReductionMode();
        }
        if (AppState.mode == 1) {
            ((RelativeLayout) this.holder.activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
            // A duration of 0 makes these animations jump straight to their end values.
            if (!this.holder.activity.proPanelHidden) {
                this.holder.activity.bottomRowLayout.animate().translationY(0.0f).setDuration(0).start();
                this.holder.activity.previewImage.setVisibility(View.GONE);
            } else {
                this.holder.activity.proModeHideShowLayout.animate().alpha(1.0f).setDuration(0).start();
                this.holder.activity.previewImage.setVisibility(View.VISIBLE);
            }
            if (this.holder.activity.filterButton != null) {
                this.holder.activity.filterButton.setVisibility(View.GONE);
            }
        } else {
            if (this.holder.activity.filterButton != null) {
                this.holder.activity.filterButton.setVisibility(View.VISIBLE);
            }
            // Replays the bottom frame's click when a capture has started.
            if (this.holder.activity.captureStarted && this.holder.activity.bottomFrame != null) {
                this.holder.activity.bottomFrame.performClick();
            }
        }
        if (AppState.mode != 0 && AppState.mode != 1 && this.holder.activity.glRender.useFrontFlash) {
            this.holder.activity.flashButton2.setClickable(true);
            this.holder.activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
            this.holder.activity.flashButton2.setColorFilter(Color.WHITE);
            // Only the in-memory mode changes here; no preference is written.
            this.holder.activity.frontFlashMode = "front_flash_off";
        }
    }
}
