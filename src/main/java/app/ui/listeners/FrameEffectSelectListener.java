package app.ui.listeners;

import android.view.View;

import app.effect.resource.EffectRegistry;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Handles selection changes for the online frame effect adapter
public class FrameEffectSelectListener implements OnlineFrameEffectAdapter.FrameEffectChangeListener {
    public final MainSelfie15Activity activity;

    public FrameEffectSelectListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    public void onEffectSelected(EffectRegistry.ResourceEntry selectedEffect) {
        // If the selected effect is already active, deactivate it and return
        if (this.activity.currentStickerItem != null && this.activity.currentStickerItem.name.equals(selectedEffect.name)) {
            this.activity.resetEffectState();
            this.activity.bottomFrame.setVisibility(View.INVISIBLE);
            this.activity.albumButton.setVisibility(View.INVISIBLE);
            if (this.activity.filterActive || this.activity.beautyActive) {
                this.activity.albumButton.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Log the selected effect for analytics
        AppPrefsUtils.logEventType(this.activity, "main_click_frame_effect_para", selectedEffect.name);

        this.activity.captureStarted = true;
        // Beauty level 10004 is applied on every new selection.
        this.activity.applyBeautyLevel2(10004);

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
        // Clears every adapter except this one, leaving only this selection highlighted.
        this.activity.onlineEffectAdapter.clearSelection();
        this.activity.glassesAdapter.clearSelection();
        this.activity.onlineScenesAdapter.resetSelection();
        this.activity.onlineNewAdapter.resetSelection();
        this.activity.onlineSummerAdapter.resetSelection();
        this.activity.downloadEffectAdapter.clearSelection();

        // Final UI updates
        this.activity.refreshEffectUi();
        // Not a scenes effect, so the scenes flag is reset.
        CameraApplication.sceneEffectActive = false;
    }
}
