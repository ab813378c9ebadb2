/*
 * Handles a tap on an effect row, gating it for users who have neither the "is_remove_ad" nor the
 * "is_prime_month" flag before selecting it. For those users, rows 0 to 9 only broadcast
 * "show_prime_view", and later rows pass through a rate-dialog throttle that uses the static
 * RateDialogHelper.rateClickCount, shared with other listeners. A tap that gets through sets
 * adapter.selectedPosition, refreshes the list and reports the chosen item to
 * adapter.effectChangeListener, or null for row 0.
 */
package app.effect.click;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.RateDialogHelper;
import app.strings.AppHelpers;

import com.garlalor.tools.main.flyu.EffectAdapter;

public class EffectItemClickListener implements View.OnClickListener {

    private final int position;
    private final EffectAdapter adapter;

    public EffectItemClickListener(EffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!PreferenceManager
                .getDefaultSharedPreferences(adapter.context)
                .getBoolean("is_remove_ad", false)) {
            if (!PreferenceManager
                    .getDefaultSharedPreferences(adapter.context)
                    .getBoolean("is_prime_month", false)) {
                // Because 0 is included, even the first row opens the premium view for these users
                // instead of being selected.
                if (position <= 9) {
                    AppHelpers.broadcastAction(
                            "show_prime_view",
                            LocalBroadcastManager.getInstance(adapter.context)
                    );
                    return;
                } else {
                    if (PreferenceManager
                            .getDefaultSharedPreferences(adapter.context)
                            .getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                        // The very first gated tap only records that the rate flow has started and
                        // stores the current time; it returns without selecting the row.
                        if (!PreferenceManager
                                .getDefaultSharedPreferences(adapter.context)
                                .getBoolean("prime_first_show_mix_rate_dialog", false)) {
                            AppHelpers.putBooleanPref(
                                    adapter.context,
                                    "prime_first_show_mix_rate_dialog",
                                    true
                            );
                            SharedPreferences.Editor editor = PreferenceManager
                                    .getDefaultSharedPreferences(adapter.context).edit();
                            AppHelpers.putCurrentTime(editor, "show_prime_rate_dialog_time");
                            return;
                        }

                        // The counter is checked against the clock on every second tap. Example: a
                        // stored time 9 hours back gives 32400 s, above 28800, so the dialog
                        // shows, the time is stored again and this tap selects nothing; at 2 hours
                        // back the count resets and the tap falls through to selection.
                        RateDialogHelper.rateClickCount += 1;
                        if (RateDialogHelper.rateClickCount == 2) {
                            long firstShowRateTime = PreferenceManager
                                    .getDefaultSharedPreferences(adapter.context)
                                    .getLong("show_prime_rate_dialog_time", 0);
                            long duration = (System.currentTimeMillis() - firstShowRateTime) / 1000;
                            if (duration > 8 * 3600) {
                                RateDialogHelper.rateClickCount = 0;
                                RateDialogHelper.showRateDialog(adapter.context);

                                AppHelpers.putBooleanPref(
                                        adapter.context,
                                        "prime_other_show_mix_rate_dialog",
                                        true
                                );

                                SharedPreferences.Editor editor = PreferenceManager
                                        .getDefaultSharedPreferences(adapter.context).edit();
                                AppHelpers.putCurrentTime(editor, "show_prime_rate_dialog_time");
                                return;
                            } else {
                                RateDialogHelper.rateClickCount = 0;
                            }
                        }
                    }
                }
            }
        }

        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

        // Row 0 reports null to the listener rather than items.get(0), after the highlight has
        // already moved to it.
        if (position == 0) {
            if (adapter.effectChangeListener != null) {
                adapter.effectChangeListener.onEffectSelected(null);
            }
            return;
        }

        if (adapter.effectChangeListener != null) {
            adapter.effectChangeListener.onEffectSelected(adapter.items.get(position));
        }

    }

}
