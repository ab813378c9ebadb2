/*
 * Runs the background panel of the edit activity. There are four tabs: a color tab that is always
 * available and three tabs whose content packs are downloaded. Each tab attaches its adapter to a
 * horizontal RecyclerView. Item taps come back through onSuccess, which receives a hex color, or
 * onFailure, which receives an image file path. Both paint BackgroundView behind a scaled copy of
 * the activity's source bitmap. enterBackgroundMode hides sticker layers, keeps a copy of the
 * source bitmap and opens the color tab. restoreMainView reverses this, recycles the
 * BackgroundView bitmaps and drops every adapter.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import app.media.MediaUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.resource.ColorResources;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.editimage.filter.listener.BackgroundLoadingCallbackOne;
import app.editimage.filter.listener.BackgroundLoadingCallbackTwo;
import app.editimage.filter.listener.BackgroundLoadingCallbackThree;
import app.editimage.filter.listener.ResultCallback;
import app.image.resources.BackgroundResources;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeFourAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeOneAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeThreeAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeTwoAdapter;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;

public class BackgroundFragment extends BaseCommonFragment implements View.OnClickListener, ResultCallback {
    /**
     * Index into the color adapter's colors array that selectTypeTwo picks by default, so the
     * color tab opens on its third entry.
     */
    private static final int COLOR_THREE = 2;

    public View rootView;
    public RecyclerView backgroundList;
    public LinearLayoutManager layoutManager;

    public FrameLayout colorLayout, dreamLayout, graphicLayout, lightLayout;

    public TextView colorText, dreamText, graphicText, lightText;
    public ImageView dreamDownload, graphicDownload, lightDownload;
    public RotateLoading dreamLoading, graphicLoading, lightLoading;
    /**
     * Taken from the host activity in onActivityCreated; it is not cleared in onDestroyView,
     * unlike the other view fields.
     */
    public BackgroundView backgroundView;
    /**
     * Built in onActivityCreated and used only by onFailure to decode pattern files: inSampleSize
     * 1 decodes at full size, and RGB_565 needs 2 bytes per pixel instead of 4, with no alpha.
     */
    public BitmapFactory.Options decodeOptions;
    /**
     * Mutable copy of the activity's source bitmap taken by enterBackgroundMode;
     * resetBackgroundState hands it back to the activity when hasChanged is false.
     */
    public Bitmap originalBitmap;
    /**
     * Read and then cleared by resetBackgroundState, which restores originalBitmap only while this
     * is false.
     */
    public boolean hasChanged = false;

    /**
     * Each adapter is created on the first show of its tab and reused afterwards; releaseAdapters
     * nulls all four, so the next entry into background mode builds fresh ones.
     */
    public BgTypeOneAdapter typeOneAdapter;
    public BgTypeTwoAdapter typeTwoAdapter;
    public BgTypeThreeAdapter typeThreeAdapter;
    public BgTypeFourAdapter typeFourAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across onCreateView calls so the child references found in
        // onActivityCreated stay valid. onDestroyView nulls it, which forces a new inflate.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_background, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // editActivity is filled by the super call just above, so that call must run before this
        // line.
        backgroundView = editActivity.backgroundView;
        colorLayout = (FrameLayout) rootView.findViewById(ViewIds.bg_color);
        dreamLayout = (FrameLayout) rootView.findViewById(ViewIds.bg_dream);
        graphicLayout = (FrameLayout) rootView.findViewById(ViewIds.bg_graphic);
        lightLayout = (FrameLayout) rootView.findViewById(ViewIds.bg_light);
        colorText = (TextView) rootView.findViewById(ViewIds.bg_color_text);
        dreamText = (TextView) rootView.findViewById(ViewIds.bg_dream_text);
        graphicText = (TextView) rootView.findViewById(ViewIds.bg_graphic_text);
        lightText = (TextView) rootView.findViewById(ViewIds.bg_light_text);
        dreamLoading = (RotateLoading) rootView.findViewById(ViewIds.loading_dream);
        graphicLoading = (RotateLoading) rootView.findViewById(ViewIds.loading_graphic);
        lightLoading = (RotateLoading) rootView.findViewById(ViewIds.loading_light);
        dreamDownload = (ImageView) rootView.findViewById(ViewIds.download_dream);
        graphicDownload = (ImageView) rootView.findViewById(ViewIds.download_graphic);
        lightDownload = (ImageView) rootView.findViewById(ViewIds.download_light);
        // Every pattern image is decoded with these options; see decodeOptions.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        colorLayout.setOnClickListener(this);
        dreamLayout.setOnClickListener(this);
        graphicLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        backgroundList = (RecyclerView) rootView.findViewById(ViewIds.background_list);
        // The horizontal orientation lays the thumbnails out in a single scrolling row.
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundList.setLayoutManager(layoutManager);
        if (getContext() != null) {
            // Runs each time the activity is created, before the presence checks below, so those
            // checks see the pack state as this call leaves it.
            BackgroundResources.deleteAll(getContext());
        }
        // Download badges are hidden for packs already present. Type one belongs to the dream tab,
        // type three to the light tab and type four to the graphic tab.
        if (BackgroundResources.hasTypeOne(getContext().getApplicationContext())) {
            dreamDownload.setVisibility(View.GONE);
        }
        if (BackgroundResources.hasTypeThree(getContext().getApplicationContext())) {
            lightDownload.setVisibility(View.GONE);
        }
        if (BackgroundResources.hasTypeFour(getContext().getApplicationContext())) {
            graphicDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view identity. The color tab is always shown. Each other tab is shown if
        // its pack is present; otherwise it shows a no-network toast, or a download dialog when
        // the network is up.
        if (view == dreamLayout) {
            if (BackgroundResources.hasTypeOne(getContext().getApplicationContext())) {
                showTypeOneTab();
            } else {
                //判断网络
                if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    //没网络
                    if (getActivity() != null) {
                        try {
                            // A failure to show the toast is swallowed, so the tap simply does
                            // nothing.
                            ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // While the dream spinner is loading, a second dialog is not opened. Dream
                    // uses slot 0 of downloadUrls and prefKeys, with a fresh two-element long
                    // array passed to its callback.
                    if (!dreamLoading.isLoading)
                        AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(), BackgroundResources.downloadUrls[0],
                                BackgroundResources.getTypeOnePath(getContext().getApplicationContext()), "ByTypeOne.zip", BackgroundResources.prefKeys[0],
                                new BackgroundLoadingCallbackOne(this, new long[2]), getActivity());
                }
            }
        } else if (view == colorLayout) {
            // Reuses the color adapter, so its state survives tab switches until releaseAdapters
            // runs.
            if (typeTwoAdapter == null) {
                typeTwoAdapter = new BgTypeTwoAdapter(getContext(), this);
            }
            backgroundList.setAdapter(typeTwoAdapter);
            // Must run after setAdapter because it notifies this adapter and fires the default
            // selection into the background view.
            selectTypeTwo();
            colorText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            dreamText.setBackgroundResource(DrawableIds.item_tab_bg);
            lightText.setBackgroundResource(DrawableIds.item_tab_bg);
            graphicText.setBackgroundResource(DrawableIds.item_tab_bg);
        } else if (view == lightLayout) {
            if (BackgroundResources.hasTypeThree(getContext().getApplicationContext())) {
                showTypeThreeTab();
            } else {
                //判断网络
                if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    //没网络
                    if (getActivity() != null) {
                        try {
                            ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // The light tab downloads the type three pack from slot 1 of downloadUrls and
                    // prefKeys.
                    if (!lightLoading.isLoading)
                        AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(), BackgroundResources.downloadUrls[1],
                                BackgroundResources.getTypeThreePath(getContext().getApplicationContext()), "ByTypeThree.zip", BackgroundResources.prefKeys[1],
                                new BackgroundLoadingCallbackTwo(this, new long[2]), getActivity());
                }
            }
        } else if (view == graphicLayout) {
            if (BackgroundResources.hasTypeFour(getContext().getApplicationContext())) {
                showTypeFourTab();
            } else {
                //判断网络
                if (!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    //没网络
                    if (getActivity() != null) {
                        try {
                            ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // The graphic tab downloads the type four pack from slot 2 of downloadUrls and
                    // prefKeys.
                    if (!graphicLoading.isLoading)
                        AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(), BackgroundResources.downloadUrls[2],
                                BackgroundResources.getTypeFourPath(getContext().getApplicationContext()), "ByTypeFour.zip", BackgroundResources.prefKeys[2],
                                new BackgroundLoadingCallbackThree(this, new long[2]), getActivity());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops references to the destroyed view hierarchy. backgroundView and the adapters are
        // left alone. Because rootView becomes null, the next onCreateView inflates again and
        // onActivityCreated must look the children up again.
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (backgroundList != null) {
            backgroundList = null;
        }
        if (colorLayout != null) {
            colorLayout = null;
        }
        if (dreamLayout != null) {
            dreamLayout = null;
        }
        if (graphicLayout != null) {
            graphicLayout = null;
        }
        if (lightLayout != null) {
            lightLayout = null;
        }
        if (layoutManager != null) {
            layoutManager = null;
        }
        if (colorText != null) {
            colorText = null;
        }
        if (dreamText != null) {
            dreamText = null;
        }
        if (graphicText != null) {
            graphicText = null;
        }
        if (lightText != null) {
            lightText = null;
        }
        if (dreamDownload != null) {
            dreamDownload = null;
        }
        if (graphicDownload != null) {
            graphicDownload = null;
        }
        if (lightDownload != null) {
            lightDownload = null;
        }
        if (dreamLoading != null) {
            dreamLoading = null;
        }
        if (graphicLoading != null) {
            graphicLoading = null;
        }
        if (lightLoading != null) {
            lightLoading = null;
        }
    }

    /**
     * The fill type is set first, then the view is laid over the image, then the adapter picks its
     * default item. The adapter must already exist, which showTypeFourTab guarantees.
     */
    public void selectTypeFour() {
        backgroundView.setFillBitmapType("type_four");
        setupBackgroundView();
        typeFourAdapter.selectDefaultItem();
    }

    /**
     * Same order as selectTypeFour; the adapter is created by showTypeOneTab just before this
     * call.
     */
    public void selectTypeOne() {
        backgroundView.setFillBitmapType("type_one");
        setupBackgroundView();
        typeOneAdapter.selectDefaultItem();
    }

    /**
     * Same order as selectTypeFour; the adapter is created by showTypeThreeTab just before this
     * call.
     */
    public void selectTypeThree() {
        backgroundView.setFillBitmapType("type_three");
        setupBackgroundView();
        typeThreeAdapter.selectDefaultItem();
    }

    /**
     * Unlike the other tabs, this selects COLOR_THREE directly and fires the adapter's listener by
     * hand. When that listener is this fragment, pos 2 is not 0, so onSuccess takes its color
     * branch with colors[2].
     */
    public void selectTypeTwo() {

        backgroundView.setFillBitmapType("type_two");
        setupBackgroundView();
        typeTwoAdapter.selectedPosition = COLOR_THREE;
        typeTwoAdapter.notifyDataSetChanged();
        ResultCallback listener = typeTwoAdapter.listener;
        if (listener != null) {
            listener.onSuccess(COLOR_THREE, typeTwoAdapter.colors[COLOR_THREE]);
        }
    }

    /**
     * <pre>
     * method  name: releaseAdapters
     * method describe: 释放资源
     * </pre>
     */

    public void releaseAdapters() {
        // The type one, three and four adapters free their own resources through release. The
        // color adapter is instead reset to position 0 and then unlinked from its listener and
        // color array.
        if (typeOneAdapter != null) {
            typeOneAdapter.release();
            typeOneAdapter = null;
        }
        if (typeTwoAdapter != null) {
            typeTwoAdapter.selectedPosition = 0;
            typeTwoAdapter.notifyDataSetChanged();
            typeTwoAdapter.listener = null;
            typeTwoAdapter.colors = null;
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
     * Reads where the main image's bitmap is drawn on screen, hides the main image, clips
     * BackgroundView to that rect, and scales the source bitmap to the rounded rect size. For
     * example, a rect 720.4 by 540.6 wide gives a 720 by 541 bitmap.
     */
    public final void setupBackgroundView() {
        try {
            RectF bitmapRectF = editActivity.mainImageTouch.getBitmapRect();
            // The main image is hidden before the work below, so the null branch and the catch
            // must both show it again.
            editActivity.mainImageTouch.setVisibility(View.GONE);
            if (bitmapRectF != null) {
                backgroundView.bounds = bitmapRectF;
                backgroundView.clipLeft = bitmapRectF.left;
                backgroundView.clipTop = bitmapRectF.top;
                backgroundView.clipRight = bitmapRectF.right;
                backgroundView.clipBottom = bitmapRectF.bottom;
                // If the rect rounds to a width or height of 0, createScaledBitmap throws
                // IllegalArgumentException; the catch then leaves the main image visible.
                backgroundView.sourceBitmap = Bitmap.createScaledBitmap(
                        editActivity.sourceBitmap,
                        Math.round(backgroundView.bounds.width()),
                        Math.round(backgroundView.bounds.height()), true);
                backgroundView.bitmapWidth = backgroundView.sourceBitmap.getWidth();
                backgroundView.bitmapHeight = backgroundView.sourceBitmap.getHeight();

                backgroundView.setVisibility(View.VISIBLE);
                backgroundView.rescaleBitmap();
                // Starts from a plain white fill until a tab's default selection replaces it.
                backgroundView.setIsFillColor(true);
                backgroundView.setFillColor(getResources().getColor(ColorResources.white_text_color));
            } else {
                editActivity.mainImageTouch.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            editActivity.mainImageTouch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the first block of enterBackgroundMode: a sticker layer is shown again only if it
     * holds content. Then the screen is reset, and only after that are the adapters released.
     */
    public void restoreMainView() {
        try {
            if (editActivity.stickerView != null && editActivity.stickerView.getBank().size() > 0) {
                editActivity.stickerView.setVisibility(View.VISIBLE);
            }
            if (editActivity.textStickerView != null && editActivity.textStickerView.getChildCount() > 0) {
                editActivity.textStickerView.setVisibility(View.VISIBLE);
            }
            if (editActivity.tagStickerView != null && editActivity.tagStickerView.getChildCount() > 0) {
                editActivity.tagStickerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        resetBackgroundState();
        releaseAdapters();
    }

    /**
     * <pre>method  name: resetBackgroundState
     * method describe: 重置背景界面到初始状态
     * </pre>
     */
    public void resetBackgroundState() {
        // Mode 0 undoes the mode 12 that enterBackgroundMode sets.
        editActivity.currentMode = 0;
        editActivity.viewPager.setCurrentItem(0);
        editActivity.headerLayout.setVisibility(View.GONE);
        editActivity.cancelText.setText("");
        if (backgroundView != null) {
            try {
                // The isRecycled checks stop a bitmap from being recycled twice. Any exception is
                // swallowed, so the view is still hidden below.
                if (backgroundView.sourceBitmap != null && !backgroundView.sourceBitmap.isRecycled()) {
                    backgroundView.sourceBitmap.recycle();
                    backgroundView.sourceBitmap = null;
                }
                if (backgroundView.fillBitmap != null && !backgroundView.fillBitmap.isRecycled()) {
                    backgroundView.fillBitmap.recycle();
                    backgroundView.fillBitmap = null;
                }
            } catch (Exception e) {
            }
            backgroundView.setVisibility(View.GONE);
        }
        // Both branches show the main image with scaling off. Only the unchanged case first gives
        // the activity originalBitmap.
        if (hasChanged) {
            editActivity.mainImageTouch.setVisibility(View.VISIBLE);
            editActivity.mainImageTouch.setScaleEnabled(false);
        } else {
            editActivity.updateBitmap(originalBitmap);
            editActivity.mainImageTouch.setVisibility(View.VISIBLE);
            editActivity.mainImageTouch.setScaleEnabled(false);
        }
        hasChanged = false;
        editActivity.secondaryImageTouch.setVisibility(View.GONE);
        editActivity.bottomContainer.setVisibility(View.GONE);
        // Shrinks the view pager back to 70dp from the 100dp set on entry. The cast requires its
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(70.0F);
        editActivity.viewPager.setLayoutParams(params);
    }

    /**
     * 切换到背景模式显示背景tab
     */
    public void enterBackgroundMode() {
        // Sticker layers are hidden only when they hold content, so restoreMainView reshows
        // exactly those. Failures are ignored.
        try {
            if (editActivity.stickerView != null && editActivity.stickerView.getBank().size() > 0) {
                editActivity.stickerView.setVisibility(View.GONE);
            }
            if (editActivity.textStickerView != null && editActivity.textStickerView.getChildCount() > 0) {
                editActivity.textStickerView.setVisibility(View.GONE);
            }
            if (editActivity.tagStickerView != null && editActivity.tagStickerView.getChildCount() > 0) {
                editActivity.tagStickerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        try {
            if (editActivity != null) {
                // Mode 12 marks background editing; resetBackgroundState sets it back to 0.
                editActivity.currentMode = 12;
                editActivity.secondaryImageTouch.setImageBitmap(editActivity.sourceBitmap);
                editActivity.secondaryImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                editActivity.secondaryImageTouch.setScaleEnabled(false);
                editActivity.secondaryImageTouch.setVisibility(View.GONE);
                if (editActivity.sourceBitmap != null)
                    originalBitmap = editActivity.sourceBitmap.copy(editActivity.sourceBitmap.getConfig(), true);
                editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);
                editActivity.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                editActivity.mainImageTouch.setScaleEnabled(false);
                editActivity.rightIcon.setVisibility(View.GONE);
                editActivity.bottomContainer.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Gives the view pager 100dp during background mode; resetBackgroundState returns
                // it to 70dp.
                params.height = DensityUtils.dp2px(100.0F);
                editActivity.viewPager.setLayoutParams(params);
                // Posted 200 ms later on the window's decor view rather than run inline.
                // performClick then takes onClick's color branch, so the color tab is the first
                // one shown.
                editActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        colorLayout.performClick();
                    }
                }, 200L);
            }
        } catch (Exception e1) {
        }
    }

    /**
     * The adapter is created lazily, attached and given its default selection, and then the dream
     * tab label alone is highlighted. The other show methods follow the same pattern.
     */
    public final void showTypeOneTab() {
        if (typeOneAdapter == null) {
            typeOneAdapter = new BgTypeOneAdapter(getContext(), this);
        }
        backgroundList.setAdapter(typeOneAdapter);
        selectTypeOne();
        colorText.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        lightText.setBackgroundResource(DrawableIds.item_tab_bg);
        graphicText.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * The type three adapter goes with the light tab label.
     */
    public final void showTypeThreeTab() {
        if (typeThreeAdapter == null) {
            typeThreeAdapter = new BgTypeThreeAdapter(getContext(), this);
        }
        backgroundList.setAdapter(typeThreeAdapter);
        selectTypeThree();
        colorText.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamText.setBackgroundResource(DrawableIds.item_tab_bg);
        lightText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        graphicText.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * The type four adapter goes with the graphic tab label.
     */
    public final void showTypeFourTab() {
        if (typeFourAdapter == null) {
            typeFourAdapter = new BgTypeFourAdapter(getContext(), this);
        }
        backgroundList.setAdapter(typeFourAdapter);
        selectTypeFour();
        colorText.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamText.setBackgroundResource(DrawableIds.item_tab_bg);
        lightText.setBackgroundResource(DrawableIds.item_tab_bg);
        graphicText.setBackgroundResource(DrawableIds.item_tab_select_bg);
    }

    //绘图背景选中回调
    @Override
    public void onSuccess(int pos, String path) {
        // Position 0 resets to white and nothing else. Any other position treats path as hex
        // digits without the leading hash; for example, "80FF0000" becomes "#80FF0000", an ARGB
        // color. It then shows the confirm icon and the bottom bar.
        if (pos == 0) {
            backgroundView.setIsFillColor(true);
            backgroundView.setFillColor(getResources().getColor(ColorResources.white_text_color));
        } else {
            // Scrolls the row so the tapped item's neighbor comes into view.
            MediaUtils.scrollToNeighborItem(backgroundList, pos);
            backgroundView.setIsFillColor(true);
            int clr = Color.parseColor("#" + path);
            backgroundView.setFillColor(clr);
            backgroundView.rescaleBitmap();
            editActivity.rightIcon.setVisibility(View.VISIBLE);
            editActivity.bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    //绘图背景选中回调
    @Override
    public void onFailure(int pos, String path) {
        // Position 0 resets to a white fill, as in onSuccess. Any other position treats path as an
        // image file and fills with that bitmap instead of a color.
        if (pos == 0) {
            backgroundView.setIsFillColor(true);
            backgroundView.setFillColor(getResources().getColor(ColorResources.white_text_color));
        } else {
            MediaUtils.scrollToNeighborItem(backgroundList, pos);
            try {
                // Decoded with decodeOptions. OutOfMemoryError is caught along with exceptions, so
                // a large file produces an error toast instead of a crash.
                Bitmap fillBitmap = BitmapFactory.decodeFile(path, decodeOptions);
                backgroundView.setIsFillColor(false);
                backgroundView.setFillBitmap(fillBitmap);
                backgroundView.rescaleBitmap();
                editActivity.rightIcon.setVisibility(View.VISIBLE);
                editActivity.bottomContainer.setVisibility(View.VISIBLE);
            } catch (Exception | OutOfMemoryError ex) {
                if (getActivity() != null) {
                    try {
                        ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

}
