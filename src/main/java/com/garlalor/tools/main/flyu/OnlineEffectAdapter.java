/*
 * Shows a fixed grid of downloadable camera effects in a RecyclerView and manages each one's
 * download state, thumbnail and selection frame. Every bind checks the effect's folder under
 * cacheDir, records the result in default SharedPreferences, and picks one of three looks from
 * that stored status: spinner, no icon, or download icon. Effects split into two groups by
 * position, the first fifteen under the "local_" prefix and the rest under "50109_", and each
 * group gets its own click listener and download callback. showDownloadDialog starts an OkGo GET
 * tagged with the item position and shows a progress dialog stored on the adapter, so
 * resetDownloadStates can later cancel requests by that same tag and dismiss the dialog.
 */
package com.garlalor.tools.main.flyu;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.effect.resource.EffectRegistry;

import app.strings.AppHelpers;
import com.lzy.okgo.OkGo;
import app.effect.click.DownloadEffectClickListener2;
import app.effect.click.EffectCancelClickListener;
import app.effect.click.LocalEffectClickListener;
import app.effect.click.LocalEffectDownloadCallback;
import app.effect.click.ServerEffectDownloadCallback;
import app.effect.click.SleepTimerDismissListener3;
import app.effect.resource.EffectPaths;
import app.util.DensityUtils;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.base.common.loading.RotateLoading;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

import tapstudio.photoremove.unwanted.object.R;

/**
 * The item list comes from two parallel arrays: thumbResIds and downloadUrls both hold 44 entries
 * (15 local, then ids 12 through 40), and index i of one matches index i of the other.
 */
public class OnlineEffectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Bind compares this folder's subfolders ("local_N", "50109_N") with the stored statuses.
     */
    public File cacheDir; // Directory for downloaded effects
    /**
     * Bind and the download dialog look up URLs here by adapter position, never through
     * downloadUrls directly.
     */
    public String[] activeUrls; // URLs used for downloads
    /**
     * -1 means no item is framed, because adapter positions start at 0.
     */
    public int selectedPosition = -1;
    /**
     * Holds the download dialog that is open, or the last one opened, so resetDownloadStates can
     * dismiss it.
     */
    public Dialog dialog;

    public OnEffectChangeListener changeListener;

    public interface OnEffectChangeListener {
        void onEffectSelected(EffectRegistry.ResourceEntry entry);
    }

    // Thumbnail resources, in item order
    public int[] thumbResIds = {
            R.drawable.sticker_local_1, R.drawable.sticker_local_2, R.drawable.sticker_local_3,
            R.drawable.sticker_local_4, R.drawable.sticker_local_5, R.drawable.sticker_local_6,
            R.drawable.sticker_local_7, R.drawable.sticker_local_8, R.drawable.sticker_local_9,
            R.drawable.sticker_local_10, R.drawable.sticker_local_11, R.drawable.sticker_local_12,
            R.drawable.sticker_local_13, R.drawable.sticker_local_14, R.drawable.sticker_local_15,
            R.drawable.sticker_50109_12, R.drawable.sticker_50109_13, R.drawable.sticker_50109_14,
            R.drawable.sticker_50109_15, R.drawable.sticker_50109_16, R.drawable.sticker_50109_17,
            R.drawable.sticker_50109_18, R.drawable.sticker_50109_19, R.drawable.sticker_50109_20,
            R.drawable.sticker_50109_21, R.drawable.sticker_50109_22, R.drawable.sticker_50109_23,
            R.drawable.sticker_50109_24, R.drawable.sticker_50109_25, R.drawable.sticker_50109_26,
            R.drawable.sticker_50109_27, R.drawable.sticker_50109_28, R.drawable.sticker_50109_29,
            R.drawable.sticker_50109_30, R.drawable.sticker_50109_31, R.drawable.sticker_50109_32,
            R.drawable.sticker_50109_33, R.drawable.sticker_50109_34, R.drawable.sticker_50109_35,
            R.drawable.sticker_50109_36, R.drawable.sticker_50109_37, R.drawable.sticker_50109_38,
            R.drawable.sticker_50109_39, R.drawable.sticker_50109_40
    };

    // Download URLs, one per thumbnail
    public String[] downloadUrls = {
            "https://downloads.example/camera/s20_camera/dynamic_map/local_1.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_2.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_3.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_4.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_5.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_6.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_7.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_8.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_9.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_10.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_11.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_12.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_13.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_14.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/local_15.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_12.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_13.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_14.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_15.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_16.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_17.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_18.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_19.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_20.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_21.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_22.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_23.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_24.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_25.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_26.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_27.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_28.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_29.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_30.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_31.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_32.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_33.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_34.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_35.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_36.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_37.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_38.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_39.zip",
            "https://downloads.example/camera/s20_camera/dynamic_map/50109_40.zip"
    };

    public OnlineEffectAdapter(Context context) {
        this.context = context;
        this.cacheDir = new File(EffectPaths.getOnlineEffectDir());
        // Both fields now point at one array, so any later change to an element shows through
        // both; replacing activeUrls with another array changes which URLs downloads use.
        activeUrls = downloadUrls;
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the same layout, so the default type from the superclass is enough and
        // onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public int getItemCount() {
        // The count comes from the thumbnail array, so activeUrls must be at least this long, or
        // showDownloadDialog indexes past its end.
        return thumbResIds.length;
    }

    public void clearSelection() {
        // Redrawing every item is needed because the framed item could be any row on screen.
        selectedPosition = -1;
        notifyDataSetChanged();
    }


    /**
     * Finds every child view once, when the holder is created, so binds only read the holder's
     * fields; the layout must contain all eight ids or the matching field is null.
     */
    public EffectViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);

        holder.thumbImage = view.findViewById(R.id.effect_thumb_image);
        holder.rootView = view.findViewById(R.id.effect_root);
        holder.imagePanel = view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = view.findViewById(R.id.download_icon);
        holder.progressBar = view.findViewById(R.id.progress_bar);
        holder.progressText = view.findViewById(R.id.download_progress);
        holder.primeVideoIcon = view.findViewById(R.id.prime_video);
        holder.primeIcon = view.findViewById(R.id.prime_icon);
        return holder;
    }

    /**
     * Only caches view references; createHolder fills them in after construction.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootView;
        public FrameLayout imagePanel;
        public ImageView primeIcon;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public ImageView primeVideoIcon;


        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);


        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder effectHolder = (EffectViewHolder) holder;

        // Bind reads SharedPreferences through this context, so it falls back to the application
        // instance when the adapter was given null.
        if (context == null) {
            context = CameraApplication.instance;
        }


        // A failure here is swallowed, and the view keeps whatever background it had, which on a
        // recycled holder can be another item's thumbnail.
        try {
            effectHolder.thumbImage.setBackgroundResource(thumbResIds[position]);
        } catch (Exception e) {
            // Handle exception silently
        }

        // The else branch matters because holders are reused; without the reset to 0, a recycled
        // view would keep the frame from an earlier selected item.
        if (position == selectedPosition) {
            effectHolder.imagePanel.setBackgroundResource(R.drawable.item_select_frame);
        } else {
            effectHolder.imagePanel.setBackgroundResource(0);
        }

        // Positions 0 to 14 form the local group, and 15 to 43 the second group.
        if (position < 15) {
            // Local effects (IDs 1 to 15)
            int effectId = position + 1;
            // For example, position 4 gives effectId 5, so the folder checked is cacheDir/local_5.
            File effectDir = new File(cacheDir + File.separator + "local_" + effectId);
            // The disk check runs first on each bind, so a folder that exists is recorded as
            // "downloaded" before the status is read below; without a folder, the stored value is
            // whatever putConcatString leaves for a null argument.
            if (effectDir.exists() && effectDir.isDirectory()) {
                AppHelpers.putConcatString("local_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), "downloaded");
            } else {
                AppHelpers.putConcatString("local_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
            }

            // The status read here decides the look: "downloading" shows the spinner, "downloaded"
            // hides both spinner and icon, and anything else, null included, shows the download
            // icon.
            String downloadStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("local_" + effectId, null);
            if (downloadStatus != null && downloadStatus.equals("downloading")) {
                // Each branch sets both the spinner and the icon, because a recycled holder may
                // still show the state of another item.
                effectHolder.progressBar.setVisibility(View.VISIBLE);
                effectHolder.progressBar.start();
                effectHolder.downloadIcon.setVisibility(View.GONE);
            } else if (downloadStatus != null && downloadStatus.equals("downloaded")) {
                effectHolder.progressBar.setVisibility(View.GONE);
                effectHolder.progressBar.stop();
                effectHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                effectHolder.progressBar.setVisibility(View.GONE);
                effectHolder.progressBar.stop();
                effectHolder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // The listener gets the adapter, the id and the position so it can act on this row and
            // start its download.
            effectHolder.rootView.setOnClickListener(new LocalEffectClickListener(this, effectId, position, effectHolder));
        } else {
            // Remaining effects (IDs 12 to 40)
            int effectId = position - 15 + 12;
            // The second group's ids start at 12. For example, position 15 gives 15 - 15 + 12 = 12
            // (folder 50109_12), and the last position, 43, gives 40.
            File effectDir = new File(cacheDir + File.separator + "50109_" + effectId);
            if (effectDir.exists() && effectDir.isDirectory()) {
                AppHelpers.putConcatString("50109_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), "downloaded");
            } else {
                AppHelpers.putConcatString("50109_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
            }

            // The same three-way status check as the local group, but read under the "50109_" key.
            String downloadStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("50109_" + effectId, null);
            if (downloadStatus != null && downloadStatus.equals("downloading")) {
                effectHolder.progressBar.setVisibility(View.VISIBLE);
                effectHolder.progressBar.start();/*Loading Starting*/
                effectHolder.downloadIcon.setVisibility(View.GONE);
            } else if (downloadStatus != null && downloadStatus.equals("downloaded")) {
                effectHolder.progressBar.setVisibility(View.GONE);
                effectHolder.progressBar.stop();/*Loading Stopped*/
                effectHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                effectHolder.progressBar.setVisibility(View.GONE);
                effectHolder.progressBar.stop();/*Loading Stopped*/
                effectHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
            // The second group uses a separate click listener class, given the same arguments as
            // the local one.
            effectHolder.rootView.setOnClickListener(new DownloadEffectClickListener2(this, effectId, position, effectHolder));
        }

    }

    /**
     * Static, so the click listeners can call it with the adapter. It creates a new dialog on each
     * call and overwrites adapter.dialog, then starts the request before showing the dialog.
     * startTime is taken before any view work and handed to the download callback.
     */
    public static void showDownloadDialog(OnlineEffectAdapter adapter, EffectViewHolder holder, int position, int effectId) {
        long startTime = System.currentTimeMillis();
        View dialogContent = View.inflate(adapter.context, R.layout.dialog_download, null);
        ImageView logo = dialogContent.findViewById(R.id.logo);
        ImageView close = dialogContent.findViewById(R.id.close);
        MarqueeTextView content = dialogContent.findViewById(R.id.content);
        NumberProgressBar progressBar = dialogContent.findViewById(R.id.number_bar);

        progressBar.setReachedBarColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
        progressBar.setProgressTextColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
        // The dialog logo uses the same thumbnail as the grid item at this position.
        logo.setImageResource(adapter.thumbResIds[position]);

        // Initialize and configure the dialog
        adapter.dialog = new Dialog(adapter.context);
        adapter.dialog.setContentView(dialogContent);
        adapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The title divider is looked up by name at runtime, and the null check covers platforms
        // whose dialog has no such view.
        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = adapter.dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Both branches tag the request with the position, and resetDownloadStates cancels by that
        // exact tag; the branches differ only in file prefix and callback class.
        if (position < 15) {
            // Download local effects
            Request request = new GetRequest<>(adapter.activeUrls[position])
                    .tag(position);
            // The save folder is the path that AppHelpers.appendFilesDirPath writes into the
            // builder, then a separator and "camera"; the zip name is the prefix, the id and
            // ".zip", e.g. "local_5.zip".
            StringBuilder builder = new StringBuilder();
            AppHelpers.appendFilesDirPath(adapter.context, builder);
            String saveDir = AppHelpers.appendTwoStrings(builder, File.separator, "camera");
            String fileName = AppHelpers.concatIntWith("local_", effectId, ".zip");
            // The callback gets the dialog's text and progress bar, so it can report progress
            // while the request runs.
            request.execute(new LocalEffectDownloadCallback(adapter, saveDir, fileName, holder, effectId, position, content, progressBar, startTime));
        } else {
            // Download the remaining effects
            Request request = new GetRequest<>(adapter.activeUrls[position])
                    .tag(position);
            StringBuilder builder = new StringBuilder();
            AppHelpers.appendFilesDirPath(adapter.context, builder);
            String saveDir = AppHelpers.appendTwoStrings(builder, File.separator, "camera");
            String fileName = AppHelpers.concatIntWith("50109_", effectId, ".zip");
            request.execute(new ServerEffectDownloadCallback(adapter, saveDir, fileName, holder, effectId, position, content, progressBar, startTime));
        }

        // Both the close button and dismissal go back to the adapter; the close listener also gets
        // the position and id, the same values the request was tagged and named with.
        close.setOnClickListener(new EffectCancelClickListener(adapter, position, holder, effectId));
        adapter.dialog.setOnDismissListener(new SleepTimerDismissListener3(adapter));

        try {
            // Window size and gravity are set after show(), and setAttributes pushes the 330 dp
            // width and wrap-content height to the window that is now showing. Any exception here,
            // e.g. from a context that can no longer show windows, is swallowed and leaves the
            // dialog as it stands.
            adapter.dialog.show();
            WindowManager.LayoutParams params = adapter.dialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtils.dpToPx(330.0F));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            // Back presses and outside touches cannot close the dialog, so it closes only through
            // the close button or code that dismisses it, such as resetDownloadStates.
            adapter.dialog.setCancelable(false);
            adapter.dialog.setCanceledOnTouchOutside(false);
            adapter.dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            // Handle exception silently
        }
    }



    /**
     * Uses the same position-to-id mapping as bind. Entries with status null or "downloading" are
     * reset and their OkGo request, tagged with the position, is cancelled; entries marked
     * "downloaded", or with any other value, are left alone.
     */
    public void resetDownloadStates() {
        for (int i = 0; i < thumbResIds.length; i++) {
            if (i < 15) {
                // Reset local effects
                int effectId = i + 1;
                // For example, position 4 reads key "local_5", and if that key holds "downloading"
                // it is reset and the request tagged 4 is cancelled.
                String status = PreferenceManager.getDefaultSharedPreferences(context).getString("local_" + effectId, null);
                if (status == null) {
                    AppHelpers.putConcatString("local_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                    OkGo.getInstance().cancelTag(i);
                } else if (status.equals("downloading")) {
                    AppHelpers.putConcatString("local_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                    OkGo.getInstance().cancelTag(i);
                }
            } else {
                // Reset the remaining effects
                int effectId = (i - 15) + 12; // Maps to IDs 12 to 40
                String status = PreferenceManager.getDefaultSharedPreferences(context).getString("50109_" + effectId, null);
                // cancelTag is also called for null statuses, so any request tagged with this
                // position is cancelled even when no download was recorded.
                if (status == null) {
                    AppHelpers.putConcatString("50109_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                    OkGo.getInstance().cancelTag(i); // i is the position in downloadUrls/activeUrls
                } else if (status.equals("downloading")) {
                    AppHelpers.putConcatString("50109_", effectId, PreferenceManager.getDefaultSharedPreferences(context).edit(), null);
                    OkGo.getInstance().cancelTag(i);
                }
            }
        }
        // The dialog is dismissed only after every request has been cancelled, and only if one was
        // created and is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Refresh the RecyclerView to reflect changes
        notifyDataSetChanged();
    }

}
