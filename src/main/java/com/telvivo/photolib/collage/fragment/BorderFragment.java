/*
 * Manages the collage border panel: three 0–40 seek bars for border size, corner rounding and
 * shadow, plus a popup that holds a horizontal list of border colours. When the activity is ready,
 * it binds the panel's views, starts the bars from values stored on the host activity, and hands
 * this fragment to the touch and seek-bar listeners so they can read and change its fields.
 * Tapping the background row opens the colour popup just above the activity's bottom bar.
 * backToMain and resizeBottomBar set the shared pager and bottom bar back to a fixed 50dp height.
 */
package com.telvivo.photolib.collage.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.res.ViewIds;
import app.collage.lib.Styles;
import app.collage.listeners.fragment.BorderFirstViewTouchListener;
import app.collage.listeners.fragment.BorderSecondViewTouchListener;
import app.collage.listeners.fragment.BorderThirdViewTouchListener;
import app.collage.listeners.fragment.BorderSizeSeekBarListener;
import app.collage.listeners.fragment.BorderCircleSeekBarListener;
import app.collage.listeners.fragment.BorderShadowSeekBarListener;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.FreePuzzle.FreePuzzleView;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.telvivo.photolib.collage.adapt.BorderColorAdapter;
import com.telvivo.photolib.puzzle.PuzzleView;
import app.util.DensityUtils;

public class BorderFragment extends BaseEditFragment implements View.OnClickListener {

    public int borderIndex;
    public Bitmap borderBitmap;
    public BorderColorAdapter borderColorAdapter;
    public FrameLayout borderTouchLayout;
    public RecyclerView borderColorList;
    public FrameLayout cornerTouchLayout;
    public LinearLayout shadowLayout;
    public FrameLayout shadowTouchLayout;
    public SeekBar borderSeekBar;
    public SeekBar cornerSeekBar;
    public SeekBar shadowSeekBar;
    public View mainView;
    public int borderMin = 0;
    public int cornerMin = 0;
    public int shadowMin = 0;
    public LinearLayout borderBackgroundLayout;
    /**
     * These three fields point at the activity's own canvas views rather than copies, so changes
     * made through them act directly on what the user sees.
     */
    public FreePuzzleView freePuzzleView;
    public PuzzleView puzzleView;
    public FreePathView freePathView;
    /**
     * Unlike the view fields, onDestroyView never clears this, so the popup, its view and its
     * colour adapter are built once and then kept for the life of the fragment instance.
     */
    public PopupWindow colorPopupWindow;
    public View popupView;
    public View rootView;
    public View dividerView;

    /**
     * Needs rootView from onCreateView and an attached host activity, since every lookup below
     * goes through one of them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        borderBackgroundLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_border_background_collage);
        borderBackgroundLayout.setOnClickListener(this);
        freePuzzleView = activity.freePuzzleView;
        puzzleView = activity.puzzleView;
        freePathView = activity.freePathView;
        mainView = activity.rightIcon;
        shadowLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_shadow);
        borderTouchLayout = (FrameLayout) rootView.findViewById(ViewIds.seekbar_border_touch_layout);
        cornerTouchLayout = (FrameLayout) rootView.findViewById(ViewIds.seekbar_corner_touch_layout);
        shadowTouchLayout = (FrameLayout) rootView.findViewById(ViewIds.seekbar_shadow_touch_layout);
        borderSeekBar = (SeekBar) rootView.findViewById(ViewIds.seekbar_border);
        cornerSeekBar = (SeekBar) rootView.findViewById(ViewIds.seekbar_corner);
        shadowSeekBar = (SeekBar) rootView.findViewById(ViewIds.seekbar_shadow);
        dividerView = rootView.findViewById(ViewIds.divider);

        int borderPx = activity.borderPx;
        // All three bars share a 0–40 range, and SeekBar clamps out-of-range values, so a stored
        // value of 55 shows as 40 and a negative one shows as 0.
        borderSeekBar.setMax(40);
        cornerSeekBar.setMax(40);
        shadowSeekBar.setMax(40);

        borderSeekBar.setProgress(activity.borderPx);
        cornerSeekBar.setProgress(activity.circlePx);
        shadowSeekBar.setProgress(activity.maxPhotoCount);
        // Each touch layout and each bar gets its own listener object, and each one is built
        // around this fragment.
        borderTouchLayout.setOnTouchListener(new BorderFirstViewTouchListener(this));
        cornerTouchLayout.setOnTouchListener(new BorderSecondViewTouchListener(this));
        shadowTouchLayout.setOnTouchListener(new BorderThirdViewTouchListener(this));
        borderSeekBar.setOnSeekBarChangeListener(new BorderSizeSeekBarListener(this));
        cornerSeekBar.setOnSeekBarChangeListener(new BorderCircleSeekBarListener(this));
        shadowSeekBar.setOnSeekBarChangeListener(new BorderShadowSeekBarListener(this));

        // The null check keeps the popup and its adapter from being rebuilt when onActivityCreated
        // runs again on the same instance.
        if (colorPopupWindow == null) {
            popupView = LayoutInflater.from(getContext()).inflate(LayoutIds.popupwindow_freepuzzle_set_border_color_collage, null);
            colorPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            borderColorList = (RecyclerView) popupView.findViewById(ViewIds.border_background_list);
            SpeedLinearLayoutManager layoutManager = new SpeedLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            borderColorAdapter = new BorderColorAdapter(this, getContext());
            borderColorList.setAdapter(borderColorAdapter);
            borderColorList.setLayoutManager(layoutManager);
        }
        // These settings are reapplied on every call. A focusable, outside-touchable popup with a
        // background drawable closes when the user taps outside it.
        colorPopupWindow.setFocusable(true);
        colorPopupWindow.setOutsideTouchable(true);
        colorPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        colorPopupWindow.setAnimationStyle(Styles.popwin_anim_style);
    }

    @Override
    public void onClick(View view) {
        if (view == borderBackgroundLayout) {
            // A zero spec is MeasureSpec.UNSPECIFIED, so the popup reports its natural height. A
            // non-zero result stays cached, so the measure happens only once.
            if (popupView.getMeasuredHeight() == 0) {
                popupView.measure(0, 0);
            }
            int popupViewHeight = popupView.getMeasuredHeight();
            int[] location = new int[2];
            // Only the bar's top edge (y) is used. For example, if y is 1700 and the popup
            // measures 260px, its top is placed at 1440 so its bottom edge meets the bar. Gravity
            // 0 with x 0 pins it to the screen's left edge.
            activity.bottomLayout.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // show the color popup directly above the bottom bar
            colorPopupWindow.showAtLocation(activity.bottomLayout, 0, 0, y - popupView.getMeasuredHeight());
            getContext();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and reused until onDestroyView clears it, after which the
        // next call inflates a fresh layout.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_collage_border, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only references into the inflated layout are dropped here, while the activity-owned
        // views and the popup stay referenced.
        if (rootView != null) {
            rootView = null;
        }
        if (borderBackgroundLayout != null) {
            borderBackgroundLayout = null;
        }
        if (dividerView != null) {
            dividerView = null;
        }
        if (shadowLayout != null) {
            shadowLayout = null;
        }
        if (borderTouchLayout != null) {
            borderTouchLayout = null;
        }
        if (cornerTouchLayout != null) {
            cornerTouchLayout = null;
        }
        if (shadowTouchLayout != null) {
            shadowTouchLayout = null;
        }
        if (borderSeekBar != null) {
            borderSeekBar = null;
        }
        if (cornerSeekBar != null) {
            cornerSeekBar = null;
        }
        if (shadowSeekBar != null) {
            shadowSeekBar = null;
        }
    }

    /**
     * Leaves the border page keeping the chosen settings: the colour popup closes and the shared
     * pager goes back to the 50dp menu height (cancel restores the saved settings instead).
     */
    public void backToMain() {
        if (colorPopupWindow != null && colorPopupWindow.isShowing()) {
            colorPopupWindow.dismiss();
        }
        // The cast requires the pager's parent to be a LinearLayout, and any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(50.0F);
        activity.viewPager.setLayoutParams(params);
    }

    /**
     * Width is MATCH_PARENT; height is fixed at 50dp converted to pixels.
     */
    public void resizeBottomBar() {
        // As in backToMain, the bottom bar's parent must be a LinearLayout for this cast to
        // succeed.
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) activity.bottomLayout.getLayoutParams();
        bottomLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        bottomLayoutParams.height = DensityUtils.dp2px(50.0F);
        activity.bottomLayout.setLayoutParams(bottomLayoutParams);
    }
}
