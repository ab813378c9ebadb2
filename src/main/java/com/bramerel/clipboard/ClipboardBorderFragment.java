/*
 * Lets the user edit the border of the current sticker in ClipboardActivity. Two seek bars set
 * border width and corner radius. Five tabs pick the fill: a color list, three downloadable
 * background sets, and a separate shape screen. Adapters report choices back through onFileSaved
 * and onFileRemoved, which update selectedColor, isColorBg and bgBitmap and then push all five
 * values to clipboardActivity.updateStickerFrame. onCreateView must inflate rootView and
 * onActivityCreated must wire it before any handler runs. Exit, commit and onDestroyView drop the
 * clipboardActivity reference, after which no further updates reach it.
 */
package com.bramerel.clipboard;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.clipboard.sticker.StickerItem;
import app.exposure.tasks.AnimIds;
import app.clipboard.ui.BgResourcePaths;
import app.clipboard.ui.BorderSettings;
import app.clipboard.ui.ClipboardItemListener;
import app.clipboard.ui.DrawableIds;
import app.clipboard.ui.BorderRowAVisibility;
import app.clipboard.ui.BorderRowCVisibility;
import app.resource.LayoutIds;
import app.clipboard.ui.BorderRowBVisibility;
import app.clipboard.ui.StringResIds;
import app.clipboard.ui.ViewIds;
import app.toast.ToastUtils;
import app.media.util.BitmapUtil;
import app.ui.listeners.AppPrefsUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.helper.SpeedLinearLayoutManager;

public class ClipboardBorderFragment extends Fragment
        implements View.OnClickListener, ClipboardItemListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Its progress is passed as the border width in every updateStickerFrame call;
     * onActivityCreated starts it at 50.
     */
    public SeekBar borderSeekBar;
    public LinearLayout seekbarLayout;

    public FrameLayout colorLayout;
    public FrameLayout dreamLayout;
    public FrameLayout lightLayout;
    public FrameLayout shapeLayout;
    public FrameLayout graphicLayout;

    public TextView colorText;
    public TextView dreamText;
    public TextView lightText;
    public TextView shapeText;
    public TextView graphicText;

    public ImageView dreamDownload;
    public ImageView lightDownload;
    public ImageView graphicDownload;

    public ImageView exitButton;
    public ImageView commitButton;
    /**
     * Its progress is passed as the corner radius; it starts at 0.
     */
    public SeekBar cornerSeekBar;
    public View rootView;
    /**
     * Last image chosen as the fill. It is kept even after a color is picked, because every update
     * passes it together with isColorBg.
     */
    public Bitmap bgBitmap;
    /**
     * The int -1 is 0xFFFFFFFF, which is opaque white as an Android color int.
     */
    public int selectedColor = -1;
    /**
     * Set to true by every color choice and false whenever an image is loaded into bgBitmap.
     */
    public boolean isColorBg = true;
    /**
     * Built in onActivityCreated and used only by decodeFile for the image-path case in
     * onFileRemoved.
     */
    public BitmapFactory.Options decodeOptions;
    public RecyclerView backgroundList;
    public LinearLayoutManager layoutManager;
    /**
     * The four adapters are created lazily, the first time their tab opens. releaseAdapters frees
     * them, and the next tab click recreates them.
     */
    public ClipboardBorderBgTypeOneAdapter typeOneAdapter;
    public ClipboardBorderBgTypeTwoAdapter typeTwoAdapter;
    public ClipboardBorderBgTypeThreeAdapter typeThreeAdapter;
    public ClipboardBorderBgTypeFourAdapter typeFourAdapter;

    /**
     * Static wrappers that switch tabs for code that holds only a fragment reference.
     */
    public static void selectDreamTab(ClipboardBorderFragment fragment) {
        fragment.showDreamBackgrounds();
    }

    public static void selectLightTab(ClipboardBorderFragment fragment) {
        fragment.showLightBackgrounds();
    }

    public static void selectGraphicTab(ClipboardBorderFragment fragment) {
        fragment.showGraphicBackgrounds();
    }

    /**
     * Host editor. It is set to null on exit, commit and view destruction; after that, seek bar
     * and color changes no longer reach it.
     */
    public ClipboardActivity clipboardActivity;

    /**
     * The type-one adapter is torn down field by field (selection, listener, colors), while the
     * others use release(). Nulling each field makes the next tab click build a new adapter.
     */
    public void releaseAdapters() {
        if (typeOneAdapter != null) {
            typeOneAdapter.clearSelection();
            final ClipboardBorderBgTypeOneAdapter adapter = typeOneAdapter;
            adapter.listener = null;
            adapter.colors = null;
            typeOneAdapter = null;
        }
        if (typeTwoAdapter != null) {
            typeTwoAdapter.release();
            typeTwoAdapter = null;
        }
        if (typeThreeAdapter != null) {
            typeThreeAdapter.release();
            typeThreeAdapter = null;
        }
        if (typeFourAdapter != null) {
            typeFourAdapter.release();
            typeFourAdapter = null;
        }
    }

    /**
     * Attaches the graphic adapter and clears its selection, then highlights only the graphic tab.
     * The first matching package-name check picks the highlight drawable; item_tab_select_bg is
     * the default.
     */
    public final void showGraphicBackgrounds() {
        if (typeFourAdapter == null) {
            typeFourAdapter = new ClipboardBorderBgTypeFourAdapter(getContext(), this);
        }
        backgroundList.setAdapter(typeFourAdapter);
        typeFourAdapter.resetSelection();
        colorText.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamText.setBackgroundResource(DrawableIds.item_tab_bg);
        lightText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
            graphicText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
            graphicText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            graphicText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        shapeText.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * Same steps as showGraphicBackgrounds, but for the light tab and its type-three adapter.
     */
    public final void showLightBackgrounds() {
        if (typeThreeAdapter == null) {
            typeThreeAdapter = new ClipboardBorderBgTypeThreeAdapter(getContext(), this);
        }
        backgroundList.setAdapter(typeThreeAdapter);
        typeThreeAdapter.resetSelection();
        colorText.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
            lightText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
            lightText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            lightText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        graphicText.setBackgroundResource(DrawableIds.item_tab_bg);
        shapeText.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * Same steps as showGraphicBackgrounds, but for the dream tab and its type-two adapter.
     */
    public final void showDreamBackgrounds() {
        if (typeTwoAdapter == null) {
            typeTwoAdapter = new ClipboardBorderBgTypeTwoAdapter(getContext(), this);
        }
        backgroundList.setAdapter(typeTwoAdapter);
        typeTwoAdapter.resetSelection();
        colorText.setBackgroundResource(DrawableIds.item_tab_bg);
        if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
            dreamText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
            dreamText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            dreamText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        lightText.setBackgroundResource(DrawableIds.item_tab_bg);
        graphicText.setBackgroundResource(DrawableIds.item_tab_bg);
        shapeText.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    // Position 0 replaces the background with a photo, 1 picks a color from the canvas,
    // 2 clears the color, any other position applies the given hex color.
    @Override
    public void onFileSaved(int position, String path) {
        // An exception here, such as a null clipboardActivity, is ignored so that the chosen
        // action still runs.
        try {
            clipboardActivity.primeBgSelected = false;
        } catch (Exception e) {
        }
        if (position == 0) {
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.PICK");
                localIntent.setType("image/*");
                // Launched from the host activity rather than the fragment, so the picked image's
                // result, with request code 20, is delivered to the activity.
                getActivity().startActivityForResult(localIntent, 20);
            } else if (MediaUtils.matchesEncodedValueE(getActivity().getPackageName())) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.PICK");
                localIntent.setType("image/*");
                getActivity().startActivityForResult(localIntent, 20);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.PICK");
                localIntent.setType("image/*");
                getActivity().startActivityForResult(localIntent, 20);
            } else {
                // Packages that match none of the checks ask for a replacement photo by local
                // broadcast instead of a picker.
                AppHelpers.broadcastAction("clipboard_replace_bg_photo",
                        LocalBroadcastManager.getInstance(getActivity()));
            }
        } else if (position == 1) {
            try {
                // Sets the border pick flag and clears the background pick flag in the default
                // preferences, using two separate apply() calls.
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .edit()
                        .putBoolean("clipboard_bg_pick_color", false)
                        .apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .edit()
                        .putBoolean("clipboard_border_pick_color", true)
                        .apply();
                clipboardActivity.pickColorLayout.setVisibility(View.VISIBLE);
                // The workspace is captured as a bitmap, and colorView reads pixels from it when
                // touched.
                Bitmap contentBitmap = AppPrefsUtils.captureView(clipboardActivity.workSpace);
                clipboardActivity.colorView.setAbsorbBitmap(contentBitmap);
                clipboardActivity.colorView.setVisibility(View.VISIBLE);
                // This click runs the commit branch of onClick, which removes this fragment and
                // nulls clipboardActivity. The host views must therefore be set up before this
                // line, and the code after it uses only static fields and the seek bars.
                commitButton.performClick();
                // Current width, radius and fill kind are saved in static fields so they outlive
                // the fragment's removal.
                ClipboardActivity.pendingBorderWidth = borderSeekBar.getProgress();
                ClipboardActivity.pendingCornerRadius = cornerSeekBar.getProgress();
                ClipboardActivity.pendingIsColor = true;
                ClipboardActivity.lastState = 0;
                if (bgBitmap != null) {
                    Bitmap bitmap = bgBitmap;
                    // Stores a separate mutable copy, not bgBitmap itself.
                    ClipboardActivity.pendingBackgroundBitmap = Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true));
                }
            } catch (Exception e) {
                // A failure at any step shows the generic error toast; state already changed
                // before the failure stays changed.
                ToastUtils.createToast(getActivity(), getResources().getString(StringResIds.error),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (position == 2) {
            try {
                isColorBg = true;
                // Color int 0 is 0x00000000, which is fully transparent.
                selectedColor = 0;
                if (clipboardActivity != null) {
                    clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(),
                            cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
                }
            } catch (Exception e) {
                ToastUtils.createToast(getActivity(), getResources().getString(StringResIds.error),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // path is a hex string without '#'; for example "ff0000" parses to opaque red
                // 0xFFFF0000. An invalid string throws before isColorBg and selectedColor change,
                // so only the toast results.
                int parsedColor = Color.parseColor("#" + path);
                isColorBg = true;
                selectedColor = parsedColor;
                if (clipboardActivity != null) {
                    clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(),
                            cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
                }
            } catch (Exception e) {
                ToastUtils.createToast(getActivity(), getResources().getString(StringResIds.error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Positions 0 to 3 mirror the color list; any later position is an image file path.
    @Override
    public void onFileRemoved(int position, String path) {
        if (position == 0) {
            try {
                // Errors are ignored here as in onFileSaved; the photo request still runs.
                clipboardActivity.primeBgSelected = false;
            } catch (Exception ee) {
            }
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.PICK");
                localIntent.setType("image/*");
                getActivity().startActivityForResult(localIntent, 20);
            } else if (MediaUtils.matchesEncodedValueE(getActivity().getPackageName())) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.PICK");
                localIntent.setType("image/*");
                getActivity().startActivityForResult(localIntent, 20);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.PICK");
                localIntent.setType("image/*");
                getActivity().startActivityForResult(localIntent, 20);
            } else {
                AppHelpers.broadcastAction("clipboard_replace_bg_photo",
                        LocalBroadcastManager.getInstance(getActivity()));
            }
        } else if (position == 1) {
            try {
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .edit()
                        .putBoolean("clipboard_bg_pick_color", false)
                        .apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .edit()
                        .putBoolean("clipboard_border_pick_color", true)
                        .apply();
                // Unlike the matching branch in onFileSaved, this branch clears primeBgSelected
                // inside the try. A null activity therefore lands in the error toast.
                clipboardActivity.primeBgSelected = false;
                clipboardActivity.pickColorLayout.setVisibility(View.VISIBLE);
                Bitmap contentBitmap = AppPrefsUtils.captureView(clipboardActivity.workSpace);
                clipboardActivity.colorView.setAbsorbBitmap(contentBitmap);
                clipboardActivity.colorView.setVisibility(View.VISIBLE);
                commitButton.performClick();
                ClipboardActivity.pendingBorderWidth = borderSeekBar.getProgress();
                ClipboardActivity.pendingCornerRadius = cornerSeekBar.getProgress();
                ClipboardActivity.pendingIsColor = true;
                ClipboardActivity.lastState = 0;
                if (bgBitmap != null) {
                    Bitmap bitmap = bgBitmap;
                    ClipboardActivity.pendingBackgroundBitmap = Bitmap.createBitmap(bitmap.copy(bitmap.getConfig(), true));
                }
            } catch (Exception e) {
                ToastUtils.createToast(getActivity(), getResources().getString(StringResIds.error),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (position == 2) {
            try {
                // Clearing the flag inside the try means a null activity skips the update and
                // shows the toast.
                clipboardActivity.primeBgSelected = false;
                isColorBg = true;
                selectedColor = 0;
                if (clipboardActivity != null) {
                    clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
                }
            } catch (Exception e) {
                ToastUtils.createToast(getActivity(), getResources().getString(StringResIds.error),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (position == 3) {
            try {
                clipboardActivity.primeBgSelected = false;
                isColorBg = true;
                // Opaque white, the same value as the initial -1.
                selectedColor = Color.parseColor("#ffffff");
                if (clipboardActivity != null) {
                    clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
                }
            } catch (Exception e) {
                ToastUtils.createToast(getActivity(), getResources().getString(StringResIds.error),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // Paths containing "bg_type_four_new" set primeBgSelected to true; every other
                // image path clears it.
                if (path.contains("bg_type_four_new")) {
                    clipboardActivity.primeBgSelected = true;
                } else {
                    clipboardActivity.primeBgSelected = false;
                }
                MediaUtils.scrollToNeighborItem(backgroundList, position);

                // RGB_565 at sample size 1 decodes at full resolution with 2 bytes per pixel and
                // no alpha. For example, a 1000x1000 image takes about 2 MB instead of 4 MB.
                Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                isColorBg = false;
                bgBitmap = bitmap;
                if (clipboardActivity != null) {
                    clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
                }
            } catch (Exception e) {
                ToastUtils.createToast(getActivity(), getResources().getString(StringResIds.error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Every view is looked up in the rootView that onCreateView inflated, so that call must
        // come first.
        super.onActivityCreated(savedInstanceState);
        colorLayout = rootView.findViewById(ViewIds.bg_color);
        dreamLayout = rootView.findViewById(ViewIds.bg_dream);
        graphicLayout = rootView.findViewById(ViewIds.bg_graphic);
        lightLayout = rootView.findViewById(ViewIds.bg_light);
        shapeLayout = rootView.findViewById(ViewIds.bg_shape);

        colorText = rootView.findViewById(ViewIds.bg_color_text);
        dreamText = rootView.findViewById(ViewIds.bg_dream_text);
        graphicText = rootView.findViewById(ViewIds.bg_graphic_text);
        lightText = rootView.findViewById(ViewIds.bg_light_text);
        shapeText = rootView.findViewById(ViewIds.bg_shape_text);

        dreamDownload = rootView.findViewById(ViewIds.download_dream);
        graphicDownload = rootView.findViewById(ViewIds.download_graphic);
        lightDownload = rootView.findViewById(ViewIds.download_light);

        exitButton = rootView.findViewById(ViewIds.btn_exit);
        commitButton = rootView.findViewById(ViewIds.btn_commit);
        seekbarLayout = rootView.findViewById(ViewIds.seekbar_layout);
        borderSeekBar = rootView.findViewById(ViewIds.seekbar_border);
        // The starting values are set before the listeners are registered, so they don't trigger
        // updateStickerFrame.
        borderSeekBar.setProgress(50);
        cornerSeekBar = rootView.findViewById(ViewIds.seekbar_corner);
        cornerSeekBar.setProgress(0);
        borderSeekBar.setOnSeekBarChangeListener(this);
        cornerSeekBar.setOnSeekBarChangeListener(this);
        colorLayout.setOnClickListener(this);
        dreamLayout.setOnClickListener(this);
        graphicLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        backgroundList = rootView.findViewById(ViewIds.background_list);
        layoutManager = new SpeedLinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL, so the background list scrolls sideways.
        layoutManager.setOrientation(0);
        backgroundList.setLayoutManager(layoutManager);
        // Download icons are hidden for background sets that are already present.
        if (BgResourcePaths.isBgOneReady(getContext().getApplicationContext())) {
            dreamDownload.setVisibility(View.GONE);
        }
        if (BgResourcePaths.isBgThreeReady(getContext().getApplicationContext())) {
            lightDownload.setVisibility(View.GONE);
        }
        if (BgResourcePaths.isBgFourReady(getContext().getApplicationContext())) {
            graphicDownload.setVisibility(View.GONE);
        }
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // Opens the color tab by default through the onClick color branch. It needs
        // backgroundList, which is set up above.
        colorLayout.performClick();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The color tab needs no download. Selection -1 highlights no item, and
        // notifyDataSetChanged redraws the list.
        if (view == colorLayout) {
            if (typeOneAdapter == null) {
                typeOneAdapter = new ClipboardBorderBgTypeOneAdapter(getContext(), this);
            }
            backgroundList.setAdapter(typeOneAdapter);
            typeOneAdapter.selectedPosition = -1;
            typeOneAdapter.notifyDataSetChanged();
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                colorText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                colorText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            } else {
                colorText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
            dreamText.setBackgroundResource(DrawableIds.item_tab_bg);
            lightText.setBackgroundResource(DrawableIds.item_tab_bg);
            graphicText.setBackgroundResource(DrawableIds.item_tab_bg);
            shapeText.setBackgroundResource(DrawableIds.item_tab_bg);
        } else if (view == dreamLayout) {
            // Shows the set when it is present, shows a no-network toast when offline, and
            // otherwise opens a download dialog. The download uses URL and folder index 0, with a
            // callback object that holds this fragment.
            if (BgResourcePaths.isBgOneReady(getContext().getApplicationContext())) {
                showDreamBackgrounds();
            } else if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResIds.no_network_tip, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            } else {
                BitmapUtil.showDownloadDialog(
                        getContext().getApplicationContext(),
                        BgResourcePaths.bgDownloadUrls[0],
                        BgResourcePaths.getBgOnePath(getContext().getApplicationContext()),
                        "ByTypeOne.zip",
                        BgResourcePaths.bgFolderNames[0],
                        new BorderRowAVisibility(this),
                        getActivity());
            }
        } else if (view == lightLayout) {
            // Same flow as the dream tab, using index 1 and the type-three resources.
            if (BgResourcePaths.isBgThreeReady(getContext().getApplicationContext())) {
                showLightBackgrounds();
            } else if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResIds.no_network_tip, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            } else {
                BitmapUtil.showDownloadDialog(
                        getContext().getApplicationContext(),
                        BgResourcePaths.bgDownloadUrls[1],
                        BgResourcePaths.getBgThreePath(getContext().getApplicationContext()),
                        "ByTypeThree.zip",
                        BgResourcePaths.bgFolderNames[1],
                        new BorderRowBVisibility(this),
                        getActivity());
            }
        } else if (view == graphicLayout) {
            // Same flow, using index 2 and the type-four resources.
            if (BgResourcePaths.isBgFourReady(getContext().getApplicationContext())) {
                showGraphicBackgrounds();
            } else if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResIds.no_network_tip, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            } else {
                BitmapUtil.showDownloadDialog(
                        getContext().getApplicationContext(),
                        BgResourcePaths.bgDownloadUrls[2],
                        BgResourcePaths.getBgFourPath(getContext().getApplicationContext()),
                        "ByTypeFour.zip",
                        BgResourcePaths.bgFolderNames[2],
                        new BorderRowCVisibility(this),
                        getActivity());
            }
        }
        else if (view == shapeLayout) {
            if (clipboardActivity != null) {
                try {
                    try {
                        // Copies the preview for the shape screen; if that fails, for example on a
                        // null preview, it copies workingBitmap instead.
                        ClipboardShapeActivity.previewBitmap =
                                clipboardActivity.previewBitmap.copy(
                                        clipboardActivity.previewBitmap.getConfig(), true);
                    } catch (Exception e) {
                        Bitmap bitmap = clipboardActivity.workingBitmap;
                        ClipboardShapeActivity.previewBitmap =
                                bitmap.copy(bitmap.getConfig(), true);
                    }

                    try {
                        // Passes the current sticker's BorderSettings bitmap as the shape source.
                        // A sticker of another type or a missing tag falls back to null.
                        StickerItem stickerItem = (StickerItem) clipboardActivity.stickerView.getCurrentSticker();
                        BorderSettings settings = (BorderSettings) stickerItem.tag;
                        ClipboardShapeActivity.sourceBitmap = settings.bitmap;
                    } catch (Exception t) {
                        ClipboardShapeActivity.sourceBitmap = null;
                    }

                    Intent shapeIntent = new Intent(getActivity(), ClipboardShapeActivity.class);
                    shapeIntent.putExtra(
                            "select_position",
                            clipboardActivity.stickerView.getShapeItemSelectPosition()
                    );
                    getActivity().startActivity(shapeIntent);
                    // Scale-in enter animation with no exit animation (0).
                    getActivity().overridePendingTransition(AnimIds.clipboard_scale_in, 0);
                } catch (Exception e) {
                    ToastUtils.makeText(getActivity(), StringResIds.error, Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (view == exitButton) {
            // Hides the container and removes this fragment. commitAllowingStateLoss lets the
            // removal proceed even after the activity has saved its state.
            if (clipboardActivity != null) {
                clipboardActivity.borderFragmentLayout.setVisibility(View.GONE);
                FragmentTransaction ft = clipboardActivity.getSupportFragmentManager().beginTransaction();
                ft.remove(clipboardActivity.borderFragment);
                ft.commitAllowingStateLoss();
            }
            releaseAdapters();
            clipboardActivity = null;
        } else if (view == commitButton) {
            // Commit does exactly what exit does; neither branch calls updateStickerFrame.
            if (clipboardActivity != null) {
                clipboardActivity.borderFragmentLayout.setVisibility(View.GONE);
                FragmentTransaction ft = clipboardActivity.getSupportFragmentManager().beginTransaction();
                ft.remove(clipboardActivity.borderFragment);
                ft.commitAllowingStateLoss();
            }
            releaseAdapters();
            clipboardActivity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // An already-inflated rootView is reused. It is inflated with a null parent, and a
        // package-name check chooses the poster layout.
        if (rootView == null) {
            if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                rootView = inflater.inflate(LayoutIds.fragment_clipboard_border_for_poster, null);
            } else {
                rootView = inflater.inflate(LayoutIds.fragment_clipboard_border, null);
            }
        }
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes the next onCreateView inflate a fresh layout.
        if (rootView != null) {
            rootView = null;
        }
        if (clipboardActivity != null) {
            clipboardActivity = null;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both bars send the same call, reading both progress values rather than `progress`, so
        // each update carries the full current state. fromUser is ignored, so programmatic changes
        // also update the sticker.
        if (seekBar == borderSeekBar) {
            if (clipboardActivity != null) {
                clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
            }
        } else if (seekBar == cornerSeekBar && clipboardActivity != null) {
            clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // A photo path stored in preferences is applied once here.
        String photoPath = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("clipboard_replace_bg_photo_path", null);
        if (photoPath != null) {
            try {
                // Clears the highlight in every adapter that exists, since the photo replaces any
                // list choice.
                if (typeOneAdapter != null) {
                    typeOneAdapter.clearSelection();
                }
                if (typeTwoAdapter != null) {
                    typeTwoAdapter.clearSelection();
                }
                if (typeThreeAdapter != null) {
                    typeThreeAdapter.clearSelection();
                }
                if (typeFourAdapter != null) {
                    typeFourAdapter.clearSelection();
                }
                Bitmap loadedBitmap = ImageUtils.loadScaledBitmap(getActivity(), photoPath);
                isColorBg = false;
                bgBitmap = loadedBitmap;
                if (clipboardActivity != null) {
                    clipboardActivity.updateStickerFrame(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), isColorBg, selectedColor, bgBitmap);
                }
            } catch (Exception e) {
            } catch (OutOfMemoryError e2) {
            }
            // The key is reset whether or not loading succeeded, so the same photo isn't reapplied
            // on the next resume.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString("clipboard_replace_bg_photo_path", null)
                    .apply();
        }
    }
}
