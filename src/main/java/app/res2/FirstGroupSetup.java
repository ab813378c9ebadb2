/*
 * Installs the click handler for the haloAdapter button row of a VagueActivity. The handler maps a
 * tapped position to effect ids from 21 upward, skipping past 28. Each tap sets shared activity
 * flags and applies the effect to vagueView. When the effect is new, it also makes halo the only
 * enabled adapter, shows one of two slider layouts with default values, and pushes an undo state.
 * Tapping the active effect again toggles the slider panel instead.
 */
package app.res2;

import android.view.View;

import com.example.effectlibrary.RvBtnAdapter;
import com.example.effectlibrary.VagueActivity;

public class FirstGroupSetup implements Runnable {
    /**
     * The activity whose views, adapters and flags the listener reads and writes on every tap.
     */
    public final VagueActivity activity;
    public FirstGroupSetup(VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.haloAdapter.setOnRecyclerItemClickListener(new RvBtnAdapter.ButtonItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Positions 0 and 1 clear adRequired; every later position sets it.
                if (pos > 1) activity.adRequired = true;
                    else activity.adRequired = false;
                    activity.undoLayout.setVisibility(View.VISIBLE);
                    // Positions map to ids counting from 21: pos 0 gives 21 and pos 7 gives 28.
                    int newEffect = pos + 1 + 20;
                    if (newEffect <= 28) {
                        activity.vagueView.effectType = newEffect;
                        activity.vagueView.invalidate();
                    } else {
                        // From pos 8 the id jumps by three, so pos 8 gives 32 rather than 29. This
                        // group never yields 29, 30 or 31, and 31 is the id the atmosphere group
                        // assigns.
                        activity.vagueView.effectType = newEffect + 3;
                        activity.vagueView.invalidate();
                    }
                    // A new id runs the reset and default-setup block. A repeat tap of the current
                    // id skips straight to the panel toggle.
                    if (activity.lastEffectType != activity.vagueView.effectType) {
                        activity.effectApplied = false;
                        activity.lastEffectType = activity.vagueView.effectType;
                        activity.vagueView.initLists();
                        activity.basicsAdapter.enabled = false;
                        // Halo becomes the only enabled adapter. The other adapters are notified
                        // and reattached to their lists so they redraw disabled; haloList is left
                        // untouched.
                        activity.haloAdapter.enabled = true;
                        activity.atmosphereAdapter.enabled = false;
                        activity.chromatismAdapter.enabled = false;
                        activity.dvAdapter.enabled = false;
                        activity.materialAdapter.enabled = false;
                        activity.basicsAdapter.notifyDataSetChanged();
                        activity.atmosphereAdapter.notifyDataSetChanged();
                        activity.chromatismAdapter.notifyDataSetChanged();
                        activity.dvAdapter.notifyDataSetChanged();
                        activity.materialAdapter.notifyDataSetChanged();
                        activity.basicsList.setAdapter(activity.basicsAdapter);
                        activity.atmosphereList.setAdapter(activity.atmosphereAdapter);
                        activity.chromatismList.setAdapter(activity.chromatismAdapter);
                        activity.dvList.setAdapter(activity.dvAdapter);
                        activity.materialList.setAdapter(activity.materialAdapter);
                        activity.hideSeekbarLayouts();
                        // Ids 21 to 25 and 32 to 37 get the two-slider layout, with Strength at
                        // 100 and Filter at 60.
                        if (activity.lastEffectType == 21 || activity.lastEffectType == 22 || activity.lastEffectType == 23 || activity.lastEffectType == 24
                                || activity.lastEffectType == 25 || activity.lastEffectType == 32 || activity.lastEffectType == 33 || activity.lastEffectType == 34
                                || activity.lastEffectType == 35 || activity.lastEffectType == 36 || activity.lastEffectType == 37) {

                            activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                            activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                            activity.firstSeekbar.setProgress(100);
                            activity.secondSeekbar.setProgress(60);
                            activity.firstText.setText("Strength");
                            activity.secondText.setText("Filter");
                        }
                        // Ids 26 to 28 get five sliders instead. Size starts low at 8, Strength at
                        // 100, and the rest at 60.
                        if (activity.lastEffectType == 26 || activity.lastEffectType == 27 || activity.lastEffectType == 28) {

                            activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                            activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                            activity.thirdSeekbarLayout.setVisibility(View.VISIBLE);
                            activity.fourthSeekbarLayout.setVisibility(View.VISIBLE);
                            activity.fifthSeekbarLayout.setVisibility(View.VISIBLE);
                            activity.firstSeekbar.setProgress(8);
                            activity.secondSeekbar.setProgress(60);
                            activity.thirdSeekbar.setProgress(60);
                            activity.fourthSeekbar.setProgress(100);
                            activity.fifthSeekbar.setProgress(60);
                            activity.firstText.setText("Size");
                            activity.secondText.setText("Vertical");
                            activity.thirdText.setText("Level");
                            activity.fourthText.setText("Strength");
                            activity.fifthText.setText("Filter");
                        }
                        // Saves the freshly configured effect as an undo step before the undo and
                        // redo icons are refreshed.
                        activity.vagueView.pushState();
                        activity.updateUndoRedoIcons();
                        activity.allSeekbarLayout.setVisibility(View.GONE);
                    }
                    activity.seekbarNumText.setVisibility(View.GONE);
                    // This is true only when the same id was tapped again, since the change branch
                    // cleared it. The panel then flips: if hidden it opens with the down icon,
                    // otherwise it closes with the up icon.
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
                    // Remembers the effect as applied so that a repeat tap reaches the toggle
                    // above.
                    activity.effectApplied = true;
                    activity.lastEffectType = activity.vagueView.effectType;
                }
        });
    }
}
