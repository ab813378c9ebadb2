/*
 * Installs the click handler for the chromatismAdapter button row. Package-name checks and two
 * preferences decide whether a tap is blocked with a show_prime_view broadcast or goes on to apply
 * an effect id from 51 upward. A new effect makes chromatism the only enabled adapter and sets up
 * a slider layout chosen by position; positions 1 and 2 also call initMesh. It then pushes an undo
 * state. A repeat tap on the active effect toggles the slider panel, and the shared flags are
 * updated on every applied tap.
 */
package app.res2;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import com.example.effectlibrary.RvBtnAdapter;
import com.example.effectlibrary.VagueActivity;

public class ThirdGroupSetup implements Runnable {
    /**
     * The activity whose adapters, views and flags the listener reads and changes.
     */
    public final VagueActivity activity;
    public ThirdGroupSetup(VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chromatismAdapter.setOnRecyclerItemClickListener(new RvBtnAdapter.ButtonItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Locked effects request the upgrade screen instead of being applied
                if (!MediaUtils.matchesEncodedValueI(activity.getPackageName()) && !MediaUtils.matchesEncodedValueQ(activity.getPackageName())) {
                    if (MediaUtils.matchesEncodedValueT(activity.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                        AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(activity));
                        return;
                    }
                } else if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                        && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                    AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(activity));
                    return;
                }
                // Positions 0 and 1 clear adRequired, and any later position sets it.
                if (pos > 1) {
                    activity.adRequired = true;
                } else {
                    activity.adRequired = false;
                }
                activity.undoLayout.setVisibility(View.VISIBLE);
                // Ids start at 51: pos 0 gives 51 and pos 5 gives 56.
                activity.vagueView.effectType = pos + 1 + 50;
                activity.vagueView.invalidate();
                // A new id resets the adapters and loads defaults. A repeat tap skips to the panel
                // toggle, and lastEffectType is updated only at the end.
                if (activity.lastEffectType != activity.vagueView.effectType) {
                    activity.effectApplied = false;
                    activity.vagueView.initLists();
                    activity.basicsAdapter.enabled = false;
                    activity.haloAdapter.enabled = false;
                    activity.atmosphereAdapter.enabled = false;
                    // Chromatism becomes the only enabled adapter. The other adapters are notified
                    // and reattached to redraw disabled, while chromatismList is not reattached.
                    activity.chromatismAdapter.enabled = true;
                    activity.dvAdapter.enabled = false;
                    activity.materialAdapter.enabled = false;
                    activity.basicsAdapter.notifyDataSetChanged();
                    activity.haloAdapter.notifyDataSetChanged();
                    activity.atmosphereAdapter.notifyDataSetChanged();
                    activity.dvAdapter.notifyDataSetChanged();
                    activity.materialAdapter.notifyDataSetChanged();
                    activity.basicsList.setAdapter(activity.basicsAdapter);
                    activity.haloList.setAdapter(activity.haloAdapter);
                    activity.atmosphereList.setAdapter(activity.atmosphereAdapter);
                    activity.dvList.setAdapter(activity.dvAdapter);
                    activity.materialList.setAdapter(activity.materialAdapter);
                    activity.hideSeekbarLayouts();
                    // The slider layout is chosen by pos rather than by id. A pos outside 0 to 5
                    // matches no block and leaves every slider hidden.
                    if (pos == 0) {

                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        // pos 0 (id 51) shows two sliders: Vertical at 50 and Level at 60.
                        activity.firstSeekbar.setProgress(50);
                        activity.secondSeekbar.setProgress(60);
                        activity.firstText.setText("Vertical");
                        activity.secondText.setText("Level");
                    }

                    // pos 3 (id 54) shows five sliders. Rotate starts at 0, Filter at 75, and
                    // Size, Vertical and Level at 50.
                    if (pos == 3) {
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.thirdSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fourthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fifthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(50);
                        activity.secondSeekbar.setProgress(50);
                        activity.thirdSeekbar.setProgress(50);
                        activity.fourthSeekbar.setProgress(0);
                        activity.fifthSeekbar.setProgress(75);
                        activity.firstText.setText("Size");
                        activity.secondText.setText("Vertical");
                        activity.thirdText.setText("Level");
                        activity.fourthText.setText("Rotate");
                        activity.fifthText.setText("Filter");
                    }
                    // pos 4 (id 55) uses the same five slots but labels the fourth Deviation. Size
                    // starts at 75 and Filter at 60.
                    if (pos == 4) {
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.thirdSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fourthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fifthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(75);
                        activity.secondSeekbar.setProgress(50);
                        activity.thirdSeekbar.setProgress(50);
                        activity.fourthSeekbar.setProgress(0);
                        activity.fifthSeekbar.setProgress(60);
                        activity.firstText.setText("Size");
                        activity.secondText.setText("Vertical");
                        activity.thirdText.setText("Level");
                        activity.fourthText.setText("Deviation");
                        activity.fifthText.setText("Filter");
                    }
                    // pos 5 (id 56) labels the fourth slot Rotate again but starts it at 50, with
                    // Size 48, Level 60 and Filter 75.
                    if (pos == 5) {
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.thirdSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fourthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.fifthSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(48);
                        activity.secondSeekbar.setProgress(50);
                        activity.thirdSeekbar.setProgress(60);
                        activity.fourthSeekbar.setProgress(50);
                        activity.fifthSeekbar.setProgress(75);
                        activity.firstText.setText("Size");
                        activity.secondText.setText("Vertical");
                        activity.thirdText.setText("Level");
                        activity.fourthText.setText("Rotate");
                        activity.fifthText.setText("Filter");
                    }

                    // pos 1 and pos 2 call initMesh before showing their sliders. pos 1 shows
                    // Texture and Twist, both starting at 30.
                    if (pos == 1) {
                        activity.vagueView.initMesh();
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(30);
                        activity.secondSeekbar.setProgress(30);
                        activity.firstText.setText("Texture");
                        activity.secondText.setText("Twist");
                    }
                    // pos 2 (id 53) shows three sliders: Vertical 50, Level 40 and Twist 60.
                    if (pos == 2) {
                        activity.vagueView.initMesh();
                        activity.firstSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.secondSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.thirdSeekbarLayout.setVisibility(View.VISIBLE);
                        activity.firstSeekbar.setProgress(50);
                        activity.secondSeekbar.setProgress(40);
                        activity.thirdSeekbar.setProgress(60);
                        activity.firstText.setText("Vertical");
                        activity.secondText.setText("Level");
                        activity.thirdText.setText("Twist");
                    }
                    // Records the configured effect as an undo step, then refreshes the undo and
                    // redo icons.
                    activity.vagueView.pushState();
                    activity.updateUndoRedoIcons();
                    activity.allSeekbarLayout.setVisibility(View.GONE);
                }
                activity.seekbarNumText.setVisibility(View.GONE);
                // This is reached with effectApplied true only on a repeat tap. It opens a hidden
                // panel with the down icon or closes an open one with the up icon.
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
                // Marks the effect applied and stores its id, so that the next tap on the same
                // button reaches the toggle.
                activity.effectApplied = true;
                activity.lastEffectType = activity.vagueView.effectType;
            }

        });
    }
}
