/*
 * Lists the online summer effects in a RecyclerView with OnlineAssets.summerCount cells, each
 * known by its 1-based number. That number builds both the folder name "summer_N" under cacheDir
 * and the "summer_N" preference key that holds the item's download state. Each bind passes
 * "downloaded" or null for that key, depending on whether the folder exists. It then reads the key
 * back to choose among the spinner, download icon and red point. Clicks go to a
 * SummerItemClickListener that receives the adapter, and clearDownloadState drops unfinished
 * states and cancels their OkGo requests.
 */
package com.garlalor.tools.main.flyu;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.effect.resource.EffectRegistry;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.strings.AppHelpers;
import com.lzy.okgo.OkGo;
import app.misc.OnlineAssets;
import app.effect.click.SummerItemClickListener;
import app.effect.resource.EffectPaths;

import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.ui.CameraApplication;

import java.io.File;
import java.util.ArrayList;

import tapstudio.photoremove.unwanted.object.R;

public class OnlineSummerEffectAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> filePaths = new ArrayList();
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * Adapter position of the highlighted cell; -1 means none, and resetSelection restores that.
     */
    public int selectedPosition = -1;
    /**
     * Used only by clearDownloadState, which dismisses it when it is set and showing.
     */
    public Dialog dialog;
    public File cacheDir;
    /**
     * The array holds 20 thumbnails; any position past it gets no thumbnail, because the
     * exception is caught and the background is cleared.
     */
    public int[] thumbnailIds = new int[]{R.drawable.summer_1, R.drawable.summer_2, R.drawable.summer_3, R.drawable.summer_4, R.drawable.summer_5, R.drawable.summer_6, R.drawable.summer_7, R.drawable.summer_8, R.drawable.summer_9, R.drawable.summer_10, R.drawable.summer_11, R.drawable.summer_12, R.drawable.summer_13, R.drawable.summer_14, R.drawable.summer_15, R.drawable.summer_16, R.drawable.summer_17, R.drawable.summer_18, R.drawable.summer_19, R.drawable.summer_20};
    public OnEffectChangeListener effectChangeListener;

    public interface OnEffectChangeListener {
        void onEffectSelected(EffectRegistry.ResourceEntry entry);
    }

    /**
     * Holds one cell's views; the constructor leaves them null and inflateViewHolder fills them.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public TextView downloadProgress;
        public FrameLayout imagePanel;
        public ImageView primeVideo;
        public View redPoint;
        public FrameLayout rootLayout;
        public RotateLoading progressBar;
        public ImageView thumbImage;

        public EffectViewHolder(View view) {
            super(view);
        }
    }

    public OnlineSummerEffectAdapter(Context context) {
        this.context = context;
        // Root folder in which each downloaded summer effect is expected as a subfolder named
        // "summer_N".
        this.cacheDir = new File(EffectPaths.getOnlineEffectDir());
        // Glide options built once per adapter: cache everything, no fade, center crop, a 150x150
        // target, and ic_smile while loading and on error.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).override(150, 150);
    }

    /**
     * Keeps the caller's list by reference and rebinds every cell; the list's size has no effect
     * on getItemCount.
     */
    public void setFilePaths(ArrayList fileArrOnline) {
        this.filePaths = fileArrOnline;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    /**
     * Walks numbers 1 to summerCount. A key that is missing or "downloading" gets null through
     * putConcatString, and the OkGo request tagged with the 0-based index is cancelled, so summer
     * 1 cancels tag 0. "downloaded" keys stay. Afterwards the dialog is dismissed if showing and
     * all cells rebind.
     */
    public void clearDownloadState() {
        for (int i = 0; i < OnlineAssets.summerCount; i++) {
            String item_sharedPreference_state = PreferenceManager.getDefaultSharedPreferences(this.context).getString("summer_" + (i + 1), null);
            if (item_sharedPreference_state == null) {
                AppHelpers.putConcatString("summer_", i + 1, PreferenceManager.getDefaultSharedPreferences(this.context).edit(), null);
                OkGo.getInstance().cancelTag(i);
            } else if (item_sharedPreference_state.equals("downloading")) {
                AppHelpers.putConcatString("summer_", i + 1, PreferenceManager.getDefaultSharedPreferences(this.context).edit(), null);
                OkGo.getInstance().cancelTag(i);
            }
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    public EffectViewHolder inflateViewHolder(ViewGroup parent) {
        // Inflates the cell layout unattached so RecyclerView can add it, and looks up each view
        // once per holder.
        View inflatedView = LayoutInflater.from(this.context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder vh = new EffectViewHolder(inflatedView);
        vh.thumbImage = (ImageView) inflatedView.findViewById(R.id.effect_thumb_image);
        vh.rootLayout = (FrameLayout) inflatedView.findViewById(R.id.effect_root);
        vh.imagePanel = (FrameLayout) inflatedView.findViewById(R.id.effect_img_panel);
        vh.downloadIcon = (ImageView) inflatedView.findViewById(R.id.download_icon);
        vh.progressBar = (RotateLoading) inflatedView.findViewById(R.id.progress_bar);
        vh.downloadProgress = (TextView) inflatedView.findViewById(R.id.download_progress);
        vh.redPoint = inflatedView.findViewById(R.id.red_point);
        vh.primeVideo = (ImageView) inflatedView.findViewById(R.id.prime_video);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder onlineFilterViewHolder = (EffectViewHolder) holder;
        // Falls back to the application context when none was given, since the preference calls
        // below need one.
        if (this.context == null) {
            this.context = CameraApplication.instance;
        }
        // For example, position 0 gives number 1, which means folder and key "summer_1".
        int i = position + 1;
        // Only positions 0 to 19 have a thumbnail; the catch turns an index past the array into an
        // empty background.
        try {
            onlineFilterViewHolder.thumbImage.setBackgroundResource(this.thumbnailIds[position]);
        } catch (Exception e) {
            onlineFilterViewHolder.thumbImage.setBackgroundResource(0);
        }
        // Set in both branches because a recycled view keeps the previous cell's background.
        if (position == this.selectedPosition) {
            onlineFilterViewHolder.imagePanel.setBackgroundResource(R.drawable.item_select_frame);
        } else {
            onlineFilterViewHolder.imagePanel.setBackgroundResource(0);
        }
        // sync the stored state with the effect folder on disk
        File f = new File(this.cacheDir + File.separator + "summer_" + i);
        // Only a directory named summer_N marks the effect downloaded; a missing folder or a plain
        // file passes null instead.
        if (f.exists() && f.isDirectory()) {
            AppHelpers.putConcatString("summer_", i, PreferenceManager.getDefaultSharedPreferences(this.context).edit(), "downloaded");
        } else {
            AppHelpers.putConcatString("summer_", i, PreferenceManager.getDefaultSharedPreferences(this.context).edit(), null);
        }
        String item_sharedPreference_state = PreferenceManager.getDefaultSharedPreferences(this.context).getString("summer_" + i, null);
        // "downloading" shows only the spinner and hides the download icon and red point.
        if (item_sharedPreference_state != null && item_sharedPreference_state.equals("downloading")) {
            onlineFilterViewHolder.progressBar.setVisibility(View.VISIBLE);
            onlineFilterViewHolder.progressBar.start();
            onlineFilterViewHolder.downloadIcon.setVisibility(View.GONE);
            onlineFilterViewHolder.redPoint.setVisibility(View.GONE);
        } else if (item_sharedPreference_state == null || !item_sharedPreference_state.equals("downloaded")) {
            onlineFilterViewHolder.progressBar.setVisibility(View.GONE);
            onlineFilterViewHolder.progressBar.stop();
            onlineFilterViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            // Only numbers above 20 consider the red point, which shows unless
            // "summer_red_point_N" holds "clear"; for example, number 21 reads
            // "summer_red_point_21". For 20 and below, visibility is left as the recycled view had
            // it.
            if (i > 20) {
                String item_sharedPreference_state_1 = PreferenceManager.getDefaultSharedPreferences(this.context).getString("summer_red_point_" + i, "");
                if (item_sharedPreference_state_1.equals("clear")) {
                    onlineFilterViewHolder.redPoint.setVisibility(View.GONE);
                } else {
                    onlineFilterViewHolder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Downloaded: stop the spinner and hide every indicator.
            onlineFilterViewHolder.progressBar.setVisibility(View.GONE);
            onlineFilterViewHolder.progressBar.stop();
            onlineFilterViewHolder.downloadIcon.setVisibility(View.GONE);
            onlineFilterViewHolder.redPoint.setVisibility(View.GONE);
        }
        // The listener takes the 1-based number before the position, unlike the scenes adapter,
        // and a new one on each bind carries this cell's current values.
        onlineFilterViewHolder.rootLayout.setOnClickListener(new SummerItemClickListener(this, i, position, onlineFilterViewHolder));
    }

    @Override
    public int getItemCount() {
        // The count comes from OnlineAssets and does not depend on filePaths.
        return OnlineAssets.summerCount;
    }

    /**
     * Clears the highlight and rebinds every cell so the frame is removed.
     */
    public void resetSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.effectChangeListener = listener;
    }
}
