/*
 * Installs the click handler for the dvAdapter button row of a VagueActivity, turning a tapped
 * position into effect ids from 60 upward on vagueView. Calling run() attaches the listener. Each
 * tap then updates shared activity fields (adRequired, lastEffectType, effectApplied). When the
 * effect is new, the tap also disables the other adapters, loads default slider values and pushes
 * an undo state. Tapping the effect that is already active instead toggles the slider panel open
 * or closed.
 */
package app.res2;

import android.view.View;

import com.example.effectlibrary.RvBtnAdapter;
import com.example.effectlibrary.VagueActivity;

public class FifthGroupSetup implements Runnable {
    public final VagueActivity activity;
    public FifthGroupSetup(VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dvAdapter.setOnRecyclerItemClickListener(new RvBtnAdapter.ButtonItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Only the first two buttons (pos 0 and 1) leave adRequired false; pos 2 onward
                // sets it.
                if (pos > 1) activity.adRequired = true;
                else activity.adRequired = false;
                activity.undoLayout.setVisibility(View.VISIBLE);
                // Maps the position straight to an effect id: pos 0 gives 60 and pos 5 gives 65.
                activity.vagueView.effectType = pos + 60;
                activity.vagueView.invalidate();
                // A changed effect takes the full reset path. A repeat tap on the same button
                // skips it and only toggles the panel below.
                if (activity.lastEffectType != activity.vagueView.effectType) {
                    activity.effectApplied = false;
                    activity.lastEffectType = activity.vagueView.effectType;
                    activity.vagueView.initLists();
                    // Only dvAdapter stays enabled. The other adapters are refreshed and
                    // reattached so their lists redraw as disabled, while dvList itself is not
                    // reattached.
                    activity.basicsAdapter.enabled = false;
                    activity.haloAdapter.enabled = false;
                    activity.atmosphereAdapter.enabled = false;
                    activity.chromatismAdapter.enabled = false;
                    activity.dvAdapter.enabled = true;
                    activity.materialAdapter.enabled = false;
                    activity.basicsAdapter.notifyDataSetChanged();
                    activity.haloAdapter.notifyDataSetChanged();
                    activity.atmosphereAdapter.notifyDataSetChanged();
                    activity.chromatismAdapter.notifyDataSetChanged();
                    activity.materialAdapter.notifyDataSetChanged();
                    activity.basicsList.setAdapter(activity.basicsAdapter);
                    activity.haloList.setAdapter(activity.haloAdapter);
                    activity.atmosphereList.setAdapter(activity.atmosphereAdapter);
                    activity.chromatismList.setAdapter(activity.chromatismAdapter);
                    activity.materialList.setAdapter(activity.materialAdapter);
                    activity.hideSeekbarLayouts();
                    // Ids 60 to 65 each get a Strength slider at 100 and a Filter slider at 60.
                    if (activity.lastEffectType == 60 || activity.lastEffectType == 61 || activity.lastEffectType == 62 || activity.lastEffectType == 63
                            || activity.lastEffectType == 64 || activity.lastEffectType == 65) {

                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(100);
                        activity.secondSeekbar.setProgress(60);
                        activity.firstText.setText("Strength");
                        activity.secondText.setText("Filter");
                    }
                    // Records the new effect with its defaults as an undo step, then refreshes the
                    // undo and redo icons to match.
                    activity.vagueView.pushState();
                    activity.updateUndoRedoIcons();
                    activity.allSeekbarLayout.setVisibility(View.GONE);
                }
                activity.seekbarNumText.setVisibility(View.GONE);
                // After a new effect, effectApplied is still false here, so the toggle runs only
                // on a repeat tap. For example, tapping pos 2 applies id 62, a second tap opens
                // the panel and a third tap closes it.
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
                // Marks the current effect as applied so the next identical tap toggles the panel.
                activity.effectApplied = true;
                activity.lastEffectType = activity.vagueView.effectType;
            }


        });
    }
}
