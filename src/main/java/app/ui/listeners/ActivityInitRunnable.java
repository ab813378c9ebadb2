/*
 * Resets the camera screen's controls and fills its pro-mode option lists from the camera when
 * run. It reads five saved settings from the default SharedPreferences into labels. It then copies
 * the ISO, scene, white-balance, color-effect and focus modes that cameraController reports into
 * the activity's adapter lists. When the ISO, scene, white-balance or color list is missing, it
 * hides the matching panel. Each list is filled only while it is empty. It ends by applying beauty
 * level 0, marking beauty enabled and showing the sticker view when stickers exist.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class ActivityInitRunnable implements Runnable {
    public final MainSelfie15Activity activity;

    public ActivityInitRunnable(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        MainSelfie15Activity.refreshOverlayPanel(activity);
        activity.cancelProModeLayout.setVisibility(View.GONE);
        activity.layoutAdjuster.startPreview();
        activity.albumButton.setVisibility(View.INVISIBLE);
        activity.beautyButton.setVisibility(View.INVISIBLE);
        activity.filterButton.setVisibility(View.GONE);
        activity.stickerButton.setVisibility(View.INVISIBLE);
        // The flash is switched off and locked only once the GL renderer reports the camera ready.
        // With no renderer, or before the camera is ready, the flash button is left as it is.
        if (activity.glRender != null && activity.glRender.cameraReady) {
            if (activity.flashButton2.isSelected()) {
                activity.disableFlash();
            }
            activity.flashButton2.setClickable(false);
            activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
            activity.flashButton2.setColorFilter(-6447715);
        }
        // Defaults apply when a key was never saved: scene, white balance and ISO show auto, color
        // shows none (displayed as standard below), and focus starts as focus_mode_auto.
        String sceneMode = defaultSharedPreferences.getString("preference_scene", "auto");
        String whiteBalance = defaultSharedPreferences.getString("preference_white_balance", "auto");
        String colorEffect = defaultSharedPreferences.getString("preference_color", "none");
        String isoValue = defaultSharedPreferences.getString("preference_iso", "auto");
        // The stored focus value must keep its 11-character focus_mode_ prefix, because the label
        // cuts off the first 11 characters. The default focus_mode_auto becomes auto, and a value
        // shorter than 11 characters makes substring throw.
        String focusMode = defaultSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
        activity.sceneLabel.setText(AppPrefsUtils.capitalizeWords(sceneMode));
        activity.marqueeLabel.setText(AppPrefsUtils.capitalizeWords(whiteBalance));
        if (colorEffect.equals("none")) {
            colorEffect = "standard";
        }
        activity.colorLabel.setText(AppPrefsUtils.capitalizeWords(colorEffect));
        activity.proIsoLabel.setText(AppPrefsUtils.capitalizeWords(isoValue));
        // Exposure always shows 0 here, whatever value was used before.
        activity.proExposureLabel.setText("0");
        // strip the "focus_mode_" prefix
        activity.proFocusLabel.setText(AppPrefsUtils.capitalizeWords(focusMode.substring(11, focusMode.length())));
        // Errors while filling ISO values only hide that row, and setup goes on.
        try {
            // The ISO list lives in colorNames and feeds isoAdapter. A null cameraController hides
            // nothing here, unlike a null isoModes, which hides bottomBarLayout.
            if (activity.cameraController != null) {
                if (activity.cameraController.isoModes != null) {
                    // Filling only an empty list keeps repeated runs from appending the same modes
                    // twice. A list that already has entries is left untouched, even if the camera
                    // now reports different modes.
                    if (activity.colorNames.size() == 0) {
                        for (String mode : activity.cameraController.isoModes) {
                            activity.colorNames.add(mode);
                        }
                        activity.isoAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity.bottomBarLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            activity.bottomBarLayout.setVisibility(View.GONE);
        }

        // Like the block above, these reads check that cameraController is not null.
        if (activity.cameraController != null && activity.cameraController.sceneModes != null) {
            if (activity.sceneItems.size() == 0) {
                for (String mode : activity.cameraController.sceneModes) {
                    // Modes without an entry in the adapter's iconMap are skipped, so only modes
                    // the adapter can show are listed.
                    if (activity.sceneAdapter.iconMap.containsKey(mode))
                        activity.sceneItems.add(mode);
                }
                activity.sceneAdapter.notifyDataSetChanged();
            }
        } else {
            // A null cameraController or a null sceneModes hides beautyPanel.
            activity.beautyPanel.setVisibility(View.GONE);
        }
        if (activity.cameraController != null && activity.cameraController.whiteBalanceModes != null) {
            if (activity.whiteBalanceNames.size() == 0) {
                for (String mode : activity.cameraController.whiteBalanceModes) {
                    if (activity.whiteBalanceAdapter.iconMap.containsKey(mode))
                        activity.whiteBalanceNames.add(mode);
                }
                activity.whiteBalanceAdapter.notifyDataSetChanged();
            }
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
        }
        if (activity.cameraController != null && activity.cameraController.colorEffects != null) {
            if (activity.colorItems.size() == 0) {
                for (String mode : activity.cameraController.colorEffects) {
                    if (activity.colorAdapter.itemMap.containsKey(mode))
                        activity.colorItems.add(mode);
                }
                activity.colorAdapter.notifyDataSetChanged();
            }
        } else {
            activity.clearFilter.setVisibility(View.GONE);
        }
        // cameraControlsLayout is hidden when the camera is ready and shown while it is not. With
        // no renderer its visibility is left unchanged.
        if (activity.glRender != null) {
            if (activity.glRender.cameraReady) {
                activity.cameraControlsLayout.setVisibility(View.GONE);
            } else {
                activity.cameraControlsLayout.setVisibility(View.VISIBLE);
            }
        }
        MainSelfie15Activity.setupIsoSeekBar(activity);
        // Unlike the other lists, a missing focus list hides nothing, and the emptiness check sits
        // in the same condition.
        if (activity.cameraController != null && activity.cameraController.focusModes != null && activity.focusItems.size() == 0) {
            for (String mode : activity.cameraController.focusModes) {
                if (activity.focusAdapter.itemMap.containsKey(mode))
                    activity.focusItems.add(mode);
            }
            activity.focusAdapter.notifyDataSetChanged();
        }
        // Every run resets the beauty level to 0 and then sets beautyEnabled true.
        activity.applyBeautyLevel(0);
        activity.beautyEnabled = true;
        if (activity.hasStickers()) {
            activity.stickerView.show();
        }
    }
}
