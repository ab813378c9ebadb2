/*
 * Installs the click handler for the materialAdapter button row, mapping each tapped position to
 * an effect id from 66 upward on vagueView. A new effect disables the other adapters, shows the
 * Strength and Filter sliders for ids 66 to 73, and pushes an undo state. A repeat tap on the
 * active effect toggles the slider panel open or closed. The handler shares its state with the
 * activity through the adRequired, effectApplied and lastEffectType fields.
 */
package app.res2;

import android.view.View;

import com.example.effectlibrary.RvBtnAdapter;
import com.example.effectlibrary.VagueActivity;

public class SixthGroupSetup implements Runnable {
    /**
     * The activity whose adapters, views and flags each tap reads and updates.
     */
    public final VagueActivity activity;
    public SixthGroupSetup(VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.materialAdapter.setOnRecyclerItemClickListener(new RvBtnAdapter.ButtonItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Only pos 0 and pos 1 leave adRequired false.
                if (pos > 1) activity.adRequired = true;
                else activity.adRequired = false;
                activity.undoLayout.setVisibility(View.VISIBLE);
                // The position offset by 66 is the effect id: pos 0 gives 66 and pos 7 gives 73.
                activity.vagueView.effectType = pos + 66;
                activity.vagueView.invalidate();
                // A new id runs the reset and setup block. The same id skips it so that the tap
                // only toggles the panel.
                if (activity.lastEffectType != activity.vagueView.effectType) {
                    activity.effectApplied = false;
                    activity.lastEffectType = activity.vagueView.effectType;
                    activity.vagueView.initLists();
                    activity.basicsAdapter.enabled = false;
                    activity.haloAdapter.enabled = false;
                    activity.atmosphereAdapter.enabled = false;
                    activity.chromatismAdapter.enabled = false;
                    activity.dvAdapter.enabled = false;
                    // Material becomes the only enabled adapter. The other five are notified and
                    // reattached so they redraw disabled, and materialList is not reattached.
                    activity.materialAdapter.enabled = true;
                    activity.basicsAdapter.notifyDataSetChanged();
                    activity.haloAdapter.notifyDataSetChanged();
                    activity.atmosphereAdapter.notifyDataSetChanged();
                    activity.chromatismAdapter.notifyDataSetChanged();
                    activity.dvAdapter.notifyDataSetChanged();
                    activity.basicsList.setAdapter(activity.basicsAdapter);
                    activity.haloList.setAdapter(activity.haloAdapter);
                    activity.atmosphereList.setAdapter(activity.atmosphereAdapter);
                    activity.chromatismList.setAdapter(activity.chromatismAdapter);
                    activity.dvList.setAdapter(activity.dvAdapter);
                    activity.hideSeekbarLayouts();
                    // Ids 66 to 73 each start with Strength at 100 and Filter at 60. Other ids
                    // leave every slider hidden.
                    if (activity.lastEffectType == 66 || activity.lastEffectType == 67 || activity.lastEffectType == 68 || activity.lastEffectType == 69
                            || activity.lastEffectType == 70 || activity.lastEffectType == 71
                            || activity.lastEffectType == 72 || activity.lastEffectType == 73) {

                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(100);
                        activity.secondSeekbar.setProgress(60);
                        activity.firstText.setText("Strength");
                        activity.secondText.setText("Filter");
                    }
                    // Saves the new effect with its defaults as an undo step and then refreshes
                    // the undo and redo icons.
                    activity.vagueView.pushState();
                    activity.updateUndoRedoIcons();
                    activity.allSeekbarLayout.setVisibility(View.GONE);
                }
                activity.seekbarNumText.setVisibility(View.GONE);
                // This is reached with effectApplied true only on a repeat tap, because the change
                // branch cleared it. The panel opens with the down icon if hidden, and closes with
                // the up icon otherwise.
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
                // Marks the effect applied so that a second tap on the same button toggles the
                // panel.
                activity.effectApplied = true;
                activity.lastEffectType = activity.vagueView.effectType;
            }


        });
    }
}
