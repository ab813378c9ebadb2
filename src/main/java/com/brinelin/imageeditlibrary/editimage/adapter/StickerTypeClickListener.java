/*
 * Handles a tap on one tile of the sticker-type strip and acts on the tile's fixed position rather
 * than on the tapped view. Positions 0 and 1 report a fixed path to the adapter's listener at
 * once. Positions 2 to 14 each test for a stored preference key and a folder under
 * adapter.stickerDir. When both are present, the tap toggles that folder as the selection;
 * otherwise, with network, it starts an OkGo download and shows a modal progress dialog. All
 * shared state lives in public fields of StickerTypeAdapter, and the per-category download
 * callbacks and cancel listeners are given this object, so they see the same adapter and holder.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.util.DensityUtils;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import com.lzy.okgo.OkGo;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;

import java.io.File;

/**
 * One instance is bound to one row: the adapter, the row's position and its holder are all final.
 * Each tap therefore always acts on the position and views supplied at construction.
 */
public class StickerTypeClickListener implements View.OnClickListener {

    /**
     * Every piece of state this class reads or writes lives here: context, stickerDir,
     * downloadUrls, selectedPosition, selectedPath, the listener and one downloading flag per
     * downloadable category.
     */
    public final StickerTypeAdapter adapter;
    /**
     * Used three ways: as the switch key, as the index into adapter.downloadUrls and as the OkGo
     * request tag. Values below 0 or above 14 reach the empty default branch and do nothing.
     */
    public final int position;
    /**
     * Row views changed when a download starts: progressBar is made visible and started, and
     * downloadIcon is hidden. Nothing in this class restores them.
     */
    public final StickerTypeAdapter.ImageHolder holder;

    /**
     * Only stores the three references. No view, preference or network work happens until onClick.
     */
    public StickerTypeClickListener(StickerTypeAdapter adapter, int position, StickerTypeAdapter.ImageHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * For downloadable categories the steps run in a fixed order. First the preference key is read
     * and the folder tested. Then either the selection is toggled or, with network, the category
     * is flagged as downloading, the row updated, the dialog built, the request started, the close
     * button wired and the dialog shown. Without network only a toast appears and no adapter field
     * changes.
     */
    @Override
    public void onClick(View view) {
        switch (this.position) {
            case 0: {
                // selectedPosition is written before notifyDataSetChanged, so any rebind that call
                // triggers reads the new value.
                this.adapter.selectedPosition = this.position;
                adapter.notifyDataSetChanged();
                // Position 0 reports an empty path. The listener runs before selectedPath is
                // reset, so code inside the callback that reads adapter.selectedPath still sees
                // the previous value.
                adapter.listener.onStickerTypeSelected("", this.position);
                // After this reset, a tap on any downloaded category cannot match selectedPath, so
                // that tap selects rather than clears.
                this.adapter.selectedPath = "";
            }
            break;
            case 1: {
                // Position 1 has no toggle: every tap calls onStickerTypeSelected again with the
                // same path, however often it is repeated.
                this.adapter.selectedPosition = this.position;
                this.adapter.notifyDataSetChanged();
                // The path handed over is the relative string stickers/watermark, not a path built
                // from adapter.stickerDir.
                adapter.listener.onStickerTypeSelected("stickers/watermark", this.position);
                // Because this stored value is relative, it never equals any absolute path from
                // getAbsolutePath compared in positions 2 to 14. Tapping a downloaded category
                // after this one therefore selects it.
                this.adapter.selectedPath = "stickers/watermark";
            }
            break;
            case 2: {
                //箭头需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // getString returns null when nothing was ever stored under this key. Any non-null
                // value passes; its content is not read here.
                String ossKey = sp.getString("arrow", null);
                // The folder path joins adapter.stickerDir, File.separator and arrow through
                // AppHelpers.appendTwoStrings. The same File serves for the existence test and as
                // the absolute path handed to the listener.
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "arrow"));
                // Example: folder present and key stored leads to the selection branch. Folder
                // present but key null leads to a fresh download, even though files are already on
                // disk.
                if (model.exists() && (ossKey != null)) {
                    // The flag is cleared whenever the category is found ready, even if an earlier
                    // download left it set.
                    adapter.arrowDownloading = false;
                    // selectedPosition and the adapter refresh happen on both the selecting and
                    // the clearing tap. After a clearing tap the position still points at this
                    // tile.
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // Toggle keyed on the absolute folder path. Two taps in a row trace as
                    // follows. On the first tap selectedPath is empty, so
                    // onStickerTypeSelected(path, 2) runs and selectedPath becomes path. On the
                    // second tap the paths match, so onStickerTypeCleared runs and selectedPath
                    // goes back to empty.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        // Clearing reports no path and no position; only the adapter's stored path
                        // is reset afterwards.
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        // Notification comes before the stored path changes, so the callback still
                        // sees the old selectedPath if it reads the adapter.
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // Set before anything else in this branch. In this class it is set back to
                        // false only by a later tap that finds both the folder and the key.
                        adapter.arrowDownloading = true;
                        // The row switches from its download icon to the running progress bar. The
                        // switch happens before the request starts and is not undone in this
                        // method, even if showing the dialog fails.
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        // content and numberProgressBar are not filled in here. They are only
                        // passed to the download callback, together with the dialog.
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // Within the dialog setup, the logo drawable is the only part that changes
                        // from one category to the next.
                        logo.setImageResource(DrawableIds.ic_tab_arrow);
                        // One new Dialog per tap. The same instance goes to the download callback
                        // and to the cancel listener.
                        final Dialog dialog = new Dialog(adapter.context);
                        // Content and transparent background are applied through
                        // AppHelpers.setDialogContentAndBackground before the divider lookup below
                        // searches the dialog's views.
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        // Resources.getIdentifier returns 0 when no resource by that name exists,
                        // so the lookup below may find nothing.
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        // The recolor is skipped when no divider view is found, so a missing
                        // divider is not an error.
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // A two-slot array is shared by reference with the callback. Slot 0 holds
                        // the start time in milliseconds, and slot 1 stays 0 here. Any write the
                        // callback makes to either slot is visible to every holder of the array.
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // Requests downloadUrls[position] and tags the request with the position,
                        // so it can be found again by that tag. The callback gets this listener,
                        // the folder getFilesDir()/PhotoEditor joined through appendTwoStrings,
                        // the name arrow.zip, the timing array, the dialog and its two progress
                        // views. That folder differs from the stickerDir folder tested above. A
                        // downloadUrls array shorter than position + 1 throws
                        // ArrayIndexOutOfBoundsException here, after the row has already been
                        // switched.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new ArrowDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "arrow.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new ArrowCancelListener(this, dialog));
                        // show and all window setup share one try. If any of it throws, the
                        // exception is swallowed, while the request already started keeps running
                        // and the row keeps its downloading look.
                        try {
                            dialog.show();
                            // The attributes are read after show, and the edited copy is pushed
                            // back below.
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            // 305 dp goes through DensityUtils.dp2px and Math.round to give a
                            // whole pixel width; for example, a result of 915.0f becomes 915.
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            // The height follows the inflated content, so only the width is fixed.
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            // Only vertical centering is requested; horizontal placement is left
                            // to the window's defaults.
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            // Both dismissal shortcuts are turned off, so the dialog stays up
                            // until closed in code.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            // Editing lp alone does not resize the window; setAttributes applies
                            // the new width, height and gravity.
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Without network no flag, row view or selection changes. Any
                            // exception from building or showing the toast is swallowed.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 3: {
                //外星人需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Same two-part readiness test as arrow, here with the key alien and the folder
                // stickerDir/alien.
                String ossKey = sp.getString("alien", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "alien"));
                if (model.exists() && (ossKey != null)) {
                    // alienDownloading is cleared once the alien folder and key are both found.
                    adapter.alienDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // The toggle compares against the alien folder's absolute path. Tapping alien
                    // while arrow is selected therefore selects alien, because the stored arrow
                    // path differs.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // Marks alien as in flight before the row and the dialog change.
                        adapter.alienDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_alien is the only setup detail that sets this dialog apart from
                        // the others.
                        logo.setImageResource(DrawableIds.ic_tab_alien);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // A new timing array per tap, so two alien downloads started one after the
                        // other never share start times.
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // Fetches downloadUrls[3] with tag 3. AlienDownloadCallback is given
                        // alien.zip and the getFilesDir()/PhotoEditor folder, not stickerDir.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new AlienDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "alien.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new AlienCancelListener(this, dialog));
                        // As with arrow, a failure here is silent and the alien request already
                        // started continues.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // The alien flag stays as it was when the no-network toast is shown.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 4: {
                //饮品需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Drink readiness needs the key drink and the folder stickerDir/drink.
                String ossKey = sp.getString("drink", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "drink"));
                if (model.exists() && (ossKey != null)) {
                    // drinkDownloading is cleared on a ready tap.
                    adapter.drinkDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // The drink toggle works like arrow's. A second tap on drink clears it, and
                    // selectedPosition stays 4 afterwards.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // Flag set first, then the row switches to its progress bar.
                        adapter.drinkDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_drink marks the dialog for this category.
                        logo.setImageResource(DrawableIds.ic_tab_drink);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // Request downloadUrls[4] with tag 4. DrinkDownloadCallback writes toward
                        // drink.zip in getFilesDir()/PhotoEditor.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new DrinkDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "drink.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new DrinkCancelListener(this, dialog));
                        // Exceptions from showing or sizing are dropped; the drink request keeps
                        // going.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Offline drink taps only show the toast.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 5: {
                //天气需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Weather uses the key weather and the folder stickerDir/weather.
                String ossKey = sp.getString("weather", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "weather"));
                if (model.exists() && (ossKey != null)) {
                    // weatherDownloading goes false once weather is found ready.
                    adapter.weatherDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // After a weather clear, selectedPath is empty, so tapping any ready category
                    // next selects it.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // weatherDownloading is raised before any UI change.
                        adapter.weatherDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // The weather logo is set on the shared download layout.
                        logo.setImageResource(DrawableIds.ic_tab_weather);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[5], tag 5, WeatherDownloadCallback with weather.zip and the
                        // PhotoEditor folder under getFilesDir().
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new WeatherDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "weather.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new WeatherCancelListener(this, dialog));
                        // Show and window setup fail silently together, as for the other
                        // categories.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // The toast covers the offline case; weather state is left untouched.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 6: {
                //爱心需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Key heart_love and folder stickerDir/heart_love both have to exist.
                String ossKey = sp.getString("heart_love", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "heart_love"));
                if (model.exists() && (ossKey != null)) {
                    // heartLoveDownloading is cleared on a ready tap.
                    adapter.heartLoveDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // Toggle on the heart_love folder path. This path is distinct from the heart
                    // folder, so toggling one never clears the other.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // The heart_love flag is set before the row and the dialog change.
                        adapter.heartLoveDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_heart_love is the logo in the shared layout.
                        logo.setImageResource(DrawableIds.ic_tab_heart_love);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[6] with tag 6. This category hands StickerDownloadCallback
                        // the name heart_love.zip, the PhotoEditor folder, the timing array, the
                        // dialog and its views.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new StickerDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "heart_love.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new HeartLoveCancelListener(this, dialog));
                        // Exceptions from show or the window attributes are swallowed; the request
                        // goes on.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // The no-network toast leaves heartLoveDownloading unchanged.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 7: {
                //日记爱情需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // diary_love serves both as the preference key and as the folder name under
                // stickerDir.
                String ossKey = sp.getString("diary_love", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "diary_love"));
                if (model.exists() && (ossKey != null)) {
                    // diaryLoveDownloading is reset when diary_love is found ready.
                    adapter.diaryLoveDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // Same absolute-path toggle; the reported position here is 7.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // The flag is raised at the start of the download branch.
                        adapter.diaryLoveDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_diary_love is shown in the dialog.
                        logo.setImageResource(DrawableIds.ic_tab_diary_love);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[7] with tag 7. DiaryLoveDownloadCallback is given
                        // diary_love.zip and getFilesDir()/PhotoEditor.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new DiaryLoveDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "diary_love.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new DiaryLoveCancelListener(this, dialog));
                        // Any failure while showing is silent, and the row stays in its
                        // downloading state.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Offline, only the toast is attempted, and its errors are ignored.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 8: {
                //波浪需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Wave is ready only with the key wave and the folder stickerDir/wave.
                String ossKey = sp.getString("wave", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "wave"));
                if (model.exists() && (ossKey != null)) {
                    // waveDownloading is cleared when both are present.
                    adapter.waveDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // A second tap on a ready wave tile clears the selection through
                    // onStickerTypeCleared.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // waveDownloading is set before the progress bar starts.
                        adapter.waveDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_wave is the dialog logo.
                        logo.setImageResource(DrawableIds.ic_tab_wave);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // Fetches downloadUrls[8], tagged 8. WaveDownloadCallback is given
                        // wave.zip and the PhotoEditor folder.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new WaveDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "wave.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new WaveCancelListener(this, dialog));
                        // Show and sizing errors are dropped; the wave request is unaffected.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Offline wave taps change nothing but the toast.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 9: {
                //表情需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Emoji readiness uses the plural name emojis for both the key and the folder.
                String ossKey = sp.getString("emojis", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "emojis"));
                if (model.exists() && (ossKey != null)) {
                    // emojisDownloading is cleared on a ready tap.
                    adapter.emojisDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // The emojis toggle reports position 9 on select and nothing on clear.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // The emojis flag is raised first in the download branch.
                        adapter.emojisDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_emojis is set as the logo.
                        logo.setImageResource(DrawableIds.ic_tab_emojis);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[9], tag 9. EmojiDownloadCallback is given emojis.zip and
                        // getFilesDir()/PhotoEditor.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new EmojiDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "emojis.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new EmojiCancelClickListener(this, dialog));
                        // A show failure is ignored while the emojis download continues.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // The toast is the only effect when offline.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 10: {
                //面部需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Face requires the key face and the folder stickerDir/face.
                String ossKey = sp.getString("face", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "face"));
                if (model.exists() && (ossKey != null)) {
                    // faceDownloading is cleared once face is ready.
                    adapter.faceDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // Toggle on the face folder's absolute path, reporting position 10 when
                    // selecting.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // faceDownloading is set before the UI switches.
                        adapter.faceDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_face is the dialog logo.
                        logo.setImageResource(DrawableIds.ic_tab_face);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[10] with tag 10. FaceDownloadCallback is given face.zip and
                        // the PhotoEditor folder.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new FaceDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "face.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new FaceCancelClickListener(this, dialog));
                        // Show and window setup fail silently, as for every downloadable category.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Offline face taps leave faceDownloading as it was.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 11: {
                //眼镜需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Glass uses the key glass and the folder stickerDir/glass.
                String ossKey = sp.getString("glass", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "glass"));
                if (model.exists() && (ossKey != null)) {
                    // glassDownloading is cleared on a ready tap.
                    adapter.glassDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // The glass toggle compares against its absolute folder path; a match clears
                    // and empties selectedPath.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // The glass flag is raised at the start of the download.
                        adapter.glassDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_glass is set on the logo view.
                        logo.setImageResource(DrawableIds.ic_tab_glass);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[11] with tag 11. GlassDownloadCallback is given glass.zip
                        // and getFilesDir()/PhotoEditor.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new GlassDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "glass.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new GlassCancelClickListener(this, dialog));
                        // Exceptions while showing are swallowed, and the glass request keeps
                        // running.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Offline, only the toast is attempted.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 12: {
                //心形需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // The key heart is separate from heart_love, so each of the two categories needs
                // its own stored value.
                String ossKey = sp.getString("heart", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "heart"));
                if (model.exists() && (ossKey != null)) {
                    // heartDownloading is cleared when heart is ready.
                    adapter.heartDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // Toggle on stickerDir/heart. A stored heart_love path never matches it, so
                    // switching between the two categories selects the new one.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // The heart flag is set before the row changes.
                        adapter.heartDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_heart is the logo.
                        logo.setImageResource(DrawableIds.ic_tab_heart);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[12] with tag 12. HeartDownloadCallback is given heart.zip
                        // and the PhotoEditor folder.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new HeartDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "heart.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new HeartCancelClickListener(this, dialog));
                        // Failures in show or sizing are silent; the heart request continues.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Offline heart taps only try the toast.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 13: {
                //光点需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Shines needs the key shines and the folder stickerDir/shines.
                String ossKey = sp.getString("shines", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "shines"));
                if (model.exists() && (ossKey != null)) {
                    // shinesDownloading is cleared on a ready tap.
                    adapter.shinesDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // Same path toggle, reporting position 13 when selecting.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // The shines flag is raised before the progress bar starts.
                        adapter.shinesDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_shines is shown in the dialog.
                        logo.setImageResource(DrawableIds.ic_tab_shines);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[13] with tag 13. ShinesDownloadCallback is given shines.zip
                        // and getFilesDir()/PhotoEditor.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new ShinesDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "shines.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new ShinesCancelListener(this, dialog));
                        // Show errors are dropped while the shines download runs on.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // The toast is the whole offline response.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            case 14: {
                //星星需要下载
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                // Stars, the last downloadable category, uses the key stars and the folder
                // stickerDir/stars.
                String ossKey = sp.getString("stars", null);
                File model = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.stickerDir), File.separator, "stars"));
                if (model.exists() && (ossKey != null)) {
                    // starsDownloading is cleared once stars is ready.
                    adapter.starsDownloading = false;
                    this.adapter.selectedPosition = this.position;
                    adapter.notifyDataSetChanged();
                    // The stars toggle reports position 14, the highest handled position.
                    if (this.adapter.selectedPath.equals(model.getAbsolutePath())) {
                        adapter.listener.onStickerTypeCleared();
                        this.adapter.selectedPath = "";
                    } else {
                        adapter.listener.onStickerTypeSelected(model.getAbsolutePath(), this.position);
                        this.adapter.selectedPath = model.getAbsolutePath();
                    }

                } else {
                    //判断网络是否可用
                    if (ImageUtils.isNetworkAvailable(adapter.context)) {
                        // The stars flag is set first in the download branch.
                        adapter.starsDownloading = true;
                        this.holder.progressBar.setVisibility(View.VISIBLE);
                        this.holder.progressBar.start();
                        this.holder.downloadIcon.setVisibility(View.GONE);
                        //开始弹框
                        View dialogView = View.inflate(adapter.context, LayoutIds.dialog_base_download, null);
                        ImageView logo = (ImageView) dialogView.findViewById(ViewIds.logo);
                        ImageView close = (ImageView) dialogView.findViewById(ViewIds.close);
                        MarqueeTextView content = (MarqueeTextView) dialogView.findViewById(ViewIds.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) dialogView.findViewById(ViewIds.number_bar);
                        // ic_tab_stars is the logo.
                        logo.setImageResource(DrawableIds.ic_tab_stars);
                        final Dialog dialog = new Dialog(adapter.context);
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        long[] total = new long[2];
                        total[0] = System.currentTimeMillis();
                        // downloadUrls[14] with tag 14, so downloadUrls needs at least 15 entries.
                        // StarsDownloadCallback is given stars.zip and the PhotoEditor folder.
                        OkGo.get(this.adapter.downloadUrls[this.position]).tag(this.position).execute(new StarsDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(adapter.context.getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "stars.zip", total, dialog, content, numberProgressBar));
                        //增加关闭按钮
                        close.setOnClickListener(new StarsCancelListener(this, dialog));
                        // Any exception from show or the window setup is swallowed; the stars
                        // request continues.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = Math.round(DensityUtils.dp2px(305f));
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Offline stars taps change no adapter state.
                            ToastUtils.makeText(adapter.context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            break;
            // Positions outside 0 to 14 change nothing: no selection, no flag and no listener
            // call.
            default: {
            }
            break;
        }
    }

}
