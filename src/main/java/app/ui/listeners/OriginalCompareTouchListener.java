/*
 * Shows the preview without its filter and effect while the view is held, and restores it on
 * release. On press, the renderer's filter type is saved, the renderer switches to
 * FilterType.NONE, a local none effect is sent and effectLevel is capped at 5. On release,
 * restoreCameraState runs. The albumButton image switches between the pressed and normal compare
 * icons to match.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.effect.resource.EffectPaths;
import app.vision.base.GlRenderCommand;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class OriginalCompareTouchListener implements View.OnTouchListener {
    public final MainSelfie15Activity activity;

    public OriginalCompareTouchListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true for every action, including down, keeps this view receiving the later
        // events of the gesture, so the up event arrives.
        int action = event.getAction();
        // Actions other than down and up, including cancel, are consumed but change nothing.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                MainSelfie15Activity.restoreCameraState(this.activity);
                this.activity.albumButton.setImageResource(R.drawable.ic_compare);
            }
        } else {
            // While pressed, show the unfiltered original
            MainSelfie15Activity camapp = this.activity;
            // The filter must be saved before setFilter(FilterType.NONE) below runs; otherwise
            // NONE would be what is saved.
            camapp.currentFilter = camapp.glRender.filterType;
            this.activity.glRender.setFilter(FilterType.NONE);
            this.activity.glRender.setListener(this.activity, 0);
            this.activity.glRender.setMode(0);

            // The command is built even without an effectPanel. It is stored and sent, with the
            // preview renderer's orientation, only when effectPanel is not null.
            GlRenderCommand cmd = camapp.createRenderCommand(-1, EffectPaths.getLocalEffectDir()+"/none");
            cmd.listener = this.activity;
            if (this.activity.effectPanel != null) {
                this.activity.currentEffect = cmd;
                this.activity.currentEffect.setOrientation(this.activity.cameraPreviewRenderer.getOrientation());
                this.activity.effectPanel.sendCommand(this.activity.currentEffect);
            }
            MainSelfie15Activity camapp2 = this.activity;
            // A level above 5 is lowered to 5, so 8 becomes 5; levels of 5 or less are kept.
            if (camapp2.effectLevel > 5) {
                camapp2.effectLevel = 5;
            }
            if (this.activity.effectPanel != null && this.activity.effectPanel.renderer != null) {
                this.activity.effectPanel.renderer.setEffectLevel(this.activity.effectLevel);
            }
            this.activity.captureStarted = false;
            MainSelfie15Activity camapp3 = this.activity;
            camapp3.showMessage(camapp3.getResources().getString(R.string.original), 18);
            this.activity.albumButton.setImageResource(R.drawable.ic_compare_pressed);
        }
        return true;
    }
}
