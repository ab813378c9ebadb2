/*
 * Runs a full-screen doodle editor over a static source bitmap. onCreate picks a layout by testing
 * the package name, then binds views, copies sourceBitmap into the drawing and cursor views, wires
 * the three seek bars, builds the colour and brush-thumbnail lists and sets the starting brush.
 * After that every tap goes through onClick. onClick switches canvasView tool modes, moves a
 * single highlight and shifts DrawAction entries between canvasView.paths and canvasView.redoPaths
 * for undo and redo. pendingSave and pendingAd decide whether confirm writes the merged bitmap to
 * app storage on a worker thread or passes it to MediaUtils.showVideoAdDialog.
 */
package com.example.doodle;

import app.media.MediaUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.AppHelpers;
import app.ui.res.DrawAction;
import app.clipboard.ui.AnimRes;
import app.resource.ColorResources;
import app.drawable.DrawableIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.res.ViewIds;
import app.toast.ToastUtils;

import com.base.common.loading.RotateLoading;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all editor UI state and acts as the one click listener for every tool, tab and action
 * view. onClick tells them apart only by view id, so a new clickable view needs both
 * setOnClickListener(this) in bindViews and a branch in onClick.
 */
public class MappingActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Drawing surface whose public fields other methods read and write directly: brushIndex,
     * colorIndex, paintBitmaps, paths, redoPaths, patternBitmap, brushSize and the extra paints.
     * Nearly every handler therefore depends on bindViews having assigned it first.
     */
    public MyView canvasView; //画板View
    public float zoomScale;
    public float zoomX;
    public float zoomY;

    //绘画大小、透明度、硬度的控制Layout
    public LinearLayout seekbarLayout;
    public LinearLayout hardLayout;
    public LinearLayout sideLayout;
    public RotateLoading loadingView;

    /**
     * Brush-cursor preview kept in step with canvasView. The size and alpha seek bars write
     * radius, defaultRadius and alpha to it, and hideHandler zeroes its radius together with the
     * canvas cursor.
     */
    public CircleView circleView;
    /**
     * Copied into circleView.radiusFactor whenever the size changes or onCreate sets the defaults;
     * nothing in this class changes it from 1.
     */
    public float circleScale = 1; //画笔光标大小缩放比例

    /**
     * Hides the cursor preview by zeroing both radii and redrawing both views. Message 1 is posted
     * with a 1000 ms delay by onCreate and by the size and alpha bars on release. handleMessage
     * does not check what, and pending messages are left queued, so each release adds another
     * delayed hide. Created as a field with the no-argument constructor, it uses the looper of the
     * thread that constructs the activity.
     */
    public Handler hideHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The super call does nothing here; the hide work follows it.
            super.handleMessage(msg);
            // Only the current radius is zeroed. defaultCursorRadius survives, which lets the
            // alpha bar bring the cursor back at its last size.
            canvasView.cursorRadius = 0;
            canvasView.invalidate();

            circleView.radius = 0;
            circleView.invalidate();
        }
    };

    /**
     * Mirrors the alpha seek bar's progress. The default 255 means fully opaque for Paint alpha,
     * which runs from 0 to 255.
     */
    public int paintAlpha = 255; //默认画笔透明度
    /**
     * Colour passed to setBrushColor whenever a plain tool is chosen. Only palette taps change it,
     * so switching tools keeps the last picked colour.
     */
    public int currentColor = Color.WHITE; //默认画笔颜色
    /**
     * Remembers the last thumbnail brush as a brushIndex value, 5 to 28 once a thumbnail has been
     * tapped. IvPaint and SCPaint copy it back into canvasView.brushIndex when re-entering
     * textured mode; until a thumbnail is tapped it is still 1.
     */
    public int paintMode = 1; //画笔模式

    //Doodle初始化图片
    public static Bitmap sourceBitmap;

    /**
     * Confirm saves directly only when both are false. pendingSave is set by P3 to P14, the same
     * buttons that can carry a prime overlay, and cleared by P1 and by confirm.
     */
    public boolean pendingSave = false,pendingAd = false;

    /**
     * Static route for code that holds only an activity reference; it has the same effect as
     * calling updatePaintTint on that activity.
     */
    public static void refreshPaintTint(MappingActivity activity) {
        activity.updatePaintTint();
    }

    /**
     * Marks the paint tool as selected. The paint icon takes the accent colour of the first
     * matching package check, or accent_color when none of N, Y or S match, and the eraser is
     * tinted white.
     */
    public final void updatePaintTint(){
        if (MediaUtils.matchesEncodedValueN(getPackageName())){
            paintIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
        }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
            paintIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
        }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
            paintIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
        }else {
            paintIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
        }

        // The images are swapped in every branch, so the selected state does not depend on the
        // package.
        paintIcon.setImageResource(DrawableIds.ic_doodle_paint_selected);
        eraserIcon.setImageResource(DrawableIds.ic_doodle_eraser_normal);
    }

    /**
     * Restores the seek-bar panel and its toggle only when the eraser hid them, and openIcon being
     * GONE is the marker for that state. A panel the user collapsed with IvOpen keeps openIcon
     * visible and therefore stays collapsed.
     */
    public final void showSeekbarPanel(){
        if (openIcon.getVisibility() == View.GONE){
            seekbarLayout.setVisibility(View.VISIBLE);
            openIcon.setVisibility(View.VISIBLE);
        }
    }

    //初始化SeekBar
    public final void setupSeekBars() {
        // Each listener wraps its work in a try/catch that drops any exception. A throw partway
        // through leaves the earlier assignments of that update in place while the later ones are
        // skipped.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setBrushSize comes before updateDashEffect, so the dash effect is rebuilt for
                // the new size.
                try {
                    canvasView.setBrushSize(progress);
                    canvasView.updateDashEffect();

                    // Both cursor radii are half the brush size using integer division, so
                    // progress 41 gives 20, the same as progress 40. The default copy is what the
                    // alpha bar restores after hideHandler has zeroed the live radius.
                    canvasView.cursorRadius = progress / 2;
                    canvasView.defaultCursorRadius = progress / 2;
                    canvasView.resetSettings();

                    // circleView gets the same halved radius, scaled through radiusFactor by
                    // circleScale. requestRedraw keeps it on screen until the delayed hide.
                    circleView.radiusFactor = circleScale;
                    circleView.radius = progress / 2;
                    circleView.defaultRadius = progress / 2;
                    circleView.requestRedraw();
                }catch (Exception ignored){}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Schedules the hide one second after the finger lifts, so the preview shows
                // mainly while the size is being adjusted.
                hideHandler.sendEmptyMessageDelayed(1,1000);
            }
        });

        // The alpha bar changes transparency only, but it brings the cursor back so the change can
        // be seen.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    canvasView.setBrushAlpha(progress);
                    // Re-shows the canvas cursor at the last size set by the size bar or by
                    // onCreate.
                    canvasView.cursorRadius = canvasView.defaultCursorRadius;
                    paintAlpha = progress;

                    circleView.alpha = progress;
                    // circleView.paint can be null, so the alpha is also stored in
                    // circleView.alpha and applied to the paint only when the paint exists.
                    if (circleView.paint != null) {
                        circleView.paint.setAlpha(progress);
                    }

                    // Restores the preview circle to its default radius so the new alpha is
                    // visible, mirroring the canvas cursor above.
                    circleView.radius = circleView.defaultRadius;
                    circleView.requestRedraw();
                    paintAlpha = progress;
                }catch (Exception ignored){}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same one-second delayed hide as the size bar.
                hideHandler.sendEmptyMessageDelayed(1,1000);
            }
        });

        // The hardness bar never touches the cursor views, so its release schedules no hide.
        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Hardness is inverted into a blur radius, so progress 30 gives 100 - 30 = 70
                    // and a higher progress always passes a smaller value.
                    canvasView.setBlurRadius(100-progress);
                }catch (Exception ignored){}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //清除按钮背景
    public final void hideBackgrounds(){
        // Clears every tool highlight. Callers then show exactly one bgP view, so at most one tool
        // appears selected; the eraser branch calls this without showing any.
        bgP1.setVisibility(View.GONE);
        bgP3.setVisibility(View.GONE);
        bgP4.setVisibility(View.GONE);
        bgP5.setVisibility(View.GONE);
        bgP6.setVisibility(View.GONE);
        bgP7.setVisibility(View.GONE);
        bgP8.setVisibility(View.GONE);
        bgP9.setVisibility(View.GONE);
        bgP10.setVisibility(View.GONE);
        bgP11.setVisibility(View.GONE);
        bgP12.setVisibility(View.GONE);
        bgP13.setVisibility(View.GONE);
        bgP14.setVisibility(View.GONE);
    }

    //画笔颜色List
    public List<Integer> colors;
    /**
     * Builds the palette in display order: white, black, bright hue groups, a light group, a dark
     * group and three greys. The colour listener in initRecyclers maps positions to texture sets
     * by fixed index bands, so inserting, removing or reordering entries here shifts which set
     * later colours get. If each addParsedColor call appends one entry, the list ends with 118
     * colours at positions 0 to 117.
     */
    public final void initColors() {
        // A new list on every call; an adapter built earlier would keep the old list.
        colors = new ArrayList<>();
        // White is parsed with Color.parseColor here rather than through
        // AppHelpers.addParsedColor.
        colors.add(Color.parseColor("#ffffff"));
        // 黑，红，橙，黄，绿，蓝，紫
        AppHelpers.addParsedColor("#000000",colors);

        AppHelpers.addParsedColor("#ff7a78",colors);
        AppHelpers.addParsedColor("#ff4948",colors);
        AppHelpers.addParsedColor("#ff0000",colors);
        AppHelpers.addParsedColor("#d61011",colors);
        AppHelpers.addParsedColor("#ac0f0f",colors);

        AppHelpers.addParsedColor("#ff9d78",colors);
        AppHelpers.addParsedColor("#ff7248",colors);
        AppHelpers.addParsedColor("#fe6100",colors);
        AppHelpers.addParsedColor("#e56a00",colors);
        AppHelpers.addParsedColor("#d44c0b",colors);

        AppHelpers.addParsedColor("#ff78ad",colors);
        AppHelpers.addParsedColor("#ff489a",colors);
        AppHelpers.addParsedColor("#ff0094",colors);
        AppHelpers.addParsedColor("#ed0260",colors);
        AppHelpers.addParsedColor("#cc1060",colors);

        AppHelpers.addParsedColor("#ffea78",colors);
        AppHelpers.addParsedColor("#ffdd6c",colors);
        AppHelpers.addParsedColor("#ffee00",colors);
        AppHelpers.addParsedColor("#ead921",colors);

        AppHelpers.addParsedColor("#ace77d",colors);
        AppHelpers.addParsedColor("#88ff6c",colors);
        AppHelpers.addParsedColor("#23ff00",colors);
        AppHelpers.addParsedColor("#92ff16",colors);
        AppHelpers.addParsedColor("#3cc747",colors);

        AppHelpers.addParsedColor("#5ff8fb",colors);
        AppHelpers.addParsedColor("#2ce6fc",colors);
        AppHelpers.addParsedColor("#03ffe6",colors);
        AppHelpers.addParsedColor("#86f3e0",colors);
        AppHelpers.addParsedColor("#02add7",colors);

        AppHelpers.addParsedColor("#6aa4f9",colors);
        AppHelpers.addParsedColor("#7387ff",colors);
        AppHelpers.addParsedColor("#001dff",colors);
        AppHelpers.addParsedColor("#3664fb",colors);
        AppHelpers.addParsedColor("#432efa",colors);

        AppHelpers.addParsedColor("#9e70f7",colors);
        AppHelpers.addParsedColor("#b773ff",colors);
        AppHelpers.addParsedColor("#8900fa",colors);
        AppHelpers.addParsedColor("#ce14ff",colors);

        // 浅色系
        AppHelpers.addParsedColor("#ffe3ef",colors);
        AppHelpers.addParsedColor("#e6d3d7",colors);
        AppHelpers.addParsedColor("#e4c5cf",colors);
        AppHelpers.addParsedColor("#ffcbdf",colors);
        AppHelpers.addParsedColor("#ffa3c3",colors);

        AppHelpers.addParsedColor("#ffe3e2",colors);
        AppHelpers.addParsedColor("#e7d5d1",colors);
        AppHelpers.addParsedColor("#f6b8b4",colors);
        AppHelpers.addParsedColor("#ffa7a3",colors);

        AppHelpers.addParsedColor("#ffe9da",colors);
        AppHelpers.addParsedColor("#faead3",colors);
        AppHelpers.addParsedColor("#e0b79e",colors);
        AppHelpers.addParsedColor("#ecae93",colors);
        AppHelpers.addParsedColor("#ffcca2",colors);

        AppHelpers.addParsedColor("#fffee4",colors);
        AppHelpers.addParsedColor("#e0dec5",colors);
        AppHelpers.addParsedColor("#e5e1a4",colors);
        AppHelpers.addParsedColor("#e3ffda",colors);

        AppHelpers.addParsedColor("#c9d4c0",colors);
        AppHelpers.addParsedColor("#a5ccae",colors);
        AppHelpers.addParsedColor("#bdffa2",colors);
        AppHelpers.addParsedColor("#e0fdff",colors);

        AppHelpers.addParsedColor("#bfd7d7",colors);
        AppHelpers.addParsedColor("#aad1d1",colors);
        AppHelpers.addParsedColor("#80dbd8",colors);
        AppHelpers.addParsedColor("#a9f8ff",colors);

        AppHelpers.addParsedColor("#e6e9ff",colors);
        AppHelpers.addParsedColor("#c1c5d5",colors);
        AppHelpers.addParsedColor("#b1bed5",colors);
        AppHelpers.addParsedColor("#99afe3",colors);
        AppHelpers.addParsedColor("#a9d5ff",colors);

        AppHelpers.addParsedColor("#f3e3ff",colors);
        AppHelpers.addParsedColor("#d4c0d4",colors);
        AppHelpers.addParsedColor("#b49ccc",colors);
        AppHelpers.addParsedColor("#bd99e3",colors);
        AppHelpers.addParsedColor("#cea9ff",colors);

        // 深色系
        AppHelpers.addParsedColor("#bd605f",colors);
        AppHelpers.addParsedColor("#a53d3c",colors);
        AppHelpers.addParsedColor("#7f2c2c",colors);
        AppHelpers.addParsedColor("#682f2e",colors);
        AppHelpers.addParsedColor("#690b0b",colors);

        AppHelpers.addParsedColor("#c07453",colors);
        AppHelpers.addParsedColor("#a45e3c",colors);
        AppHelpers.addParsedColor("#8b523f",colors);
        AppHelpers.addParsedColor("#5f361f",colors);
        AppHelpers.addParsedColor("#4c2512",colors);

        AppHelpers.addParsedColor("#bd607e",colors);
        AppHelpers.addParsedColor("#a53d71",colors);
        AppHelpers.addParsedColor("#7f2b61",colors);
        AppHelpers.addParsedColor("#672047",colors);
        AppHelpers.addParsedColor("#690b4e",colors);

        AppHelpers.addParsedColor("#e9d52f",colors);
        AppHelpers.addParsedColor("#9d9137",colors);
        AppHelpers.addParsedColor("#645125",colors);
        AppHelpers.addParsedColor("#3e2f14",colors);

        AppHelpers.addParsedColor("#61b253",colors);
        AppHelpers.addParsedColor("#558f34",colors);
        AppHelpers.addParsedColor("#256e21",colors);
        AppHelpers.addParsedColor("#21552c",colors);
        AppHelpers.addParsedColor("#21381a",colors);

        AppHelpers.addParsedColor("#48a6b2",colors);
        AppHelpers.addParsedColor("#349089",colors);
        AppHelpers.addParsedColor("#2d6877",colors);
        AppHelpers.addParsedColor("#225352",colors);
        AppHelpers.addParsedColor("#133947",colors);

        AppHelpers.addParsedColor("#4961ad",colors);
        AppHelpers.addParsedColor("#2a5989",colors);
        AppHelpers.addParsedColor("#3b4f77",colors);
        AppHelpers.addParsedColor("#0a1866",colors);
        AppHelpers.addParsedColor("#000a49",colors);

        AppHelpers.addParsedColor("#a56ccd",colors);
        AppHelpers.addParsedColor("#743998",colors);
        AppHelpers.addParsedColor("#673273",colors);
        AppHelpers.addParsedColor("#542086",colors);
        AppHelpers.addParsedColor("#440071",colors);

        AppHelpers.addParsedColor("#ececec",colors);
        AppHelpers.addParsedColor("#959595",colors);
        AppHelpers.addParsedColor("#484848",colors);
    }

    //初始化颜色滚动条
    public final void initRecyclers() {
        //颜色选择列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A horizontal LinearLayoutManager lays the colour swatches out as one scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);//设置水平滑动
        colorRecycler.setLayoutManager(layoutManager);
        // initColors must have run before this point, because the adapter receives colors as it is
        // now.
        colorAdapter = new RvColorBtnAdapter(this, colors);
        // Keeps up to 500 off-screen item views cached, a figure above the palette size, so
        // swatches scrolled away are held in the cache instead of going to the shared pool.
        colorRecycler.setItemViewCacheSize(500);
        colorRecycler.setAdapter(colorAdapter);
        // The item listener is attached in a posted Runnable, so it exists only after the main
        // thread reaches that message. A swatch tap handled before then has no listener.
        colorRecycler.post(new Runnable() {
            @Override
            public void run() {
                colorAdapter.setOnRecyclerItemClickListener(new RvColorBtnAdapter.ColorItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The colour is stored before any branch, so a later switch to a plain
                        // tool uses it even when a textured brush was active at the time of the
                        // tap.
                        currentColor = colors.get(position);
                        // A brushIndex above 4 means a thumbnail brush is active, since thumbnail
                        // taps set 5 to 28. The frames then come from the table row at brushIndex
                        // - 5, so brushIndex 7 reads row 2. Otherwise the plain brush takes the
                        // colour directly.
                        if (canvasView.brushIndex > 4){
                            // Bands follow palette order. Index 0 is white and index 1 is black,
                            // which is why initColors must keep those two first. Later indices
                            // fall into the first band whose upper bound they do not exceed. For
                            // example, position 9 is past 6 and within 11, so it gets colorIndex
                            // 5 and the ORANGE set.
                            if (position == 0) {//白色
                                canvasView.colorIndex = 0;
                                // Each brush has exactly eight frames, and all eight slots of
                                // paintBitmaps are replaced. A table row with fewer than eight
                                // ids would throw here.
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsWHITE[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position == 1) {//黑色
                                canvasView.colorIndex = 1;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsBLACK[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 5) {//彩色
                                // Positions 2 to 5 fall here and get colorIndex 3 with the
                                // loadPaintIdsColor table.
                                canvasView.colorIndex = 3;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsColor[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 6) {//红色系
                                // Only position 6 reaches this band, because position 5 was
                                // already taken by the band above.
                                canvasView.colorIndex = 4;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsRED[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 11) {//橙色系
                                canvasView.colorIndex = 5;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsORANGE[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 16) {//粉色系
                                canvasView.colorIndex = 14;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsPINK[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 20) {//黄色系
                                canvasView.colorIndex = 6;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsYELLOW[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 25) {//绿色系
                                canvasView.colorIndex = 7;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsGREEN[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 30) {//青色系
                                canvasView.colorIndex = 8;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsBLUE[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 35) {//蓝色系
                                canvasView.colorIndex = 9;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsBLUE_DEEP[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 39) {//紫色系
                                canvasView.colorIndex = 10;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsPURPLE[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 75) {//浅色系
                                // Positions 40 to 75 reuse the white frame table but set
                                // colorIndex 11, whereas position 0 sets 0.
                                canvasView.colorIndex = 11;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsWHITE[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 80) {//深红系
                                canvasView.colorIndex = 12;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsRED_DEEP[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 85) {//深橙系
                                canvasView.colorIndex = 13;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsORANGE_DEEP[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 90) {//荧粉系
                                // Positions 86 to 90 end with the same colorIndex 14 and PINK
                                // table as positions 12 to 16.
                                canvasView.colorIndex = 14;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsPINK[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 99) {//清绿系
                                canvasView.colorIndex = 15;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsGREEN_GRAY[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position <= 114) {//深蓝系
                                canvasView.colorIndex = 16;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsBLUE_COLD[canvasView.brushIndex - 5][i]);
                                }
                            } else if (position >= 115) {//灰色系
                                canvasView.colorIndex = 17;
                                for (int i = 0; i < 8; i++) {
                                    canvasView.paintBitmaps[i] = BitmapFactory.decodeResource(getResources(), canvasView.loadPaintIdsGRAY[canvasView.brushIndex - 5][i]);
                                }
                            }
                        }else {
                            // Plain brushes take the colour through setBrushColor, and then
                            // loadBrushBitmaps is called for the current brush.
                            canvasView.setBrushColor(currentColor);
                            canvasView.loadBrushBitmaps();
                        }
                    }
                });
            }
        });

        //缩略图选择列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The thumbnail list also scrolls as a single horizontal row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);//设置水平滑动
        sceneRecycler.setLayoutManager(linearLayoutManager);
        // initThumbnails must have run first, since the adapter receives thumbnails.
        sceneAdapter = new RvSCImageAdapter(this, thumbnails);
        sceneRecycler.setAdapter(sceneAdapter);
        // The listener is registered after the post, as with the colour list.
        sceneRecycler.post(new Runnable() {
            @Override
            public void run() {
                sceneAdapter.setOnRecyclerItemClickListener(new RvSCImageAdapter.ImageItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Thumbnail position p sets brushIndex and paintMode to p + 5 and tool
                        // mode 7, then shows a toast reading p + 1. Position 0 gives brushIndex 5,
                        // which is texture row 0, and position 23 gives 28, which is row 23. A
                        // position above 23 matches no branch and only reloads the current brush.
                        if (position == 0){
                            canvasView.brushIndex = 5;
                            paintMode = 5;
                            canvasView.setToolMode(7);
                            Toast.makeText(MappingActivity.this,"1", Toast.LENGTH_SHORT).show();
                        }else if (position == 1){
                            Toast.makeText(MappingActivity.this,"2", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 6;
                            paintMode = 6;
                            canvasView.setToolMode(7);
                        }else if (position == 2){
                            Toast.makeText(MappingActivity.this,"3", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 7;
                            paintMode = 7;
                            canvasView.setToolMode(7);
                        }else if (position == 3){
                            Toast.makeText(MappingActivity.this,"4", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 8;
                            paintMode = 8;
                            canvasView.setToolMode(7);
                        }else if (position == 4){
                            Toast.makeText(MappingActivity.this,"5", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 9;
                            paintMode = 9;
                            canvasView.setToolMode(7);
                        }else if (position == 5){
                            Toast.makeText(MappingActivity.this,"6", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 10;
                            paintMode = 10;
                            canvasView.setToolMode(7);
                        }else if (position == 6){
                            Toast.makeText(MappingActivity.this,"7", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 11;
                            paintMode = 11;
                            canvasView.setToolMode(7);
                        }else if (position == 7){
                            Toast.makeText(MappingActivity.this,"8", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 12;
                            paintMode = 12;
                            canvasView.setToolMode(7);
                        }else if (position == 8){
                            Toast.makeText(MappingActivity.this,"9", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 13;
                            paintMode = 13;
                            canvasView.setToolMode(7);
                        }else if (position == 9){
                            Toast.makeText(MappingActivity.this,"10", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 14;
                            paintMode = 14;
                            canvasView.setToolMode(7);
                        }else if (position == 10){
                            Toast.makeText(MappingActivity.this,"11", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 15;
                            paintMode = 15;
                            canvasView.setToolMode(7);
                        }else if (position == 11){
                            Toast.makeText(MappingActivity.this,"12", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 16;
                            paintMode = 16;
                            canvasView.setToolMode(7);
                        }else if (position == 12){
                            Toast.makeText(MappingActivity.this,"13", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 17;
                            paintMode = 17;
                            canvasView.setToolMode(7);
                        }else if (position == 13){
                            Toast.makeText(MappingActivity.this,"14", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 18;
                            paintMode = 18;
                            canvasView.setToolMode(7);
                        }else if (position == 14){
                            Toast.makeText(MappingActivity.this,"15", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 19;
                            paintMode = 19;
                            canvasView.setToolMode(7);
                        }else if (position == 15){
                            Toast.makeText(MappingActivity.this,"16", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 20;
                            paintMode = 20;
                            canvasView.setToolMode(7);
                        }else if (position == 16){
                            Toast.makeText(MappingActivity.this,"17", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 21;
                            paintMode = 21;
                            canvasView.setToolMode(7);
                        }else if (position == 17){
                            Toast.makeText(MappingActivity.this,"18", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 22;
                            paintMode = 22;
                            canvasView.setToolMode(7);
                        }else if (position == 18){
                            Toast.makeText(MappingActivity.this,"19", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 23;
                            paintMode = 23;
                            canvasView.setToolMode(7);
                        }else if (position == 19){
                            Toast.makeText(MappingActivity.this,"20", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 24;
                            paintMode = 24;
                            canvasView.setToolMode(7);
                        }else if (position == 20){
                            Toast.makeText(MappingActivity.this,"21", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 25;
                            paintMode = 25;
                            canvasView.setToolMode(7);
                        }else if (position == 21){
                            Toast.makeText(MappingActivity.this,"22", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 26;
                            paintMode = 26;
                            canvasView.setToolMode(7);
                        }else if (position == 22){
                            Toast.makeText(MappingActivity.this,"23", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 27;
                            paintMode = 27;
                            canvasView.setToolMode(7);
                        }else if (position == 23){
                            Toast.makeText(MappingActivity.this,"24", Toast.LENGTH_SHORT).show();
                            canvasView.brushIndex = 28;
                            paintMode = 28;
                            canvasView.setToolMode(7);
                        }

                        // Runs for every tap after brushIndex has changed, so the newly chosen
                        // brush is loaded with whatever colorIndex and paintBitmaps canvasView
                        // already holds.
                        canvasView.loadBrushBitmaps();
                    }
                });
            }
        });
    }

    //缩略图列表
    public List<Integer> thumbnails;
    /**
     * Twenty-four entries, one for each onItemClick branch covering positions 0 to 23. An entry
     * added here selects no brush until a matching branch is added there.
     */
    public final void initThumbnails() {
        thumbnails = new ArrayList<>();

        thumbnails.add(DrawableIds.thumbnail_1);
        thumbnails.add(DrawableIds.thumbnail_2);
        thumbnails.add(DrawableIds.thumbnail_3);
        thumbnails.add(DrawableIds.thumbnail_4);
        thumbnails.add(DrawableIds.thumbnail_5);
        thumbnails.add(DrawableIds.thumbnail_6);
        thumbnails.add(DrawableIds.thumbnail_7);
        thumbnails.add(DrawableIds.thumbnail_8);
        thumbnails.add(DrawableIds.thumbnail_9);
        thumbnails.add(DrawableIds.thumbnail_10);
        thumbnails.add(DrawableIds.thumbnail_11);
        thumbnails.add(DrawableIds.thumbnail_12);
        thumbnails.add(DrawableIds.thumbnail_13);
        thumbnails.add(DrawableIds.thumbnail_14);
        thumbnails.add(DrawableIds.thumbnail_15);
        thumbnails.add(DrawableIds.thumbnail_16);
        thumbnails.add(DrawableIds.thumbnail_17);
        thumbnails.add(DrawableIds.thumbnail_18);
        thumbnails.add(DrawableIds.thumbnail_19);
        thumbnails.add(DrawableIds.thumbnail_20);
        thumbnails.add(DrawableIds.thumbnail_21);
        thumbnails.add(DrawableIds.thumbnail_22);
        thumbnails.add(DrawableIds.thumbnail_23);
        thumbnails.add(DrawableIds.thumbnail_24);
    }

    /**
     * Syncs the undo and redo icons with canvasView.hasPaths() and canRedo(). The four branches
     * cover every combination, so exactly one runs. An available action gets the active image and
     * the package accent tint, and an unavailable one gets the inactive image and white. It is
     * called after each undo or redo and once during onCreate.
     */
    public void updateUndoRedo(){
        // Both undo and redo are available.
        if (canvasView.hasPaths() && canvasView.canRedo()){
            if (MediaUtils.matchesEncodedValueN(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
            }else {
                undoIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
            }

            undoIcon.setImageResource(DrawableIds.doodle_undo_active);
            redoIcon.setImageResource(DrawableIds.doodle_redo_active);
        }else if (canvasView.hasPaths() && !canvasView.canRedo()){
            if (MediaUtils.matchesEncodedValueN(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else {
                undoIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }

            undoIcon.setImageResource(DrawableIds.doodle_undo_active);
            redoIcon.setImageResource(DrawableIds.doodle_redo_inactive);
        }else if (canvasView.canRedo() && !canvasView.hasPaths()){
            undoIcon.setImageResource(DrawableIds.doodle_undo_inactive);
            redoIcon.setImageResource(DrawableIds.doodle_redo_active);
            if (MediaUtils.matchesEncodedValueN(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                undoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
            }else {
                undoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
                redoIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
            }
        }else if (!canvasView.canRedo() && !canvasView.hasPaths()){
            undoIcon.setImageResource(DrawableIds.doodle_undo_inactive);
            redoIcon.setImageResource(DrawableIds.doodle_redo_inactive);
            undoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            redoIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
        }
    }

    //绑定按钮到代码
    public ImageView undoIcon,redoIcon,paintIcon,eraserIcon,openIcon,
            bgP1,bgP3,bgP4,bgP5,bgP6,bgP7,bgP8,bgP9,bgP10,bgP11,bgP12,bgP13,bgP14;
    public ImageView confirmIcon,closeIcon,backIcon;
    /**
     * The P buttons share their numbering with the bgP highlights and the primeP overlays. There
     * is no number 2, and P1 has no prime overlay.
     */
    public ImageView btnP1,btnP3,btnP4,btnP5,btnP6,btnP7,btnP8,btnP9,btnP10,btnP11,btnP12,btnP13,btnP14,
            primeP3,primeP4,primeP5,primeP6,primeP7,primeP8,primeP9,primeP10,primeP11,primeP12,primeP13,primeP14;

    /**
     * The colour row's container, shown and hidden alongside colorRecycler by the two tab labels.
     */
    public HorizontalScrollView colorScroll;
    public RecyclerView colorRecycler,sceneRecycler;

    public SeekBar sizeSeekBar,alphaSeekBar,hardnessSeekBar;
    public RvColorBtnAdapter colorAdapter;
    public RvSCImageAdapter sceneAdapter;

    /**
     * Passed to canvasView in onCreate through setPaintGestureView.
     */
    public GestureFrameLayout gestureLayout;

    /**
     * Looks up every view by id, registers this activity as click listener, sets the initial
     * paint-selected tint and base-tab label colour per package, and shows or hides the prime
     * overlays. It must run before every other setup step, because they all use the fields
     * assigned here.
     */
    public final void bindViews() {
        canvasView = findViewById(ViewIds.MyView);
        circleView = findViewById(ViewIds.circleView);

        btnP1 = findViewById(ViewIds.P1Btn);
        btnP3 = findViewById(ViewIds.P3Btn);
        btnP4 = findViewById(ViewIds.P4Btn);
        btnP5 = findViewById(ViewIds.P5Btn);
        btnP6 = findViewById(ViewIds.P6Btn);
        btnP7 = findViewById(ViewIds.P7Btn);
        btnP8 = findViewById(ViewIds.P8Btn);
        btnP9 = findViewById(ViewIds.P9Btn);
        btnP10 = findViewById(ViewIds.P10Btn);
        btnP11 = findViewById(ViewIds.P11Btn);
        btnP12 = findViewById(ViewIds.P12Btn);
        btnP13 = findViewById(ViewIds.P13Btn);
        btnP14 = findViewById(ViewIds.P14Btn);

        bgP1 = findViewById(ViewIds.P1BtnBG);
        bgP3 = findViewById(ViewIds.P3BtnBG);
        bgP4 = findViewById(ViewIds.P4BtnBG);
        bgP5 = findViewById(ViewIds.P5BtnBG);
        bgP6 = findViewById(ViewIds.P6BtnBG);
        bgP7 = findViewById(ViewIds.P7BtnBG);
        bgP8 = findViewById(ViewIds.P8BtnBG);
        bgP9 = findViewById(ViewIds.P9BtnBG);
        bgP10 = findViewById(ViewIds.P10BtnBG);
        bgP11 = findViewById(ViewIds.P11BtnBG);
        bgP12 = findViewById(ViewIds.P12BtnBG);
        bgP13 = findViewById(ViewIds.P13BtnBG);
        bgP14 = findViewById(ViewIds.P14BtnBG);

        primeP3 = findViewById(ViewIds.P3Btn_prime_icon);
        primeP4 = findViewById(ViewIds.P4Btn_prime_icon);
        primeP5 = findViewById(ViewIds.P5Btn_prime_icon);
        primeP6 = findViewById(ViewIds.P6Btn_prime_icon);
        primeP7 = findViewById(ViewIds.P7Btn_prime_icon);
        primeP8 = findViewById(ViewIds.P8Btn_prime_icon);
        primeP9 = findViewById(ViewIds.P9Btn_prime_icon);
        primeP10 = findViewById(ViewIds.P10Btn_prime_icon);
        primeP11 = findViewById(ViewIds.P11Btn_prime_icon);
        primeP12 = findViewById(ViewIds.P12Btn_prime_icon);
        primeP13 = findViewById(ViewIds.P13Btn_prime_icon);
        primeP14 = findViewById(ViewIds.P14Btn_prime_icon);

        colorRecycler = findViewById(ViewIds.RvColorBtn);

        closeIcon = findViewById(ViewIds.ic_close);
        confirmIcon = findViewById(ViewIds.ic_confirm);
        backIcon = findViewById(ViewIds.back_btn);

        sizeSeekBar = findViewById(ViewIds.SeekbarPaintSize);
        alphaSeekBar = findViewById(ViewIds.SeekbarPaintAlpha);
        hardnessSeekBar = findViewById(ViewIds.SeekbarPaintHard);

        seekbarLayout = findViewById(ViewIds.SeekbarL);
        hardLayout = findViewById(ViewIds.PaintHardLL);
        sideLayout = findViewById(ViewIds.sideLL);
        gestureLayout = findViewById(ViewIds.myViewL);

        undoIcon = findViewById(ViewIds.IvUndo);
        redoIcon = findViewById(ViewIds.IvRedo);
        paintIcon = findViewById(ViewIds.IvPaint);
        eraserIcon = findViewById(ViewIds.IvEraser);
        openIcon = findViewById(ViewIds.IvOpen);

        basePaintText = findViewById(ViewIds.BasePaint);
        baseTextText = findViewById(ViewIds.BaseText);

        scPaintText = findViewById(ViewIds.SCPaint);
        scTextText = findViewById(ViewIds.SCText);

        colorScroll = findViewById(ViewIds.HSL1);
        sceneRecycler = findViewById(ViewIds.RvSC);

        loadingView = findViewById(ViewIds.loading_view);

        // Only the views registered here reach onClick. The tab marker views baseTextText and
        // scTextText get no listener.
        btnP1.setOnClickListener(this);
        btnP3.setOnClickListener(this);
        btnP4.setOnClickListener(this);
        btnP5.setOnClickListener(this);
        btnP6.setOnClickListener(this);
        btnP7.setOnClickListener(this);
        btnP8.setOnClickListener(this);
        btnP9.setOnClickListener(this);
        btnP10.setOnClickListener(this);
        btnP11.setOnClickListener(this);
        btnP12.setOnClickListener(this);
        btnP13.setOnClickListener(this);
        btnP14.setOnClickListener(this);

        undoIcon.setOnClickListener(this);
        redoIcon.setOnClickListener(this);
        paintIcon.setOnClickListener(this);
        eraserIcon.setOnClickListener(this);
        openIcon.setOnClickListener(this);

        basePaintText.setOnClickListener(this);
        scPaintText.setOnClickListener(this);

        confirmIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        // sideLayout is registered, but no onClick branch matches its id, so taps on it do
        // nothing.
        sideLayout.setOnClickListener(this);

        // Unlike updatePaintTint this chain also tests R. R and the fallback give the paint icon
        // the same accent_color and differ only in the label colour.
        if (MediaUtils.matchesEncodedValueN(getPackageName())){
            paintIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.text_color_white));
            basePaintText.setTextColor(Color.parseColor("#3d89fb"));
        }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
            paintIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.text_color_white));
            basePaintText.setTextColor(Color.parseColor("#55BEB0"));
        }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
            paintIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.text_color_white));
            basePaintText.setTextColor(Color.parseColor("#1359F1"));
        }else if (MediaUtils.matchesEncodedValueR(getPackageName())){
            paintIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.text_color_white));
            basePaintText.setTextColor(Color.parseColor("#67efff"));
        }else {
            paintIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
            eraserIcon.setColorFilter(getResources().getColor(ColorResources.text_color_white));
            basePaintText.setTextColor(Color.parseColor("#f7b935"));
        }

        // Overlays on P3 to P14 are shown only when matchesEncodedValueR holds and neither
        // "is_sub_success" nor "is_pay_success" is set; every other case hides all twelve. Confirm
        // checks the same two preferences before clearing pendingSave.
        if (MediaUtils.matchesEncodedValueR(getPackageName())){
            if (!(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_sub_success", false))
                    && !(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_pay_success", false))){
                primeP3.setVisibility(View.VISIBLE);
                primeP4.setVisibility(View.VISIBLE);
                primeP5.setVisibility(View.VISIBLE);
                primeP6.setVisibility(View.VISIBLE);
                primeP7.setVisibility(View.VISIBLE);
                primeP8.setVisibility(View.VISIBLE);
                primeP9.setVisibility(View.VISIBLE);
                primeP10.setVisibility(View.VISIBLE);
                primeP11.setVisibility(View.VISIBLE);
                primeP12.setVisibility(View.VISIBLE);
                primeP13.setVisibility(View.VISIBLE);
                primeP14.setVisibility(View.VISIBLE);
            }else {
                primeP3.setVisibility(View.GONE);
                primeP4.setVisibility(View.GONE);
                primeP5.setVisibility(View.GONE);
                primeP6.setVisibility(View.GONE);
                primeP7.setVisibility(View.GONE);
                primeP8.setVisibility(View.GONE);
                primeP9.setVisibility(View.GONE);
                primeP10.setVisibility(View.GONE);
                primeP11.setVisibility(View.GONE);
                primeP12.setVisibility(View.GONE);
                primeP13.setVisibility(View.GONE);
                primeP14.setVisibility(View.GONE);
            }
        }else {
            primeP3.setVisibility(View.GONE);
            primeP4.setVisibility(View.GONE);
            primeP5.setVisibility(View.GONE);
            primeP6.setVisibility(View.GONE);
            primeP7.setVisibility(View.GONE);
            primeP8.setVisibility(View.GONE);
            primeP9.setVisibility(View.GONE);
            primeP10.setVisibility(View.GONE);
            primeP11.setVisibility(View.GONE);
            primeP12.setVisibility(View.GONE);
            primeP13.setVisibility(View.GONE);
            primeP14.setVisibility(View.GONE);
        }

    }

    /**
     * Paints the canvas background black, then gives canvasView and circleView each their own
     * mutable copy of sourceBitmap through Bitmap.copy with isMutable true. Drawing therefore
     * changes neither the static bitmap nor the other view's copy. Without a sourceBitmap both
     * fields keep their previous values, and pattern scaling in onClick will throw and be ignored.
     */
    public final void initCanvasBitmaps() {
        canvasView.setBackgroundColor(Color.parseColor("#000000"));
        if (sourceBitmap != null){
            canvasView.backgroundBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        }
        if (sourceBitmap != null){
            circleView.bitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        }
    }

    /**
     * Setup order matters. bindViews comes first because every later step uses its fields, and
     * initColors and initThumbnails come before initRecyclers because the adapters take those
     * lists. Any Exception or OutOfMemoryError in the outer block finishes the activity and shows
     * the error toast instead of crashing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The first matching package check picks the layout, testing F before N, Y and S, and
            // any other package gets activity_map. Every layout must provide all the ids bindViews
            // looks up, or findViewById returns null and the first use throws into the outer
            // catch.
            if (MediaUtils.matchesEncodedValueF(getPackageName())){
                setContentView(LayoutIds.activity_map_for_cutbg);
            }else if (MediaUtils.matchesEncodedValueN(getPackageName())){
                setContentView(LayoutIds.activity_map_for_videoeditor);
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                setContentView(LayoutIds.activity_map_for_nicevideoeditor);
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                setContentView(LayoutIds.activity_map_for_poster);
                // On API 23 and above the status bar gets a fixed colour; older versions get the
                // fullscreen flag instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    getWindow().setStatusBarColor(0xff0b0b0b);
                }else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }else{
                setContentView(LayoutIds.activity_map);
            }

            bindViews();

            // Needs canvasView and circleView from bindViews; it copies the bitmap before any
            // drawing tool can be chosen.
            initCanvasBitmaps();

            setupSeekBars();

            // Hides the initial cursor preview one second after launch, the same delay used after
            // a seek-bar release.
            hideHandler.sendEmptyMessageDelayed(1,1000);

            initColors();

            initThumbnails();

            // Builds both lists and registers their deferred item listeners.
            initRecyclers();

            // Sets the starting icon state from whatever paths and redoPaths hold at this point.
            updateUndoRedo();

            canvasView.setPaintGestureView(gestureLayout);

            // Sets the same values the size bar produces for progress 40: brush 40 and cursor
            // radius 40 / 2 = 20 on both views. The inner catch keeps a failure here from
            // finishing the activity.
            try {
                //设置画笔大小
                canvasView.setBrushSize(40);
                canvasView.updateDashEffect();

                canvasView.defaultCursorRadius = 20;
                canvasView.cursorRadius = 20;
                canvasView.resetSettings();

                //设置画笔光标大小
                circleView.radiusFactor = circleScale;
                circleView.defaultRadius = 20;
                circleView.radius = 20;
                circleView.requestRedraw();
            }catch (Exception ignored){

            }

            // Removes the window background drawable, so the layout alone draws behind the editor.
            this.getWindow().setBackgroundDrawable(null);
        }catch (Exception | OutOfMemoryError e){
            // Closing comes first and the error toast follows.
            finish();
            ToastUtils.makeText(this, StringIds.error,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Dispatches on view id. Most tool buttons follow one pattern: set pendingSave, set the canvas
     * tool mode, show or hide the hardness row, retint through updatePaintTint, restore the
     * seek-bar panel and move the single highlight. P3, P4 and P6 use modes 3, 4 and 6 and push
     * currentColor to the brush. P5 and P7 to P14 each load a pattern and share mode 5.
     */
    @Override
    public void onClick(View v) {

        // P3 hides the hardness row, which only P1, IvPaint in plain mode and the BasePaint tab
        // show.
        if (v.getId() == ViewIds.P3Btn){
            pendingSave = true;
            canvasView.setToolMode(3);
            canvasView.setBrushColor(currentColor);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP3.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.IvUndo){
            // Undo moves entries from the end of canvasView.paths to canvasView.redoPaths,
            // sometimes several together. A single entry just moves. With two or more, the last
            // moves, then the one beneath it if it has type 4. Then, if at least two remain and
            // the top has type 62, that top and the entry under it move as well. Example: paths
            // [a, b(type 4), c] moves c and then b, leaving [a].
            List<DrawAction> undoList = canvasView.paths;
            if (undoList != null && undoList.size() >= 1){
                DrawAction last = undoList.get(undoList.size() - 1);
                if (undoList.size() >= 2){
                    // Captured before the removal below, so this is the entry that becomes the new
                    // top.
                    DrawAction previous = undoList.get(undoList.size() - 2);
                    canvasView.redoPaths.add(last);
                    undoList.remove(undoList.size() - 1);
                    if (previous.type == 4){
                        canvasView.redoPaths.add(previous);
                        undoList.remove(undoList.size() - 1);
                    }
                    // Checked again after the type 4 step, because that step may have left fewer
                    // than two entries.
                    if (undoList.size() >= 2){
                        DrawAction top = undoList.get(undoList.size() - 1);
                        DrawAction below = undoList.get(undoList.size() - 2);
                        if (top.type == 62){
                            canvasView.redoPaths.add(top);
                            undoList.remove(undoList.size() - 1);
                            canvasView.redoPaths.add(below);
                            undoList.remove(undoList.size() - 1);
                        }
                    }
                }else {
                    canvasView.redoPaths.add(last);
                    undoList.remove(undoList.size() - 1);
                }
                // The canvas is redrawn from the updated paths, and resetEraserCanvas is called
                // after every change.
                canvasView.renderPaths();
                canvasView.resetEraserCanvas();
            }
            // Runs even when paths was empty or null, so the icons always match the lists
            // afterwards.
            updateUndoRedo();
        }else if (v.getId() == ViewIds.P4Btn){
            pendingSave = true;
            canvasView.setToolMode(4);
            canvasView.setBrushColor(currentColor);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP4.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.IvRedo){
            // Redo moves entries from the end of redoPaths back onto paths. A single entry just
            // moves. Otherwise the last moves. If it had type 4, the new top moves too. If not,
            // and at least two entries remain with a new top of type 62, that top and the entry
            // under it move. Example: [x, y(type 62), z] with z not type 4 moves z, y and x in
            // that order.
            List<DrawAction> redoList = canvasView.redoPaths;
            if (redoList != null && !redoList.isEmpty()){
                DrawAction last = redoList.get(redoList.size() - 1);
                if (redoList.size() >= 2){
                    canvasView.paths.add(last);
                    redoList.remove(redoList.size() - 1);
                    // At least one entry remains here, because the list held two or more before
                    // the removal.
                    DrawAction next = redoList.get(redoList.size() - 1);
                    if (last.type == 4){
                        canvasView.paths.add(next);
                        redoList.remove(redoList.size() - 1);
                    }
                    // The type 62 group is checked only when the entry just moved was not type 4,
                    // so one redo never moves both kinds of group.
                    if (last.type != 4 && redoList.size() >= 2){
                        DrawAction below = redoList.get(redoList.size() - 2);
                        if (next.type == 62){
                            canvasView.paths.add(next);
                            redoList.remove(redoList.size() - 1);
                            canvasView.paths.add(below);
                            redoList.remove(redoList.size() - 1);
                        }
                    }
                }else {
                    canvasView.paths.add(last);
                    redoList.remove(redoList.size() - 1);
                }
                canvasView.renderPaths();
                canvasView.resetEraserCanvas();
            }
            updateUndoRedo();
        }else if (v.getId() == ViewIds.P6Btn){
            pendingSave = true;
            canvasView.setToolMode(6);
            canvasView.setBrushColor(currentColor);

            hardLayout.setVisibility(View.GONE);

            // Widths for the two extra paints follow the brush size at click time, using integer
            // division by 5 in three bands. Size 40 gives 8, so wide 28 and soft 13. Size 100
            // gives 20, so 70 and 30. Size 200 gives 40, so 120 and 60.
            int size = canvasView.brushSize;
            if (70 <= size && size <= 140){
                canvasView.wideBlurPaint.setStrokeWidth(size / 5 + 50);
                canvasView.softPaint.setStrokeWidth(size / 5 + 10);
            }
            if (size < 70){
                canvasView.wideBlurPaint.setStrokeWidth(size / 5 + 20);
                canvasView.softPaint.setStrokeWidth(size / 5 + 5);
            }
            if (size > 140){
                canvasView.wideBlurPaint.setStrokeWidth(size / 5 + 80);
                canvasView.softPaint.setStrokeWidth(size / 5 + 20);
            }

            // In every band the glow width is the plain fifth of the size, for example 20 for size
            // 100.
            canvasView.glowPaint.setStrokeWidth(size / 5);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP6.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P5Btn){
            pendingSave = true;
            try {
                // Each pattern button decodes its own resource, makes a mutable ARGB_8888 copy and
                // scales it with filtering to backgroundBitmap's width and height, so the pattern
                // lines up pixel for pixel with the image. Any failure, including a null
                // backgroundBitmap or running out of memory, is swallowed, and the tool mode still
                // switches to 5.
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_1);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            // Pattern tools never call setBrushColor, so the chosen colour does not affect them.
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP5.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P7Btn){
            pendingSave = true;
            try {
                // P7 repeats the decode, copy and scale sequence with pattern_2.
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_2);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP7.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P8Btn){
            pendingSave = true;
            try {
                // P8 uses pattern_3; the steps are the same as for P5.
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_3);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP8.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P9Btn){
            pendingSave = true;
            try {
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_4);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP9.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P10Btn){
            pendingSave = true;
            try {
                // P10 uses pattern_5 and keeps the same mode 5.
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_5);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP10.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P11Btn){
            pendingSave = true;
            try {
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_6);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP11.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P12Btn){
            pendingSave = true;
            try {
                // P12 uses pattern_7.
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_7);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP12.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P13Btn){
            pendingSave = true;
            try {
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_8);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP13.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.P14Btn){
            pendingSave = true;
            try {
                // P14 uses pattern_9, the last pattern resource referenced.
                canvasView.patternBitmap = BitmapFactory.decodeResource(canvasView.getResources(), DrawableIds.pattern_9);
                canvasView.patternBitmap = canvasView.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvasView.patternBitmap = Bitmap.createScaledBitmap(canvasView.patternBitmap,
                        canvasView.backgroundBitmap.getWidth(), canvasView.backgroundBitmap.getHeight(), true);
            }catch (Exception | OutOfMemoryError ignored){}
            canvasView.setToolMode(5);

            hardLayout.setVisibility(View.GONE);

            updatePaintTint();
            showSeekbarPanel();

            hideBackgrounds();
            bgP14.setVisibility(View.VISIBLE);
        }else if (v.getId() == ViewIds.IvOpen){
            // Collapses or expands the panel without touching openIcon's visibility, so
            // showSeekbarPanel will not reopen it later. The arrow shows ic_doodle_down while open
            // and ic_doodle_up while collapsed.
            if (seekbarLayout.getVisibility() == View.GONE){
                openIcon.setImageResource(DrawableIds.ic_doodle_down);
                seekbarLayout.setVisibility(View.VISIBLE);
            }else {
                openIcon.setImageResource(DrawableIds.ic_doodle_up);
                seekbarLayout.setVisibility(View.GONE);
            }
        }else if (v.getId() == ViewIds.IvPaint){
            // Selecting the paint icon always brings the panel and toggle back if the eraser had
            // hidden them.
            updatePaintTint();
            showSeekbarPanel();

            // Which tab is visible decides what the paint icon restores. With the thumbnail list
            // showing it is textured mode 7 with the remembered paintMode. Otherwise it is plain
            // mode 1 with currentColor, the hardness row and the P1 highlight.
            if (sceneRecycler.getVisibility() == View.VISIBLE){
                canvasView.setToolMode(7);
                canvasView.brushIndex = paintMode;
                canvasView.loadBrushBitmaps();
            }else {
                canvasView.setToolMode(1);
                canvasView.setBrushColor(currentColor);

                hardLayout.setVisibility(View.VISIBLE);
                showSeekbarPanel();
                hideBackgrounds();
                bgP1.setVisibility(View.VISIBLE);
            }

            // Syncs the arrow image with the panel after showSeekbarPanel may have reopened it.
            if (seekbarLayout.getVisibility() == View.GONE){
                openIcon.setImageResource(DrawableIds.ic_doodle_up);
            }else {
                openIcon.setImageResource(DrawableIds.ic_doodle_down);
            }
        }else if (v.getId() == ViewIds.P1Btn){
            // P1 is the only tool button that clears pendingSave, so choosing it after another
            // tool lets confirm save directly.
            pendingSave = false;
            updatePaintTint();

            canvasView.setToolMode(1);
            canvasView.setBrushColor(currentColor);

            hardLayout.setVisibility(View.VISIBLE);
            showSeekbarPanel();

            hideBackgrounds();
            bgP1.setVisibility(View.VISIBLE);

        }else if (v.getId() == ViewIds.IvEraser){
            // The tinting is the reverse of updatePaintTint: the eraser gets the accent colour and
            // the paint icon goes white.
            if (MediaUtils.matchesEncodedValueN(getPackageName())){
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
                paintIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
                paintIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
                paintIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else {
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
                paintIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }

            eraserIcon.setImageResource(DrawableIds.ic_doodle_eraser_selected);
            paintIcon.setImageResource(DrawableIds.ic_doodle_paint_normal);
            // Hiding openIcon as well as the panel records that the eraser hid them;
            // showSeekbarPanel relies on exactly that.
            if (openIcon.getVisibility() == View.VISIBLE){
                seekbarLayout.setVisibility(View.GONE);
                openIcon.setVisibility(View.GONE);
            }

            // Eraser mode 2 leaves pendingSave as it was.
            canvasView.setToolMode(2);

            hardLayout.setVisibility(View.GONE);

            // No highlight is shown afterwards, so no P button looks selected while erasing.
            hideBackgrounds();
        }else if (v.getId() == ViewIds.BasePaint){
            // Switches the lower area to the plain palette. The colour row and hardness row
            // appear, the thumbnails go, the Base label takes the package colour with its marker
            // shown, and the SC label turns white with its marker hidden. Because sceneRecycler
            // becomes GONE, a later IvPaint tap selects plain mode 1.
            colorScroll.setVisibility(View.VISIBLE);
            hardLayout.setVisibility(View.VISIBLE);
            colorRecycler.setVisibility(View.VISIBLE);
            sceneRecycler.setVisibility(View.GONE);

            if (MediaUtils.matchesEncodedValueN(getPackageName())){
                basePaintText.setTextColor(Color.parseColor("#3d89fb"));
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                basePaintText.setTextColor(Color.parseColor("#55BEB0"));
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                basePaintText.setTextColor(Color.parseColor("#1359F1"));
            }else if (MediaUtils.matchesEncodedValueR(getPackageName())){
                basePaintText.setTextColor(Color.parseColor("#67efff"));
            }else {
                basePaintText.setTextColor(Color.parseColor("#f7b935"));
            }
            baseTextText.setVisibility(View.VISIBLE);

            scPaintText.setTextColor(Color.WHITE);
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so the tab row
            // does not shift.
            scTextText.setVisibility(View.INVISIBLE);

            showSeekbarPanel();

            if (MediaUtils.matchesEncodedValueN(getPackageName())){
                paintIcon.setColorFilter(getResources().getColor(ColorResources.video_accent_color));
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                paintIcon.setColorFilter(getResources().getColor(ColorResources.nice_video_accent_color));
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                paintIcon.setColorFilter(getResources().getColor(ColorResources.poster_maker_accent_color));
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }else {
                paintIcon.setColorFilter(getResources().getColor(ColorResources.accent_color));
                eraserIcon.setColorFilter(getResources().getColor(ColorResources.white_text_color));
            }

            paintIcon.setImageResource(DrawableIds.ic_doodle_paint_selected);
            eraserIcon.setImageResource(DrawableIds.ic_doodle_eraser_normal);

            // Entering this tab always returns to plain mode 1 with the P1 highlight, whichever
            // tool was active before.
            canvasView.setToolMode(1);
            canvasView.setBrushColor(currentColor);

            hideBackgrounds();
            bgP1.setVisibility(View.VISIBLE);
        }else if (v.getId() == ViewIds.SCPaint){
            colorScroll.setVisibility(View.GONE);
            hardLayout.setVisibility(View.GONE);
            colorRecycler.setVisibility(View.GONE);
            sceneRecycler.setVisibility(View.VISIBLE);

            if (MediaUtils.matchesEncodedValueN(getPackageName())){
                scPaintText.setTextColor(Color.parseColor("#3d89fb"));
            }else if (MediaUtils.matchesEncodedValueY(getPackageName())){
                scPaintText.setTextColor(Color.parseColor("#55BEB0"));
            }else if (MediaUtils.matchesEncodedValueS(getPackageName())){
                scPaintText.setTextColor(Color.parseColor("#1359F1"));
            }else if (MediaUtils.matchesEncodedValueR(getPackageName())){
                scPaintText.setTextColor(Color.parseColor("#67efff"));
            }else {
                scPaintText.setTextColor(Color.parseColor("#f7b935"));
            }
            scTextText.setVisibility(View.VISIBLE);

            basePaintText.setTextColor(Color.WHITE);
            baseTextText.setVisibility(View.INVISIBLE);

            updatePaintTint();
            showSeekbarPanel();

            // Re-enters the last thumbnail brush, or brushIndex 1 if no thumbnail has been tapped
            // yet.
            canvasView.setToolMode(7);
            canvasView.brushIndex = paintMode;
            canvasView.loadBrushBitmaps();
        }else if (v.getId() == ViewIds.ic_close){
            // Swaps the close image, then sends "finish_doodle_view" through
            // LocalBroadcastManager, which reaches only receivers in this process. The activity
            // finishes with no enter animation and doodle_out as the exit.
            closeIcon.setImageResource(DrawableIds.btn_exit);
            LocalBroadcastManager.getInstance(MappingActivity.this).sendBroadcast(new Intent("finish_doodle_view"));
            finish();
            overridePendingTransition(0, AnimRes.doodle_out);
        }else if (v.getId() == ViewIds.back_btn){
            // The same broadcast, finish and exit animation as the close icon, without the image
            // swap.
            LocalBroadcastManager.getInstance(MappingActivity.this).sendBroadcast(new Intent("finish_doodle_view"));
            finish();
            overridePendingTransition(0, AnimRes.doodle_out);
        }else if (v.getId() == ViewIds.ic_confirm){
            // For packages matching R, a direct save needs the subscription, purchase or
            // watched-ad preference. Other packages always clear both flags.
            if (MediaUtils.matchesEncodedValueR(getPackageName())){
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_sub_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_pay_success", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("watch_ad_success", false)){
                    pendingSave = false;
                    pendingAd = false;
                    // watch_ad_success is reset as soon as it has been used, so one watched ad
                    // allows one direct save.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("watch_ad_success", false).apply();
                }
            }else {
                pendingSave = false;
                pendingAd = false;
            }

            // With both flags clear, the merged bitmap is written while the spinner shows.
            // Otherwise the bitmap goes to MediaUtils.showVideoAdDialog and the editor stays open.
            if (!pendingSave && !pendingAd){
                confirmIcon.setImageResource(DrawableIds.btn_commit);
                try {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.start();
                    // The merge and the file write run on a plain worker thread, so the main
                    // thread keeps animating the spinner; views are touched again only inside
                    // runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = canvasView.getMergedBitmap();
                                File file;
                                //保存编辑好的bitmap到本地
                                if (bitmap != null){
                                    // Packages matching N or Y get a PNG, and all others get a
                                    // JPEG at quality 100. Both write a fixed name in
                                    // getFilesDir(), so each save replaces the last one. The
                                    // absolute path is stored under "doodle_result_file_path".
                                    if (MediaUtils.matchesEncodedValueN(getPackageName()) || MediaUtils.matchesEncodedValueY(getPackageName())){
                                        // 创建一个新的PNG文件
                                        file = new File(getFilesDir(), "doodle.png");
                                        FileOutputStream fos = new FileOutputStream(file);

                                        // 将修改后的Bitmap设置为该File对象的内容
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                        // The path is stored before flush and close, and apply
                                        // writes the preference asynchronously.
                                        PreferenceManager.getDefaultSharedPreferences(MappingActivity.this)
                                                        .edit().putString("doodle_result_file_path",file.getAbsolutePath()).apply();
                                        fos.flush();
                                        fos.close();
                                    }else {
                                        // 创建一个新的JPEG文件
                                        file = new File(getFilesDir(), "doodle.jpg");
                                        FileOutputStream fos = new FileOutputStream(file);

                                        // 将修改后的Bitmap设置为该File对象的内容
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        PreferenceManager.getDefaultSharedPreferences(MappingActivity.this)
                                                .edit().putString("doodle_result_file_path",file.getAbsolutePath()).apply();
                                        fos.flush();
                                        fos.close();
                                    }
                                }

                            }catch (Exception e){

                            }

                            // Runs whether or not the write succeeded, since the catch above is
                            // empty. A null bitmap writes nothing, leaves the stored path
                            // unchanged, and the activity still finishes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.stop();

                                    // Sends the same "finish_doodle_view" action as close and
                                    // back, here through AppHelpers.broadcastAction instead of a
                                    // direct sendBroadcast.
                                    AppHelpers.broadcastAction("finish_doodle_view", LocalBroadcastManager.getInstance(MappingActivity.this));
                                    finish();
                                    overridePendingTransition(0, AnimRes.doodle_out);
                                }
                            });
                        }
                    }).start();
                }catch (Exception ignored){}
            }else {
                // The merged bitmap is built on the main thread here and handed to the dialog, and
                // this activity is not finished.
                MediaUtils.showVideoAdDialog(MappingActivity.this,canvasView.getMergedBitmap());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after the same broadcast, finish and exit animation
        // as back_btn, so the default back handling never runs. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalBroadcastManager.getInstance(MappingActivity.this).sendBroadcast(new Intent("finish_doodle_view"));
            finish();
            overridePendingTransition(0, AnimRes.doodle_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops the static sourceBitmap reference once the editor is destroyed. The copies made in
     * initCanvasBitmaps belong to the views and are unaffected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null){
            sourceBitmap = null;
        }
    }

    /**
     * Tab labels and their marker views: basePaintText and baseTextText for the plain palette,
     * scPaintText and scTextText for the thumbnail brushes. Only the two Paint labels are
     * clickable.
     */
    public TextView basePaintText,baseTextText,scPaintText,scTextText;
}
