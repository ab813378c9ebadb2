package com.garlalor.tools.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.effect.click.EffectListeners;
import app.vision.base.GlRenderCommand;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.ui.adapter.FocusAdapter;
import java.util.List;
import java.util.TimerTask;

public class MainSelfie15Activity extends AppCompatActivity implements
        GlRenderCommand.StickerListener,
        View.OnClickListener,
        View.OnTouchListener,
        SensorEventListener,
        EffectListeners.EffectSelectionListener,
        MaxAdListener {
    public OrientationEventListener orientationListener;

    public View flashOverlay;

    public FrameLayout previewContainer;
    public AnimatorSet fadeOutAnimator;
    public AnimatorSet animatorSet6;

    public ImageButton whiteBalanceButton;
    public MarqueeTextView marqueeLabel;
    public RecyclerView effectRecycler2, effectList2;
    public LinearLayout bottomLayout;
    public FocusAdapter focusAdapter;

    public List<String> focusItems;

    // Flashes a translucent black overlay over the preview area.
    public void showBlackFlash() {
        if (flashOverlay != null) {
            flashOverlay.setVisibility(View.VISIBLE);
            // 0x80000000 is black at about 50% alpha, so the preview stays partly visible under
            // the flash.
            flashOverlay.setBackgroundColor(0x80000000);

            // Copying the preview container's margins and size keeps the overlay covering exactly
            // the preview area; both views must sit in a RelativeLayout or these casts throw.
            RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            RelativeLayout.LayoutParams b = (RelativeLayout.LayoutParams) flashOverlay.getLayoutParams();
            b.topMargin = a.topMargin;
            b.bottomMargin = a.bottomMargin;
            b.width = a.width;
            b.height = a.height;

            flashOverlay.setLayoutParams(b);
        }

        // Cancelling the previous set first stops an earlier flash's alpha animation from
        // overlapping this one when flashes are triggered in quick succession.
        if (this.animatorSet6 != null) {
            this.animatorSet6.cancel();
            this.animatorSet6 = null;
        }

        this.animatorSet6 = new AnimatorSet();
        // Keyframes 0 → 0.5 → 1 → 0.5 → 0 fade the overlay in and back out within one 100 ms run,
        // so it ends fully transparent before being hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flashOverlay, "alpha", 0, 0.5f, 1f, 0.5f, 0);
        this.animatorSet6.setDuration(100);
        this.animatorSet6.play(animator);
        this.animatorSet6.start();
        // The listener is added after start(), so it only catches the end of this run; cancelling
        // the set on a later flash also fires onAnimationEnd and hides the overlay.
        this.animatorSet6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay may be null by the time the animation ends, so visibility is only
                // reset when it still exists.
                if (flashOverlay != null) {
                    flashOverlay.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /**
     * Returns the white balance control to its unselected look and hides its option list.
     */
    public void resetWhiteBalance() {
        bottomLayout.setSelected(false);
        whiteBalanceButton.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_white_balance);
        whiteBalanceButton.setColorFilter(Color.WHITE);
        effectRecycler2.setVisibility(View.INVISIBLE);
        marqueeLabel.setTextColor(getResources().getColor(tapstudio.photoremove.unwanted.object.R.color.white));
    }

    // Flashes a translucent white overlay over the preview area.
    public void showWhiteFlash() {
        if (this.flashOverlay != null) {
            this.flashOverlay.setVisibility(View.VISIBLE);
            // 0x80ffffff is white at about 50% alpha.
            this.flashOverlay.setBackgroundColor(0x80ffffff);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.previewContainer.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.flashOverlay.getLayoutParams();
            layoutParams1.topMargin = layoutParams.topMargin;
            layoutParams1.bottomMargin = layoutParams.bottomMargin;
            layoutParams1.width = layoutParams.width;
            layoutParams1.height = layoutParams.height;
            this.flashOverlay.setLayoutParams(layoutParams1);
        }

        // Same cancel-and-recreate rule as the black flash, with its own animator set.
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.cancel();
            this.fadeOutAnimator = null;
        }
        this.fadeOutAnimator = new AnimatorSet();
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(this.flashOverlay, "alpha", new float[]{0.0f, 0.5f, 1.0f, 0.5f, 0.0f});
        this.fadeOutAnimator.setDuration(100);
        this.fadeOutAnimator.play(fadeOutAnim);
        this.fadeOutAnimator.start();
        this.fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (flashOverlay != null) {
                    flashOverlay.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    // Hides the hint text and resets the focus state on the UI thread.
    public class DelayedHideTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Does nothing once exposureTimerTask is null, so a hide that has been cleared
                    // in the meantime leaves the hint and focus state alone.
                    if (exposureTimerTask != null) {
                        focusState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
