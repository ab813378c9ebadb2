package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.flyu.EffectAdapter;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.effect.resource.EffectRegistry;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Listener for effect selection in the horizontal effect list.
 *
 * Handles two cases:
 * 1. A real effect is selected (EffectRegistry.EffectEntry is not null):
 *    - if the same effect is selected again the effect state is reset, otherwise the new effect is applied
 * 2. Null effect (i.e. deselect/none):
 *    - resets state and hides panels
 */
public class EffectSelectListener implements EffectAdapter.OnEffectChangeListener {

    public final MainSelfie15Activity activity;

    public EffectSelectListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(EffectRegistry.EffectEntry entry) {
        // A null entry means no effect is selected.
        if (entry == null) {
            // null case: deselect / none
            activity.resetEffectState();

            // The tilt-shift toggle runs before the selection is cleared, because the branch below
            // depends on its resulting state.
            MainSelfie15Activity.toggleMivaVan(activity);

            activity.hideEffectPanel();
            activity.bottomFrame.setVisibility(View.INVISIBLE);
            activity.removeFilterButton.setVisibility(View.INVISIBLE);
            activity.albumButton.setVisibility(View.INVISIBLE);

            // With tilt shift active, position 0 stays highlighted. Otherwise no item is selected.
            if (!activity.isMivaVanOn() && !activity.isTiltLineShift()) {
                activity.effectAdapter.clearSelection();
            } else {
                activity.effectAdapter.selectedPosition = 0;
                activity.effectAdapter.notifyDataSetChanged();
            }

            activity.restoreControls();
        } else {
            // Check if the same effect was selected again
            EffectRegistry.EffectEntry currentFilter = activity.currentFilterItem;
            // Picking the already-active effect again acts as a reset, and returns before logging
            // or applying anything.
            if (currentFilter != null && currentFilter.equals(entry)) {
                activity.resetEffectState();
                activity.bottomFrame.setVisibility(View.INVISIBLE);
                activity.albumButton.setVisibility(View.INVISIBLE);

                // The album button stays visible while filterActive or beauty is still active.
                if (activity.filterActive || activity.beautyActive) {
                    activity.albumButton.setVisibility(View.VISIBLE);
                }
                return;
            }

            // Log the new effect selection
            AppPrefsUtils.logEventType(
                    activity,
                    "main_click_local_effect_para",
                    String.valueOf(EffectRegistry.effects.indexOf(entry)));

            activity.captureStarted = true;
            // captureStarted is set before message 10004 is sent, so the handler sees the new
            // state.
            activity.applyBeautyLevel2(10004);

            activity.bottomFrame.setVisibility(View.VISIBLE);
            activity.removeFilterButton.setVisibility(View.INVISIBLE);
            activity.albumButton.setVisibility(View.VISIBLE);
            activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
            activity.hideEffectPanel();

            activity.resetMivaVan();

            // Clear the filter effect unless the first effect in the list was selected
            if (!entry.equals(EffectRegistry.effects.get(0))) {
                activity.filterEffect = null;
            }

            activity.stopFadeAnimation();

            // Apply the selected effect
            activity.applyFilterItem(entry);

            // Clear selections on all sticker/effect adapters
            activity.onlineEffectAdapter.clearSelection();
            activity.glassesAdapter.clearSelection();
            activity.onlineScenesAdapter.resetSelection();
            activity.onlineFrameAdapter.clearSelection();
            activity.onlineNewAdapter.resetSelection();
            activity.onlineSummerAdapter.resetSelection();
            activity.downloadEffectAdapter.clearSelection();

            CameraApplication.sceneEffectActive = false;

            if (entry.id.equals("10012_2")) {
                // no extra handling for this effect
            }
        }
    }
}
