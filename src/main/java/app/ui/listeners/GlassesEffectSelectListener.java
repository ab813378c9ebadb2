/*
 * Handles a tap on a glasses effect: tapping the effect that is already the current sticker
 * (matched by name) turns it off and hides its controls, while any other effect is logged, applied
 * through the activity, and made the only selection by clearing every other effect adapter. All
 * state lives on the shared activity and in the static CameraApplication flag.
 */
package app.ui.listeners;

import android.view.View;

import app.effect.resource.EffectRegistry;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Handles selection changes for online glasses effect adapter
public class GlassesEffectSelectListener implements OnlineGlassesEffectAdapter.GlassesEffectChangeListener {
    /**
     * Activity whose fields and methods hold all effect state; this listener keeps none of its
     * own.
     */
    public final MainSelfie15Activity activity;

    public GlassesEffectSelectListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    /**
     * The name comparison is the toggle test, so two entries with the same name count as the same
     * effect.
     */
    @Override
    public void onEffectSelected(EffectRegistry.ResourceEntry selectedEffect) {
        // If the selected effect is already active, deactivate it and return
        if (this.activity.currentStickerItem != null && this.activity.currentStickerItem.name.equals(selectedEffect.name)) {
            this.activity.resetEffectState();
            this.activity.bottomFrame.setVisibility(View.INVISIBLE);
            this.activity.albumButton.setVisibility(View.INVISIBLE);
            // After deselecting, the album button comes back only when a filter or beauty effect
            // is still on; for example, with beautyActive true the bottom frame stays hidden but
            // the album button is shown.
            if (this.activity.filterActive || this.activity.beautyActive) {
                this.activity.albumButton.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }

        // Log the selected glasses effect for analytics
        AppPrefsUtils.logEventType(this.activity, "main_click_glasses_effect_para", selectedEffect.name);

        // Applies the fixed beauty level, then shows the effect controls and hides the
        // remove-filter button before the sticker is applied.
        this.activity.captureStarted = true;
        boolean shouldApply = (1 != 0); // Always true
        if (shouldApply) {
            this.activity.applyBeautyLevel2(10004);
        }

        // Update UI visibility
        this.activity.bottomFrame.setVisibility(View.VISIBLE);
        this.activity.removeFilterButton.setVisibility(View.INVISIBLE);
        this.activity.applyStickerItem(selectedEffect);
        this.activity.albumButton.setVisibility(View.VISIBLE);

        // Reset other effects and state
        this.activity.onEffectApplied();
        this.activity.resetMivaVan();
        this.activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);

        // Reset other adapters' selections
        this.activity.effectAdapter.clearSelection();
        // The glasses adapter is the one adapter left alone, so its selection is the only one that
        // stays marked.
        this.activity.onlineEffectAdapter.clearSelection();
        this.activity.onlineScenesAdapter.resetSelection();
        this.activity.onlineFrameAdapter.clearSelection();
        this.activity.onlineNewAdapter.resetSelection();
        this.activity.onlineSummerAdapter.resetSelection();
        this.activity.downloadEffectAdapter.clearSelection();

        // Final UI updates
        this.activity.refreshEffectUi();
        // A glasses effect is not a scene effect, so the shared flag is cleared; the scenes
        // listener sets it to true instead.
        CameraApplication.sceneEffectActive = false;
    }
}
