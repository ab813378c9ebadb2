/*
 * Reacts to a tap on one row of a sticker category list, with the row index fixed at construction
 * selecting which sticker set the tap concerns. Rows 0 and 1 open their set at once. Rows 2 to 14
 * first check for a named folder under the adapter's cache directory and a stored preference key
 * of the same name. When both are there, the tap toggles that set on or off in the adapter's
 * fragment. Otherwise, with a network, it starts an OkGo download tagged with the row index and
 * shows a modal progress dialog; without one, it shows a no-network toast. All outcomes are
 * written into shared adapter fields (selectedPosition, selectedPath and one flag per set), which
 * later taps and list rebinds read.
 */
package com.telvivo.photolib.collage.adapt;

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

import com.lzy.okgo.OkGo;
import app.res.DrawableRes;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.res.ViewIds;
import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.util.DensityUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

/**
 * Binds one list row to its click behaviour. It keeps no state of its own beyond the three final
 * references below; every decision in onClick reads and writes fields on the adapter, so several
 * handlers for different rows all share and update the same selection state.
 */
public class StickerDownloadHandler implements View.OnClickListener {

    /**
     * Row index that the switch in onClick branches on. It is also the OkGo request tag, the index
     * into stickerNames and the second argument to displayStickers. A value outside 0 to 14
     * matches no case, so a tap on such a row does nothing at all.
     */
    public final int position;
    /**
     * Views of the tapped row. Only its progressBar and downloadIcon are touched, and only on the
     * path that starts a download. If the holder has since been rebound to another row, those
     * changes land on whatever that row now shows.
     */
    public final StickerTypeAdapter.ImageHolder holder;
    /**
     * Owner of the shared selection state (selectedPosition, selectedPath, the per-set flags and
     * stickerNames). It also supplies the context, the cache directory and the fragment used in
     * every case, so it must stay usable for as long as this listener can fire.
     */
    public final StickerTypeAdapter stickerTypeAdapter;

    /**
     * Stores the three values exactly as given, with no checks. A null adapter surfaces as an
     * exception on any tap, and a null holder only on a tap that goes on to start a download.
     */
    public StickerDownloadHandler(StickerTypeAdapter stickerTypeAdapter, int pos, StickerTypeAdapter.ImageHolder holder) {
        this.stickerTypeAdapter = stickerTypeAdapter;
        this.position = pos;
        this.holder = holder;
    }

    /**
     * Called on the UI thread for each tap. It either changes the selection at once or starts an
     * asynchronous download and returns; it never waits for the network. The two outcomes leave
     * the adapter in different states, described in each case below.
     */
    @Override
    public void onClick(View v) {
        // Positions 0 and 1 are built in; the other sticker sets are downloaded and unpacked on first use.
        switch (position) {
            // Row 0 highlights itself and asks the fragment for stickers at the empty path with
            // index 0. It has no file or network check, and a repeated tap shows the same thing
            // again rather than hiding it.
            case 0:
                stickerTypeAdapter.selectedPosition = 0;
                // Called after selectedPosition changes so that rebinding rows read the new index.
                // If the order were swapped, the list would redraw with the old highlight.
                stickerTypeAdapter.notifyDataSetChanged();
                stickerTypeAdapter.getFragment().displayStickers("",0);
                // Clearing selectedPath matters for later taps on downloaded rows. Their absolute
                // folder path can never equal the empty string, so the next such tap displays that
                // set instead of hiding it.
                stickerTypeAdapter.selectedPath = "";
                break;
            // Row 1 points at a relative path, "stickers/watermark", with no file or network
            // check. Like row 0, it always displays and never toggles off.
            case 1:
                stickerTypeAdapter.selectedPosition = 1;
                stickerTypeAdapter.notifyDataSetChanged();
                // Here the variable position is passed, while case 0 passes a literal 0. In both
                // cases the value equals the row index.
                stickerTypeAdapter.getFragment().displayStickers("stickers/watermark",position);
                // This relative path cannot match any folder path compared later, because
                // getAbsolutePath always returns a path from the root. A tap on a downloaded row
                // after row 1 therefore displays rather than hides.
                stickerTypeAdapter.selectedPath = "stickers/watermark";
                break;
            // Row 2, the arrow set. This case and every later one up to 14 follow one shape. They
            // differ only in the preference key and folder name, the adapter flag, the logo
            // drawable, the callback and cancel listener classes, and the zip file name.
            case 2: {
                // The default shared preferences of the adapter's context. This is one store for
                // every row, so each set must use its own key.
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // The null default makes a missing key read as not installed. Only whether a value
                // is present is used; its content is never read.
                final String saved = prefs.getString("arrow", null);
                // The folder path is the adapter's cache directory, then File.separator, then
                // "arrow". Building a File does not touch the disk; the exists call below is the
                // first real check.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "arrow"));
                // Both conditions are needed to skip the download. A folder with no stored key
                // triggers a new download, and so does a stored key whose folder has been removed.
                // Only when the folder exists and the key is stored does control reach the
                // selection code below.
                if (!stickerDir.exists() || saved == null) {
                    // The network is checked before any view changes, so an offline tap leaves the
                    // row as it was and shows only the toast.
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // The flag turns true as soon as a fetch begins, not when it ends. It goes
                        // back to false only when a later tap finds both the folder and the key.
                        stickerTypeAdapter.arrowDownloaded = true;
                        // The row's spinner is shown and started and its download icon hidden, so
                        // the row itself signals that work is under way alongside the dialog.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        // Inflated with a null parent because the view becomes dialog content
                        // rather than part of the list. It therefore gets no layout params from a
                        // parent.
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        // The content text and number bar are only handed to the callback below
                        // and are not set here. Any text or progress they show during the download
                        // comes from that callback.
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The logo is the one visible difference between the dialogs of different
                        // sets; here it is the arrow tab icon.
                        logo.setImageResource(DrawableRes.ic_tab_arrow);
                        // Dialog.show further down throws if this context cannot host a window.
                        // The try around show absorbs that.
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        // Passes the inflated view and a transparent colour resource to the
                        // helper, which takes care of the dialog's content and background.
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        // A fully qualified name is given, so the type and package arguments can
                        // be null. getIdentifier returns 0 when no such resource exists.
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        // The title divider may be absent, depending on platform theme, so the
                        // colour is only changed when the lookup found a view.
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // A two-slot array instead of a plain long, so that the callback and this
                        // method share one mutable object. Only slot 0 is written here; slot 1
                        // stays 0 until something else sets it.
                        final long[] times = new long[2];
                        // Start time in milliseconds. The next statement sends an asynchronous
                        // OkGo GET to stickerNames[2], tagged with the Integer 2. It passes
                        // ArrowDownloadCallback this handler, the folder "PhotoEditor" under the
                        // app's files directory, the name "arrow.zip", this array, the dialog, the
                        // content text and the number bar.
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new ArrowDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "arrow.zip", times, dialog, content, numberBar));
                        // The close icon gets a listener holding this handler and the dialog.
                        // Because the request tag is the row index, an OkGo cancel by the same tag
                        // would reach this request.
                        close.setOnClickListener(new ArrowCancelListener(this, dialog));
                        // Showing and sizing are guarded together. A failure at any step skips the
                        // rest and lands in the catch.
                        try {
                            // The dialog must be shown before its window attributes are read.
                            // setAttributes then applies the changed copy to the live window.
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            // The dialog is 305 dp wide, converted to pixels. Math.round turns the
                            // float into whole pixels; for example, 800.625 becomes 801.
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            // The height follows the content, and the dialog is centred
                            // vertically.
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            // Neither the back key nor a touch outside dismisses the dialog, which
                            // leaves the close icon as the only exit shown here.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            // This break ends the whole switch, so the no-network toast below is
                            // never reached while a download is starting.
                            break;
                        }
                        catch (Exception e) {
                            // An exception from showing or sizing is swallowed and the switch
                            // exits. The request already started keeps running, and the row's
                            // spinner stays on.
                            break;
                        }
                    }
                    // Reached only when the network check failed, since the network branch breaks
                    // on both its success and its exception path.
                    try {
                        // Any exception from building or showing the toast is caught, so an
                        // offline tap never throws out of onClick.
                        ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    catch (Exception e) {
                        break;
                    }
                }
                // The set is on disk, so the flag set when a download began is cleared.
                stickerTypeAdapter.arrowDownloaded = false;
                // The highlight moves to this row before the toggle decision, so it moves even
                // when the tap ends up hiding the set.
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // Toggle test against the adapter's last opened path. For example, a first tap on
                // arrow displays it and stores ".../arrow"; a second tap matches, hides the
                // stickers and clears the path. If alien was open instead, the paths differ and
                // arrow replaces it.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    // Hides the fragment's stickers and resets the path, so the next tap on this
                    // row displays the set again.
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Opens the folder by its absolute path with index 2, the same path stored next
                // for the toggle test.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                // Recorded after the display call, so the next tap on this row finds a match and
                // hides the set.
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 3 repeats the check, download and toggle of row 2 for the "alien" key and
            // folder, with its own flag and listener classes.
            case 3: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "alien" key; a missing key is enough to force a download even if the
                // folder survived.
                final String saved = prefs.getString("alien", null);
                // The folder is the adapter's cache directory plus separator plus "alien". The
                // same absolute path later serves both as the display source and as the toggle
                // marker.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "alien"));
                // The download runs again unless the folder exists and the key is stored, checked
                // in that order.
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // Set before the fetch finishes; alienDownloaded goes back to false only
                        // on a later tap that finds the set installed.
                        stickerTypeAdapter.alienDownloaded = true;
                        // The spinner and download icon changes apply to the holder captured at
                        // construction for row 3.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The alien tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_alien);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[3] with tag 3 and passes AlienDownloadListener the
                        // PhotoEditor directory under the files directory and the name
                        // "alien.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new AlienDownloadListener(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "alien.zip", times, dialog, content, numberBar));
                        // AlienCancelListener receives this handler and the dialog, the same pair
                        // the other rows pass to their cancel listeners.
                        close.setOnClickListener(new AlienCancelListener(this, dialog));
                        // As in row 2, a failure while showing or sizing the dialog is absorbed
                        // and leaves the request running.
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            // The same 305 dp width as every other download dialog, so all sets
                            // look alike apart from their logo.
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            // Ends the switch, keeping the toast below from firing when a network
                            // was present.
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline path: the toast is guarded by its own try, so an exception there is
                    // dropped.
                    try {
                        ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    catch (Exception e) {
                        break;
                    }
                }
                // Installed path: clears alienDownloaded before moving the selection.
                stickerTypeAdapter.alienDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // With selectedPath equal to ".../alien", the second tap hides the set; with any
                // other value, including "stickers/watermark" from row 1, it displays.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays alien stickers with index 3, then stores the path for the next toggle
                // test.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 4 handles the "drink" set in the same way as rows 2 and 3.
            case 4: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // A stored "drink" value of any content counts; only null sends the tap to the
                // download path.
                final String saved = prefs.getString("drink", null);
                // Joins the cache directory, the separator and "drink" into the folder whose
                // existence is tested next.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "drink"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // drinkDownloaded is true from the moment this fetch is requested until a
                        // later tap finds the folder and the key.
                        stickerTypeAdapter.drinkDownloaded = true;
                        // The spinner becomes visible before it starts here; in rows 9 to 14 it is
                        // started before being made visible.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The drink tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_drink);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        // The helper receives the dialog, its view and
                        // android.R.color.transparent, as in every other row.
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[4] with tag 4 and passes DrinkDownloadListener the
                        // PhotoEditor directory and "drink.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new DrinkDownloadListener(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "drink.zip", times, dialog, content, numberBar));
                        // DrinkCancelListener is attached after the request has already been sent,
                        // so the close icon can only act on a request that is in flight.
                        close.setOnClickListener(new DrinkCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            // The dialog cannot be dismissed by back or an outside touch, the same
                            // as the other rows.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            // This break and the one in the catch both leave the switch before the
                            // offline toast.
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline path for drink, with the toast guarded by try and catch.
                    try {
                        ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    catch (Exception e) {
                        break;
                    }
                }
                // Installed path: the drink flag is reset to false.
                stickerTypeAdapter.drinkDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // Comparison uses String.equals on selectedPath, which therefore must be non-null
                // here; rows 0 and 1 and the toggles only ever store non-null strings.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Opens the drink folder with index 4 and records its path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 5 handles the "weather" set in the same way.
            case 5: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // The "weather" key must be stored, as well as the folder existing, for the set to
                // count as installed.
                final String saved = prefs.getString("weather", null);
                // The weather folder path comes from the adapter's cache directory, not from the
                // files directory used as the download target.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "weather"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // weatherDownloaded turns true as the fetch is requested.
                        stickerTypeAdapter.weatherDownloaded = true;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The weather tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_weather);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        // A zero identifier from a missing resource gives a null view here, which
                        // the check below skips.
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[5] with tag 5 and passes WeatherDownloadListener the
                        // PhotoEditor directory and "weather.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new WeatherDownloadListener(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "weather.zip", times, dialog, content, numberBar));
                        // WeatherCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new WeatherCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            // 305 dp width, rounded to whole pixels as in row 2.
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline path for weather, with the toast inside its own try.
                    try {
                        ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    catch (Exception e) {
                        break;
                    }
                }
                // Installed path: the weather flag is cleared.
                stickerTypeAdapter.weatherDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // A tap that matches the stored path hides the set and clears the path; otherwise
                // the set is displayed.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays weather stickers with index 5 and stores the folder path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 6 handles the "heart_love" set. It is separate from row 12's "heart" set:
            // different key, different folder, and paths that never compare equal.
            case 6: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads "heart_love". A stored "heart" value from row 12 does not count here,
                // because keys are matched exactly.
                final String saved = prefs.getString("heart_love", null);
                // The folder name is "heart_love" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "heart_love"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // heartLoveDownloaded becomes true when the request is sent.
                        stickerTypeAdapter.heartLoveDownloaded = true;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The heart_love tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_heart_love);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[6] with tag 6 and uses StickerDownloadCallback, with the
                        // PhotoEditor directory and "heart_love.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new StickerDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "heart_love.zip", times, dialog, content, numberBar));
                        // HeartLoveCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new HeartLoveCancelListener(this, dialog));
                        try {
                            // The dialog is shown first, then resized through its window
                            // attributes.
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            // Leaves the switch so the toast is skipped.
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline path for heart_love, with the toast guarded.
                    try {
                        ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    catch (Exception e) {
                        break;
                    }
                }
                // Installed path: the heart_love flag is reset.
                stickerTypeAdapter.heartLoveDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // If row 12's "heart" folder is open, this comparison fails, because ".../heart"
                // and ".../heart_love" are different strings; heart_love then replaces it.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Opens heart_love stickers with index 6 and stores the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 7 handles the "diary_love" set in the same way.
            case 7: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // The "diary_love" key is read with a null default.
                final String saved = prefs.getString("diary_love", null);
                // The folder name is "diary_love" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "diary_love"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // diaryLoveDownloaded turns true as the fetch begins.
                        stickerTypeAdapter.diaryLoveDownloaded = true;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The diary_love tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_diary_love);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[7] with tag 7 and passes DiaryLoveDownloadCallback the
                        // PhotoEditor directory and "diary_love.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new DiaryLoveDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "diary_love.zip", times, dialog, content, numberBar));
                        // DiaryLoveCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new DiaryLoveCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            // The dialog is modal against back and outside touches.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline path for diary_love, with the toast guarded.
                    try {
                        ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    catch (Exception e) {
                        break;
                    }
                }
                // Installed path: the diary_love flag is cleared.
                stickerTypeAdapter.diaryLoveDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // Toggle: a matching path hides the set and clears it, a different path displays
                // this one.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays diary_love stickers with index 7 and stores the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 8 handles the "wave" set in the same way.
            case 8: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "wave" key; null means not installed.
                final String saved = prefs.getString("wave", null);
                // The folder name is "wave" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "wave"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // waveDownloaded becomes true when the request is sent.
                        stickerTypeAdapter.waveDownloaded = true;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The wave tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_wave);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[8] with tag 8 and passes WaveDownloadCallback the
                        // PhotoEditor directory and "wave.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new WaveDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "wave.zip", times, dialog, content, numberBar));
                        // WaveCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new WaveCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            // 305 dp width, rounded to whole pixels.
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline path for wave, the last row whose toast is wrapped in try and catch.
                    try {
                        ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    catch (Exception e) {
                        break;
                    }
                }
                // Installed path: the wave flag is reset.
                stickerTypeAdapter.waveDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // The toggle test against selectedPath, as in the earlier rows.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Opens wave stickers with index 8 and records the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 9 handles the "emojis" set. From here to row 14, the offline toast has no
            // surrounding try, and the spinner is started before being made visible.
            case 9: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "emojis" key with a null default.
                final String saved = prefs.getString("emojis", null);
                // The folder name is "emojis" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "emojis"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // emojisDownloaded becomes true when the fetch is requested.
                        stickerTypeAdapter.emojisDownloaded = true;
                        // The spinner is started first and then shown; the icon is hidden next.
                        holder.progressBar.start();
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The emojis tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_emojis);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[9] with tag 9 and passes EmojisDownloadCallback the
                        // PhotoEditor directory and "emojis.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new EmojisDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "emojis.zip", times, dialog, content, numberBar));
                        // EmojisCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new EmojisCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            // Leaves the switch, so the offline toast is skipped when the network
                            // was available.
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline path with no try around it, so an exception from building or showing
                    // the toast propagates out of onClick.
                    ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Installed path: the emojis flag is cleared.
                stickerTypeAdapter.emojisDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // The toggle test: a matching path hides the set, anything else displays it.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays emojis stickers with index 9 and stores the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 10 handles the "face" set in the same way as row 9.
            case 10: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "face" key.
                final String saved = prefs.getString("face", null);
                // The folder name is "face" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "face"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // faceDownloaded becomes true as the fetch begins.
                        stickerTypeAdapter.faceDownloaded = true;
                        holder.progressBar.start();
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The face tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_face);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[10] with tag 10 and passes FaceDownloadCallback the
                        // PhotoEditor directory and "face.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new FaceDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "face.zip", times, dialog, content, numberBar));
                        // FaceCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new FaceCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Offline toast without a try, as in row 9.
                    ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Installed path: the face flag is reset.
                stickerTypeAdapter.faceDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // The toggle test against the stored path.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays face stickers with index 10 and records the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 11 handles the "glass" set in the same way as rows 9 and 10.
            case 11: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "glass" key.
                final String saved = prefs.getString("glass", null);
                // The folder name is "glass" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "glass"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // glassDownloaded becomes true when the request is sent.
                        stickerTypeAdapter.glassDownloaded = true;
                        holder.progressBar.start();
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The glass tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_glass);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[11] with tag 11 and passes GlassDownloadCallback the
                        // PhotoEditor directory and "glass.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new GlassDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "glass.zip", times, dialog, content, numberBar));
                        // GlassCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new GlassCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Unguarded offline toast.
                    ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Installed path: the glass flag is cleared.
                stickerTypeAdapter.glassDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // The toggle test against the stored path.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays glass stickers with index 11 and stores the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 12 handles the "heart" set, which is distinct from row 6's "heart_love" set.
            case 12: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "heart" key; a "heart_love" value does not satisfy it.
                final String saved = prefs.getString("heart", null);
                // The folder name is "heart" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "heart"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // heartDownloaded becomes true as the fetch begins.
                        stickerTypeAdapter.heartDownloaded = true;
                        holder.progressBar.start();
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The heart tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_heart);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[12] with tag 12 and passes HeartDownloadCallback the
                        // PhotoEditor directory and "heart.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new HeartDownloadCallback(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "heart.zip", times, dialog, content, numberBar));
                        // HeartCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new HeartCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Unguarded offline toast.
                    ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Installed path: the heart flag is reset.
                stickerTypeAdapter.heartDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // The toggle test; ".../heart_love" stored by row 6 does not match here.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays heart stickers with index 12 and records the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 13 handles the "shines" set in the same way.
            case 13: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "shines" key.
                final String saved = prefs.getString("shines", null);
                // The folder name is "shines" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "shines"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // shinesDownloaded becomes true when the request is sent.
                        stickerTypeAdapter.shinesDownloaded = true;
                        holder.progressBar.start();
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The shines tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_shines);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[13] with tag 13 and passes ShinesDownloadListener the
                        // PhotoEditor directory and "shines.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new ShinesDownloadListener(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "shines.zip", times, dialog, content, numberBar));
                        // ShinesCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new ShinesCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Unguarded offline toast.
                    ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Installed path: the shines flag is cleared.
                stickerTypeAdapter.shinesDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // The toggle test against the stored path.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays shines stickers with index 13 and stores the path.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
            // Row 14, the "stars" set, is the highest index handled; any larger position falls
            // through the switch untouched.
            case 14: {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(stickerTypeAdapter.getContext());
                // Reads the "stars" key.
                final String saved = prefs.getString("stars", null);
                // The folder name is "stars" under the cache directory.
                File stickerDir = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getCacheDir()), File.separator, "stars"));
                if (!stickerDir.exists() || saved == null) {
                    if (ImageUtils.isNetworkAvailable(stickerTypeAdapter.getContext())) {
                        // starsDownloaded becomes true as the fetch begins.
                        stickerTypeAdapter.starsDownloaded = true;
                        holder.progressBar.start();
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        final View dialogView = View.inflate(stickerTypeAdapter.getContext(), LayoutIds.dialog_base_download, (ViewGroup)null);
                        final ImageView logo = (ImageView)dialogView.findViewById(ViewIds.logo);
                        final ImageView close = (ImageView)dialogView.findViewById(ViewIds.close);
                        final MarqueeTextView content = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
                        // The stars tab icon marks this dialog.
                        logo.setImageResource(DrawableRes.ic_tab_stars);
                        final Dialog dialog = new Dialog(stickerTypeAdapter.getContext());
                        AppHelpers.setDialogContentAndBackground(dialog, dialogView, android.R.color.transparent);
                        final View titleDivider = dialog.findViewById(stickerTypeAdapter.getContext().getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null));
                        if (titleDivider != null) {
                            titleDivider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        final long[] times = new long[2];
                        // Start time for the shared array. The next statement requests
                        // stickerNames[14] with tag 14, so stickerNames must hold at least 15
                        // entries. It passes StarsDownloadListener the PhotoEditor directory and
                        // "stars.zip".
                        times[0] = System.currentTimeMillis();
                        ((GetRequest)OkGo.get(stickerTypeAdapter.stickerNames[position]).tag(position)).execute(new StarsDownloadListener(this, AppHelpers.appendTwoStrings(new StringBuilder().append(stickerTypeAdapter.getContext().getFilesDir().getAbsolutePath()), File.separator, "PhotoEditor"), "stars.zip", times, dialog, content, numberBar));
                        // StarsCancelListener gets this handler and the dialog.
                        close.setOnClickListener(new StarsCancelListener(this, dialog));
                        try {
                            dialog.show();
                            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            attributes.width = Math.round(DensityUtils.dp2px(305.0f));
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(attributes);
                            break;
                        }
                        catch (Exception e) {
                            break;
                        }
                    }
                    // Unguarded offline toast, as in rows 9 to 13.
                    ToastUtils.makeText(stickerTypeAdapter.getContext(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Installed path: the stars flag is reset.
                stickerTypeAdapter.starsDownloaded = false;
                stickerTypeAdapter.selectedPosition = position;
                stickerTypeAdapter.notifyDataSetChanged();
                // The toggle test against the stored path.
                if (stickerTypeAdapter.selectedPath.equals(stickerDir.getAbsolutePath())) {
                    stickerTypeAdapter.getFragment().hideStickers();
                    stickerTypeAdapter.selectedPath = "";
                    break;
                }
                // Displays stars stickers with index 14 and records the path for the next tap.
                stickerTypeAdapter.getFragment().displayStickers(stickerDir.getAbsolutePath(), position);
                stickerTypeAdapter.selectedPath = stickerDir.getAbsolutePath();
                break;
            }
        }
    }


}
