/*
 * Installs the click handler for the atmosphereAdapter button row. The handler first checks
 * package-name tests and two stored preferences, then either applies a scene or only broadcasts
 * show_prime_view. Every applied button uses effect id 31 and picks a scene number from its
 * position. New scenes regenerate sprites, set four sliders and push an undo state. A repeat tap
 * on the current scene toggles the slider panel.
 */
package app.res2;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import com.example.effectlibrary.RvBtnAdapter;
import com.example.effectlibrary.VagueActivity;

public class PrimeGroupSetup implements Runnable {
    public final VagueActivity activity;
    public PrimeGroupSetup(VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.atmosphereAdapter.setOnRecyclerItemClickListener(new RvBtnAdapter.ButtonItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The scene is applied when neither package-name check matches, or when
                // is_remove_ad or is_prime_month is true. Because && binds tighter than ||, the
                // two negated checks form one group.
                if (!MediaUtils.matchesEncodedValueI(activity.getPackageName()) && !MediaUtils.matchesEncodedValueQ(activity.getPackageName()) || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) ||
                        PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                    // Positions 0 and 1 clear adRequired; later positions set it.
                    if (pos > 1) {
                        activity.adRequired = true;
                    } else {
                        activity.adRequired = false;
                    }
                    activity.undoLayout.setVisibility(View.VISIBLE);
                    // All positions share effect id 31, and the position chooses the scene
                    // instead: pos 0 passes 1 to setSCNum and pos 3 passes 4.
                    activity.vagueView.effectType = 31;
                    activity.vagueView.invalidate();
                    activity.vagueView.setSCNum(pos + 1);
                    // The change test uses sceneType rather than effectType, since effectType is
                    // 31 for every button here. Unlike the other groups, lastEffectType is updated
                    // only at the end of the handler.
                    if (activity.lastEffectType != activity.vagueView.sceneType) {
                        activity.effectApplied = false;
                        activity.vagueView.initLists();
                        activity.basicsAdapter.enabled = false;
                        activity.haloAdapter.enabled = false;
                        // Atmosphere becomes the only enabled adapter. The others are notified and
                        // reattached so they redraw disabled, while atmosphereList is not
                        // reattached.
                        activity.atmosphereAdapter.enabled = true;
                        activity.chromatismAdapter.enabled = false;
                        activity.dvAdapter.enabled = false;
                        activity.materialAdapter.enabled = false;
                        activity.basicsAdapter.notifyDataSetChanged();
                        activity.haloAdapter.notifyDataSetChanged();
                        activity.chromatismAdapter.notifyDataSetChanged();
                        activity.dvAdapter.notifyDataSetChanged();
                        activity.materialAdapter.notifyDataSetChanged();
                        activity.basicsList.setAdapter(activity.basicsAdapter);
                        activity.haloList.setAdapter(activity.haloAdapter);
                        activity.chromatismList.setAdapter(activity.chromatismAdapter);
                        activity.dvList.setAdapter(activity.dvAdapter);
                        activity.materialList.setAdapter(activity.materialAdapter);
                        activity.hideSeekbarLayouts();
                        // Sprites are regenerated after hiding all sliders and before the four
                        // defaults are set: Size 36, Quantity 50, Strength 82, Filter 60.
                        activity.vagueView.generateSprites();
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.thirdSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fourthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(36);
                        activity.secondSeekbar.setProgress(50);
                        activity.thirdSeekbar.setProgress(82);
                        activity.fourthSeekbar.setProgress(60);
                        activity.firstText.setText("Size");
                        activity.secondText.setText("Quantity");
                        activity.thirdText.setText("Strength");
                        activity.fourthText.setText("Filter");
                        // Stores the new scene and its defaults as an undo step, then updates the
                        // undo and redo icons.
                        activity.vagueView.pushState();
                        activity.updateUndoRedoIcons();
                        activity.allSeekbarLayout.setVisibility(View.GONE);
                    }
                    activity.seekbarNumText.setVisibility(View.GONE);
                    // This holds only on a repeat tap of the same scene. It opens a hidden panel
                    // with the down icon, or closes an open one with the up icon.
                    if (activity.effectApplied) {
                        if (activity.allSeekbarLayout.getVisibility() == View.GONE) {
                            activity.openButton.setImageResource(ResourceIds.ic_effect_down);
                            if (activity.vagueView.effectType != 1) {
                                activity.allSeekbarLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            activity.openButton.setImageResource(ResourceIds.ic_effect_up);
                            activity.allSeekbarLayout.setVisibility(View.GONE);
                        }
                    }
                    activity.effectApplied = true;
                    // Stores sceneType rather than effectType, so the next tap here compares scene
                    // against scene.
                    activity.lastEffectType = activity.vagueView.sceneType;
                } else {
                    // A blocked tap leaves the editor untouched and only sends the show_prime_view
                    // action through the local broadcast manager.
                    AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(activity));
                }
            }
        });
    }
}
