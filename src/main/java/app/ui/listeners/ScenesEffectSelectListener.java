package app.ui.listeners;

import android.view.View;

import app.effect.resource.EffectRegistry;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Handles selection of a scenes-based effect and applies relevant UI/state changes
public class ScenesEffectSelectListener implements OnlineScenesEffectAdapter.OnEffectChangeListener {
    public final MainSelfie15Activity activity;

    public ScenesEffectSelectListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(EffectRegistry.ResourceEntry selectedEffect) {
        // If the new effect is already active (same name), disable it and restore UI elements.
        if (this.activity.currentStickerItem != null && this.activity.currentStickerItem.name.equals(selectedEffect.name)) {
            this.activity.resetEffectState();
            this.activity.bottomFrame.setVisibility(View.INVISIBLE);
            this.activity.albumButton.setVisibility(View.INVISIBLE);
            if (this.activity.filterActive || this.activity.beautyActive) {
                this.activity.albumButton.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Otherwise, log the selected scenes effect for analytics.
        AppPrefsUtils.logEventType(this.activity, "main_click_scenes_effect_para", selectedEffect.name);

        this.activity.captureStarted = true;
        // The constant is true, so the default beauty level is applied with every scenes
        // selection.
        boolean applyDefaultBeauty = (1 != 0);
        if (applyDefaultBeauty) {
            this.activity.applyBeautyLevel2(10004);
        }

        // Update UI visibility
        this.activity.bottomFrame.setVisibility(View.VISIBLE);
        this.activity.removeFilterButton.setVisibility(View.INVISIBLE);

        // Apply the new effect and enable relevant buttons.
        this.activity.applyStickerItem(selectedEffect);
        this.activity.albumButton.setVisibility(View.VISIBLE);

        // Update online effect adapters to reflect the new selection.
        this.activity.onEffectApplied();
        this.activity.resetMivaVan();
        // Unlike the other effect listeners, this one also refreshes the effect list.
        this.activity.effectList.getAdapter().notifyDataSetChanged();
        this.activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
        this.activity.effectAdapter.clearSelection();
        // Every adapter except the scenes adapter is cleared, leaving this selection as the only
        // highlighted one.
        this.activity.onlineEffectAdapter.clearSelection();
        this.activity.glassesAdapter.clearSelection();
        this.activity.onlineFrameAdapter.clearSelection();
        this.activity.onlineNewAdapter.resetSelection();
        this.activity.onlineSummerAdapter.resetSelection();
        this.activity.downloadEffectAdapter.clearSelection();

        // Perform any final UI adjustments and mark a scenes effect as active.
        this.activity.refreshEffectUi();
        // Only scenes selections set this flag; the online and glasses listeners set it to false.
        CameraApplication.sceneEffectActive = true;
    }
}
