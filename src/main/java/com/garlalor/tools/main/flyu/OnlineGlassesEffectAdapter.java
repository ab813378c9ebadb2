/*
 * Runs the glasses effect list with the same download flow as the frame list, using "glasses_"
 * keys, glasses thumbnails and OnlineAssets.glassesCount. Binding first reads the effect folder
 * under the online effect directory and stores "downloaded" or null in default SharedPreferences,
 * and that stored state then selects the indicators. Downloads start in showDownloadDialog, which
 * tags each OkGo request with the zero-based position and stores the dialog on the adapter.
 * resetDownloads relies on both to cancel pending requests and close the dialog. Links come from
 * setUrls and are matched to items by position.
 */
package com.garlalor.tools.main.flyu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.DensityUtils;
import com.lzy.okgo.OkGo;

import app.effect.click.GlassesDismissListener;
import app.effect.click.GlassesCancelClickListener;
import app.effect.click.GlassesDownloadCallback;
import app.effect.click.GlassesItemClickListener;
import app.effect.click.GlassesItemTapListener;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.misc.OnlineAssets;
import app.strings.AppHelpers;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;
import java.util.ArrayList;

import tapstudio.photoremove.unwanted.object.R;

public class OnlineGlassesEffectAdapter extends RecyclerView.Adapter {

    /**
     * -1 marks no highlighted item; any other value is a zero-based position compared on each
     * bind.
     */
    public int selectedPosition = -1;
    public GlassesEffectChangeListener effectChangeListener;
    /**
     * Latest download dialog, kept on the adapter so resetDownloads can close it.
     */
    public Dialog dialog;
    /**
     * Shared settings: full disk caching, center crop, no animation and 150 by 150 pixel decoding;
     * only the placeholder and error drawables differ.
     */
    public RequestOptions smileRequest = new RequestOptions();
    public RequestOptions stickerRequest = new RequestOptions();
    public Context context;
    public File cacheDir;
    /**
     * Position-indexed download links; an index past the end means no download is offered for that
     * item.
     */
    public ArrayList<String> urls = new ArrayList<>();
    /**
     * Bundled thumbnails for positions 0 to 14 only.
     */
    public int[]frameResIds = new int[]{R.drawable.glasses_1, R.drawable.glasses_2, R.drawable.glasses_3, R.drawable.glasses_4, R.drawable.glasses_5,
            R.drawable.glasses_6, R.drawable.glasses_7, R.drawable.glasses_8, R.drawable.glasses_9, R.drawable.glasses_10, R.drawable.glasses_11, R.drawable.glasses_12,
            R.drawable.glasses_13, R.drawable.glasses_14, R.drawable.glasses_15};

    public OnlineGlassesEffectAdapter(Context context) {
        this.context = context;
        cacheDir = new File(EffectPaths.getOnlineEffectDir());
        smileRequest.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).override(150, 150);
        stickerRequest.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.sticker_world_cup_9).error(R.drawable.sticker_world_cup_9).override(150, 150);
    }

    public void resetDownloads() {
        // Mirrors getItemCount so the loop covers each listed item.
        int realCount = OnlineAssets.glassesCount;
        if (realCount < 20) {
            realCount += 5;
        }
        for (int index = 0; index < realCount; index++) {
            int pos = index + 1;
            String status = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("glasses_" + pos, null);
            // A null or "downloading" state is reset and the request tagged with the zero-based
            // index is cancelled; for index 0 that is the "glasses_" 1 entry and tag 0. A
            // "downloaded" state stays untouched.
            if (status == null) {
                AppHelpers.putConcatString("glasses_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                OkGo.getInstance().cancelTag(index);
            } else if (status.equals("downloading")) {
                AppHelpers.putConcatString("glasses_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                OkGo.getInstance().cancelTag(index);
            }
        }
        // Only an open dialog is dismissed; a null field means none was created yet.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Builds and shows the download dialog for one item, then starts the download when a link
     * exists for effectPosition. The callback receives the target path, views and start time, and
     * the close icon's listener and the dismiss listener get the adapter, so they can act on it.
     * effectPosition must index frameResIds for the logo.
     */
    public static void showDownloadDialog(final OnlineGlassesEffectAdapter itemAdapter, final GlassesEffectHolder holder, int effectPosition, final int id) {
        // Recorded before any setup and handed to the download callback.
        final long startTime = System.currentTimeMillis();
        View view = View.inflate(itemAdapter.context, R.layout.dialog_download, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.logo);
        ImageView iv_close = (ImageView) view.findViewById(R.id.close);
        MarqueeTextView tv_content = (MarqueeTextView) view.findViewById(R.id.content);
        NumberProgressBar numberProgressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);
        numberProgressBar.setReachedBarColor(itemAdapter.context.getResources().getColor(R.color.s10_accent_color));
        numberProgressBar.setProgressTextColor(itemAdapter.context.getResources().getColor(R.color.s10_accent_color));
        imageView.setImageResource(itemAdapter.frameResIds[effectPosition]);
        // Replaces any earlier dialog reference; resetDownloads only sees this latest one.
        itemAdapter.dialog = new Dialog(itemAdapter.context);
        itemAdapter.dialog.setContentView(view);
        itemAdapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Hide the title divider that some dialog themes draw
        int dividerId = itemAdapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = itemAdapter.dialog.findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        // The size check keeps get() in range: with 5 URLs, position 5 gets the busy message and
        // no request.
        if (itemAdapter.urls.size() > 0 && itemAdapter.urls.size() > effectPosition) {
            String url = itemAdapter.urls.get(effectPosition);
            // The tag equals the zero-based position, the same value resetDownloads passes to
            // cancelTag.
            Request request = (GetRequest) new GetRequest<>(url).tag(effectPosition);
            StringBuilder builder = new StringBuilder();
            AppHelpers.appendFilesDirPath(itemAdapter.context, builder);
            // Saves into a "camera" folder under the app files directory, naming the file from
            // "glasses_", id and ".zip".
            String filePath = AppHelpers.appendTwoStrings(builder, File.separator, "camera");
            String fileName = AppHelpers.concatIntWith("glasses_", id, ".zip");
            request.execute(new GlassesDownloadCallback(itemAdapter, filePath, fileName, holder, id, effectPosition, tv_content, numberProgressBar, startTime));
        } else {
            tv_content.setText("The server is busy, please try later");
        }
        iv_close.setOnClickListener(new GlassesCancelClickListener(itemAdapter, effectPosition, holder, id));
        itemAdapter.dialog.setOnDismissListener(new GlassesDismissListener(itemAdapter));
        // Exceptions while showing or resizing are swallowed; the request is already running
        // either way.
        try {
            itemAdapter.dialog.show();
            WindowManager.LayoutParams lp = itemAdapter.dialog.getWindow().getAttributes();
            // Width is fixed at 330 dp; height follows the content.
            lp.width = Math.round(DensityUtils.dpToPx(330.0f));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Neither back nor an outside tap closes it, leaving the close icon's listener or code
            // to end it.
            itemAdapter.dialog.setCancelable(false);
            itemAdapter.dialog.setCanceledOnTouchOutside(false);
            itemAdapter.dialog.getWindow().setAttributes(lp);
        } catch (Exception ignored) {}
    }

    /**
     * Rebinds all items so none keeps the highlight.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list object itself; its entries are later read as String URLs.
     */
    public void setUrls(ArrayList urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Five extra placeholder items while fewer than 20 effects are online
        int realCount = OnlineAssets.glassesCount;
        // For example, glassesCount 10 lists 15 items, while 25 lists 25.
        if (realCount < 20) {
            realCount += 5;
        }
        return realCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type for every item.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int effectPosition) {
        GlassesEffectHolder effectHolder = (GlassesEffectHolder) holder;
        // Uses the application instance when no context was supplied.
        if (context == null) context = CameraApplication.instance;
        int pos = effectPosition + 1;
        try {
            // Positions 15 and up have no entry in the array, so their recycled background is
            // cleared.
            effectHolder.thumbImage.setBackgroundResource(effectPosition < frameResIds.length ? frameResIds[effectPosition] : 0);
        } catch (Exception ignored){}
        // Recycled views clear the border unless they now hold the selected position.
        if (effectPosition == selectedPosition) {
            effectHolder.imagePanel.setBackgroundResource(R.drawable.item_select_frame);
        } else {
            effectHolder.imagePanel.setBackgroundResource(0);
        }

        // Checks the effect folder cacheDir/glasses_<pos> on each bind and overwrites the stored
        // state to match it.
        File effectCacheDir = new File(cacheDir + File.separator + "glasses_" + pos);
        if (effectCacheDir.exists() && effectCacheDir.isDirectory()) {
            AppHelpers.putConcatString("glasses_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), "downloaded");
        } else {
            AppHelpers.putConcatString("glasses_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
        }
        String cacheStatus = PreferenceManager.getDefaultSharedPreferences(context).
                getString("glasses_" + pos, null);
        // The stored state picks the indicators: spinner while downloading, none once downloaded,
        // download icon otherwise.
        if (cacheStatus != null && cacheStatus.equals("downloading")) {
            effectHolder.progressBar.setVisibility(View.VISIBLE);
            effectHolder.progressBar.start();
            effectHolder.downloadIcon.setVisibility(View.GONE);
            effectHolder.redPoint.setVisibility(View.GONE);
        } else if (cacheStatus != null && cacheStatus.equals("downloaded")) {
            effectHolder.progressBar.setVisibility(View.GONE);
            effectHolder.progressBar.stop();
            effectHolder.downloadIcon.setVisibility(View.GONE);
            effectHolder.redPoint.setVisibility(View.GONE);
        } else {
            effectHolder.progressBar.setVisibility(View.GONE);
            effectHolder.progressBar.stop();
            effectHolder.downloadIcon.setVisibility(View.VISIBLE);
            // The red dot applies only above number 20 and stays until the "glasses_red_point_"
            // key for that number equals "clear"; an absent key counts as "".
            if (pos > 20) {
                String pointStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("glasses_red_point_" + pos, "");
                if (pointStatus.equals("clear")) {
                    effectHolder.redPoint.setVisibility(View.GONE);
                } else {
                    effectHolder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        }

        // Below 20 online glasses, numbers over 15 are tail items: glassesCount 17 gives 22 items,
        // and 16 to 22 get no indicators or listener.
        if (OnlineAssets.glassesCount < 20) {
            if (pos > 15) {
                try {
                    // Loads with stickerRequest as default options into the thumbnail, ignoring
                    // any exception.
                    RequestManager requestBuilder = Glide.with(context);
                    requestBuilder.setDefaultRequestOptions(stickerRequest);
                    RequestBuilder requestLoader = requestBuilder.asDrawable();
                    requestLoader = requestLoader.load("");
                    requestLoader.thumbnail(0.2f);
                    requestLoader.into(effectHolder.thumbImage);
                } catch (Exception ignored){}
                effectHolder.progressBar.setVisibility(View.GONE);
                effectHolder.progressBar.stop();
                effectHolder.downloadIcon.setVisibility(View.GONE);
                effectHolder.redPoint.setVisibility(View.GONE);
                // Removing the listener stops recycled tail cells from acting on taps.
                effectHolder.rootLayout.setOnClickListener(null);
            }
            if (pos < 16) {
                try {
                    // Drops any request a tail binding left on this view so it cannot overwrite
                    // the bundled background; errors are ignored.
                    Glide.with(context).clear(effectHolder.thumbImage);
                } catch (Exception ignored){}
                effectHolder.rootLayout.setOnClickListener(new GlassesItemClickListener(this, pos, effectPosition, effectHolder));
            }
        } else {
            // At 20 or more online, all items use this listener, whatever their number.
            effectHolder.rootLayout.setOnClickListener(new GlassesItemTapListener(this, pos, effectPosition, effectHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    /**
     * Finds each child view once so onBindViewHolder can use the fields directly.
     */
    public GlassesEffectHolder inflateHolder(ViewGroup parent) {
        GlassesEffectHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        holder = new GlassesEffectHolder(view);
        holder.thumbImage = (ImageView) view.findViewById(R.id.effect_thumb_image);
        holder.rootLayout= (FrameLayout) view.findViewById(R.id.effect_root);
        holder.imagePanel= (FrameLayout) view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        holder.progressBar = (RotateLoading) view.findViewById(R.id.progress_bar);
        holder.progressText = (TextView) view.findViewById(R.id.download_progress);
        holder.redPoint = view.findViewById(R.id.red_point);
        holder.primeVideo = (ImageView) view.findViewById(R.id.prime_video);
        return holder;
    }

    public void setOnEffectChangeListener(GlassesEffectChangeListener effectChangeListener) {
        this.effectChangeListener = effectChangeListener;
    }

    public interface GlassesEffectChangeListener {
        void onEffectSelected(EffectRegistry.ResourceEntry entry);
    }

    /**
     * Being an inner class, each holder references its adapter; inflateHolder assigns the view
     * fields after construction.
     */
    public class GlassesEffectHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public View redPoint;
        public ImageView primeVideo;

        public GlassesEffectHolder(View itemView) {
            super(itemView);
        }
    }
}
