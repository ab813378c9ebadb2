/*
 * Opens the filter panel, or restores the controls when it is already marked open. A click first
 * passes the click check and restores hidden controls. It then resets the more menu if flash is
 * selected and hides the tip layout. If filterDirty is false, a delayed runnable shows the filter
 * list, sets filterPanelShown and filterDirty, hides the controls and, on first use, shows a
 * one-time tip dialog. The delay is 0 ms, or 500 ms after an interstitial for users without
 * ad-free or monthly status. If filterDirty is true, controls are restored instead.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.galdarix.InterstitialAds;
import app.misc.ClickThrottle;
import app.strings.AppHelpers;
import app.media.util.BitmapUtil;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class OpenFilterClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public OpenFilterClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainSelfie15Activity act = activity;
        // When ClickThrottle.verifyCode returns true for the channel id, the click is dropped.
        if (ClickThrottle.verifyCode(CameraApplication.channelId)) return;
        act = activity;
        // While controlsHidden is set, controls are restored first. If the filter-panel flag is still set, it is
        // cleared and this click is spent on that.
        if (act.controlsHidden) {
            act.restoreControls();
            if (activity.filterPanelShown) {
                activity.filterPanelShown = false;
                return;
            }
        }
        // With flash selected, the more menu is reset before the panel changes.
        if (activity.isFlashSelected())
            activity.resetMoreButton();
        activity.hideTipLayout();
        act = activity;
        // filterDirty works as the open/closed switch: false opens the panel and true restores the
        // controls. In this class, only the runnable below sets it true.
        if (!act.filterDirty) {
            long delay = 0;
            if (
                    !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) &&
                            !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {

                // The panel setup waits 500 ms after showInterstitial is called. Ad-free users get
                // a delay of 0, but the runnable is still posted rather than run inline.
                delay = 500;
                InterstitialAds.showInterstitial(activity, "open_filter");
                act = activity;
            }
            // Posted on the window's decor view, so it runs on the UI thread after this click
            // handler has returned.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    // Setting filterPanelShown here means the next controlsHidden click only clears the flag and
                    // does not reopen the panel.
                    activity.filterPanelShown = true;
                    activity.filterDirty = true;
                    // Only effectRecyclerView and the random-filter button become visible; the
                    // other effect lists, the sticker list, the filter recycler and the colour
                    // overlay are hidden.
                    activity.scrollContainer.setVisibility(View.INVISIBLE);
                    activity.effectListView.setVisibility(View.GONE);
                    activity.effectList.setVisibility(View.INVISIBLE);
                    activity.effectRecyclerView.setVisibility(View.VISIBLE);
                    activity.stickerList.setVisibility(View.INVISIBLE);
                    activity.filterRecycler.setVisibility(View.INVISIBLE);
                    activity.colorOverlayPanel.setVisibility(View.INVISIBLE);
                    activity.randomFilterButton.setVisibility(View.VISIBLE);
                    // The three dividers are set to GONE rather than INVISIBLE, so they stop
                    // taking layout space.
                    activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);

                    activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
                    activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
                    activity.hideControls();
                    // filterActive means a filter is applied, so the filter bottom bar is shown in
                    // place of the frame.
                    if (activity.filterActive) {
                        activity.removeFilterButton.setVisibility(View.VISIBLE);
                        activity.bottomFrame.setVisibility(View.INVISIBLE);
                    } else if (activity.captureStarted) {
                        activity.bottomFrame.setVisibility(View.INVISIBLE);
                    }
                    // The tip appears while preference_first_open_filter is missing or true. That
                    // flag is written false after the show attempt, even when showing threw.
                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_first_open_filter", true)) {
                        View view = View.inflate(activity, R.layout.dialog_tip, null);
                        TextView title = view.findViewById(R.id.tip_title);
                        TextView msg = view.findViewById(R.id.tip_msg);
                        LinearLayout btnOK = view.findViewById(R.id.tip_ok);
                        title.setText(R.string.filter_favorite_title);
                        msg.setText(R.string.filter_favorite_msg);
                        final Dialog dialog = new Dialog(activity);
                        AppHelpers.setDialogContentAndBackground(dialog, view, android.R.color.transparent);
                        // The platform title divider is looked up by resource name, and the null
                        // check skips it when it is absent.
                        View dividerView = dialog.findViewById(activity.getResources().getIdentifier("android:id/titleDivider",
                                null, null));
                        if (dividerView != null)
                            dividerView.setBackgroundColor(Color.TRANSPARENT);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Window parameters are applied after show(): 330dp wide, wrap-content
                        // high and vertically centred. Any exception from showing or sizing is
                        // swallowed.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                            params.width = Math.round(BitmapUtil.dpToPxInt(activity, 330));
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            params.gravity = Gravity.CENTER_VERTICAL;
                            // Back dismisses the tip, but a touch outside it does not.
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(params);
                        } catch (Exception ignored) {
                        }

                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_first_open_filter", false).apply();
                    }
                }
            }, delay);
        } else {
            // A click while the panel is open restores the controls; this listener does not clear
            // filterDirty here.
            activity.restoreControls();
        }
    }
}
