/*
 * Fragment panel for the blurred-background mode. It inflates its layout once and wires a select
 * button, a shadow toggle, a blur seek bar with a touch layout, and a preview image. Button clicks
 * become local broadcasts ("select_image" and "click_shadow_btn"). The blur bar pushes a radius
 * into the shared SquareLayoutView only when the user releases it. A host sets squareLayout and
 * may call setPreviewBitmap at any time; applyBlurMode switches that layout into blur status and
 * refreshes its background bitmaps.
 */
package com.melvozo.squarephoto.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.ImageUtils;
import app.resource.ids.Drawable2;
import app.resource.LayoutIds;
import app.resource.ids.ResourceIds;
import app.resource.ids.touch.BlurTouchListener;
import app.strings.AppHelpers;

import com.brinelin.imageeditlibrary.editimage.fragment.BaseEditFragment;
import com.melvozo.squarephoto.view.SquareLayoutView;

public class BgBlurFragment extends BaseEditFragment implements View.OnClickListener, 
                                                                                        SeekBar.OnSeekBarChangeListener {

    /**
     * Inflated once in onCreateView and reused until onDestroyView clears it; onActivityCreated
     * looks up every child view from it, so it must already be set.
     */
    public View rootView;

    public ImageView selectButton;

    /**
     * Flipped on each shadow click and decides which icon the shadow button shows; as a plain
     * field it keeps its value when the view is rebuilt.
     */
    public boolean shadowSelected = false;
    public ImageView shadowButton;

    // 预览图
    public ImageView previewView;
    /**
     * Kept so that a bitmap handed over before the views exist can still be shown in
     * onActivityCreated.
     */
    public Bitmap previewBitmap;

    // 模糊拖动条
    public int blurRadius = 20;
    public SeekBar blurSeekBar;

    /**
     * Touch area around the blur bar, handled by a BlurTouchListener that receives this fragment.
     */
    public FrameLayout blurTouchLayout;

    /**
     * Created on the first select click and reused for every later broadcast.
     */
    public Intent selectIntent;

    // 核心模糊绘制图像
    public SquareLayoutView squareLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        selectButton = rootView.findViewById(ResourceIds.iv_select);
        previewView = rootView.findViewById(ResourceIds.iv_preview);
        blurSeekBar = rootView.findViewById(ResourceIds.seekbar_blur);
        blurTouchLayout = rootView.findViewById(ResourceIds.seekbar_blur_touch_layout);
        shadowButton = rootView.findViewById(ResourceIds.iv_shadow);

        // 设置监听事件
        selectButton.setOnClickListener(this);
        shadowButton.setOnClickListener(this);
        // Progress runs from 0 to 100, which the release handler scales to a radius from 0 to 24.
        blurSeekBar.setMax(100);

        blurTouchLayout.setOnTouchListener(new BlurTouchListener(this));
        blurSeekBar.setOnSeekBarChangeListener(this);

        if (previewBitmap != null) {
            previewView.setImageBitmap(previewBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.iv_select) {
            if (selectIntent == null) {
                selectIntent = new Intent("select_image");
            }
            // Sent through the local broadcast manager, so only receivers registered in this app
            // process get it.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(selectIntent);
        }
        else if (v.getId() == ResourceIds.iv_shadow) {
            // Each click broadcasts the action and flips the toggle, then swaps the icon to match
            // the new value.
            AppHelpers.broadcastAction("click_shadow_btn", LocalBroadcastManager.getInstance(getActivity()));
            shadowSelected = !shadowSelected;

            if (shadowSelected) {
                shadowButton.setImageResource(Drawable2.square_icon_shadow_selected);
            } else {
                shadowButton.setImageResource(Drawable2.square_icon_shadow);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_square_bg_blur, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (rootView != null) {
            rootView = null;
        }
    }

    /**
     * Intermediate progress is ignored; the radius changes only when tracking stops.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only releases of the blur bar are handled. Its progress is scaled by 0.24 and truncated,
        // so 50 gives 12, and 99 gives 23.76, which becomes 23.
        if (seekBar.getId() == ResourceIds.seekbar_blur) {
            if (squareLayout != null){
                // 32 => 7, 100 => 24
                squareLayout.setBlurRadius((int) (seekBar.getProgress() * 0.24f));
            }
            // The flag is cleared on every release of the blur bar, even when no layout is
            // attached.
            ImageUtils.featureFlagP = false;
        }
    }

    /**
     * 开始绘制模糊背景
     */
    public void applyBlurMode() {
        // The status is set before it is read back, so the switch branches on whatever status the
        // layout holds after setStatus.
        squareLayout.setStatus(SquareLayoutView.STATUS.BLUR);

        // only the first background mode rebuilds the blurred bitmap
        switch (squareLayout.status.ordinal()) {
            case 0:
                squareLayout.backgroundBitmap = squareLayout.sourceBitmap;
                // updateBlurBackground receives the previous background, the new one and the
                // layout's own radius; afterwards the new bitmap is recorded as the previous one
                // for the next call.
                squareLayout.updateBlurBackground(squareLayout.lastBackgroundBitmap, squareLayout.backgroundBitmap, squareLayout.blurRadius);
                squareLayout.lastBackgroundBitmap = squareLayout.backgroundBitmap;
                break;
            case 1:
                // The other three statuses drop the background bitmap; an ordinal above 3 leaves
                // it unchanged.
                squareLayout.backgroundBitmap = null;
                break;
            case 2:
                squareLayout.backgroundBitmap = null;
                break;
            case 3:
                squareLayout.backgroundBitmap = null;
                break;
        }
    }

    /**
     * 设置模糊预览图
     *
     * @param bitmap
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
        if (previewView != null) {
            previewView.setImageBitmap(bitmap);
        }
    }

}
