package app.ui.listeners;

import android.view.View;

import app.effect.resource.EffectRegistry;
import com.garlalor.tools.main.flyu.OnlineEffectAdapter;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Listener for selecting online effects from the online effect adapter
public class OnlineEffectSelectListener implements OnlineEffectAdapter.OnEffectChangeListener {
    public final MainSelfie15Activity activity;

    public OnlineEffectSelectListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(EffectRegistry.ResourceEntry effect) {
        // If same effect is already selected, deselect it and restore UI
        if (this.activity.currentStickerItem != null && this.activity.currentStickerItem.name.equals(effect.name)) {
            this.activity.resetEffectState();
            // INVISIBLE keeps layout space, unlike GONE.
            this.activity.bottomFrame.setVisibility(View.INVISIBLE);
            this.activity.albumButton.setVisibility(View.INVISIBLE);
            // The album button stays visible while either of these flags is set, even with no
            // effect selected.
            if (this.activity.filterActive || this.activity.beautyActive) {
                this.activity.albumButton.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }

        // Log the selected effect name
        AppPrefsUtils.logEventType(this.activity, "main_click_online_effect_para", effect.name);

        this.activity.captureStarted = true;
        // This condition is always true, so the beauty level is applied on every new selection.
        boolean shouldReset = (1 != 0);
        if (shouldReset) {
            this.activity.applyBeautyLevel2(10004);
        }
        this.activity.bottomFrame.setVisibility(View.VISIBLE);
        this.activity.removeFilterButton.setVisibility(View.INVISIBLE);

        // Apply the selected effect
        this.activity.applyStickerItem(effect);
        this.activity.albumButton.setVisibility(View.VISIBLE);

        // Reset tilt-shift and other UI elements
        this.activity.onEffectApplied();
        this.activity.resetMivaVan();
        this.activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);

        // Clear other effect selections in adapters
        this.activity.effectAdapter.clearSelection();
        this.activity.glassesAdapter.clearSelection();
        this.activity.onlineScenesAdapter.resetSelection();
        this.activity.onlineFrameAdapter.clearSelection();
        this.activity.onlineNewAdapter.resetSelection();
        this.activity.onlineSummerAdapter.resetSelection();
        this.activity.downloadEffectAdapter.clearSelection();

        // Update any additional UI state and reset the scenes flag
        this.activity.refreshEffectUi();
        // Cleared because this effect is not a scenes effect; the scenes listener sets it to true
        // instead.
        CameraApplication.sceneEffectActive = false;
    }
}
