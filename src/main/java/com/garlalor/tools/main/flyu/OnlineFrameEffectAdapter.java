/*
 * Shows a list of downloadable frame effects and tracks each item's download state in two places:
 * default SharedPreferences, under keys built from "frame_" and the one-based item number, and a
 * per-effect folder under the online effect directory. On each bind the adapter derives the stored
 * state from that folder, then chooses between the spinner, download icon and red dot, and
 * attaches one of two click listeners depending on how many frames are online. showDownloadDialog
 * starts an OkGo download tagged with the zero-based position and keeps its dialog on the adapter.
 * That lets resetDownloads cancel requests by the same tag, clear pending states and close the
 * dialog. setUrls must supply links before any download can start, because the dialog reads them
 * by position.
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

import app.effect.click.FrameDismissListener;
import app.effect.click.FrameEffectCancelClickListener;
import app.effect.click.FrameEffectDownloadCallback;
import app.effect.click.FrameEffectItemClickHandler;
import app.effect.click.FrameEffectItemClickListener;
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

public class OnlineFrameEffectAdapter extends RecyclerView.Adapter {

    /**
     * Zero-based position of the highlighted item; -1 means none, since no adapter position equals
     * it.
     */
    public int selectedPosition = -1;
    public FrameEffectChangeListener effectChangeListener;
    /**
     * Holds the dialog from the latest showDownloadDialog call so resetDownloads can dismiss it.
     */
    public Dialog dialog;
    /**
     * Both option sets cache every variant to disk, center-crop and decode at 150 by 150 pixels;
     * they differ only in the drawable used as placeholder and on error.
     */
    public RequestOptions smileRequest = new RequestOptions();
    public RequestOptions stickerRequest = new RequestOptions();
    public Context context;
    public File cacheDir;
    /**
     * Download links read by zero-based position, the same index used for frameResIds and for the
     * request tag.
     */
    public ArrayList<String> urls = new ArrayList<>();
    /**
     * Fifteen bundled thumbnails for positions 0 to 14; higher positions have no entry here.
     */
    public int[]frameResIds = new int[]{R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5,
            R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12,
            R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15};

    public OnlineFrameEffectAdapter(Context context) {
        this.context = context;
        cacheDir = new File(EffectPaths.getOnlineEffectDir());
        smileRequest.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).override(150, 150);
        stickerRequest.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.sticker_world_cup_9).error(R.drawable.sticker_world_cup_9).override(150, 150);
    }

    public void resetDownloads() {
        // Uses the same count rule as getItemCount, so every listed item is visited.
        int realCount = OnlineAssets.frameCount;
        if (realCount < 20) {
            realCount += 5;
        }
        for (int index = 0; index < realCount; index++) {
            int pos = index + 1;
            String status = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("frame_" + pos, null);
            // index is the zero-based position and pos the one-based number, so index 3 clears the
            // entry for "frame_" and 4 and calls cancelTag(3), matching the tag showDownloadDialog
            // gave that request. Entries that are null or "downloading" are reset and cancelled;
            // "downloaded" entries are left alone.
            if (status == null) {
                AppHelpers.putConcatString("frame_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                OkGo.getInstance().cancelTag(index);
            } else if (status.equals("downloading")) {
                AppHelpers.putConcatString("frame_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                OkGo.getInstance().cancelTag(index);
            }
        }
        // The dismiss is skipped when no dialog was ever shown or it is already closed.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Opens the download dialog for one item and, when a URL exists for its position, starts the
     * download. Progress, completion and cancel are handled by the callback and listener objects
     * built here, each given the adapter, holder, id and position. effectPosition has to fall
     * within frameResIds, since the dialog logo is read from it.
     */
    public static void showDownloadDialog(final OnlineFrameEffectAdapter itemAdapter, final FrameEffectHolder holder, int effectPosition, final int id) {
        // Passed to the download callback together with the progress views it updates.
        final long startTime = System.currentTimeMillis();
        View view = View.inflate(itemAdapter.context, R.layout.dialog_download, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.logo);
        ImageView iv_close = (ImageView) view.findViewById(R.id.close);
        MarqueeTextView tv_content = (MarqueeTextView) view.findViewById(R.id.content);
        NumberProgressBar numberProgressBar = (NumberProgressBar) view.findViewById(R.id.number_bar);
        numberProgressBar.setReachedBarColor(itemAdapter.context.getResources().getColor(R.color.s10_accent_color));
        numberProgressBar.setProgressTextColor(itemAdapter.context.getResources().getColor(R.color.s10_accent_color));
        imageView.setImageResource(itemAdapter.frameResIds[effectPosition]);
        // Stored on the adapter rather than in a local so other adapter methods can reach it
        // later.
        itemAdapter.dialog = new Dialog(itemAdapter.context);
        itemAdapter.dialog.setContentView(view);
        itemAdapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Hide the title divider that some dialog themes draw
        int dividerId = itemAdapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = itemAdapter.dialog.findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        // With fewer links than the position needs, for example 10 URLs and position 12, no
        // request is made and the dialog only shows the busy message.
        if (itemAdapter.urls.size() > 0 && itemAdapter.urls.size() > effectPosition) {
            String url = itemAdapter.urls.get(effectPosition);
            // Tagging by position lets resetDownloads cancel this request with cancelTag on the
            // same number.
            Request request = (GetRequest) new GetRequest<>(url).tag(effectPosition);
            StringBuilder builder = new StringBuilder();
            AppHelpers.appendFilesDirPath(itemAdapter.context, builder);
            // The target folder comes from the app files directory and "camera", and the file name
            // from "frame_", id and ".zip".
            String filePath = AppHelpers.appendTwoStrings(builder, File.separator, "camera");
            String fileName = AppHelpers.concatIntWith("frame_", id, ".zip");
            request.execute(new FrameEffectDownloadCallback(itemAdapter, filePath, fileName, holder, id, effectPosition, tv_content, numberProgressBar, startTime));
        } else {
            tv_content.setText("The server is busy, please try later");
        }
        iv_close.setOnClickListener(new FrameEffectCancelClickListener(itemAdapter, effectPosition, holder, id));
        itemAdapter.dialog.setOnDismissListener(new FrameDismissListener(itemAdapter));
        // Window attributes are applied after show. Any exception from showing or sizing, such as
        // when the host window is already gone, is dropped, while the request started above keeps
        // running.
        try {
            itemAdapter.dialog.show();
            WindowManager.LayoutParams lp = itemAdapter.dialog.getWindow().getAttributes();
            // Fixed 330 dp width, height wrapping the content, vertically centred.
            lp.width = Math.round(DensityUtils.dpToPx(330.0f));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            // The back key and outside taps cannot close the dialog, so it ends only through the
            // close icon's listener or a dismiss from code.
            itemAdapter.dialog.setCancelable(false);
            itemAdapter.dialog.setCanceledOnTouchOutside(false);
            itemAdapter.dialog.getWindow().setAttributes(lp);
        } catch (Exception ignored) {}
    }

    /**
     * Rebinds every item so the old highlight is drawn away.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list instead of copying it; the raw type accepts any ArrayList, but
     * showDownloadDialog reads each entry as a String URL.
     */
    public void setUrls(ArrayList urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Five extra placeholder items while fewer than 20 effects are online
        int realCount = OnlineAssets.frameCount;
        // For example, frameCount 12 gives 17 items, while frameCount 20 gives exactly 20.
        if (realCount < 20) {
            realCount += 5;
        }
        return realCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses one view type, so onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int effectPosition) {
        FrameEffectHolder effectHolder = (FrameEffectHolder) holder;
        // Falls back to the application instance when the adapter was built with a null context.
        if (context == null) context = CameraApplication.instance;
        int pos = effectPosition + 1;
        try {
            // The catch swallows the out-of-range access for positions 15 and up, which get no
            // background.
            effectHolder.thumbImage.setBackgroundResource(frameResIds[effectPosition]);
        } catch (Exception ignored){
            effectHolder.thumbImage.setBackgroundResource(0);
        }
        // Only the selected item gets the border; the others clear it, because a recycled view may
        // still carry one.
        if (effectPosition == selectedPosition) {
            effectHolder.imagePanel.setBackgroundResource(R.drawable.item_select_frame);
        } else {
            effectHolder.imagePanel.setBackgroundResource(0);
        }

        // The folder cacheDir/frame_<pos> rewrites the stored state on every bind: present stores
        // "downloaded", absent stores null.
        File effectCacheDir = new File(cacheDir + File.separator + "frame_" + pos);
        if (effectCacheDir.exists() && effectCacheDir.isDirectory()) {
            AppHelpers.putConcatString("frame_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), "downloaded");
        } else {
            AppHelpers.putConcatString("frame_", pos, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
        }
        String cacheStatus = PreferenceManager.getDefaultSharedPreferences(context).
                getString("frame_" + pos, null);
        // A "downloading" state shows the spinner, "downloaded" shows no indicator, and anything
        // else shows the download icon.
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
            // Only items numbered above 20 can get a red dot. It is hidden once its
            // "frame_red_point_" key reads "clear", and a missing key defaults to "" and so shows
            // the dot.
            if (pos > 20) {
                String pointStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("frame_red_point_" + pos, "");
                if (pointStatus.equals("clear")) {
                    effectHolder.redPoint.setVisibility(View.GONE);
                } else {
                    effectHolder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        }

        // While fewer than 20 frames are online, items numbered above 15 form the tail. With
        // frameCount 18 there are 23 items, and numbers 16 to 23 lose every indicator and their
        // click listener.
        if (OnlineAssets.frameCount < 20) {
            if (pos > 15) {
                try {
                    // Requests an image into the thumbnail using stickerRequest as the default
                    // options; any exception is ignored and the cell is still cleared below.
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
                // A null listener keeps a recycled tail cell from reacting to taps.
                effectHolder.rootLayout.setOnClickListener(null);
            }
            if (pos < 16) {
                // Cancels any request left on this recycled view by a tail binding, so it cannot
                // draw over the bundled background.
                Glide.with(context).clear(effectHolder.thumbImage);
                effectHolder.rootLayout.setOnClickListener(new FrameEffectItemClickListener(this, pos, effectPosition, effectHolder));
            }
        } else {
            // With 20 or more frames online, every item, including numbers above 15, gets this
            // handler instead.
            effectHolder.rootLayout.setOnClickListener(new FrameEffectItemClickHandler(this, pos, effectPosition, effectHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return inflateHolder(parent);
    }

    /**
     * Looks up all child views once at creation so binding needs no findViewById calls.
     */
    public FrameEffectHolder inflateHolder(ViewGroup parent) {
        FrameEffectHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        holder = new FrameEffectHolder(view);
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

    public void setOnEffectChangeListener(FrameEffectChangeListener effectChangeListener) {
        this.effectChangeListener = effectChangeListener;
    }

    public interface FrameEffectChangeListener {
        void onEffectSelected(EffectRegistry.ResourceEntry entry);
    }

    /**
     * As an inner class each holder keeps a reference to the adapter that created it;
     * inflateHolder fills its fields, not the constructor.
     */
    public class FrameEffectHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public View redPoint;
        public ImageView primeVideo;

        public FrameEffectHolder(View itemView) {
            super(itemView);
        }
    }
}
