/*
 * Lists the online "new" effects in a RecyclerView, one cell per item up to OnlineAssets.newCount.
 * setFilePaths takes the file and preview path lists and turns each file path into an effect name.
 * That name keys both the effect folder under cacheDir and the default SharedPreferences entry
 * that holds the item's download state. On every bind, the folder check passes a new state for
 * that key, and the stored value then decides which of the spinner, download icon and red point
 * are shown. Clicks go to a NewEffectClickListener that receives the adapter itself.
 * clearDownloadState drops unfinished download states and cancels their OkGo requests.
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
import app.effect.click.NewEffectClickListener;
import app.effect.resource.EffectPaths;

import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.ui.CameraApplication;

import java.io.File;
import java.util.ArrayList;

import tapstudio.photoremove.unwanted.object.R;

public class OnlineNewEffectAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> filePaths = new ArrayList();
    public ArrayList<String> previewPaths = new ArrayList();
    public ArrayList<String> effectNames = new ArrayList();
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * Adapter position of the highlighted cell; -1 means none, and resetSelection puts it back
     * there.
     */
    public int selectedPosition = -1;
    /**
     * Used only by clearDownloadState, which dismisses it when it is set and showing.
     */
    public Dialog dialog;
    public File cacheDir;
    /**
     * Thumbnails are indexed by adapter position; positions past the end of this array get no
     * thumbnail because the bind step catches the exception and clears the background.
     */
    public int[] thumbnailIds = new int[]{R.drawable.new_sticker_7, R.drawable.new_sticker_8, R.drawable.new_sticker_9, R.drawable.new_sticker_10, R.drawable.new_sticker_11, R.drawable.new_sticker_12, R.drawable.scenes_13, R.drawable.scenes_14, R.drawable.scenes_15, R.drawable.scenes_16, R.drawable.scenes_17, R.drawable.scenes_18, R.drawable.scenes_19, R.drawable.scenes_20, R.drawable.scenes_21, R.drawable.new_6, R.drawable.new_1, R.drawable.new_2, R.drawable.new_3, R.drawable.new_4, R.drawable.new_5, R.drawable.summer_1, R.drawable.summer_2, R.drawable.summer_3, R.drawable.summer_4, R.drawable.summer_5, R.drawable.summer_6, R.drawable.summer_7, R.drawable.summer_8, R.drawable.summer_9, R.drawable.summer_10, R.drawable.summer_11, R.drawable.summer_12, R.drawable.summer_13, R.drawable.summer_14, R.drawable.summer_15, R.drawable.summer_16, R.drawable.summer_17, R.drawable.summer_18, R.drawable.summer_19, R.drawable.summer_20};
    public OnEffectChangeListener effectChangeListener;

    public interface OnEffectChangeListener {
        void onEffectSelected(EffectRegistry.ResourceEntry entry);
    }

    /**
     * Holds one cell's views; the constructor leaves every field null and inflateViewHolder fills
     * them.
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

    public OnlineNewEffectAdapter(Context context) {
        this.context = context;
        // Root folder in which each downloaded effect is expected as a subfolder named after the
        // effect, as onBindViewHolder checks.
        this.cacheDir = new File(EffectPaths.getOnlineEffectDir());
        // Glide options built once per adapter: cache everything, no fade, center crop, a 150x150
        // target, and ic_smile shown while loading and on error.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).override(150, 150);
    }

    /**
     * The caller's lists are kept by reference, not copied. Once all three lists hold newCount
     * entries, later calls change nothing until that count differs.
     */
    public void setFilePaths(ArrayList fileArrOnline, ArrayList mainPreviewArrayOnline) {
        if (this.filePaths.size() != OnlineAssets.newCount || this.previewPaths.size() != OnlineAssets.newCount || this.effectNames.size() != OnlineAssets.newCount) {
            this.effectNames.clear();
            this.filePaths = fileArrOnline;
            this.previewPaths = mainPreviewArrayOnline;
            // Names are derived only when the file list is complete; otherwise effectNames stays
            // empty and every bind skips the download-state part.
            if (this.filePaths.size() == OnlineAssets.newCount) {
                for (int i = 0; i < this.filePaths.size(); i++) {
                    // Each path needs a "." after its last separator, or substring throws. For
                    // example, "effects/rain.zip" gives begin 8 and end 12, so the name is "rain".
                    String name = this.filePaths.get(i).toString().trim();
                    // the effect name is the file name without folder and extension
                    this.effectNames.add(name.substring(name.lastIndexOf(File.separator) + 1, name.lastIndexOf(".")));
                }
            }
            // Rebinds all cells, but only when the lists were replaced.
            notifyDataSetChanged();
        }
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
     * Passes null for every item whose stored state is missing or "downloading" and cancels the
     * OkGo request tagged with its 0-based index, boxed to an Integer; items stored as
     * "downloaded" are left alone. The loop runs only when effectNames holds newCount entries, but
     * the dialog dismissal and the refresh always happen.
     */
    public void clearDownloadState() {
        String item_name;
        int i;
        if (this.effectNames.size() == OnlineAssets.newCount) {
            for (i = 0; i < OnlineAssets.newCount; i++) {
                item_name = this.effectNames.get(i);
                String item_state = PreferenceManager.getDefaultSharedPreferences(this.context).getString(item_name, null);
                if (item_state == null) {
                    AppHelpers.putStringPref(this.context, item_name, null);
                    OkGo.getInstance().cancelTag(i);
                } else if (item_state.equals("downloading")) {
                    AppHelpers.putStringPref(this.context, item_name, null);
                    OkGo.getInstance().cancelTag(i);
                }
            }
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Inflates online_effect_item_layout without attaching it, so RecyclerView can add it, and
     * looks up each view once so binds need no findViewById.
     */
    public EffectViewHolder inflateViewHolder(ViewGroup parent) {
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
        // Falls back to the application context when the adapter was built with null, since the
        // preference reads below need one.
        if (this.context == null) {
            this.context = CameraApplication.instance;
        }
        // 1-based item number for preference keys; for example, position 0 reads
        // "new_red_point_1".
        int i = position + 1;
        // Thumbnails come from thumbnailIds, not from previewPaths; the list's size only decides
        // whether they are used, and a list of the wrong size sets ic_smile as the image instead.
        if (this.previewPaths.size() == OnlineAssets.newCount) {
            try {
                onlineFilterViewHolder.thumbImage.setBackgroundResource(this.thumbnailIds[position]);
            } catch (Exception e) {
                onlineFilterViewHolder.thumbImage.setBackgroundResource(0);
            }
        } else {
            onlineFilterViewHolder.thumbImage.setImageResource(R.drawable.ic_smile);
        }
        // The frame is set in both branches because a recycled view keeps the previous cell's
        // background.
        if (position == this.selectedPosition) {
            onlineFilterViewHolder.imagePanel.setBackgroundResource(R.drawable.item_select_frame);
        } else {
            onlineFilterViewHolder.imagePanel.setBackgroundResource(0);
        }
        if (this.effectNames.size() == OnlineAssets.newCount) {
            String item_name = this.effectNames.get(position);
            // sync the stored state with the effect folder on disk
            File f = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(this.cacheDir), File.separator, item_name));
            // Only a directory named after the effect counts as downloaded; a missing folder or a
            // plain file with that name makes bind pass null to putStringPref for the item.
            if (f.exists() && f.isDirectory()) {
                AppHelpers.putStringPref(this.context, item_name, "downloaded");
            } else {
                AppHelpers.putStringPref(this.context, item_name, null);
            }
            String item_state = PreferenceManager.getDefaultSharedPreferences(this.context).getString(item_name, null);
            // A stored "downloaded" hides all three indicators and "downloading" shows only the
            // spinner. Any other non-null value leaves them as the recycled view had them.
            if (item_state != null) {
                if (item_state.equals("downloaded")) {
                    onlineFilterViewHolder.progressBar.setVisibility(View.GONE);
                    onlineFilterViewHolder.progressBar.stop();
                    onlineFilterViewHolder.downloadIcon.setVisibility(View.GONE);
                    onlineFilterViewHolder.redPoint.setVisibility(View.GONE);
                } else if (item_state.equals("downloading")) {
                    onlineFilterViewHolder.progressBar.setVisibility(View.VISIBLE);
                    onlineFilterViewHolder.progressBar.start();
                    onlineFilterViewHolder.downloadIcon.setVisibility(View.GONE);
                    onlineFilterViewHolder.redPoint.setVisibility(View.GONE);
                }
            } else {
                onlineFilterViewHolder.progressBar.setVisibility(View.GONE);
                onlineFilterViewHolder.progressBar.stop();
                onlineFilterViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                // The red point is considered only for positions below OnlineAssets.redPointCount,
                // and never when that count is 0. For example, with a count of 3, positions 0 to 2
                // check keys new_red_point_1 to new_red_point_3 and show the point unless the
                // value is "clear".
                if (!(OnlineAssets.redPointCount == 0 || position >= OnlineAssets.redPointCount)) {
                    String item_sharedPreference_state = PreferenceManager.getDefaultSharedPreferences(this.context).getString(new StringBuilder(String.valueOf("new_red_point_")).append(i).toString(), "");
                    if (item_sharedPreference_state.equals("clear")) {
                        onlineFilterViewHolder.redPoint.setVisibility(View.GONE);
                    } else {
                        onlineFilterViewHolder.redPoint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The listener gets this adapter, the position, the holder and the 1-based number. It is
        // created anew on each bind, so it carries this cell's current position.
        onlineFilterViewHolder.rootLayout.setOnClickListener(new NewEffectClickListener(this, position, onlineFilterViewHolder, i));
    }

    @Override
    public int getItemCount() {
        // The count comes from OnlineAssets, not the lists, so bind relies on the size checks
        // above before indexing effectNames.
        return OnlineAssets.newCount;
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
