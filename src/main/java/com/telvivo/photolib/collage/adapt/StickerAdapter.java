/*
 * Feeds a RecyclerView of sticker thumbnails from the path list stickerPaths and sends taps, long
 * presses and category downloads back to the owning fragment. Binding picks a Glide source for
 * each row from editMode, deleteMode, the platform level and the shape of the path, then attaches
 * click and long-click handlers that capture the bound position. While browsing, a tap goes
 * through loadCategory. It either selects the sticker at once when the category folder already
 * holds the expected number of files, or downloads that category's zip with OkGo, unzips it under
 * StickerTypeAdapter2.stickerDir and refills stickerPaths through loadStickerFiles. Long presses
 * add to or remove from the fragment's static StirckerFragment.stickerPaths list and mirror the
 * change into rows of sticker_table through the SQLite helper. Each change this code makes to
 * selectedPosition is followed by a notify call, so the selection indicator redraws.
 */
package com.telvivo.photolib.collage.adapt;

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

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.resource.LayoutIds;
import app.res.DrawableRes;
import app.resource.StringResources;
import app.res.ViewIds;
import app.ui.listeners.AppPrefsUtils;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.strings.AppHelpers;
import app.collage.listeners.color.StickerDatabaseHelper;
import app.util.DensityUtils;
import app.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import net.eltaria.CallResult;

import com.base.common.loading.RotateLoading;
import com.telvivo.photolib.collage.fragment.StirckerFragment;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 贴图适配器
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from outside. When true, a tap selects the sticker directly instead of going through
     * loadCategory. Binding then loads every thumbnail from the asset folder, unless deleteMode is
     * also set.
     */
    public boolean editMode;
    /**
     * When true, row 0 becomes the add tile and long presses open the delete dialog; when false,
     * long presses add the sticker to the shared list. Which long-press handler a row gets is
     * decided at bind time, so a change to this flag needs a rebind to take effect there. The
     * click handler reads the flag when the tap happens.
     */
    public boolean deleteMode;
    /**
     * Glide options shared by all rows. They are configured once in the constructor and installed
     * as the request manager's defaults before each load in onBindViewHolder.
     */
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * Owning screen. It supplies the activity for Glide, dialogs, toasts and the database,
     * receives selectSticker calls, and exposes stickerTypeAdapter, whose selectedPosition is used
     * as the category number for loadCategory.
     */
    public StirckerFragment fragment;
    /**
     * One path string per row; getItemCount returns its size. This list is separate from the
     * static StirckerFragment.stickerPaths list that the long-press handlers edit. In delete mode
     * row 0 here is the add tile, so row n here matches entry n − 1 there.
     */
    public List<String> stickerPaths = new ArrayList<>();
    /**
     * Row whose selection indicator is visible; −1 means no row is marked. Taps and
     * installed-folder hits set it, and every finished or failed download resets it to −1.
     */
    public int selectedPosition = -1;
    /**
     * Optional spinner shown while a category zip downloads. It may stay null, so each use below
     * is guarded by a null check.
     */
    public RotateLoading loadingView;
    /**
     * Optional download label. It is reset to 0% when a download starts, updated on each progress
     * callback and hidden again by both the success and the error callback.
     */
    public TextView progressText;

    /**
     * Keeps the fragment and builds the shared Glide options once: cache on disk with the ALL
     * strategy, skip the crossfade, center-crop to fill the cell, and show the sticker placeholder
     * until the image arrives.
     */
    public StickerAdapter(StirckerFragment fragment) {
        this.fragment = fragment;
        // The result of the chain is not stored. The calls configure this same requestOptions
        // instance, which later binds pass to setDefaultRequestOptions.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(DrawableRes.sticker_place_holder_icon);
    }

    /**
     * All rows use the same sticker item layout, so viewType is never read here. attachToRoot is
     * false because RecyclerView adds the inflated view to the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_sticker_item, parent, false);
        return new ImageHolder(view);
    }

    /**
     * Binds one row in three steps: toggle the selection indicator, start a Glide load whose
     * source depends on the mode flags and the path, then install a click handler and one of two
     * long-click handlers. Both handlers capture position and path as they are at bind time. Each
     * removal in this class is followed by notifyDataSetChanged, which rebinds the rows so the
     * captured values match the list again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageHolder instances.
        final ImageHolder imageHolder = (ImageHolder) holder;
        // The path is read once, so the image load and both handlers use the same string for this
        // row.
        final String path = stickerPaths.get(position);
        // Visibility is set on every bind because holders are recycled. A holder that last showed
        // the selected row must hide its indicator when it is reused for another position.
        if (selectedPosition == position) {
            imageHolder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            imageHolder.selectIndicator.setVisibility(View.GONE);
        }
        // An exception thrown while starting any of the loads below is swallowed here. The click
        // and long-click handlers after the try are still installed for the row.
        try {
            // Edit mode has two source schemes. With deleteMode the rows mix the add tile with
            // saved stickers of different origins. Without it every path is treated as relative to
            // the APK asset folder.
            if (editMode) {
                if (deleteMode) {
                    // Row 0 in delete mode shows the add drawable instead of loading
                    // stickerPaths.get(0). The path stored at index 0 is still the one passed to
                    // selectSticker when the tile is tapped.
                    if (position == 0) {
                        // Glide.with(activity) returns the request manager bound to that activity,
                        // so the default options installed on it also apply to later loads made
                        // through the same manager.
                        RequestManager requestManager = Glide.with(fragment.getActivity());
                        requestManager.setDefaultRequestOptions(requestOptions);
                        RequestBuilder<Drawable> httpLoad = requestManager.load(DrawableRes.ic_add_sticker);
                        // The 0.2 thumbnail multiplier is set on the builder before into() starts
                        // the request; each branch below repeats the same call sequence with a
                        // different source.
                        httpLoad.thumbnail(0.2f);
                        httpLoad.into(imageHolder.image);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (path.contains("stickers/watermark")) {
                            RequestManager requestManager = Glide.with(fragment.getActivity());
                            requestManager.setDefaultRequestOptions(requestOptions);
                            RequestBuilder<Drawable> httpLoad = requestManager.load(Uri.parse("file:///android_asset/" + path));
                            httpLoad.thumbnail(0.2f);
                            httpLoad.into(imageHolder.image);
                        } else if (path.contains(fragment.getActivity().getPackageName())) {
                            RequestManager requestManager = Glide.with(fragment.getActivity());
                            requestManager.setDefaultRequestOptions(requestOptions);
                            RequestBuilder<Drawable> httpLoad = requestManager.asDrawable();
                            httpLoad = httpLoad.load(path);
                            httpLoad.thumbnail(0.2f);
                            httpLoad.into(imageHolder.image);
                        } else {
                            // Any other path is first converted to the URI that
                            // MediaUtils.getMediaUriForPath returns for it. If that call throws,
                            // the outer catch ends the load attempt and no request is started for
                            // the row.
                            RequestManager requestManager = Glide.with(fragment.getActivity());
                            requestManager.setDefaultRequestOptions(requestOptions);
                            RequestBuilder<Drawable> httpLoad = requestManager.load(MediaUtils.getMediaUriForPath(fragment.getActivity(), path));
                            httpLoad.thumbnail(0.2f);
                            httpLoad.into(imageHolder.image);
                        }
                    } else {
                        if (path.contains("stickers/watermark")) {
                            RequestManager requestManager = Glide.with(fragment.getActivity());
                            requestManager.setDefaultRequestOptions(requestOptions);
                            RequestBuilder<Drawable> httpLoad = requestManager.load(Uri.parse("file:///android_asset/" + path));
                            httpLoad.thumbnail(0.2f);
                            httpLoad.into(imageHolder.image);
                        } else {
                            RequestManager requestManager = Glide.with(fragment.getActivity());
                            requestManager.setDefaultRequestOptions(requestOptions);
                            RequestBuilder<Drawable> httpLoad = requestManager.asDrawable();
                            httpLoad = httpLoad.load(path);
                            httpLoad.thumbnail(0.2f);
                            httpLoad.into(imageHolder.image);
                        }

                    }
                } else {
                    // Without deleteMode, edit-mode rows always load from the asset folder,
                    // whatever the path looks like. In this state stickerPaths has to hold
                    // asset-relative paths.
                    RequestManager requestManager = Glide.with(fragment.getActivity());
                    requestManager.setDefaultRequestOptions(requestOptions);
                    RequestBuilder<Drawable> httpLoad = requestManager.load(Uri.parse("file:///android_asset/" + path));
                    httpLoad.thumbnail(0.2f);
                    httpLoad.into(imageHolder.image);
                }
            } else {
                if (!path.contains("http://")) {
                    RequestManager requestManager = Glide.with(fragment.getActivity());
                    requestManager.setDefaultRequestOptions(requestOptions);
                    RequestBuilder<Drawable> httpLoad = requestManager.asDrawable();
                    httpLoad = httpLoad.load(path);
                    httpLoad.thumbnail(0.2f);
                    httpLoad.into(imageHolder.image);

                }
            }
        } catch (Exception e) {
        }
        // The handler reads editMode and deleteMode when the tap happens. It reaches loadCategory
        // only when the row is not the delete-mode add tile and edit mode is off.
        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The add tile reports its path with true as the second argument. It is the
                    // only call in this class that passes true to selectSticker.
                    if (deleteMode && position == 0) {
                        if (fragment != null)
                            fragment.selectSticker(path, true);
                    } else if (editMode) {
                        // The selection is stored before the full refresh, so the rebind shows the
                        // indicator on the new row and hides it on the previous one.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (fragment != null)
                            fragment.selectSticker(path, false);
                    } else {
                        // The category number is the type list's selectedPosition, so it has to
                        // match the case labels 2 to 29 in loadCategory; any other value only
                        // cancels running downloads there. If stickerTypeAdapter is null, the
                        // resulting NullPointerException is swallowed by the catch.
                        loadCategory(fragment.getActivity(), path, fragment.stickerTypeAdapter.selectedPosition, position);
                    }
                } catch (Exception ex) {
                }
            }
        });

        // The long-press handler is chosen when the row is bound. In delete mode it opens a
        // confirmation dialog; otherwise it adds the sticker to the shared saved list.
        if (deleteMode) {
            imageHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog layout is inflated without a parent because the Dialog supplies
                    // its own window. The layout has to contain the cancel and delete views looked
                    // up next.
                    final View root = View.inflate(fragment.getActivity(), LayoutIds.dialog_sticker_delete, null);
                    TextView cancel = root.findViewById(ViewIds.cancel);
                    TextView delete = root.findViewById(ViewIds.delete);
                    final Dialog dialog = new Dialog(fragment.getActivity());
                    // AppHelpers installs the inflated view as the dialog content and gives the
                    // window a transparent background, so only the layout's own drawing shows.
                    AppHelpers.setDialogContentAndBackground(dialog, root, android.R.color.transparent);
                    // The platform title divider is looked up by name at runtime. The null check
                    // skips the recolouring when the lookup finds no such view in this dialog.
                    int dividerId = fragment.getActivity().getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = dialog.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the removal, so it closes even when
                            // the removal throws and the error toast is shown instead.
                            dialog.dismiss();
                            try {
                                // The path is read before anything is removed. The removals shift
                                // later entries down by one, and the database row is matched by
                                // this path.
                                String path = stickerPaths.get(position);
                                // The shared list has no add-tile entry, so adapter row n matches
                                // its index n − 1. Deleting row 3 removes entry 2 there and entry
                                // 3 here.
                                StirckerFragment.stickerPaths.remove(position - 1);
                                stickerPaths.remove(position);
                                // A full refresh is needed because every row after the removed one
                                // now sits at a new position, and its handlers must be rebuilt
                                // with that position.
                                notifyDataSetChanged();

                                // The add-sticker hint is shown only while the shared list is
                                // empty. For example, removing the only saved sticker leaves size
                                // 0 and makes the hint visible.
                                if (StirckerFragment.stickerPaths.size() > 0) {
                                    fragment.addStickerTip.setVisibility(View.GONE);
                                } else {
                                    fragment.addStickerTip.setVisibility(View.VISIBLE);
                                }
                                // The row is removed from sticker_table by an exact match on
                                // sticker_path_name. An exception from the list edits or the
                                // database call ends in the generic error toast.
                                SQLiteDatabase db = StickerDatabaseHelper.getInstance(fragment.getActivity()).getReadableDatabase();
                                db.delete("sticker_table", " sticker_path_name = ? ", new String[]{path});
                            } catch (Exception e) {
                                ToastUtils.makeText(fragment.getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // The window attributes are read and changed after show() is called. A failure
                    // here is ignored, and the dialog keeps the size it already had.
                    try {
                        dialog.show();
                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                        // Width is a fixed 305 dp, rounded to whole pixels; at 3 px per dp that
                        // gives 915 px. Height wraps the content, and gravity centres the window
                        // vertically.
                        layoutParams.width = Math.round(DensityUtils.dpToPx(305f));
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        // The back button closes the dialog, but a touch outside it does not, so a
                        // stray tap beside the dialog leaves the confirmation open.
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(layoutParams);
                    } catch (Exception ex) {
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // run for the same gesture.
                    return true;
                }
            });
        } else {
            // Outside delete mode, a long press saves the sticker to the shared list if it is a
            // bundled watermark or a file that already exists; any other path shows the
            // download-first toast.
            imageHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (path.contains("stickers/watermark")) {
                        // The contains check keeps duplicates out of the shared list. A second
                        // long press on the same sticker only shows the already-added toast.
                        if (StirckerFragment.stickerPaths.contains(path)) {
                            ToastUtils.makeText(fragment.getActivity(), StringResources.already_add, Toast.LENGTH_SHORT).show();
                        } else {
                            StirckerFragment.stickerPaths.add(path);
                            ToastUtils.makeText(fragment.getActivity(), StringResources.add_successfully, Toast.LENGTH_SHORT).show();
                        }
                    } else if (MediaUtils.fileExistsForPath(fragment.getActivity(), path)) {
                        if (StirckerFragment.stickerPaths.contains(path)) {
                            ToastUtils.makeText(fragment.getActivity(), StringResources.already_add, Toast.LENGTH_SHORT).show();
                        } else {
                            StirckerFragment.stickerPaths.add(path);
                            ToastUtils.makeText(fragment.getActivity(), StringResources.add_successfully, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtils.makeText(fragment.getActivity(), StringResources.need_download_sticker, Toast.LENGTH_SHORT).show();
                    }
                    // After the toast, every entry of the shared list is inserted as a
                    // sticker_table row carrying only the sticker_path_name column. This happens
                    // whether or not this press changed the list.
                    SQLiteDatabase db = StickerDatabaseHelper.getInstance(fragment.getActivity()).getReadableDatabase();
                    for (String stickerName : StirckerFragment.stickerPaths) {
                        ContentValues values = new ContentValues();
                        values.put("sticker_path_name", stickerName);
                        db.insert("sticker_table", null, values);
                    }
                    // true consumes the gesture, so the tap handler is not triggered as well.
                    return true;
                }
            });
        }
    }

    // 加载贴图类型
    public void loadCategory(final Context context, final String path, int category, final int position) {
        // loadCategory first cancels every OkGo request, so at most one category download drives
        // the shared spinner and label at a time. A later tap on another sticker aborts the
        // earlier download.
        OkGo.getInstance().cancelAll();
        // targetFile is final so the anonymous download callbacks can still read it after the
        // method returns. Each case assigns it exactly once before its break.
        final File targetFile;
        // Cases 2 to 29 each pair a folder name under stickerDir with an expected file count from
        // StickerTypeAdapter2 and a zip name. Any other category value, including 0 and 1, matches
        // no case, so only the cancelAll above takes effect.
        switch (category) {
            // Category 2 uses the frame folder, frameCount and frame.zip. This first case carries
            // the detailed notes for the pattern that every later case repeats.
            case 2:
                // The folder path is assembled from stickerDir, File.separator and the folder
                // name, through AppHelpers, on a builder that starts with stickerDir.
                final String frameTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "frame");
                targetFile = new File(frameTarget);
                // The folder counts as installed only if it exists and its listing length equals
                // frameCount exactly. With 39 files against an expected 40, for example, the tap
                // starts a fresh download instead. exists() is tested first, so listFiles is only
                // called on a path that is present.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.frameCount) {
                    // On an installed folder the tapped row is selected and the fragment is told
                    // at once, with no network use.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // The fragment callback is skipped when fragment is null, but the row
                    // selection above still happens.
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Offline, no request is made and only the no-network toast appears; the
                    // folder and the list stay as they were.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        // The spinner and label are shown before the request starts, and each is
                        // skipped when it has not been set.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            // The label is reset to 0% so that the text left over from an earlier
                            // download is not shown when the label becomes visible again.
                            progressText.setText("0%");
                        }
                        // The zip URL is looked up in categoryZipUrls by the same category number,
                        // so that array must have an entry at index 2. The request is tagged with
                        // the category number.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        // The archive is saved in a PhotoEditor folder built from the app's files
                        // directory path. The extracted stickers go elsewhere, into stickerDir.
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        String fileName = "frame.zip";
                        // FileCallback saves the response body as filePath/fileName and reports
                        // back through the three overrides below.
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            // On failure the progress views are hidden, the selection is cleared
                            // and any file the result carries is deleted, so the next tap starts
                            // from an empty download.
                            @Override
                            public void onError(CallResult<File> callResult) {
                                // The superclass error handler runs before any of this class's
                                // cleanup steps.
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                // Only the tapped row is redrawn after a failure, not the whole
                                // list as after a success.
                                notifyItemChanged(position);
                            }

                            // The callback acts only when isSuccessful reports true. The zip is
                            // then extracted into stickerDir and deleted, and the adapter list is
                            // rebuilt from the extracted folder.
                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    // In this case the try also covers hiding the progress views.
                                    // An exception anywhere in the block is swallowed, and the
                                    // steps after it are skipped.
                                    try {
                                        if (loadingView != null) {
                                            loadingView.stop();
                                            loadingView.setVisibility(View.GONE);
                                        }
                                        if (progressText != null) {
                                            progressText.setVisibility(View.GONE);
                                        }
                                        File file = callResult.data;
                                        // The archive is extracted into stickerDir itself. It must
                                        // therefore contain a top-level frame folder, or
                                        // targetFile will not exist below and the list stays
                                        // empty.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        // Deleting the archive after extraction leaves only the
                                        // unpacked folder on disk.
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The old rows are cleared first because loadStickerFiles
                                        // appends to the list and then reverses the whole of it.
                                        stickerPaths.clear();
                                        // The directory check ensures that loadStickerFiles is
                                        // only handed a folder that the extraction actually
                                        // produced.
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        // No row is selected after a download. The user taps
                                        // again, and that tap takes the installed-folder branch
                                        // above.
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // A local broadcast with the action show_download_sticker
                                        // is sent within the app process after each successful
                                        // extraction. Its receivers are registered elsewhere.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            // Each progress callback turns the current and total byte counts into
                            // a whole number with AppHelpers.roundProductQuotient and shows it
                            // followed by a percent sign.
                            @Override
                            public void downloadProgress(Progress progress) {
                                // currentSize is multiplied by 1f before the call, so the helper
                                // receives a float rather than the long byte count.
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                // The label is made visible again on each tick, so progress shows
                                // even if the label was hidden after it was set to 0%.
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // The toast has its own try, so a failure to show it cannot escape
                        // loadCategory.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 3 uses the mosaic folder, mosaicCount and mosaic.zip, with the same steps
            // as category 2.
            case 3:
                final String mosaicTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "mosaic");
                targetFile = new File(mosaicTarget);
                // A listing whose length differs from mosaicCount in either direction, fewer or
                // more files, sends the tap to the download path.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.mosaicCount) {
                    // Selection, full redraw and then the fragment call, in that order, so the
                    // indicator is already on the new row when the fragment reacts.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Network availability is checked before any view changes, so an offline tap
                    // leaves the spinner and the label untouched.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // Here the request is tagged 3. It is the cancelAll at the top of
                        // loadCategory that stops an earlier download when this one starts.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // Each category writes its own zip name in the shared PhotoEditor folder,
                        // so downloads of different categories do not share a file name.
                        String fileName = "mosaic.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // Clearing selectedPosition means no row shows the indicator after
                                // a failed mosaic download.
                                selectedPosition = -1;
                                File file = callResult.data;
                                // The result's file is deleted only when it is present, so a
                                // failure that produced no file is handled as well.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    // From this case on, the progress views are hidden outside the
                                    // try, so they disappear even when extraction then fails.
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Clearing before loading keeps the reversal inside
                                        // loadStickerFiles limited to the mosaic files.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // A progress callback can arrive many times per download. Each
                                // call formats the label text with a fresh StringBuilder.
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 4 uses the bubble folder, bubbleCount and bubble.zip.
            case 4:
                final String bubbleTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "bubble");
                targetFile = new File(bubbleTarget);
                // The installed test compares the raw listing length, so any extra file in the
                // bubble folder also counts against bubbleCount.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.bubbleCount) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        // A fresh bubble download always starts its label at 0%, whatever an
                        // earlier download left in the text.
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls is indexed with 4 here, the same number the switch
                        // matched on.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        String fileName = "bubble.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                // The base class error handling runs first; then the spinner and
                                // the label are hidden.
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                File file = callResult.data;
                                // Removing a partial bubble.zip prevents a broken archive from
                                // staying in the PhotoEditor folder.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // After extraction, stickerDir must contain a bubble
                                        // folder for the list to be rebuilt; if it does not, the
                                        // grid stays empty until another category loads.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        // The full refresh is required because the list content
                                        // was replaced, not just one row changed.
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // The same percentage calculation as in the other cases, fed with
                                // this download's current and total sizes.
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 5 uses the fireworks folder, fireworksCount and fireworks.zip.
            case 5:
                final String fireworksTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "fireworks");
                targetFile = new File(fireworksTarget);
                // Because of the && short circuit, listFiles is only read once the fireworks path
                // exists.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.fireworksCount) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // When fragment is null the selection still shows in the grid, but nothing is
                    // reported to the screen.
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Offline taps on fireworks stickers only produce the toast further down.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);

                        // The PhotoEditor folder name is appended to the files directory path
                        // collected in dirBuilder just above.
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        String fileName = "fireworks.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // After a failed fireworks download no row is marked, even if one
                                // was selected before the tap.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                // notifyItemChanged rebinds the tapped row, so its indicator
                                // reflects the cleared selection.
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The fireworks archive is unpacked into stickerDir, next
                                        // to the other category folders.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Every earlier row is dropped here, so the grid shows
                                        // only the fireworks files afterwards.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast goes out after the list refresh, so the
                                        // grid has already been rebound when it is sent.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // A failure to show the toast is swallowed, so it cannot interrupt the tap
                        // handler.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 6 uses the christmas folder, christmasCount and christmas.zip.
            case 6:
                final String christmasTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "christmas");
                targetFile = new File(christmasTarget);
                // An installed christmas folder skips the network entirely; only a count mismatch
                // or a missing folder triggers a download.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.christmasCount) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // The download path is only entered with a network connection, as reported by
                    // ImageUtils.isNetworkAvailable.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The request is built against index 6 of categoryZipUrls and tagged with
                        // 6.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The christmas archive is saved as christmas.zip inside the PhotoEditor
                        // folder.
                        String fileName = "christmas.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection reset on error happens before the redraw below, so
                                // the redrawn row shows no indicator.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // Extraction uses the archive's absolute path and writes
                                        // into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The list is emptied before the christmas files are
                                        // appended, so no rows from the previously shown category
                                        // remain.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        // The grid ends unselected after each successful download,
                                        // so the first tap on a christmas sticker only installs
                                        // the set.
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                // Progress is recomputed from byte counts on every callback; no
                                // state is kept between ticks.
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 7 uses the animal folder, animalCount and animal.zip.
            case 7:
                final String animalTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "animal");
                targetFile = new File(animalTarget);
                // The expected count comes from StickerTypeAdapter2.animalCount, so the folder is
                // read as installed only when its listing length matches that value.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.animalCount) {
                    // The tapped row becomes the selected one before the full redraw, which moves
                    // the indicator from any earlier row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        // The spinner is optional; when the field has not been set, the download
                        // still runs without it.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The animal archive URL comes from index 7 of categoryZipUrls.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        String fileName = "animal.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No row stays marked after a failed animal download.
                                selectedPosition = -1;
                                File file = callResult.data;
                                // Only an existing file is deleted; a missing one needs no
                                // cleanup.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                // Work is done only for results that report success.
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Clearing here means the grid changes from the previous
                                        // rows to the animal set in a single refresh.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Other components can react to the finished animal
                                        // download through the local broadcast.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // The no-network toast is shown in a guarded block, like in every other
                        // case.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 8 uses the painting folder, paintingCount and painting.zip.
            case 8:
                final String paintingTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "painting");
                targetFile = new File(paintingTarget);
                // A painting folder with a different file count than paintingCount is downloaded
                // again instead of being used.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.paintingCount) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // The painting download needs a connection; otherwise only the toast is shown.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        // Resetting the label to 0% shows the start of this painting download
                        // instead of the last value of an earlier one.
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The request for painting uses categoryZipUrls[8], tagged with 8.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        String fileName = "painting.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                // The superclass handler runs before the painting-specific
                                // cleanup.
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                selectedPosition = -1;
                                File file = callResult.data;
                                // A leftover painting.zip is removed on failure, so the next
                                // attempt saves a new file.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The painting archive has to unpack into a painting
                                        // folder under stickerDir for the list to be refilled.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The old rows are dropped first, since loadStickerFiles
                                        // only appends.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        // All rows are rebound, so the painting thumbnails replace
                                        // the old ones at once.
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                // The progress label may be null; ticks then do nothing visible.
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 9 uses the halloween folder, halloweenCount and halloween.zip.
            case 9:
                final String halloweenTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "halloween");
                targetFile = new File(halloweenTarget);
                // The halloween set counts as present when the folder exists and holds exactly
                // halloweenCount entries.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.halloweenCount) {
                    // On a halloween hit no download starts; the tap acts as a plain selection.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        // The spinner is made visible before it is started, so the animation is
                        // shown from its first frame.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The halloween zip URL is read from index 9.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // halloween.zip is the name given to the downloaded archive.
                        String fileName = "halloween.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is cleared on a failed halloween download, as in
                                // the other cases.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The halloween archive is unpacked into stickerDir before
                                        // the zip is deleted.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            // The directory check passes only when the extraction
                                            // produced a halloween folder under stickerDir.
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast is local, so it stays within this app
                                        // process.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        // Offline halloween taps show the same no-network tip as the other
                        // categories.
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 10 uses the travel folder, travelCount and travel.zip.
            case 10:
                final String travelTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "travel");
                targetFile = new File(travelTarget);
                // The listing length of the travel folder is compared with travelCount; equality
                // alone marks the set as installed.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.travelCount) {
                    // The installed-folder branch stores the tapped position, so its indicator
                    // shows after the redraw.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        // The spinner starts with the download and is stopped by whichever
                        // callback ends it.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The travel request targets categoryZipUrls[10].
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        // The save folder is rebuilt from the files directory path on each tap;
                        // nothing is cached between calls.
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        String fileName = "travel.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // After a travel failure the grid shows no selection.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                // Only the tapped travel row is redrawn.
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The archive is unpacked from its absolute path into
                                        // stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Clearing drops the previous category's rows before the
                                        // travel files are appended.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast is sent once per successful travel
                                        // download.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 11 uses the arttext folder, arttextCount and arttext.zip.
            case 11:
                final String arttextTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "arttext");
                targetFile = new File(arttextTarget);
                // The arttext folder has to match arttextCount exactly to be used without a
                // download.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.arttextCount) {
                    // The selection and fragment call happen synchronously, with no request
                    // involved.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Only connected devices reach the arttext download.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The arttext URL comes from categoryZipUrls[11].
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as arttext.zip next to the other category zips.
                        String fileName = "arttext.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is dropped on an arttext failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                // The partial archive is removed if one exists.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // Extraction writes the arttext folder into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Old rows are removed before the arttext files are
                                        // appended.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        // Selection stays empty until the next tap after the
                                        // download.
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 12 uses the fruit folder, fruitCount and fruit.zip.
            case 12:
                final String fruitTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "fruit");
                targetFile = new File(fruitTarget);
                // Before any download, the fruit folder's listing length is checked against
                // fruitCount.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.fruitCount) {
                    // A present fruit set is selected right away on tap.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    if (ImageUtils.isNetworkAvailable(context)) {
                        // The spinner guard keeps downloads working when no spinner was provided.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[12] supplies the fruit archive URL.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The downloaded file is named fruit.zip.
                        String fileName = "fruit.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // A failed fruit download leaves the grid unselected.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                // Only the tapped fruit row is rebound after the failure.
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The fruit archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The list is reset before the fruit files are read in.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Local receivers are told once the fruit set has been
                                        // extracted.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 13 uses the text folder, textCount and text.zip.
            case 13:
                final String textTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "text");
                targetFile = new File(textTarget);
                // The text set is treated as installed only when the file count equals textCount.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.textCount) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // No network means no text download and only a toast.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        // The label restarts at 0% for each text download.
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The text request reads categoryZipUrls[13].
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // text.zip is saved in the PhotoEditor folder.
                        String fileName = "text.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is cleared on failure of the text download.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The text archive must produce a text folder under
                                        // stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The previous rows are cleared before the text stickers
                                        // are appended.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        // A full refresh shows the new text rows.
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 14 uses the tag folder, tagCount and tag.zip.
            case 14:
                final String tagTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "tag");
                targetFile = new File(tagTarget);
                // The tag folder has to exist and hold exactly tagCount entries to skip the
                // download.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.tagCount) {
                    // A hit stores the row and redraws every row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // The tag download is guarded by the network check.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[14] holds the tag archive URL.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as tag.zip.
                        String fileName = "tag.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No selection remains after a tag failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The tag archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Rows are cleared so the grid shows only the tag set
                                        // afterwards.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast follows the list refresh for the tag
                                        // category.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 15 uses the color folder, colorCount and color.zip.
            case 15:
                final String colorTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "color");
                targetFile = new File(colorTarget);
                // colorCount is the exact listing size expected for an installed color folder.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.colorCount) {
                    // A color hit selects the row without any download.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // The color archive is only requested when a network is available.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The color URL comes from index 15 of categoryZipUrls.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The downloaded archive is named color.zip.
                        String fileName = "color.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // Selection is cleared after a failed color download.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                // Only the tapped row is refreshed on error.
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The color archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The list is emptied before the color files are added.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast is sent for the color category after
                                        // extraction.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 16 uses the abstract folder, abstractCount and abstract.zip.
            case 16:
                final String abstractTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "abstract");
                targetFile = new File(abstractTarget);
                // The abstract set counts as installed only at exactly abstractCount entries.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.abstractCount) {
                    // A hit marks the tapped abstract row as selected.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // 检测是否联网
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            // 开始加载动画
                            loadingView.start();
                        }
                        // The label is reset to 0% at the start of each abstract download.
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[16] provides the abstract archive URL.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as abstract.zip.
                        String fileName = "abstract.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No row stays selected after an abstract failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // Extraction into stickerDir must yield an abstract
                                        // folder.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Old rows are cleared before the abstract files are
                                        // appended.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {

                                    // The label is shown again before each abstract progress
                                    // update.
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 17 uses the arrow folder, arrowCount and arrow.zip.
            case 17:
                final String arrowTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "arrow");
                targetFile = new File(arrowTarget);
                // arrowCount is compared with the folder's listing length to decide between
                // selecting and downloading.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.arrowCount) {
                    // A present arrow set makes the tap a direct selection.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // The arrow download runs only when a connection is reported.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The arrow URL is read at index 17.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive file is named arrow.zip.
                        String fileName = "arrow.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is cleared after an arrow failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The arrow archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The previous rows are removed before the arrow files are
                                        // listed.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The local broadcast follows the arrow refresh.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 18 uses the alien folder, alienCount and alien.zip.
            case 18:
                final String alienTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "alien");
                targetFile = new File(alienTarget);
                // The alien set must match alienCount exactly to skip the download.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.alienCount) {
                    // On a hit the tapped alien row gets the indicator.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Offline alien taps end with the toast.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[18] gives the alien archive URL.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The downloaded archive is saved as alien.zip.
                        String fileName = "alien.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is reset after an alien failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The alien archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Rows are cleared before the alien files are added.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast is sent after the alien extraction.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 19 uses the drink folder, drinkCount and drink.zip.
            case 19:
                final String drinkTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "drink");
                targetFile = new File(drinkTarget);
                // The drink folder is used as-is only when it holds exactly drinkCount entries.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.drinkCount) {
                    // A drink hit selects the row immediately.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // The drink download needs a connection.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The drink URL comes from categoryZipUrls[19].
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);

                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is named drink.zip.
                        String fileName = "drink.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No drink row stays selected after a failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The drink archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The list is emptied before the drink files are appended.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Receivers are told once the drink set is ready.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 20 uses the weather folder, weatherCount and weather.zip.
            case 20:
                final String weatherTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "weather");
                targetFile = new File(weatherTarget);
                // weatherCount decides whether the weather folder is complete enough to use.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.weatherCount) {
                    // A weather hit selects the row without a download.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Weather downloads are only started while online.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The weather URL is read at index 20.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as weather.zip.
                        String fileName = "weather.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is cleared after a weather failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The weather archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Old rows are removed before the weather files are read
                                        // in.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast follows the weather refresh.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 21 uses the heart_love folder, heartLoveCount and heart_love.zip.
            case 21:
                final String heart_loveTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "heart_love");
                targetFile = new File(heart_loveTarget);
                // The heart_love set must match heartLoveCount to skip the download.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.heartLoveCount) {
                    // A hit marks the tapped row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // heart_love downloads require a connection.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The heart_love URL comes from categoryZipUrls[21].
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is named heart_love.zip.
                        String fileName = "heart_love.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is reset on a heart_love failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The heart_love archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Rows are cleared before the heart_love files are added.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast is sent after the heart_love extraction.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 22 uses the diary_love folder, diaryLoveCount and diary_love.zip.
            case 22:
                final String diary_loveTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "diary_love");
                targetFile = new File(diary_loveTarget);
                // The diary_love folder must hold exactly diaryLoveCount entries to count as
                // installed.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.diaryLoveCount) {
                    // A hit selects the tapped diary_love row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Offline diary_love taps only show the toast.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The URL is read from categoryZipUrls[22].
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as diary_love.zip.
                        String fileName = "diary_love.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No selection remains after a diary_love failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The diary_love archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The list is cleared before the diary_love files are
                                        // listed.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Receivers are told after the diary_love extraction.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 23 uses the wave folder, waveCount and wave.zip.
            case 23:
                final String waveTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "wave");
                targetFile = new File(waveTarget);
                // The wave folder is used directly only at exactly waveCount entries.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.waveCount) {
                    // A wave hit marks the row without network use.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // wave downloads need a connection.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[23] gives the wave URL.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is named wave.zip.
                        String fileName = "wave.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is cleared after a wave failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The wave archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Old rows are cleared before the wave files are added.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast follows the wave refresh.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 24 uses the emojis folder, emojisCount and emojis.zip.
            case 24:
                final String emojisTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "emojis");
                targetFile = new File(emojisTarget);
                // emojisCount is the listing size that marks the emojis set as installed.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.emojisCount) {
                    // A hit selects the emojis row directly.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // The emojis download is only tried while online.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The emojis URL comes from index 24.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as emojis.zip.
                        String fileName = "emojis.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No emojis row stays selected after a failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The emojis archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Rows are cleared before the emojis files are appended.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast is sent after the emojis extraction.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 25 uses the face folder, faceCount and face.zip.
            case 25:
                final String faceTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "face");
                targetFile = new File(faceTarget);
                // The face set counts as installed only at exactly faceCount entries.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.faceCount) {
                    // A hit marks the tapped face row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // face downloads need a connection.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[25] gives the face URL.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is named face.zip.
                        String fileName = "face.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is reset after a face failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The face archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The list is cleared before the face files are listed.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {

                                    // The label is shown again on each face progress update.
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 26 uses the glass folder, glassCount and glass.zip.
            case 26:
                final String glassTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "glass");
                targetFile = new File(glassTarget);
                // The glass folder must match glassCount to skip the download.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.glassCount) {
                    // A glass hit selects the row immediately.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // Offline glass taps show only the toast.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The glass URL is read at index 26.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as glass.zip.
                        String fileName = "glass.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No glass row stays selected after a failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The glass archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Rows are cleared before the glass files are added.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Receivers are told once the glass set is ready.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 27 uses the heart folder, heartCount and heart.zip; this folder is separate
            // from heart_love in category 21.
            case 27:
                final String heartTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "heart");
                targetFile = new File(heartTarget);
                // The heart folder is used as-is only at exactly heartCount entries.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.heartCount) {
                    // A hit marks the tapped heart row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // heart downloads require a connection.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[27] supplies the heart URL.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is named heart.zip.
                        String fileName = "heart.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is cleared after a heart failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The heart archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Old rows are removed before the heart files are read in.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast follows the heart refresh.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 28 uses the shines folder, shinesCount and shines.zip.
            case 28:
                final String shinesTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "shines");
                targetFile = new File(shinesTarget);
                // shinesCount is the exact listing size expected for the shines set.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.shinesCount) {
                    // A shines hit selects the row without a download.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // shines downloads run only while online.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // The shines URL is read from index 28.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is saved as shines.zip.
                        String fileName = "shines.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // No shines row stays selected after a failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The shines archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // The list is cleared before the shines files are
                                        // appended.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // The broadcast is sent after the shines extraction.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Category 29, the last case, uses the stars folder, starsCount and stars.zip.
            case 29:
                final String starsTarget = AppHelpers.appendTwoStrings(new StringBuilder().append(StickerTypeAdapter2.stickerDir), File.separator, "stars");
                targetFile = new File(starsTarget);
                // The stars folder must hold exactly starsCount entries to be used directly.
                if (targetFile.exists() && targetFile.listFiles().length == StickerTypeAdapter2.starsCount) {
                    // A stars hit marks the tapped row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (fragment != null)
                        fragment.selectSticker(path, false);
                } else {
                    // stars downloads need a connection.
                    if (ImageUtils.isNetworkAvailable(context)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                        if (progressText != null) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText("0%");
                        }
                        // categoryZipUrls[29] is the highest index this switch reads.
                        GetRequest getRequest = OkGo.get(StickerTypeAdapter2.categoryZipUrls[category]).tag(category);
                        StringBuilder dirBuilder = new StringBuilder();
                        AppHelpers.appendFilesDirPath(context, dirBuilder);
                        final String filePath = AppHelpers.appendTwoStrings(dirBuilder, File.separator, "PhotoEditor");
                        // The archive is named stars.zip.
                        String fileName = "stars.zip";
                        getRequest.execute(new FileCallback(filePath, fileName) {
                            @Override
                            public void onError(CallResult<File> callResult) {
                                super.onError(callResult);
                                if (loadingView != null) {
                                    loadingView.stop();
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (progressText != null) {
                                    progressText.setVisibility(View.GONE);
                                }
                                OkGo.getInstance().cancelTag(position);
                                // The selection is reset after a stars failure.
                                selectedPosition = -1;
                                File file = callResult.data;
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onSuccess(CallResult<File> callResult) {
                                if (callResult.isSuccessful()) {
                                    if (loadingView != null) {
                                        loadingView.stop();
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }
                                    try {
                                        File file = callResult.data;
                                        // The stars archive is unpacked into stickerDir.
                                        AppPrefsUtils.unzipFile(file.getAbsolutePath(), StickerTypeAdapter2.stickerDir);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        // Rows are cleared before the stars files are added.
                                        stickerPaths.clear();
                                        if (targetFile != null && targetFile.exists() && targetFile.isDirectory()) {
                                            loadStickerFiles(targetFile.getAbsolutePath());
                                        }
                                        selectedPosition = -1;
                                        notifyDataSetChanged();
                                        // Receivers are told after the stars extraction.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_download_sticker"));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                int target = AppHelpers.roundProductQuotient(progress.currentSize * 1f, progress.totalSize, 1f, 100f);
                                if (progressText != null) {
                                    progressText.setVisibility(View.VISIBLE);
                                    AppHelpers.setTextWithNumber(target, new StringBuilder(), "%", progressText);
                                }
                            }
                        });
                    } else {
                        try {
                            ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
                // Any category above 29 has no case and leaves the grid unchanged.
                break;
        }
    }

    /**
     * Appends the absolute path of each entry in dir to stickerPaths, in ascending order of the
     * number before each name's extension. It appends instead of replacing, so the download
     * callbacks clear the list before calling it. An exception from the fallback branch is not
     * caught here; it reaches the try in the calling callback.
     */
    public void loadStickerFiles(String dir) {
        try {
            // listFiles returns null for a missing or unreadable directory. Arrays.asList then
            // throws a NullPointerException, and the catch switches to the fallback listing.
            File[] totalFiles = new File(dir).listFiles();
            // Arrays.asList is backed by the array, so sorting the list sorts totalFiles in place
            // and the loop below sees the sorted order.
            Collections.sort(Arrays.asList(totalFiles), new Comparator<File>() {
                public int compare(File arg0, File arg1) {
                    // A directory compared with a file always sorts ahead of it.
                    if (arg0.isDirectory() && arg1.isFile()) {
                        return -1;
                    } else if (arg0.isFile() && arg1.isDirectory()) {
                        return 1;
                    } else {
                        // The numeric key is the name up to its last dot, for example 12.png gives
                        // 12. A name without a dot, or with a non-numeric stem such as a.png,
                        // throws. That abandons the sort before anything has been appended, and
                        // the fallback below runs.
                        String value1 = arg0.getName().substring(0, arg0.getName().lastIndexOf("."));
                        String value2 = arg1.getName().substring(0, arg1.getName().lastIndexOf("."));
                        int index1 = Integer.valueOf(value1);
                        int index2 = Integer.valueOf(value2);
                        // Larger numbers sort first, so files named 1.png, 10.png and 2.png come
                        // out as 10, 2, 1.
                        if (index1 > index2) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                }
            });
            // Paths are appended in the sorted array order, after any entries already in the list.
            for (File file : totalFiles) {
                stickerPaths.add(file.getAbsolutePath());
            }
            // Reversing the whole list turns 10, 2, 1 into 1, 2, 10 and moves any directories from
            // the front to the end. Entries that were in the list before this call would be
            // reversed as well.
            Collections.reverse(stickerPaths);
        } catch (Exception ex) {
            // The fallback orders by plain name comparison, so numbers sort as text: 1.png,
            // 10.png, 2.png. This list is not reversed afterwards.
            List<File> totalFiles = FileUtils.listSortedFiles(dir, new Comparator<File>() {
                public int compare(File arg0, File arg1) {
                    return arg0.getName().compareTo(arg1.getName());
                }
            });
            for (File file : totalFiles) {
                stickerPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * A single constant view type is used for every row, matching the one layout created in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Counts every entry of stickerPaths, including the add-tile path at row 0 in delete mode.
     */
    @Override
    public int getItemCount() {
        return stickerPaths.size();
    }

    /**
     * Holds the three views of one sticker cell and sizes the background and the indicator so that
     * five cells fit across the screen after a 48 dp allowance.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        public View selectIndicator;
        public View background;
        public ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind of that holder.
            background = itemView.findViewById(ViewIds.item_bg);
            image = itemView.findViewById(ViewIds.item);
            selectIndicator = itemView.findViewById(ViewIds.item_select);

            // The cast requires the background's parent to be a FrameLayout; with any other parent
            // the constructor throws a ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) background.getLayoutParams();
            // If the converter returns 144 px for 48 dp on a 1080 px wide screen, each cell is
            // (1080 − 144) / 5 = 187 px wide; integer division drops the remaining 0.2.
            params.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(48f)) / 5;
            // Height is a fixed 60 dp, independent of the computed width, so the cell's aspect
            // ratio changes with screen width.
            params.height = DensityUtils.dpToPx(60f);
            background.setLayoutParams(params);

            // The indicator gets the same size as the background, so it covers the whole cell when
            // it is shown.
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) selectIndicator.getLayoutParams();
            params1.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(48f)) / 5;
            params1.height = DensityUtils.dpToPx(60f);
            selectIndicator.setLayoutParams(params1);
        }
    }

}
