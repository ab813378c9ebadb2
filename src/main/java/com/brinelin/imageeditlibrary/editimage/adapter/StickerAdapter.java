/*
 * Shows a grid of sticker thumbnails from the path strings in stickerPaths and hands a chosen
 * sticker to the owning StirckerFragment through addStickerFromPath. When isOffline is false, a
 * tap goes through applyStickerPack. That method checks whether the selected pack's folder under
 * StickerTypeAdapter2.stickerDir holds the expected number of entries. If it does not, it
 * downloads and unzips that pack with OkGo and rebuilds the list through loadStickerFiles. Offline
 * mode loads local or asset images, and editable mode adds an add-button at position 0 plus
 * long-press deletion backed by sticker_table in StickerDatabaseHelper. The code paths share
 * selectedPosition, progressText and loadingView, and download feedback appears only when the
 * caller has assigned the last two.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import app.media.MediaUtils;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.AppPrefsUtils;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.collage.listeners.color.StickerDatabaseHelper;
import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter with one view type: every row is an ImageHolder bound from one path string. Item taps go
 * straight to the fragment or through the download logic in applyStickerPack, depending on the
 * isEditable and isOffline flags, which the caller sets directly because no setter exists.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owning fragment. It supplies the Activity for Glide, dialogs, preferences and the database,
     * receives chosen stickers via addStickerFromPath, and exposes
     * stickerTypeAdapter.selectedPosition, which online taps use as the pack index. Some call
     * sites null-check it, but binding and long-press code dereference it directly.
     */
    public StirckerFragment fragment;
    /**
     * Item data and the only source of getItemCount. Entries may be absolute file paths,
     * asset-relative paths or remote addresses, and binding picks a loader by inspecting their
     * text. loadStickerFiles only appends, so code that replaces a pack clears this list first.
     */
    public List<String> stickerPaths = new ArrayList<>();
    /**
     * When true, position 0 acts as the add-sticker button: a tap there calls addStickerFromPath
     * with true. A long press on any row opens the delete dialog instead of adding the path to the
     * shared favourites list.
     */
    public boolean isEditable;
    /**
     * Switches binding to local and asset loading and makes taps select and apply a sticker at
     * once. When false, taps go through applyStickerPack and the prime badge logic runs during
     * binding.
     */
    public boolean isOffline;
    /**
     * Index of the highlighted row, -1 for none. A direct apply sets it to the tapped position,
     * and a finished or failed download resets it to -1. Every change is followed by a notify call
     * so that selectView visibility is recomputed in onBindViewHolder.
     */
    public int selectedPosition = -1;
    /**
     * Optional percentage label assigned from outside. Every use is null-checked, so leaving it
     * null simply means no progress text during downloads.
     */
    public TextView progressText;
    /**
     * Optional spinner assigned from outside. It is started when a download begins and stopped and
     * hidden on success or error; each use is null-checked.
     */
    public RotateLoading loadingView;
    /**
     * Glide options built once in the constructor and installed as defaults on each RequestManager
     * that onBindViewHolder creates.
     */
    public RequestOptions requestOptions;

    /**
     * Stores the fragment and prepares the Glide options only. The list starts empty and is filled
     * by loadStickerFiles or by writing stickerPaths directly.
     */
    public StickerAdapter(StirckerFragment fragment) {
        this.fragment = fragment;
        requestOptions = new RequestOptions();
        // Chains caching of source and transformed images (DiskCacheStrategy.ALL), no load
        // animation, center cropping and the sticker placeholder drawable onto the shared options
        // object.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .placeholder(DrawableIds.sticker_place_holder_icon);
    }

    /**
     * Always returns 1, so RecyclerView keeps a single holder pool and onCreateViewHolder never
     * needs to look at its viewType argument.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Load stickers from directory
     *
     * @param folderPath The folder path containing stickers
     */
    public void loadStickerFiles(String folderPath) {
        // The primary path orders entries by numeric file name. Any exception inside it abandons
        // the numeric order for the plain name order in the catch block: a null listing, a name
        // without a dot, or a stem that is not an integer.
        try {
            // listFiles returns null when folderPath is not a readable directory. Arrays.asList on
            // that null array then throws, and control reaches the catch.
            File[] files = new File(folderPath).listFiles();
            // Arrays.asList wraps the array without copying, so sorting the list reorders the
            // files array itself, which the loop below then walks in sorted order.
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // Any directory is placed before any regular file, whatever the names.
                    if (file1.isDirectory() && file2.isFile()) {
                        return -1;
                    } else if (file1.isFile() && file2.isDirectory()) {
                        // Files sort after directories; two directories, or two files, fall
                        // through to the numeric comparison.
                        return 1;
                    } else {
                        // Strips the extension: for "12.png", lastIndexOf(".") is 2, so the stem
                        // is "12". A name with no dot gives -1, and substring(0, -1) throws, which
                        // sends the whole method to the fallback.
                        String s1 = file1.getName().substring(0, file1.getName().lastIndexOf("."));
                        String s2 = file2.getName().substring(0, file2.getName().lastIndexOf("."));
                        // Orders by numeric stem, larger first. Integer.valueOf reads "007" as 7
                        // and throws on "a1". Equal stems return 1 instead of 0, so the relative
                        // order of ties is not fixed.
                        if (Integer.valueOf(s1) > Integer.valueOf(s2)) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                }
            });
            // Appends each sorted entry after whatever the list already held; nothing is cleared
            // here.
            for (File file : files) {
                stickerPaths.add(file.getAbsolutePath());
            }
            // Turns the descending order into ascending: stems 3, 1 and 10 sort to 10, 3, 1 and
            // reverse to 1, 3, 10, and directories move to the end. The reversal covers the whole
            // list, so entries present before the call are reversed as well.
            Collections.reverse(stickerPaths);
        } catch (Exception e) {
            // Fallback order compares names as strings, so "10.png" comes before "2.png". This
            // branch does not reverse. Its handling of a missing folder is up to
            // app.util.FileUtils.listSortedFiles.
            List<File> files = app.util.FileUtils.listSortedFiles(folderPath, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return file1.getName().compareTo(file2.getName());
                }
            });
            // Appends the fallback result in the order returned, again without clearing.
            for (File file : files) {
                stickerPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Download sticker pack when selected
     *
     * @param context          Context
     * @param stickerPath      Sticker path passed on to the fragment
     * @param stickerTypeIndex Index of the sticker pack
     * @param position         Position in sticker list (for updating UI)
     */
    public void applyStickerPack(final Context context, final String stickerPath, final int stickerTypeIndex, final int position) {
        // Cancels every OkGo request before branching, even when the chosen pack is already on
        // disk. A new tap therefore stops an earlier transfer of any pack before possibly starting
        // another.
        OkGo.getInstance().cancelAll();
        // Indexes 2 through 29 each map to one folder name, one expected-count field and one
        // archive name. Any other index, including 0 and 1, reaches the default branch and does
        // nothing. Indexes 15 through 23 add a premium check once their pack is present.
        switch (stickerTypeIndex) {
            case 2:  // Frame sticker pack
                // The target folder is stickerDir, a separator, then "frame". It is captured by
                // the callback below and read again in onSuccess to reload the list.
                File framesDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "frame"));
                // Downloads when the folder is missing or its entry count differs from frameCount
                // in either direction: with 30 expected, both 29 and 31 entries trigger a fetch.
                // listFiles is only reached once exists() is true.
                if (!framesDirectory.exists()
                        || framesDirectory.listFiles().length != StickerTypeAdapter2.frameCount) {
                    // Without a network, the else branch shows a toast and leaves the list,
                    // selection and spinner untouched.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        // Shows and starts the spinner before the request, so feedback appears
                        // before the first progress callback arrives.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            // Resets the label to 0% so that a value left from an earlier download
                            // is not shown.
                            progressText.setText("0%");
                        }
                        // GET for zipUrls at this index, tagged with the pack index.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        // Fills the builder with the app's files directory so the next call can
                        // append PhotoEditor to it, giving the folder where the archive is
                        // written.
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // FileCallback stores the body as PhotoEditor/frame.zip. Its three
                        // overrides react to completion, failure and each progress step.
                        request.execute(new FileCallback(downloadDir, "frame.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                // Work happens only when the response reports success.
                                if (response.isSuccessful()) {
                                    // In this branch the spinner and label are hidden inside the
                                    // try, unlike the later packs. An exception while hiding them
                                    // therefore also skips the unzip and reload.
                                    try {
                                        if (loadingView != null) {
                                            loadingView.stop();
                                            loadingView.setVisibility(View.GONE);
                                        }
                                        if (progressText != null) {
                                            progressText.setVisibility(View.GONE);
                                        }
                                        // Extracts into stickerDir itself, not into the frame
                                        // folder. The reload below finds stickers only if the
                                        // archive produces a "frame" entry at that level.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        // Deletes the archive once extracted, so only the unpacked
                                        // files stay on disk.
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Empties the list before reloading, because
                                        // loadStickerFiles appends and then reverses everything it
                                        // holds.
                                        stickerPaths.clear();
                                        // Reloads only if extraction left a real folder; otherwise
                                        // the grid stays empty after the clear.
                                        if (framesDirectory != null && framesDirectory.exists() && framesDirectory.isDirectory()) {
                                            loadStickerFiles(framesDirectory.getAbsolutePath());
                                        }
                                        // Drops the highlight because positions now point into the
                                        // freshly loaded frames, then rebinds every row.
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Tells local receivers of show_download_sticker that a
                                        // pack finished. The tapped sticker is not applied here,
                                        // so the user taps again, and that second tap takes the
                                        // present-pack branch.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            // On failure: hides feedback, cancels requests tagged with the tapped
                            // position, clears the highlight, removes any partial file and redraws
                            // only the tapped row.
                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                // Runs FileCallback's own error handling before the adapter's
                                // cleanup.
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                // Deletes whatever part of the archive was written, if any file
                                // exists.
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                // Only the tapped row is rebound here, not the whole list.
                                notifyItemChanged(position);
                            }

                            // Called repeatedly while bytes arrive. currentSize (as float),
                            // totalSize and the factors 1 and 100 go through
                            // AppHelpers.roundProductQuotient, and the result is shown with a
                            // percent sign.
                            @Override
                            public void downloadProgress(Progress progress) {
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    // Sets the label visible on every update before writing the
                                    // number.
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline feedback only. An exception from building or showing the toast
                        // is swallowed, so applyStickerPack still returns normally.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Pack already complete: highlights the tapped row, rebinds all rows and
                    // passes the path to the fragment with false. The add-button tap passes true
                    // instead.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Mosaic handling follows the same check-download-reload shape as the frame case, with
            // its own folder, count and archive name.
            case 3:  // Mosaic sticker pack
                // Folder stickerDir plus "mosaic", read again inside onSuccess for the reload.
                File mosaicDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "mosaic"));
                // Re-fetches when the folder is absent or its entry count is not exactly
                // mosaicCount.
                if (!mosaicDirectory.exists() || mosaicDirectory.listFiles().length != StickerTypeAdapter2.mosaicCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // Request to zipUrls at index 3, tagged 3.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive saved as PhotoEditor/mosaic.zip under the app files directory.
                        request.execute(new FileCallback(downloadDir, "mosaic.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    // Here the spinner and label are hidden before the try, so
                                    // those steps run even if extraction later throws.
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Unpacks into stickerDir; the reload expects a "mosaic"
                                        // folder to appear there.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear then reload, since loadStickerFiles never empties
                                        // the list itself.
                                        stickerPaths.clear();
                                        if (mosaicDirectory != null && mosaicDirectory.exists() && mosaicDirectory.isDirectory()) {
                                            loadStickerFiles(mosaicDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Same completion broadcast as the other packs; applying a
                                        // sticker needs another tap.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Failure path: cancels by the tapped position, resets selection
                                // and deletes the partial archive.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                // Redraws the tapped row only.
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Percentage from currentSize and totalSize through the shared
                                // rounding helper, shown with "%".
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Without a network, only the no-network toast appears.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Mosaic pack complete: selects the tapped row and hands its path to the
                    // fragment.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Bubble pack: same flow, keyed by folder "bubble" and bubbleCount.
            case 4:  // Bubble sticker pack
                // Folder stickerDir plus "bubble", captured for use after the download completes.
                File bubbleDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "bubble"));
                // Any mismatch between the folder's entry count and bubbleCount causes a download,
                // even when extra files are present.
                if (!bubbleDirectory.exists() || bubbleDirectory.listFiles().length != StickerTypeAdapter2.bubbleCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET for zipUrls at index 4, tagged with 4.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Body is written to PhotoEditor/bubble.zip.
                        request.execute(new FileCallback(downloadDir, "bubble.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extracts into stickerDir, then removes the archive on
                                        // the next lines.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Replaces the list contents with the bubble folder's
                                        // entries, sorted by numeric stem.
                                        stickerPaths.clear();
                                        if (bubbleDirectory != null && bubbleDirectory.exists() && bubbleDirectory.isDirectory()) {
                                            loadStickerFiles(bubbleDirectory.getAbsolutePath());
                                        }
                                        // Resets the highlight after the reload, because old
                                        // positions no longer match.
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup mirrors the other packs: the request is cancelled
                                // by position, the selection is cleared and the leftover file is
                                // deleted.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress percentage recomputed on each callback.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Only a toast when no network is available.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Pack present: apply directly without any premium check.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Fireworks pack, keyed by folder "fireworks" and fireworksCount.
            case 5:  // Fireworks sticker pack
                // Folder stickerDir plus "fireworks".
                File fireworksDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "fireworks"));
                // Download when the folder is missing or its count differs from fireworksCount.
                if (!fireworksDirectory.exists() || fireworksDirectory.listFiles().length != StickerTypeAdapter2.fireworksCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 5, tagged 5.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/fireworks.zip.
                        request.execute(new FileCallback(downloadDir, "fireworks.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Unpack into stickerDir; the reload depends on a
                                        // "fireworks" folder appearing there.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clearing first keeps the loadStickerFiles reversal from
                                        // mixing in the previous pack's entries.
                                        stickerPaths.clear();
                                        if (fireworksDirectory != null && fireworksDirectory.exists() && fireworksDirectory.isDirectory()) {
                                            loadStickerFiles(fireworksDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Broadcasts completion to local listeners.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // On error, cleans up feedback, selection and any partial archive.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label update from currentSize and totalSize.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // No-network toast; exceptions from it are ignored.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Complete pack: select and apply.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Christmas pack, keyed by folder "christmas" and christmasCount.
            case 6:  // Christmas sticker pack
                // Folder stickerDir plus "christmas".
                File christmasDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "christmas"));
                // Fetch when missing or when the entry count is not christmasCount.
                if (!christmasDirectory.exists() || christmasDirectory.listFiles().length != StickerTypeAdapter2.christmasCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 6, tagged 6.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive file PhotoEditor/christmas.zip.
                        request.execute(new FileCallback(downloadDir, "christmas.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Unzips into stickerDir and then deletes the archive.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // List rebuilt from the christmas folder only.
                                        stickerPaths.clear();
                                        if (christmasDirectory != null && christmasDirectory.exists() && christmasDirectory.isDirectory()) {
                                            loadStickerFiles(christmasDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast; the user re-taps to apply.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Failure cleanup and single-row redraw.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Percentage shown on each progress callback.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Toast only when offline.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Pack present: highlight and apply.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Animal pack, keyed by folder "animal" and animalCount.
            case 7:  // Animals sticker pack
                // Folder stickerDir plus "animal".
                File animalDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "animal"));
                // Fetch if the folder is absent or its entry count differs from animalCount.
                if (!animalDirectory.exists() || animalDirectory.listFiles().length != StickerTypeAdapter2.animalCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 7, tagged 7.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Written to PhotoEditor/animal.zip.
                        request.execute(new FileCallback(downloadDir, "animal.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir; the reload reads the "animal"
                                        // subfolder.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear, then reload in numeric order.
                                        stickerPaths.clear();
                                        if (animalDirectory != null && animalDirectory.exists() && animalDirectory.isDirectory()) {
                                            loadStickerFiles(animalDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Local completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error path resets state and removes partial data.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress percentage to the label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Complete pack: select and hand the path to the fragment.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Painting pack, keyed by folder "painting" and paintingCount.
            case 8:  // Paintings sticker pack
                // Folder stickerDir plus "painting".
                File paintingDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "painting"));
                // Re-download on a missing folder or a count other than paintingCount.
                if (!paintingDirectory.exists() || paintingDirectory.listFiles().length != StickerTypeAdapter2.paintingCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 8, tagged 8.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/painting.zip.
                        request.execute(new FileCallback(downloadDir, "painting.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir, then delete the archive.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Rebuild the list from the painting folder.
                                        stickerPaths.clear();
                                        if (paintingDirectory != null && paintingDirectory.exists() && paintingDirectory.isDirectory()) {
                                            loadStickerFiles(paintingDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Signal that the download finished.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Failure cleanup identical in shape to the other packs.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label update.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // No network: toast only.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Pack present: apply.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Halloween pack, keyed by folder "halloween" and halloweenCount.
            case 9:  // Halloween sticker pack
                // Folder stickerDir plus "halloween".
                File halloweenDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "halloween"));
                // Download when missing or when the entry count is not halloweenCount.
                if (!halloweenDirectory.exists() || halloweenDirectory.listFiles().length != StickerTypeAdapter2.halloweenCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 9, tagged 9.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/halloween.zip.
                        request.execute(new FileCallback(downloadDir, "halloween.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir; the reload then reads
                                        // "halloween".
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload.
                                        stickerPaths.clear();
                                        if (halloweenDirectory != null && halloweenDirectory.exists() && halloweenDirectory.isDirectory()) {
                                            loadStickerFiles(halloweenDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress percentage.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply the tapped sticker from the complete pack.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Travel pack, keyed by folder "travel" and travelCount.
            case 10:  // Travel sticker pack
                // Folder stickerDir plus "travel".
                File travelDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "travel"));
                // Fetch on a missing folder or a count other than travelCount.
                if (!travelDirectory.exists() || travelDirectory.listFiles().length != StickerTypeAdapter2.travelCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 10, tagged 10.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/travel.zip.
                        request.execute(new FileCallback(downloadDir, "travel.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract, then remove the archive.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Rebuild the list from the travel folder.
                                        stickerPaths.clear();
                                        if (travelDirectory != null && travelDirectory.exists() && travelDirectory.isDirectory()) {
                                            loadStickerFiles(travelDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Notify listeners of completion.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress update.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Toast when there is no network.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Complete pack: select and apply.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Art-text pack, keyed by folder "arttext" and arttextCount.
            case 11:  // Art text sticker pack
                // Folder stickerDir plus "arttext".
                File arttextDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "arttext"));
                // Download when missing or when the count differs from arttextCount.
                if (!arttextDirectory.exists() || arttextDirectory.listFiles().length != StickerTypeAdapter2.arttextCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 11, tagged 11.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/arttext.zip.
                        request.execute(new FileCallback(downloadDir, "arttext.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the arttext folder.
                                        stickerPaths.clear();
                                        if (arttextDirectory != null && arttextDirectory.exists() && arttextDirectory.isDirectory()) {
                                            loadStickerFiles(arttextDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply from the complete pack.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Fruit pack, keyed by folder "fruit" and fruitCount.
            case 12:  // Fruit sticker pack
                // Folder stickerDir plus "fruit".
                File fruitDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "fruit"));
                // Fetch when missing or when the entry count is not fruitCount.
                if (!fruitDirectory.exists() || fruitDirectory.listFiles().length != StickerTypeAdapter2.fruitCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 12, tagged 12.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/fruit.zip.
                        request.execute(new FileCallback(downloadDir, "fruit.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir and delete the archive.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Reload from the fruit folder after clearing.
                                        stickerPaths.clear();
                                        if (fruitDirectory != null && fruitDirectory.exists() && fruitDirectory.isDirectory()) {
                                            loadStickerFiles(fruitDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply from the complete pack.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Text pack, keyed by folder "text" and textCount.
            case 13:  // Text sticker pack
                // Folder stickerDir plus "text".
                File textDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "text"));
                // Fetch on a missing folder or a count other than textCount.
                if (!textDirectory.exists() || textDirectory.listFiles().length != StickerTypeAdapter2.textCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 13, tagged 13.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/text.zip.
                        request.execute(new FileCallback(downloadDir, "text.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract, then remove the archive.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the text folder.
                                        stickerPaths.clear();
                                        if (textDirectory != null && textDirectory.exists() && textDirectory.isDirectory()) {
                                            loadStickerFiles(textDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress update.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Toast if offline.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply the sticker.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Tag pack, keyed by folder "tag" and tagCount.
            case 14:  // Tag sticker pack
                // Folder stickerDir plus "tag".
                File tagDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "tag"));
                // Download when missing or when the count is not tagCount.
                if (!tagDirectory.exists() || tagDirectory.listFiles().length != StickerTypeAdapter2.tagCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 14, tagged 14.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/tag.zip.
                        request.execute(new FileCallback(downloadDir, "tag.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the tag folder.
                                        stickerPaths.clear();
                                        if (tagDirectory != null && tagDirectory.exists() && tagDirectory.isDirectory()) {
                                            loadStickerFiles(tagDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply from the complete pack; this is the last index before the
                    // premium-gated range.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Color pack, the first of the gated indexes 15 to 23. Downloading is not gated; only
            // applying a present sticker is.
            case 15:  // Premium color sticker pack
                // Folder stickerDir plus "color".
                File colorDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "color"));
                // Fetch when missing or when the count differs from colorCount, regardless of
                // premium status.
                if (!colorDirectory.exists() || colorDirectory.listFiles().length != StickerTypeAdapter2.colorCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 15, tagged 15.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/color.zip.
                        request.execute(new FileCallback(downloadDir, "color.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the color folder.
                                        stickerPaths.clear();
                                        if (colorDirectory != null && colorDirectory.exists() && colorDirectory.isDirectory()) {
                                            loadStickerFiles(colorDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Gate: MediaUtils.matchesEncodedValueL must accept this package name, and
                    // both is_remove_ad and is_prime_month must be false in default preferences.
                    // If all three hold, show_prime_view is broadcast and nothing is applied. If
                    // either flag is true, or the name check fails, the sticker is applied as in
                    // ungated packs.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Local broadcast only; no selection change or rebind happens on this
                        // path.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Gate passed: highlight and apply exactly like the ungated packs.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // Abstract pack, gated like index 15 once present.
            case 16:  // Abstract art sticker pack
                // Folder stickerDir plus "abstract".
                File abstractDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "abstract"));
                // Fetch when missing or when the count differs from abstractCount.
                if (!abstractDirectory.exists() || abstractDirectory.listFiles().length != StickerTypeAdapter2.abstractCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 16, tagged 16.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/abstract.zip.
                        request.execute(new FileCallback(downloadDir, "abstract.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the abstract folder.
                                        stickerPaths.clear();
                                        if (abstractDirectory != null && abstractDirectory.exists() && abstractDirectory.isDirectory()) {
                                            loadStickerFiles(abstractDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Same three-part premium test as the color pack: package check, then the two
                    // preference flags read from default shared preferences.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: ask listeners to show the prime screen.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // Arrow pack, gated when present.
            case 17:  // Premium arrow sticker pack
                // Folder stickerDir plus "arrow".
                File arrowDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "arrow"));
                // Fetch on a missing folder or a count other than arrowCount.
                if (!arrowDirectory.exists() || arrowDirectory.listFiles().length != StickerTypeAdapter2.arrowCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 17, tagged 17.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/arrow.zip.
                        request.execute(new FileCallback(downloadDir, "arrow.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the arrow folder.
                                        stickerPaths.clear();
                                        if (arrowDirectory != null && arrowDirectory.exists() && arrowDirectory.isDirectory()) {
                                            loadStickerFiles(arrowDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Premium test as in the other gated packs.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: show_prime_view broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // Alien pack, gated when present.
            case 18:  // Premium alien sticker pack
                // Folder stickerDir plus "alien".
                File alienDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "alien"));
                // Fetch when missing or when the count is not alienCount.
                if (!alienDirectory.exists() || alienDirectory.listFiles().length != StickerTypeAdapter2.alienCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 18, tagged 18.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/alien.zip.
                        request.execute(new FileCallback(downloadDir, "alien.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the alien folder.
                                        stickerPaths.clear();
                                        if (alienDirectory != null && alienDirectory.exists() && alienDirectory.isDirectory()) {
                                            loadStickerFiles(alienDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Premium test, as above.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: prime screen broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // Drink pack, gated when present.
            case 19:  // Premium drink sticker pack
                // Folder stickerDir plus "drink".
                File drinkDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "drink"));
                // Fetch when missing or when the count differs from drinkCount.
                if (!drinkDirectory.exists() || drinkDirectory.listFiles().length != StickerTypeAdapter2.drinkCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 19, tagged 19.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/drink.zip.
                        request.execute(new FileCallback(downloadDir, "drink.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the drink folder.
                                        stickerPaths.clear();
                                        if (drinkDirectory != null && drinkDirectory.exists() && drinkDirectory.isDirectory()) {
                                            loadStickerFiles(drinkDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Premium test, as above.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: prime screen broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // Weather pack, gated when present.
            case 20:  // Premium weather sticker pack
                // Folder stickerDir plus "weather".
                File weatherDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "weather"));
                // Fetch when missing or when the count is not weatherCount.
                if (!weatherDirectory.exists() || weatherDirectory.listFiles().length != StickerTypeAdapter2.weatherCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 20, tagged 20.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/weather.zip.
                        request.execute(new FileCallback(downloadDir, "weather.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the weather folder.
                                        stickerPaths.clear();
                                        if (weatherDirectory != null && weatherDirectory.exists() && weatherDirectory.isDirectory()) {
                                            loadStickerFiles(weatherDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Premium test, as above.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: prime screen broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // heart_love pack, gated when present; its folder name differs from the ungated
            // "heart" pack at index 27.
            case 21:  // Premium heart love sticker pack
                // Folder stickerDir plus "heart_love".
                File heartLoveDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "heart_love"));
                // Fetch when missing or when the count differs from heartLoveCount.
                if (!heartLoveDirectory.exists() || heartLoveDirectory.listFiles().length != StickerTypeAdapter2.heartLoveCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 21, tagged 21.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/heart_love.zip.
                        request.execute(new FileCallback(downloadDir, "heart_love.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the heart_love folder.
                                        stickerPaths.clear();
                                        if (heartLoveDirectory != null && heartLoveDirectory.exists() && heartLoveDirectory.isDirectory()) {
                                            loadStickerFiles(heartLoveDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Premium test, as above.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: prime screen broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // diary_love pack, gated when present.
            case 22:  // Premium diary love sticker pack
                // Folder stickerDir plus "diary_love".
                File diaryLoveDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "diary_love"));
                // Fetch when missing or when the count is not diaryLoveCount.
                if (!diaryLoveDirectory.exists() || diaryLoveDirectory.listFiles().length != StickerTypeAdapter2.diaryLoveCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 22, tagged 22.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/diary_love.zip.
                        request.execute(new FileCallback(downloadDir, "diary_love.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the diary_love folder.
                                        stickerPaths.clear();
                                        if (diaryLoveDirectory != null && diaryLoveDirectory.exists() && diaryLoveDirectory.isDirectory()) {
                                            loadStickerFiles(diaryLoveDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Premium test, as above.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: prime screen broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // Wave pack, the last gated index.
            case 23:  // Premium wave sticker pack
                // Folder stickerDir plus "wave".
                File waveDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "wave"));
                // Fetch when missing or when the count differs from waveCount.
                if (!waveDirectory.exists() || waveDirectory.listFiles().length != StickerTypeAdapter2.waveCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 23, tagged 23.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/wave.zip.
                        request.execute(new FileCallback(downloadDir, "wave.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the wave folder.
                                        stickerPaths.clear();
                                        if (waveDirectory != null && waveDirectory.exists() && waveDirectory.isDirectory()) {
                                            loadStickerFiles(waveDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Premium test, as above.
                    if (MediaUtils.matchesEncodedValueL(context.getPackageName())
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        // Blocked: prime screen broadcast.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                    } else {
                        // Allowed: select and apply.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null) {
                            fragment.addStickerFromPath(stickerPath, false);
                        }
                    }
                }
                break;
            // Emojis pack; from here to index 29 no premium gate applies.
            case 24:  // Emojis sticker pack
                // Folder stickerDir plus "emojis".
                File emojisDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "emojis"));
                // Fetch when missing or when the count differs from emojisCount.
                if (!emojisDirectory.exists() || emojisDirectory.listFiles().length != StickerTypeAdapter2.emojisCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 24, tagged 24.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/emojis.zip.
                        request.execute(new FileCallback(downloadDir, "emojis.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the emojis folder.
                                        stickerPaths.clear();
                                        if (emojisDirectory != null && emojisDirectory.exists() && emojisDirectory.isDirectory()) {
                                            loadStickerFiles(emojisDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply directly.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Face pack.
            case 25:  // Face sticker pack
                // Folder stickerDir plus "face".
                File faceDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "face"));
                // Fetch when missing or when the count is not faceCount.
                if (!faceDirectory.exists() || faceDirectory.listFiles().length != StickerTypeAdapter2.faceCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 25, tagged 25.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/face.zip.
                        request.execute(new FileCallback(downloadDir, "face.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the face folder.
                                        stickerPaths.clear();
                                        if (faceDirectory != null && faceDirectory.exists() && faceDirectory.isDirectory()) {
                                            loadStickerFiles(faceDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply directly.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Glass pack.
            case 26:  // Glass sticker pack
                // Folder stickerDir plus "glass".
                File glassDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "glass"));
                // Fetch when missing or when the count differs from glassCount.
                if (!glassDirectory.exists() || glassDirectory.listFiles().length != StickerTypeAdapter2.glassCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 26, tagged 26.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/glass.zip.
                        request.execute(new FileCallback(downloadDir, "glass.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the glass folder.
                                        stickerPaths.clear();
                                        if (glassDirectory != null && glassDirectory.exists() && glassDirectory.isDirectory()) {
                                            loadStickerFiles(glassDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply directly.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Heart pack, separate from heart_love at index 21 and not gated.
            case 27:  // Heart sticker pack
                // Folder stickerDir plus "heart".
                File heartDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "heart"));
                // Fetch when missing or when the count is not heartCount.
                if (!heartDirectory.exists() || heartDirectory.listFiles().length != StickerTypeAdapter2.heartCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 27, tagged 27.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/heart.zip.
                        request.execute(new FileCallback(downloadDir, "heart.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the heart folder.
                                        stickerPaths.clear();
                                        if (heartDirectory != null && heartDirectory.exists() && heartDirectory.isDirectory()) {
                                            loadStickerFiles(heartDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply directly.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Shines pack.
            case 28:  // Shines sticker pack
                // Folder stickerDir plus "shines".
                File shinesDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "shines"));
                // Fetch when missing or when the count differs from shinesCount.
                if (!shinesDirectory.exists() || shinesDirectory.listFiles().length != StickerTypeAdapter2.shinesCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 28, tagged 28.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Saved as PhotoEditor/shines.zip.
                        request.execute(new FileCallback(downloadDir, "shines.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the shines folder.
                                        stickerPaths.clear();
                                        if (shinesDirectory != null && shinesDirectory.exists() && shinesDirectory.isDirectory()) {
                                            loadStickerFiles(shinesDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply directly.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Stars pack, the highest index handled; larger values go to default.
            case 29:  // Stars sticker pack
                // Folder stickerDir plus "stars".
                File starsDirectory = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "stars"));
                // Fetch when missing or when the count is not starsCount.
                if (!starsDirectory.exists() || starsDirectory.listFiles().length != StickerTypeAdapter2.starsCount) {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // GET zipUrls at index 29, tagged 29, so zipUrls needs at least 30 entries
                        // for this case.
                        Request request = OkGo.get(StickerTypeAdapter2.zipUrls[stickerTypeIndex]).tag(stickerTypeIndex);
                        StringBuilder builder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, builder);
                        String downloadDir = AppHelpers.appendTwoStrings(builder, File.separator, "PhotoEditor");
                        // Archive PhotoEditor/stars.zip.
                        request.execute(new FileCallback(downloadDir, "stars.zip") {
                            @Override
                            public void onSuccess(net.eltaria.CallResult<File> response) {
                                if (response.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Extract into stickerDir.
                                        AppPrefsUtils.unzipFile(response.data.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (response.data != null && response.data.exists()) {
                                            response.data.delete();
                                        }
                                        // Clear and reload from the stars folder.
                                        stickerPaths.clear();
                                        if (starsDirectory != null && starsDirectory.exists() && starsDirectory.isDirectory()) {
                                            loadStickerFiles(starsDirectory.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Completion broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            @Override
                            public void onError(net.eltaria.CallResult<File> response) {
                                super.onError(response);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                // Error cleanup.
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                if (response.data != null && response.data.exists()) {
                                    response.data.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress label.
                                int percent = AppHelpers.roundProductQuotient(1.0f * progress.currentSize, progress.totalSize, 1.0f, 100.0f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(percent, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline toast.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Apply directly.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null) {
                        fragment.addStickerFromPath(stickerPath, false);
                    }
                }
                break;
            // Unlisted indexes do nothing; the earlier cancelAll has still run.
            default:
                break;
        }
    }

    /**
     * Inflates view_sticker_item without attaching it to the parent and wraps it in an
     * ImageHolder, which sizes its layers when built.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_sticker_item, parent, false);
        return new ImageHolder(view);
    }

    /**
     * Binds one row in three steps: it sets the selection overlay, picks an image source from the
     * mode flags and the path text, and installs tap and long-press listeners that capture this
     * position. Loader and badge failures are swallowed, so a bad path leaves the row without a
     * new image rather than crashing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Cast holds because onCreateViewHolder only ever creates ImageHolder.
        ImageHolder imageHolder = (ImageHolder) holder;
        final String stickerPath = stickerPaths.get(position);
        // Overlay shows only on the row equal to selectedPosition; with -1, every row hides it.
        if (selectedPosition == position) {
            imageHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            imageHolder.selectView.setVisibility(View.GONE);
        }
        // Covers every Glide call and the prime badge logic; any exception, such as a null
        // Activity, is ignored.
        try {
            if (isOffline) {
                if (isEditable) {
                    // In editable offline mode, row 0 shows the add-sticker drawable regardless of
                    // the path stored at index 0.
                    if (position == 0) {
                        // Add sticker button
                        RequestManager builder = Glide.with(fragment.getActivity());
                        // Installs the shared cache, crop and placeholder options before the load.
                        builder.setDefaultRequestOptions(requestOptions);
                        RequestBuilder<Drawable> request = builder.load(DrawableIds.ic_add_sticker);
                        // Requests a thumbnail at 0.2 of the full size, the same factor used for
                        // every load in this method.
                        request.thumbnail(0.2F);
                        request.into(imageHolder.itemImage);
                    } else {
                        // On Android 10 and above, paths outside the app's own storage go through
                        // a media Uri instead of a raw path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (stickerPath.contains("stickers/watermark")) {
                                RequestManager builder = Glide.with(fragment.getActivity());
                                builder.setDefaultRequestOptions(requestOptions);
                                RequestBuilder<Drawable> request = builder.load(Uri.parse("file:///android_asset/" + stickerPath));
                                request.thumbnail(0.2F);
                                request.into(imageHolder.itemImage);
                            } else if (stickerPath.contains(fragment.getActivity().getPackageName())) {
                                RequestManager builder = Glide.with(fragment.getActivity());
                                builder.setDefaultRequestOptions(requestOptions);
                                RequestBuilder request = builder.asDrawable();
                                request = request.load(stickerPath);
                                request.thumbnail(0.2F);
                                request.into(imageHolder.itemImage);
                            } else {
                                // Other paths are turned into a Uri by
                                // MediaUtils.getMediaUriForPath before loading.
                                RequestManager builder = Glide.with(fragment.getActivity());
                                builder.setDefaultRequestOptions(requestOptions);
                                RequestBuilder<Drawable> request = builder.load(MediaUtils.getMediaUriForPath(fragment.getActivity(), stickerPath));
                                request.thumbnail(0.2F);
                                request.into(imageHolder.itemImage);
                            }
                        } else {
                            // Before Android 10, only watermark assets need the asset prefix;
                            // everything else loads by path.
                            if (stickerPath.contains("stickers/watermark")) {
                                RequestManager builder = Glide.with(fragment.getActivity());
                                builder.setDefaultRequestOptions(requestOptions);
                                RequestBuilder<Drawable> request = builder.load(Uri.parse("file:///android_asset/" + stickerPath));
                                request.thumbnail(0.2F);
                                request.into(imageHolder.itemImage);
                            } else {
                                RequestManager builder = Glide.with(fragment.getActivity());
                                builder.setDefaultRequestOptions(requestOptions);
                                RequestBuilder request = builder.asDrawable();
                                request = request.load(stickerPath);
                                request.thumbnail(0.2F);
                                request.into(imageHolder.itemImage);
                            }
                        }
                    }
                } else {
                    // Offline, non-editable lists are asset-relative paths, so each gets the
                    // android_asset prefix.
                    RequestManager builder = Glide.with(fragment.getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    RequestBuilder<Drawable> request = builder.load(Uri.parse("file:///android_asset/" + stickerPath));
                    request.thumbnail(0.2F);
                    request.into(imageHolder.itemImage);
                }
            } else {
                if (!stickerPath.contains("http://")) {
                    RequestManager builder = Glide.with(fragment.getActivity());
                    builder.setDefaultRequestOptions(requestOptions);
                    RequestBuilder request = builder.asDrawable();
                    request = request.load(stickerPath);
                    request.thumbnail(0.2F);
                    request.into(imageHolder.itemImage);
                }
                // The prime badge is considered only when MediaUtils.matchesEncodedValueL accepts
                // the package name; otherwise it is hidden.
                if (MediaUtils.matchesEncodedValueL(fragment.getActivity().getPackageName())) {
                    // Either premium flag in default preferences hides the badge for every row.
                    if (PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("is_remove_ad", false)
                            || PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("is_prime_month", false)) {
                        imageHolder.primeIcon.setVisibility(View.GONE);
                    } else if (!stickerPath.contains("color")
                            && !stickerPath.contains("abstract")
                            && !stickerPath.contains("arrow")
                            && !stickerPath.contains("alien")
                            && !stickerPath.contains("drink")
                            && !stickerPath.contains("weather")
                            && !stickerPath.contains("heart_love")
                            && !stickerPath.contains("diary_love")
                            && !stickerPath.contains("wave")) {
                        // No prime icon
                    } else {
                        // Reached when the path contains any of the nine gated folder names. These
                        // substring tests also match any path that merely includes the word, such
                        // as one containing "color".
                        imageHolder.primeIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Package check failed: the badge is hidden.
                    imageHolder.primeIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
        // Listeners are reinstalled on every bind, so each one captures the current position and
        // path.
        if (imageHolder.itemImage != null) {
            imageHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Editable row 0 is the add button: addStickerFromPath is called with true
                        // and nothing is selected.
                        if (isEditable && position == 0) {
                            if (fragment != null) {
                                fragment.addStickerFromPath(stickerPath, true);
                            }
                        } else if (isOffline) {
                            selectedPosition = position;
                            // Full rebind so the previous highlight is cleared along with the new
                            // one being drawn.
                            notifyDataSetChanged();
                            if (fragment != null) {
                                fragment.addStickerFromPath(stickerPath, false);
                            }
                        } else {
                            // Online taps pass the type list's current selection as the pack
                            // index, so the download target follows the selected category rather
                            // than this row.
                            applyStickerPack(fragment.getActivity(), stickerPath, fragment.stickerTypeAdapter.selectedPosition, position);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            // Editable mode: a long press asks to delete the sticker; otherwise a long press adds
            // it to the shared list.
            if (isEditable) {
                imageHolder.itemImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Builds the confirm dialog from dialog_sticker_delete with cancel and
                        // delete labels and a transparent background.
                        View layout = View.inflate(fragment.getActivity(), LayoutIds.dialog_sticker_delete, null);
                        TextView cancelTextView = layout.findViewById(ViewIds.cancel);
                        TextView deleteTextView = layout.findViewById(ViewIds.delete);
                        final Dialog dialog = new Dialog(fragment.getActivity());
                        AppHelpers.setDialogContentAndBackground(dialog, layout, android.R.color.transparent);
                        // Looks up the platform title divider by name and makes it transparent if
                        // the dialog has one.
                        int dividerId = fragment.getActivity().getResources().getIdentifier("android:id/titleDivider", null, null);
                        View dividerView = dialog.findViewById(dividerId);
                        if (dividerView != null) {
                            dividerView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        cancelTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel only closes the dialog.
                                dialog.dismiss();
                            }
                        });
                        deleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                try {
                                    // Reads the path before removing it, because the database
                                    // delete needs it afterwards.
                                    String path = stickerPaths.get(position);
                                    // The shared list is indexed one lower than stickerPaths,
                                    // matching the add-sticker item that occupies position 0 here;
                                    // deleting row 3 removes shared index 2. Long-pressing row 0
                                    // gives index -1, which throws and shows the error toast.
                                    StirckerFragment.stickerPathList.remove(position - 1);
                                    // Removes the row from this adapter's list;
                                    // notifyDataSetChanged then rebinds, so every listener gets
                                    // its new position.
                                    stickerPaths.remove(position);
                                    notifyDataSetChanged();
                                    // The add-sticker tip is visible only while the shared list is
                                    // empty.
                                    if (StirckerFragment.stickerPathList.size() > 0) {
                                        fragment.addStickerTip.setVisibility(View.GONE);
                                    } else {
                                        fragment.addStickerTip.setVisibility(View.VISIBLE);
                                    }
                                    // Deletes every row in sticker_table whose sticker_path_name
                                    // equals the removed path, duplicates included.
                                    SQLiteDatabase db = StickerDatabaseHelper.getInstance(fragment.getActivity()).getReadableDatabase();
                                    db.delete("sticker_table", " sticker_path_name = ? ", new String[]{path});
                                } catch (Exception e) {
                                    // Any failure in removal or deletion shows the generic error
                                    // toast; steps that finished before it are not undone.
                                    ToastUtils.makeText(fragment.getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Window attributes are changed after show(), and failures there are
                        // ignored.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                            // The dialog width is fixed at 305 (converted through app.util.DensityUtils.dpToPx),
                            // and the height wraps its content.
                            layoutParams.width = Math.round(app.util.DensityUtils.dpToPx(305.0F));
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            // Centres the dialog vertically; the height wraps its content.
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(true);
                            // Back dismisses the dialog, but a touch outside it does not.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(layoutParams);
                        } catch (Exception ignored) {
                        }
                        // Returning true consumes the long press, so no tap follows it.
                        return true;
                    }
                });
            } else {
                imageHolder.itemImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Watermark assets are always eligible; adding is skipped only if the path
                        // is already listed.
                        if (stickerPath.contains("stickers/watermark")) {
                            if (StirckerFragment.stickerPathList.contains(stickerPath)) {
                                ToastUtils.makeText(fragment.getActivity(), StringResources.already_add, Toast.LENGTH_SHORT).show();
                            } else {
                                StirckerFragment.stickerPathList.add(stickerPath);
                                ToastUtils.makeText(fragment.getActivity(), StringResources.add_successfully, Toast.LENGTH_SHORT).show();
                            }
                        } else if (MediaUtils.fileExistsForPath(fragment.getActivity(), stickerPath)) {
                            if (StirckerFragment.stickerPathList.contains(stickerPath)) {
                                ToastUtils.makeText(fragment.getActivity(), StringResources.already_add, Toast.LENGTH_SHORT).show();
                            } else {
                                StirckerFragment.stickerPathList.add(stickerPath);
                                ToastUtils.makeText(fragment.getActivity(), StringResources.add_successfully, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtils.makeText(fragment.getActivity(), StringResources.need_download_sticker, Toast.LENGTH_SHORT).show();
                        }
                        // Each long press inserts one row per entry in the shared list, not only
                        // the new one: with three entries, three inserts run. Whether repeats
                        // create duplicate rows depends on the table's definition.
                        SQLiteDatabase db = StickerDatabaseHelper.getInstance(fragment.getActivity()).getReadableDatabase();
                        for (String path : StirckerFragment.stickerPathList) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("sticker_path_name", path);
                            db.insert("sticker_table", null, contentValues);
                        }
                        // Consumes the long press.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Count follows stickerPaths directly, including the add-button slot when present.
     */
    @Override
    public int getItemCount() {
        return stickerPaths.size();
    }

    /**
     * Holds one cell's views and, at construction, gives the background, selection overlay and
     * badge container the same size, so the three layers line up.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public View itemBackground;
        public ImageView itemImage;
        public View selectView;
        public FrameLayout primeIconLayout;
        public ImageView primeIcon;

        public ImageHolder(View view) {
            super(view);
            // Finds the layers by id; a missing id leaves null and the sizing below fails.
            itemBackground = view.findViewById(ViewIds.item_bg);
            itemImage = view.findViewById(ViewIds.item);
            selectView = view.findViewById(ViewIds.item_select);
            primeIconLayout = view.findViewById(ViewIds.prime_icon_layout);
            primeIcon = view.findViewById(ViewIds.prime_icon);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemBackground.getLayoutParams();
            // Cell width is a fifth of the screen width left after 48dp: a 1080-pixel screen at
            // density 3 gives (1080 - 144) / 5 = 187 pixels after integer division.
            layoutParams.width = (AppPrefsUtils.getRealScreenWidth() - app.util.DensityUtils.dpToPx(48.0F)) / 5;
            // Cell height is a fixed 60dp, which is 180 pixels at density 3.
            layoutParams.height = app.util.DensityUtils.dpToPx(60.0F);
            itemBackground.setLayoutParams(layoutParams);
            // The selection overlay is sized the same as the background, so the highlight covers
            // the whole cell.
            FrameLayout.LayoutParams selectParams = (FrameLayout.LayoutParams) selectView.getLayoutParams();
            selectParams.width = (AppPrefsUtils.getRealScreenWidth() - app.util.DensityUtils.dpToPx(48.0F)) / 5;
            selectParams.height = app.util.DensityUtils.dpToPx(60.0F);
            selectView.setLayoutParams(selectParams);
            // The badge container is sized the same way, so the badge sits in the same frame.
            FrameLayout.LayoutParams primeIconParams = (FrameLayout.LayoutParams) primeIconLayout.getLayoutParams();
            primeIconParams.width = (AppPrefsUtils.getRealScreenWidth() - app.util.DensityUtils.dpToPx(48.0F)) / 5;
            primeIconParams.height = app.util.DensityUtils.dpToPx(60.0F);
            primeIconLayout.setLayoutParams(primeIconParams);
        }
    }
}
