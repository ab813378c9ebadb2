/*
 * Handles choosing a downloadable effect. Picking the effect already applied turns it off. Picking
 * any other effect applies it, updates the buttons and clears the selection in seven other effect
 * adapters.
 */
package app.ui.listeners;

import android.view.View;

import app.effect.resource.EffectRegistry;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class EffectDownloadListener implements DownloadEffectAdapter.OnEffectChangeListener {
    public final MainSelfie15Activity activity;

    public EffectDownloadListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChange(EffectRegistry.ResourceEntry entry) {
        // The match is by name only. A null currentStickerItem falls through to applying the new
        // entry.
        if (this.activity.currentStickerItem != null && this.activity.currentStickerItem.name.equals(entry.name)) {
            this.activity.resetEffectState();
            this.activity.bottomFrame.setVisibility(View.INVISIBLE);
            this.activity.albumButton.setVisibility(View.INVISIBLE);
            if (this.activity.filterActive || this.activity.beautyActive) {
                this.activity.albumButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        AppPrefsUtils.logEventType(this.activity, "main_click_download_effect_para", entry.name);
        this.activity.captureStarted = true;
        if (1 != 0) {
            this.activity.applyBeautyLevel2(10004 /*0x2714*/);
        }
        this.activity.bottomFrame.setVisibility(View.VISIBLE);
        this.activity.removeFilterButton.setVisibility(View.INVISIBLE);
        this.activity.applyStickerItem(entry);
        this.activity.albumButton.setVisibility(View.VISIBLE);
        this.activity.onEffectApplied();
        this.activity.resetMivaVan();
        this.activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
        // These seven adapters lose any selection each time a new effect is picked.
        this.activity.effectAdapter.clearSelection();
        this.activity.onlineEffectAdapter.clearSelection();
        this.activity.glassesAdapter.clearSelection();
        this.activity.onlineScenesAdapter.resetSelection();
        this.activity.onlineFrameAdapter.clearSelection();
        this.activity.onlineNewAdapter.resetSelection();
        this.activity.onlineSummerAdapter.resetSelection();
        this.activity.refreshEffectUi();
        // This listener only ever sets the flag true. A name containing scenes or frame, such as
        // beach_scenes, sets it, while other names leave it as it was.
        if (entry.name.contains("scenes") || entry.name.contains("frame")) {
            CameraApplication.sceneEffectActive = true;
        }
    }
}
