package effect.lib.core;

import android.view.View;

import com.example.effectlibrary.RvBtnAdapter;
import com.example.effectlibrary.VagueActivity;

import app.res2.ResourceIds;

/**
 * Click handler for the basics list (Magnifier, Vignette, Phantom). Effect type is pos + 11.
 * Each effect shows the sliders VagueActivity routes for it, set to VagueView's starting values.
 */
public class BasicsListSetup implements Runnable {
    public final VagueActivity activity;
    public BasicsListSetup(VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.basicsAdapter.setOnRecyclerItemClickListener(new RvBtnAdapter.ButtonItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Positions 0 and 1 (Magnifier, Vignette) need no ad; 2 and above set adRequired.
                if (pos > 1) activity.adRequired = true;
                else activity.adRequired = false;
                activity.undoLayout.setVisibility(View.VISIBLE);
                // Example: pos 0 gives 11 (Magnifier), 1 gives 12 (Vignette), 2 gives 13
                // (Phantom).
                activity.vagueView.effectType = pos + 11;
                activity.vagueView.invalidate();
                // Only a change of effect resets the sliders and records a state; tapping the
                // current effect again just toggles the slider panel further down.
                if (activity.lastEffectType != activity.vagueView.effectType) {
                    // Cleared so the toggle block below is skipped on the first tap of a new
                    // effect.
                    activity.effectApplied = false;
                    activity.lastEffectType = activity.vagueView.effectType;
                    activity.vagueView.initLists();
                    // Only the basics list stays enabled; the other lists are disabled, notified
                    // and reattached so their items redraw.
                    activity.basicsAdapter.enabled = true;
                    activity.haloAdapter.enabled = false;
                    activity.atmosphereAdapter.enabled = false;
                    activity.chromatismAdapter.enabled = false;
                    activity.dvAdapter.enabled = false;
                    activity.materialAdapter.enabled = false;
                    activity.haloAdapter.notifyDataSetChanged();
                    activity.atmosphereAdapter.notifyDataSetChanged();
                    activity.chromatismAdapter.notifyDataSetChanged();
                    activity.dvAdapter.notifyDataSetChanged();
                    activity.materialAdapter.notifyDataSetChanged();
                    activity.haloList.setAdapter(activity.haloAdapter);
                    activity.atmosphereList.setAdapter(activity.atmosphereAdapter);
                    activity.chromatismList.setAdapter(activity.chromatismAdapter);
                    activity.dvList.setAdapter(activity.dvAdapter);
                    activity.materialList.setAdapter(activity.materialAdapter);
                    // All slider rows are hidden first, and then only the rows the chosen effect
                    // uses are shown.
                    activity.hideSeekbarLayouts();
                    // Magnifier: radius, vertical and horizontal offset, zoom and darkening.
                    if (activity.lastEffectType == 11) {
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.thirdSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fourthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fifthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(50);
                        activity.secondSeekbar.setProgress(50);
                        activity.thirdSeekbar.setProgress(50);
                        activity.fourthSeekbar.setProgress(50);
                        // The fifth slider starts at 100, and the other four at 50.
                        activity.fifthSeekbar.setProgress(100);
                        activity.firstText.setText("Size");
                        activity.secondText.setText("Vertical");
                        activity.thirdText.setText("Level");
                        activity.fourthText.setText("Zoom");
                        activity.fifthText.setText("Filter");
                    }
                    // Vignette: one slider; progress 100 gives gradientLevel 0.
                    if (activity.lastEffectType == 12) {
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(100);
                        activity.firstText.setText("Strength");
                    }
                    // Phantom: shift and tint.
                    if (activity.lastEffectType == 13) {
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(100);
                        activity.secondSeekbar.setProgress(50);
                        activity.firstText.setText("Strength");
                        activity.secondText.setText("Filter");
                    }
                    // The starting values are recorded before the undo and redo icons are
                    // refreshed, so the icons reflect the new entry.
                    activity.vagueView.pushState();
                    activity.updateUndoRedoIcons();
                    // After a change of effect the slider panel starts closed.
                    activity.allSeekbarLayout.setVisibility(View.GONE);
                }
                activity.seekbarNumText.setVisibility(View.GONE);
                // A repeated tap on the same effect toggles the panel: closed opens it with the
                // down icon, and open closes it with the up icon.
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
                // Set after the check above, so only the next tap on this effect reaches the
                // toggle.
                activity.effectApplied = true;
                activity.lastEffectType = activity.vagueView.effectType;
            }
        });
    }
}
