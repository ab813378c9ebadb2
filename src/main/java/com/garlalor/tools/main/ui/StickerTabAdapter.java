/*
 * Runs the row of eleven sticker category tabs. Each tab is drawn with its normal or selected
 * icon, a one-time red dot, and a download indicator. Tabs 0 to 7 are built in, and tabs 8, 9 and
 * 10 are downloadable packs. Their state is kept under the shared-preference keys "wave", "emojis"
 * and "other", and each bind first syncs that state with the matching folder under the sticker
 * directory. Tapping a tab goes to a listener class chosen by position. showDownloadDialog starts
 * an OkGo download tagged with the tab position and shows its progress dialog. clearDownloadStates
 * cancels tagged downloads that are not finished, dismisses the dialog and rebinds the row.
 */
package com.garlalor.tools.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import app.effect.resource.EffectPaths;
import app.strings.AppHelpers;
import app.ui.listeners.DefaultTabClickListener;
import app.ui.listeners.WaveTabClickListener;
import app.ui.listeners.EmojisTabClickListener;
import app.ui.listeners.StickerTabClickListener;
import app.ui.listeners.StickerDownloadListener;
import app.ui.listeners.StickerDownloadCancelListener;
import app.ui.listeners.StickerDismissListener;
import app.util.DensityUtils;

import com.lzy.okgo.request.GetRequest;
import com.base.common.loading.RotateLoading;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

import tapstudio.photoremove.unwanted.object.R;

public class StickerTabAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The tab drawn with its selected icon; it starts at the first tab.
     */
    public int selectedIndex = 0;

    /**
     * Its length sets the item count. selectedTabIcons, tabUrls and the position checks in
     * onBindViewHolder are all indexed by the same positions, so they must keep the same order and
     * size.
     */
    public int[] tabIcons = {
            R.drawable.ic_camera_tab_my,
            R.drawable.ic_camera_tab_effect,
            R.drawable.ic_camera_tab_new,
            R.drawable.ic_camera_tab_summer,
            R.drawable.ic_tab_glasses_effect,
            R.drawable.ic_tab_scenes_effect,
            R.drawable.ic_tab_frame_effect,
            R.drawable.ic_camera_tab_seal,
            R.drawable.ic_camera_tab_wave,
            R.drawable.ic_camera_tab_emojis,
            R.drawable.ic_camera_tab_other
    };

    public int[] selectedTabIcons = {
            R.drawable.ic_camera_tab_my_select,
            R.drawable.ic_camera_tab_effect_select,
            R.drawable.ic_camera_tab_new_select,
            R.drawable.ic_camera_tab_summer_select,
            R.drawable.ic_tab_glasses_effect_select,
            R.drawable.ic_tab_scenes_effect_select,
            R.drawable.ic_tab_frame_effect_select,
            R.drawable.ic_camera_tab_seal_select,
            R.drawable.ic_camera_tab_wave_select,
            R.drawable.ic_camera_tab_emojis_select,
            R.drawable.ic_camera_tab_other_select
    };
    /**
     * Not changed in this file; StickerAdapter reads it to pick which analytics event to log.
     */
    public boolean emojiTab = false;

    /**
     * Lines up with tabIcons. Only indexes 8 to 10 hold archive addresses, matching the three tabs
     * that the binder treats as downloadable.
     */
    public String[] tabUrls = {
            "null",
            "null",
            "null",
            "null",
            "null",
            "null",
            "null",
            "null",
            "https://files.example/camera/s20_camera/emoji/wave.zip",
            "https://files.example/camera/s20_camera/emoji/emojis.zip",
            "https://files.example/camera/s20_camera/emoji/other.zip"
    };
    /**
     * Points to the same array as tabUrls once the constructor has run, so a change through either
     * name shows up in both.
     */
    public String[] downloadUrls;

    public interface OnTabClickListener {
        void onTabSelected(View view, int position, String label);
    }

    public OnTabClickListener tabListener;

    public void setOnItemClickListener(OnTabClickListener listener) {
        this.tabListener = listener;
    }


    public class TabViewHolder extends RecyclerView.ViewHolder {

        public ImageView tabImage, downloadIcon;
        public RotateLoading progressBar;
        public View redPoint;

        public TabViewHolder(View view) {
            super(view);

            // Every view looked up here must exist in sticker_tab_item_layout, because binding
            // uses each one without a null check.
            tabImage = (ImageView)view.findViewById(R.id.sticker_tab);
            downloadIcon = (ImageView)view.findViewById(R.id.download_icon);
            progressBar = (RotateLoading) view.findViewById(R.id.progress_bar);

            redPoint = view.findViewById(R.id.red_point);
        }
    }

    public StickerTabAdapter(Context context) {
        this.context = context;

        File file = new File(EffectPaths.getStickerDir());
        // Assigns the reference only; no copy is made.
        downloadUrls = tabUrls;
    }


    public TabViewHolder createTabViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_tab_item_layout, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tabIcons.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder always builds a TabViewHolder.
        final TabViewHolder tabViewHolder = (TabViewHolder)holder;
        try {
            // icon
            if (position == selectedIndex) {
                ((TabViewHolder)holder).tabImage.setImageResource(selectedTabIcons[selectedIndex]);
            } else {
                ((TabViewHolder)holder).tabImage.setImageResource(tabIcons[position]);
            }


            // Only tab 3 can show the red dot, and it stays visible until the
            // "clear_summer_red_point" preference becomes true. Every other tab hides the dot, so
            // a recycled view never keeps one.
            if (position == 3) {
                boolean hadClickSummer = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clear_summer_red_point",false);
                if (hadClickSummer) {
                    ((TabViewHolder)holder).redPoint.setVisibility(View.GONE);
                } else {
                    ((TabViewHolder)holder).redPoint.setVisibility(View.VISIBLE);
                }
            } else {
                ((TabViewHolder)holder).redPoint.setVisibility(View.GONE);
            }

            // Built-in tabs never show download UI. The spinner is also stopped because a recycled
            // holder may have left it running.
            if (position <= 7) {
                ((TabViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                ((TabViewHolder)holder).progressBar.stop();

                ((TabViewHolder)holder).downloadIcon.setVisibility(View.GONE);
            } else if (position == 8) { // wave

                // The pack's folder on disk decides the stored state: if the folder exists the key
                // becomes "downloaded", otherwise it is written as null, which Android
                // SharedPreferences treats as removing the key.
                File file = new File(EffectPaths.getStickerDir() + File.separator + "wave");
                if (file.exists() && file.isDirectory()) {

                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("wave",  "downloaded").apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("wave",  null).apply();
                }

                // There are three display states: "downloading" shows the spinner, "downloaded"
                // shows neither the spinner nor the download icon, and anything else shows only
                // the download icon.
                String waveState = PreferenceManager.getDefaultSharedPreferences(context).getString("wave",  null);
                if (waveState != null && waveState.equals("downloading")) {
                    ((TabViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                    ((TabViewHolder)holder).progressBar.start();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.GONE);
                } else if (waveState != null && waveState.equals("downloaded")) {
                    ((TabViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                    ((TabViewHolder)holder).progressBar.stop();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.GONE);
                } else {
                    // 无状态
                    ((TabViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                    ((TabViewHolder)holder).progressBar.stop();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.VISIBLE);
                }

            } else if (position == 9) { // emojis

                // Same disk-to-preference sync as the wave tab, using the "emojis" folder and key.
                File file = new File(EffectPaths.getStickerDir() + File.separator + "emojis");
                if (file.exists() && file.isDirectory()) {

                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis",  "downloaded").apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis",  null).apply();
                }

                String emojisState = PreferenceManager.getDefaultSharedPreferences(context).getString("emojis",  null);
                if (emojisState != null && emojisState.equals("downloading")) {
                    ((TabViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                    ((TabViewHolder)holder).progressBar.start();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.GONE);
                } else if (emojisState != null && emojisState.equals("downloaded")) {
                    ((TabViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                    ((TabViewHolder)holder).progressBar.stop();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.GONE);
                } else {
                    // 无状态
                    ((TabViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                    ((TabViewHolder)holder).progressBar.stop();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.VISIBLE);
                }

            } else if (position == 10) { // other

                // Same sync again, using the "other" folder and key.
                File file = new File(EffectPaths.getStickerDir() + File.separator + "other");
                if (file.exists() && file.isDirectory()) {

                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other",  "downloaded").apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other",  null).apply();
                }

                String otherState = PreferenceManager.getDefaultSharedPreferences(context).getString("other",  null);
                if (otherState != null && otherState.equals("downloading")) {
                    ((TabViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                    ((TabViewHolder)holder).progressBar.start();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.GONE);
                } else if (otherState != null && otherState.equals("downloaded")) {
                    ((TabViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                    ((TabViewHolder)holder).progressBar.stop();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.GONE);
                } else {
                    // 无状态
                    ((TabViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                    ((TabViewHolder)holder).progressBar.stop();

                    ((TabViewHolder)holder).downloadIcon.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {

        }

        // The tap handler is set outside the try block, so a tab stays tappable even if setting up
        // its views threw. The groups match the binder's: tabs 0 to 7, then 8, 9 and 10 each with
        // their own listener.
        if (position <= 7) {
            holder.itemView.setOnClickListener(new DefaultTabClickListener(this, position, tabViewHolder));
        } else if (position == 8) {//wave
            holder.itemView.setOnClickListener(new WaveTabClickListener(this, position, tabViewHolder));
        } else if (position == 9) {//emojis
            holder.itemView.setOnClickListener(new EmojisTabClickListener(this, position, tabViewHolder));
        } else if (position == 10) {//other
            holder.itemView.setOnClickListener(new StickerTabClickListener(this, position, tabViewHolder));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return createTabViewHolder(parent);
    }

    /**
     * Holds the most recently created download dialog. Each showDownloadDialog call replaces it,
     * and clearDownloadStates dismisses it if it is showing.
     */
    public Dialog downloadDialog;

    /**
     * Builds and shows the progress dialog for one downloadable tab and starts its download. Any
     * exception is swallowed, so a failure leaves no dialog and no request. folderName names both
     * the zip file and the state key that the listeners update.
     */
    public static void showDownloadDialog(final StickerTabAdapter tabAdapter, final TabViewHolder tabViewHolder, final int position, final String folderName) {
        try {
            // Captured before any view work and handed to the download listener together with the
            // progress views it updates.
            final long downloadStartTime = System.currentTimeMillis();

            View view = View.inflate(tabAdapter.context, R.layout.dialog_download, null);
            ImageView logoView = (ImageView) view.findViewById(R.id.logo);
            ImageView closeButton = (ImageView) view.findViewById(R.id.close);
            final MarqueeTextView contentTextView = (MarqueeTextView) view.findViewById(R.id.content);

            final NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);
            progressBar.setReachedBarColor(tabAdapter.context.getResources().getColor(R.color.s10_accent_color));
            progressBar.setProgressTextColor(tabAdapter.context.getResources().getColor(R.color.s10_accent_color));

            // The dialog's logo uses the tab's unselected icon.
            logoView.setImageResource(tabAdapter.tabIcons[position]);

            tabAdapter.downloadDialog = new Dialog(tabAdapter.context);
            tabAdapter.downloadDialog.setContentView(view);
            tabAdapter.downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // getIdentifier returns 0 when the name is not found, and the null check skips the
            // recolor when no such view exists.
            int dividerId = tabAdapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = tabAdapter.downloadDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }

            String downloadUrl = tabAdapter.downloadUrls[position];
            // The request is tagged with the tab position so that OkGo.cancelTag(position) in
            // clearDownloadStates can stop it. The archive goes to filesDir/camera, so folderName
            // "wave" is saved as camera/wave.zip.
            GetRequest request = new GetRequest<>(downloadUrl);
            ((GetRequest) request
                    .tag(position))
                    .execute(new StickerDownloadListener(tabAdapter, tabAdapter.context.getFilesDir().getAbsolutePath() + File.separator + "camera", folderName + ".zip", tabViewHolder, folderName, position, contentTextView, progressBar, downloadStartTime));
            // The close button does the cancelling, since the dialog below is made non-cancelable.
            closeButton.setOnClickListener(new StickerDownloadCancelListener(tabAdapter, position, tabViewHolder, folderName));


            tabAdapter.downloadDialog.setOnDismissListener(new StickerDismissListener(tabAdapter));

            // The window attributes are changed after show() and then written back with
            // setAttributes.
            tabAdapter.downloadDialog.show();

            WindowManager.LayoutParams params = tabAdapter.downloadDialog.getWindow().getAttributes();
            // Converts a fixed 330 dp width to pixels and rounds it; the height follows the
            // content.
            params.width = Math.round(DensityUtils.dpToPx(330));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;

            // Neither the back key nor a touch outside closes the dialog.
            tabAdapter.downloadDialog.setCancelable(false);
            tabAdapter.downloadDialog.setCanceledOnTouchOutside(false);

            tabAdapter.downloadDialog.getWindow().setAttributes(params);
        } catch (Exception e) {

        }
    }

    /**
     * Resets the download tabs 8 to 10 and refreshes the row; the loop runs over all tabs but does
     * nothing for the built-in ones.
     */
    public void clearDownloadStates() {
        for (int i = 0; i < tabIcons.length; i++) {
            if (i == 8) {
                String state = PreferenceManager.getDefaultSharedPreferences(context).getString("wave", null);
                // A null state and "downloading" are handled the same way: the tagged request is
                // cancelled and the key is cleared. A tab marked "downloaded" is left alone, so
                // finished packs keep their state.
                if (state == null) {
                    OkGo.getInstance().cancelTag(i);
                    AppHelpers.putStringPref(context, "wave", null);
                } else if (state.equals("downloading")) {
                    OkGo.getInstance().cancelTag(i);
                    AppHelpers.putStringPref(context, "wave", null);
                }
            } else if (i == 9) {
                String state = PreferenceManager.getDefaultSharedPreferences(context).getString("emojis", null);
                if (state == null) {
                    OkGo.getInstance().cancelTag(i);
                    AppHelpers.putStringPref(context, "emojis", null);
                } else if (state.equals("downloading")) {
                    OkGo.getInstance().cancelTag(i);
                    AppHelpers.putStringPref(context, "emojis", null);
                }
            } else if (i == 10) {
                String state = PreferenceManager.getDefaultSharedPreferences(context).getString("other", null);
                if (state == null) {
                    OkGo.getInstance().cancelTag(i);
                    AppHelpers.putStringPref(context, "other", null);
                } else if (state.equals("downloading")) {
                    OkGo.getInstance().cancelTag(i);
                    AppHelpers.putStringPref(context, "other", null);
                }
            }
        }

        // Dismisses the dialog only when it is showing.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        // Rebinds every tab; during rebinding each downloadable tab's state is read again from its
        // folder on disk.
        notifyDataSetChanged();
    }
}
