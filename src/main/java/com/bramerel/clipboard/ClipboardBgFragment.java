/*
 * Fragment panel that lets the user replace the clipboard editor's background from a horizontal
 * list with four tabs. The color tab's adapter is created on first click. The other three image
 * sets get adapters only once BgResourcePaths reports their files ready; otherwise, if the network
 * is available, a download dialog is started. Taps come back through the ClipboardItemListener
 * callbacks. These turn a position and path into a gallery pick, color-picker mode, a scaled
 * transparent tile, a solid fill or a decoded file, and push the bitmap into the host
 * ClipboardActivity through updateMainImage. Exit and commit close the panel and release the
 * adapters. onResume applies a photo path left in shared preferences.
 */
package com.bramerel.clipboard;

import app.media.MediaUtils;
import app.ui.listeners.AppPrefsUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.media.util.BitmapUtil;
import app.clipboard.ui.BgFirstPanelListener;
import app.clipboard.ui.BgResourcePaths;
import app.clipboard.ui.BgSecondPanelListener;
import app.clipboard.ui.BgThirdPanelListener;
import app.clipboard.ui.ClipboardItemListener;
import app.clipboard.ui.DrawableIds;
import app.resource.LayoutIds;
import app.clipboard.ui.StringResIds;
import app.clipboard.ui.ViewIds;

import com.base.common.helper.SpeedLinearLayoutManager;

public class ClipboardBgFragment extends Fragment implements View.OnClickListener, ClipboardItemListener {

    /**
     * Inflated once in onCreateView and used by onActivityCreated to find every child view.
     * onDestroyView nulls it.
     */
    public View rootView;

    public FrameLayout colorTab;
    public FrameLayout dreamTab;
    public FrameLayout graphicTab;
    public FrameLayout lightTab;

    public ImageView downloadDreamIcon;
    public ImageView downloadGraphicIcon;
    public ImageView downloadLightIcon;

    public TextView colorTabText;
    public TextView dreamTabText;
    public TextView graphicTabText;
    public TextView lightTabText;

    public RecyclerView backgroundList;
    public LinearLayoutManager layoutManager;
    public ClipboardBgTypeOneAdapter colorAdapter;
    public ClipboardBgTypeTwoAdapter dreamAdapter;
    public ClipboardBgTypeThreeAdapter lightAdapter;
    public ClipboardBgTypeFourAdapter graphicAdapter;

    public ImageView exitButton;
    public ImageView commitButton;

    /**
     * Host screen whose views, bitmaps and primeBgSelected flag the handlers change. It is nulled
     * on exit, commit and onDestroyView. After that, handlers that reach it throw inside their try
     * blocks and show the error toast, or skip the work where they check for null.
     */
    public ClipboardActivity activity;
    /**
     * Set only after a branch actually replaces the main image. The exit button uses it to decide
     * between restoring the backup bitmap and simply closing.
     */
    public boolean hasCustomBackground = false;
    /**
     * Built in onActivityCreated as full size (inSampleSize 1) in RGB_565. Every resource and file
     * decode here uses it, so it is null before that method runs.
     */
    public BitmapFactory.Options decodeOptions;

    /**
     * The color adapter is emptied field by field, with its colors array nulled, and the three
     * image adapters go through release(). Each reference is nulled, so the next tab click builds
     * a fresh adapter.
     */
    public void releaseAdapters() {
        if (colorAdapter != null) {
            colorAdapter.clearSelection();
            colorAdapter.listener = null;
            colorAdapter.colors = null;
            colorAdapter = null;
        }
        if (dreamAdapter != null) {
            dreamAdapter.release();
            dreamAdapter = null;
        }
        if (lightAdapter != null) {
            lightAdapter.release();
            lightAdapter = null;
        }
        if (graphicAdapter != null) {
            graphicAdapter.release();
            graphicAdapter = null;
        }
    }

    /**
     * Reuses the adapter if one exists, swaps it into the list and clears its selection. It then
     * highlights this tab: the art drawable when matchesEncodedValueC accepts the package, the
     * poster drawable when matchesEncodedValueS does, otherwise item_tab_select_bg. The other
     * three tabs get plain item_tab_bg.
     */
    public final void selectDreamTab() {
        if (dreamAdapter == null) {
            dreamAdapter = new ClipboardBgTypeTwoAdapter(getContext(), this);
        }
        backgroundList.setAdapter(dreamAdapter);
        dreamAdapter.resetSelection();

        colorTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
            dreamTabText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
            dreamTabText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            dreamTabText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        lightTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        graphicTabText.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * Same steps as selectDreamTab, for the light set and its adapter.
     */
    public final void selectLightTab() {
        if (lightAdapter == null) {
            lightAdapter = new ClipboardBgTypeThreeAdapter(getContext(), this);
        }
        backgroundList.setAdapter(lightAdapter);
        lightAdapter.resetSelection();

        colorTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
            lightTabText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
            lightTabText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            lightTabText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        graphicTabText.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * Same steps as selectDreamTab, for the graphic set and its adapter.
     */
    public final void selectGraphicTab() {
        if (graphicAdapter == null) {
            graphicAdapter = new ClipboardBgTypeFourAdapter(getContext(), this);
        }
        backgroundList.setAdapter(graphicAdapter);
        graphicAdapter.resetSelection();

        colorTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        lightTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
            graphicTabText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
            graphicTabText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            graphicTabText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
    }

    /**
     * Runs the same branches as onFileRemoved, with one difference: there is no position-3 case,
     * so position 3 reaches the final branch and its path is parsed as a color.
     */
    @Override
    public void onFileSaved(final int position, final String path) {
        // Wrapped because activity may be null here; the resulting exception is ignored.
        try {
            activity.primeBgSelected = false;
        } catch (Exception ex) {
            // ignore exception
        }
        if (position == 0) {
            // For packages accepted by check C, E or S, a system image picker is started with
            // request code 19 through the host activity, so the result returns to that activity.
            // Other packages instead send the local broadcast "clipboard_replace_bg_photo".
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())
                    || MediaUtils.matchesEncodedValueE(getActivity().getPackageName())
                    || MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                getActivity().startActivityForResult(photoPickerIntent, 19);
            } else {
                AppHelpers.broadcastAction("clipboard_replace_bg_photo", LocalBroadcastManager.getInstance(getActivity()));
            }
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (position == 1) {
            try {
                // The two flags are written as background picking on and border picking off before
                // the picker appears.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("clipboard_bg_pick_color", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("clipboard_border_pick_color", false).apply();

                activity.pickColorLayout.setVisibility(View.VISIBLE);
                // The work area is captured so the color view has a bitmap to sample. performClick
                // then runs the commit branch of onClick, which closes this panel, releases the
                // adapters and nulls activity. For that reason, every use of activity here must
                // come before that click.
                Bitmap currentBitmap = AppPrefsUtils.captureView(activity.workSpace);
                activity.colorView.setAbsorbBitmap(currentBitmap);
                activity.colorView.setVisibility(View.VISIBLE);
                commitButton.performClick();
            } catch (Exception ex) {
                ToastUtils.makeToast(getActivity(), getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (position == 2) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        DrawableIds.ic_transparent_bg, decodeOptions);
                // The tile is scaled to a square on the rectangle's longer side, then cropped from
                // the top-left corner. For a 1080x720 rectangle it is scaled to 1080x1080 and
                // cropped to 1080x720; for 720x1080 it is scaled to 1080x1080 and cropped to
                // 720x1080. A null rectangle changes nothing and leaves hasCustomBackground as it
                // was.
                RectF bitmapRect = activity.mainImage.getBitmapRect();
                if (bitmapRect != null) {
                    if (bitmapRect.width() > bitmapRect.height()) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)bitmapRect.width(), (int)bitmapRect.width(), true);
                        Bitmap croppedBitmap = AppPrefsUtils.cropBitmap(scaledBitmap, 0, 0, (int)bitmapRect.width(), (int)bitmapRect.height());
                        activity.updateMainImage(croppedBitmap);
                    } else {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)bitmapRect.height(), (int)bitmapRect.height(), true);
                        Bitmap croppedBitmap = AppPrefsUtils.cropBitmap(scaledBitmap, 0, 0, (int)bitmapRect.width(), (int)bitmapRect.height());
                        activity.updateMainImage(croppedBitmap);
                    }
                    hasCustomBackground = true;
                }
                // Only this branch stores true, and only if nothing above threw. Every other
                // branch stores false.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", true).apply();
            } catch (Exception ex) {
                ToastUtils.makeToast(getActivity(), getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // The path is read as a hex color without the '#': "ff0000" becomes "#ff0000". A
                // bitmap of the rectangle's size is filled with it. A string Color.parseColor
                // rejects throws and shows the error toast.
                MediaUtils.scrollToNeighborItem(backgroundList, position);
                int selectedColor = Color.parseColor("#" + path);
                RectF bitmapRect = activity.mainImage.getBitmapRect();
                if (bitmapRect != null) {
                    Bitmap bitmap = Bitmap.createBitmap((int)bitmapRect.width(),
                            (int)bitmapRect.height(), Bitmap.Config.RGB_565);
                    bitmap.eraseColor(selectedColor);
                    activity.updateMainImage(bitmap);
                    hasCustomBackground = true;
                }
            } catch (Exception ex) {
                ToastUtils.makeToast(getActivity(), getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        }
    }

    @Override
    public void onFileRemoved(final int position, final String path) {
        if (position == 0) {
            try {
                activity.primeBgSelected = false;
            } catch (Exception ex) {
                // ignore exception
            }
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())
                    || MediaUtils.matchesEncodedValueE(getActivity().getPackageName())
                    || MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                getActivity().startActivityForResult(photoPickerIntent, 19);
            } else {
                AppHelpers.broadcastAction("clipboard_replace_bg_photo", LocalBroadcastManager.getInstance(getActivity()));
            }
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (position == 1) {
            try {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("clipboard_bg_pick_color", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("clipboard_border_pick_color", false).apply();
                // Set before the picker work, so the flag stays false even if a later step throws.
                activity.primeBgSelected = false;

                activity.pickColorLayout.setVisibility(View.VISIBLE);
                Bitmap currentBitmap = AppPrefsUtils.captureView(activity.workSpace);
                activity.colorView.setAbsorbBitmap(currentBitmap);
                activity.colorView.setVisibility(View.VISIBLE);
                commitButton.performClick();
            } catch (Exception ex) {
                ToastUtils.makeToast(getActivity(), getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (position == 2) {
            try {
                activity.primeBgSelected = false;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        DrawableIds.ic_transparent_bg, decodeOptions);
                RectF bitmapRect = activity.mainImage.getBitmapRect();
                if (bitmapRect != null) {
                    if (bitmapRect.width() > bitmapRect.height()) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)bitmapRect.width(), (int)bitmapRect.width(), true);
                        Bitmap croppedBitmap = AppPrefsUtils.cropBitmap(scaledBitmap, 0, 0, (int)bitmapRect.width(), (int)bitmapRect.height());
                        activity.updateMainImage(croppedBitmap);
                    } else {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)bitmapRect.height(), (int)bitmapRect.height(), true);
                        Bitmap croppedBitmap = AppPrefsUtils.cropBitmap(scaledBitmap, 0, 0, (int)bitmapRect.width(), (int)bitmapRect.height());
                        activity.updateMainImage(croppedBitmap);
                    }
                    hasCustomBackground = true;
                }
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", true).apply();
            } catch (Exception ex) {
                ToastUtils.makeToast(getActivity(), getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
            }
        } else if (position == 3) {
            try {
                activity.primeBgSelected = false;
                // Position 3 always fills the main image with white at the current rectangle size,
                // whatever path is passed.
                int selectedColor = Color.parseColor("#ffffff");
                RectF bitmapRect = activity.mainImage.getBitmapRect();
                if (bitmapRect != null) {
                    Bitmap bitmap = Bitmap.createBitmap((int)bitmapRect.width(),
                            (int)bitmapRect.height(), Bitmap.Config.RGB_565);
                    bitmap.eraseColor(selectedColor);
                    activity.updateMainImage(bitmap);
                    hasCustomBackground = true;
                }
            } catch (Exception ex) {
                ToastUtils.makeToast(getActivity(), getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else {
            try {
                // The host's primeBgSelected flag follows the path: true only when it contains
                // "bg_type_four_new", the same test that shows the adapter's primeIcon.
                if (path.contains("bg_type_four_new")) {
                    activity.primeBgSelected = true;
                } else {
                    activity.primeBgSelected = false;
                }
                MediaUtils.scrollToNeighborItem(backgroundList, position);
                // decodeFile returns null for a missing or unreadable file. createScaledBitmap
                // then throws, and the catch shows the error toast.
                Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                RectF bitmapRect = activity.mainImage.getBitmapRect();
                if (bitmapRect != null) {
                    // Same square-then-crop as the transparent branch, so the image covers the
                    // rectangle from its top-left corner.
                    if (bitmapRect.width() > bitmapRect.height()) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)bitmapRect.width(), (int)bitmapRect.width(), true);
                        Bitmap croppedBitmap = AppPrefsUtils.cropBitmap(scaledBitmap, 0, 0, (int)bitmapRect.width(), (int)bitmapRect.height());
                        activity.updateMainImage(croppedBitmap);
                    } else {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)bitmapRect.height(), (int)bitmapRect.height(), true);
                        Bitmap croppedBitmap = AppPrefsUtils.cropBitmap(scaledBitmap, 0, 0, (int)bitmapRect.width(), (int)bitmapRect.height());
                        activity.updateMainImage(croppedBitmap);
                    }
                    hasCustomBackground = true;
                }
            } catch (Exception ex) {
                ToastUtils.makeToast(getActivity(), getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        }
    }

    /**
     * Order matters here. Views and listeners are bound first, then the list's layout manager,
     * then the download icons of ready sets are hidden, then decodeOptions is built. The color tab
     * is clicked last, because onClick needs the list and the tab labels already in place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        colorTab = rootView.findViewById(ViewIds.bg_color);
        dreamTab = rootView.findViewById(ViewIds.bg_dream);
        graphicTab = rootView.findViewById(ViewIds.bg_graphic);
        lightTab = rootView.findViewById(ViewIds.bg_light);
        colorTabText = rootView.findViewById(ViewIds.bg_color_text);
        dreamTabText = rootView.findViewById(ViewIds.bg_dream_text);
        graphicTabText = rootView.findViewById(ViewIds.bg_graphic_text);
        lightTabText = rootView.findViewById(ViewIds.bg_light_text);
        downloadDreamIcon = rootView.findViewById(ViewIds.download_dream);
        downloadGraphicIcon = rootView.findViewById(ViewIds.download_graphic);
        downloadLightIcon = rootView.findViewById(ViewIds.download_light);
        exitButton = rootView.findViewById(ViewIds.btn_exit);
        commitButton = rootView.findViewById(ViewIds.btn_commit);

        colorTab.setOnClickListener(this);
        dreamTab.setOnClickListener(this);
        graphicTab.setOnClickListener(this);
        lightTab.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        backgroundList = rootView.findViewById(ViewIds.background_list);
        // Items are laid out horizontally through SpeedLinearLayoutManager.
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        backgroundList.setLayoutManager(layoutManager);

        if (BgResourcePaths.isBgOneReady(getContext().getApplicationContext())) {
            downloadDreamIcon.setVisibility(View.GONE);
        }
        if (BgResourcePaths.isBgThreeReady(getContext().getApplicationContext())) {
            downloadLightIcon.setVisibility(View.GONE);
        }
        if (BgResourcePaths.isBgFourReady(getContext().getApplicationContext())) {
            downloadGraphicIcon.setVisibility(View.GONE);
        }

        // Created before any tap can arrive, because every decode in the callbacks passes these
        // options.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        colorTab.performClick();
    }

    /**
     * Dispatches on the identity of the clicked view: the four tabs, then exit and commit.
     */
    @Override
    public void onClick(View v) {
        if (v == colorTab) {
            if (colorAdapter == null) {
                colorAdapter = new ClipboardBgTypeOneAdapter(getContext(), this);
            }
            backgroundList.setAdapter(colorAdapter);
            // Sets -1 by hand so no color is marked when the tab opens.
            colorAdapter.selectedPosition = -1;
            colorAdapter.notifyDataSetChanged();

            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                colorTabText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                colorTabText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            } else {
                colorTabText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
            dreamTabText.setBackgroundResource(DrawableIds.item_tab_bg);
            lightTabText.setBackgroundResource(DrawableIds.item_tab_bg);
            graphicTabText.setBackgroundResource(DrawableIds.item_tab_bg);
        } else if (v == dreamTab) {
            // A set that is ready opens straight away. Otherwise, with no network, a toast is
            // shown and the method returns. With a network, a download starts, and its listener
            // holds this fragment. Index 0 of bgDownloadUrls and bgFolderNames belongs to this
            // tab, and its readiness is checked through the "One" methods.
            if (BgResourcePaths.isBgOneReady(getContext().getApplicationContext())) {
                selectDreamTab();
            } else {
                if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    if (getActivity() != null) {
                        try {
                            ToastUtils.makeText(getActivity(), StringResIds.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // ignore exception
                        }
                    }
                    return;
                }

                BitmapUtil.showDownloadDialog(getContext().getApplicationContext(),
                        BgResourcePaths.bgDownloadUrls[0],
                        BgResourcePaths.getBgOnePath(getContext().getApplicationContext()),
                        "ByTypeOne.zip",
                        BgResourcePaths.bgFolderNames[0],
                        new BgFirstPanelListener(this),
                        getActivity());
            }
        } else if (v == lightTab) {
            // Same flow as the dream tab, using index 1 with the "Three" path and readiness check.
            if (BgResourcePaths.isBgThreeReady(getContext().getApplicationContext())) {
                selectLightTab();
            } else {
                if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    if (getActivity() != null) {
                        try {
                            ToastUtils.makeText(getActivity(), StringResIds.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // ignore exception
                        }
                    }
                    return;
                }

                BitmapUtil.showDownloadDialog(getContext().getApplicationContext(),
                        BgResourcePaths.bgDownloadUrls[1],
                        BgResourcePaths.getBgThreePath(getContext().getApplicationContext()),
                        "ByTypeThree.zip",
                        BgResourcePaths.bgFolderNames[1],
                        new BgSecondPanelListener(this),
                        getActivity());
            }
        } else if (v == graphicTab) {
            // Same flow as the dream tab, using index 2 with the "Four" path and readiness check.
            if (BgResourcePaths.isBgFourReady(getContext().getApplicationContext())) {
                selectGraphicTab();
            } else {
                if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    if (getActivity() != null) {
                        try {
                            ToastUtils.makeText(getActivity(), StringResIds.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // ignore exception
                        }
                    }
                    return;
                }

                BitmapUtil.showDownloadDialog(getContext().getApplicationContext(),
                        BgResourcePaths.bgDownloadUrls[2],
                        BgResourcePaths.getBgFourPath(getContext().getApplicationContext()),
                        "ByTypeFour.zip",
                        BgResourcePaths.bgFolderNames[2],
                        new BgThirdPanelListener(this),
                        getActivity());
            }
        } else if (v == exitButton) {
            // When the background was changed, workingBitmap becomes a copy of backupBitmap. The
            // preview is then blurred from the backup with the seek bar progress divided by four
            // (progress 10 gives 2; 0 to 3 give 0), and the fragment is removed directly with
            // commitAllowingStateLoss. When nothing changed, the host's closeBgFragment handles
            // the close.
            if (hasCustomBackground && activity != null) {
                activity.workingBitmap = Bitmap.createBitmap(activity.backupBitmap);
                activity.previewBitmap = AppPrefsUtils.stackBlur(activity.backupBitmap, activity.blurSeekBar.getProgress() / 4);
                activity.mainImage.setImageBitmap(activity.previewBitmap);

                activity.bgFragmentLayout.setVisibility(View.GONE);
                activity.getSupportFragmentManager().beginTransaction().remove(activity.bgFragment).commitAllowingStateLoss();
            } else if (activity != null) {
                activity.closeBgFragment();
            }
            // Runs after the host is updated, on both paths, then activity is dropped so this
            // fragment stops driving the host.
            releaseAdapters();
            activity = null;
        } else if (v == commitButton) {
            if (activity != null) {
                activity.closeBgFragment();
            }
            releaseAdapters();
            activity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only when rootView is null, so a view kept from before is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_clipboard_background, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String replaceBgPath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("clipboard_replace_bg_photo_path", null);
        if (replaceBgPath != null) {
            try {
                if (colorAdapter != null) {
                    colorAdapter.clearSelection();
                }
                if (dreamAdapter != null) {
                    dreamAdapter.clearSelection();
                }
                if (lightAdapter != null) {
                    lightAdapter.clearSelection();
                }
                if (graphicAdapter != null) {
                    graphicAdapter.clearSelection();
                }
                Bitmap bitmap = ImageUtils.loadScaledBitmap(getActivity(), replaceBgPath);
                if (activity != null) {
                    activity.updateMainImage(bitmap);
                }
                hasCustomBackground = true;
            } catch (Exception ex) {
                // ignore exception
            } catch (OutOfMemoryError ex) {
                // ignore exception
            }
            // Runs whether or not loading succeeded, so each stored path is applied at most once.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString("clipboard_replace_bg_photo_path", null).apply();
        }
    }
}
