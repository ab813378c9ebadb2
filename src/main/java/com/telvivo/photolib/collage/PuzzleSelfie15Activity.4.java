package com.telvivo.photolib.collage;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import com.telvivo.photolib.collage.fragment.BorderFragment;
import com.telvivo.photolib.collage.view.SpliceItemView1;
import com.telvivo.photolib.collage.view.SpliceItemView2;
import com.telvivo.photolib.collage.view.SpliceItemView3;
import com.telvivo.photolib.collage.view.SpliceItemView4;
import com.telvivo.photolib.collage.view.SpliceItemView5;
import com.telvivo.photolib.collage.view.SpliceItemView6;
import com.telvivo.photolib.collage.view.SpliceItemView7;
import com.telvivo.photolib.collage.view.SpliceItemView8;
import com.telvivo.photolib.collage.view.SpliceItemView9;
import com.telvivo.photolib.collage.view.SpliceLayout;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;

    public SpliceLayout spliceLayout;
    public SpliceItemView1 spliceItemView1;
    public SpliceItemView2 horizontalSpliceItem2;
    public SpliceItemView3 horizontalSpliceItem3;
    public SpliceItemView4 spliceItemView4;
    public SpliceItemView5 spliceItemView5;
    public SpliceItemView6 horizontalSpliceItem6;
    public SpliceItemView7 horizontalSpliceItem7;
    public SpliceItemView8 horizontalSpliceItem8;
    public SpliceItemView9 horizontalSpliceItem9;

    public List<Bitmap> bitmaps = new ArrayList<>();

    public BorderFragment borderFragment;

    // Stacks the picked bitmaps vertically, scaling all items to a common width so that the
    // column fits the available height.
    public final void layoutItems() {
        // The column may use the screen height minus a fixed 175 dp for the surrounding controls.
        // Every branch below scales its items so that their stacked heights add up to about this
        // value.
        int layoutHeight = AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPx(175.0f);
        // Items are centred horizontally against the real screen width. The column width comes
        // from the height budget, not from this value, so it can exceed the screen. In that case
        // each tx is negative and the item overhangs both edges equally.
        int layoutWidth = AppPrefsUtils.getRealScreenWidth();
        // Only list sizes 1 to 9 are handled. For an empty list or more than nine bitmaps no
        // branch runs and the layout keeps its previous state.
        if (bitmaps.size() == 1) {
            int width;
            int height;
            int width1;
            int height1;

            Bitmap bitmap1;
            Bitmap bitmap2;


            // With one picked bitmap the layout still shows two items. firstBitmap and
            // secondBitmap override the slots when set; otherwise the single bitmap fills both,
            // stacked twice.
            bitmap1 = firstBitmap != null ? firstBitmap : bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = secondBitmap != null ? secondBitmap : bitmaps.get(0);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            float k1;
            float k2;
            int widthDivide;

            // k1 is always the long side over the short side, so it is at least 1. A square bitmap
            // takes the else branch with k1 = 1. The added term is the item's height at a
            // reference width of 1024: 1024 / k for landscape, 1024 * k for portrait or square.
            // For example, 2000x1000 gives k1 = 2 and adds 512.
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            // Same rule for the second item. For example, 1000x1500 gives k2 = 1.5 and adds 1536,
            // so the reference column height is 512 + 1536 = 2048.
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;

            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            // All three branches yield about 1024 * layoutHeight / sum, the width at which the
            // column is exactly layoutHeight tall. For example, with layoutHeight 1800 and sum
            // 2048: 1024 / (2048 / 1800) = 900. With a sum of 1024: 1800 / 1024 * 1024 = 1800.
            // Each int cast truncates, so the total can fall a few pixels short.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            // The item height reuses k1 with the same landscape/portrait test as the sum. In the
            // example, a width of 900 gives 900 / 2 = 450 and 900 * 1.5 = 1350, totalling 1800.
            // Changing the test here without changing it above would break the fit.
            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            // This is the left offset that centres the item. Integer division drops half a pixel
            // when the difference is odd.
            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            // Frames are in layout coordinates, with the first item starting at y = 0. Each
            // following item starts at the sum of the heights above it, so the items touch with no
            // gap.
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;
            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            // The second frame starts where the first ends. Its top must stay equal to
            // layoutParams1.height, or the items would overlap or leave a gap.
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            // Each item gets its frame before its bitmap, and resetMatrix follows both, so the
            // reset works from the new frame and image.
            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);

            // The item count passed to spliceLayout must match the number of rects and views set
            // after it. Here it is 2 even for a single picked bitmap, because two slots are
            // filled.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);

        } else if (bitmaps.size() == 2) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;

            Bitmap bitmap1;
            Bitmap bitmap2;


            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            float k1;
            float k2;
            int widthDivide;

            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;

            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            // This is the same normalisation as above: a width of about 1024 * layoutHeight / sum,
            // so that both heights together fill layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;
            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);

            // The order is count first, then the rects, then the item views, as in every branch.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
        } else if (bitmaps.size() == 3) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;

            Bitmap bitmap1, bitmap2, bitmap3;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            float k1, k2, k3;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 /k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 *k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 / k3)) * 1;

            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 *k3)) * 1;
            }
            // Width is about 1024 * layoutHeight / sum, so the three heights together come to
            // about layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) horizontalSpliceItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            horizontalSpliceItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            // The third item's top is the sum of the first two heights, and its bottom adds its
            // own height. The terms are listed in a different order, but the total is the same.
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);
            horizontalSpliceItem3.setFrame(rectF3);
            horizontalSpliceItem3.setBitmap(bitmap3);
            horizontalSpliceItem3.resetMatrix();
            horizontalSpliceItem3.setVisibility(View.VISIBLE);

            // The count is 3 and rects 1 to 3 are set, so the two stay in step.
            spliceLayout.setItemViewSize(3);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
            spliceLayout.setSpliceItemView3(horizontalSpliceItem3);

        }else if (bitmaps.size() == 4) {


            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            float k1, k2, k3, k4;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1 ;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1 ;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1 ;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }

            // Width normalisation for four items works as before. For example, four square bitmaps
            // give a sum of 4096; with layoutHeight 1800 the width is 450 and each height is 450.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) horizontalSpliceItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            horizontalSpliceItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            // The fourth top is the sum of the three heights above it. Every later rect repeats
            // this pattern with one more term.
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);
            horizontalSpliceItem3.setFrame(rectF3);
            horizontalSpliceItem3.setBitmap(bitmap3);
            horizontalSpliceItem3.resetMatrix();
            horizontalSpliceItem3.setVisibility(View.VISIBLE);
            // Bounds are set before the bitmap is fitted, and resetMatrix runs last, matching the
            // order used for items 1 to 3.
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);

            // The count 4 goes with rects 1 to 4 and views 1 to 4.
            spliceLayout.setItemViewSize(4);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
            spliceLayout.setSpliceItemView3(horizontalSpliceItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);

        } else if (bitmaps.size() == 5) {


            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            float k1, k2, k3, k4, k5;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1 ;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1;
            }

            // Width is about 1024 * layoutHeight / sum, so the five heights fill layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) horizontalSpliceItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            horizontalSpliceItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            // The fifth top is the sum of heights 1 to 4.
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);
            horizontalSpliceItem3.setFrame(rectF3);
            horizontalSpliceItem3.setBitmap(bitmap3);
            horizontalSpliceItem3.resetMatrix();
            horizontalSpliceItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            // The fifth item uses the bounds-and-fit call pair, like the fourth.
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);

            // Count 5 matches the five rects and views set next.
            spliceLayout.setItemViewSize(5);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
            spliceLayout.setSpliceItemView3(horizontalSpliceItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);

        } else if (bitmaps.size() == 6) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            float k1, k2, k3, k4, k5, k6;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1 ;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1 ;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 /k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }

            // Width normalisation for six items; the stacked heights total about layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) horizontalSpliceItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            horizontalSpliceItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) horizontalSpliceItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            horizontalSpliceItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            // The sixth top is the sum of heights 1 to 5.
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);
            horizontalSpliceItem3.setFrame(rectF3);
            horizontalSpliceItem3.setBitmap(bitmap3);
            horizontalSpliceItem3.resetMatrix();
            horizontalSpliceItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            // The sixth item uses the bounds-and-fit call pair.
            horizontalSpliceItem6.setBounds(rectF6);
            horizontalSpliceItem6.fitBitmapToBounds(bitmap6);
            horizontalSpliceItem6.resetMatrix();
            horizontalSpliceItem6.setVisibility(View.VISIBLE);

            // Count 6 matches the six rects and views.
            spliceLayout.setItemViewSize(6);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
            spliceLayout.setSpliceItemView3(horizontalSpliceItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(horizontalSpliceItem6);
        } else if (bitmaps.size() == 7) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;
            int width6 = 0;
            int height6 = 0;

            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            bitmap7 = bitmaps.get(6);
            width6 = bitmap7.getWidth();
            height6 = bitmap7.getHeight();

            float k1, k2, k3, k4, k5, k6, k7;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1 ;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1 ;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 /k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }
            if (width6 > height6) {
                k7 = (width6 * 1.0f / height6 * 1.0f);
                widthDivide += (int) ((1024 /k7)) * 1;
            } else {
                k7 = (height6 * 1.0f / width6 * 1.0f);
                widthDivide += (int) ((1024 * k7)) * 1;
            }
            // Width normalisation for seven items; the stacked heights total about layoutHeight.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();
            RectF rectF7 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) horizontalSpliceItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            horizontalSpliceItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) horizontalSpliceItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            horizontalSpliceItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) horizontalSpliceItem7.getLayoutParams();
            layoutParams7.width = widthDivide;
            layoutParams7.height = (int) (bitmap7.getWidth() > bitmap7.getHeight() ? widthDivide / k7 : widthDivide * k7);

            layoutParams7.gravity = Gravity.CENTER;
            horizontalSpliceItem7.setLayoutParams(layoutParams7);

            int tx7 = (layoutWidth - layoutParams7.width) / 2;
            // The seventh top is the sum of heights 1 to 6.
            rectF7.set(tx7, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height,
                    tx7 + layoutParams7.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height);


            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);
            horizontalSpliceItem3.setFrame(rectF3);
            horizontalSpliceItem3.setBitmap(bitmap3);
            horizontalSpliceItem3.resetMatrix();
            horizontalSpliceItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            horizontalSpliceItem6.setBounds(rectF6);
            horizontalSpliceItem6.fitBitmapToBounds(bitmap6);
            horizontalSpliceItem6.resetMatrix();
            horizontalSpliceItem6.setVisibility(View.VISIBLE);
            // The seventh item uses the bounds-and-fit call pair.
            horizontalSpliceItem7.setBounds(rectF7);
            horizontalSpliceItem7.fitBitmapToBounds(bitmap7);
            horizontalSpliceItem7.resetMatrix();
            horizontalSpliceItem7.setVisibility(View.VISIBLE);

            // Count 7 matches the seven rects and views.
            spliceLayout.setItemViewSize(7);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);
            spliceLayout.setRectF7(rectF7);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
            spliceLayout.setSpliceItemView3(horizontalSpliceItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(horizontalSpliceItem6);
            spliceLayout.setSpliceItemView7(horizontalSpliceItem7);

        } else if (bitmaps.size() == 8) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;
            int width6 = 0;
            int height6 = 0;
            int width7 = 0;
            int height7 = 0;


            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            bitmap7 = bitmaps.get(6);
            width6 = bitmap7.getWidth();
            height6 = bitmap7.getHeight();


            bitmap8 = bitmaps.get(7);
            width7 = bitmap8.getWidth();
            height7 = bitmap8.getHeight();

            float k1, k2, k3, k4, k5, k6, k7, k8;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1 ;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 /k2)) * 1 ;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 /k3)) * 1 ;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 /k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 /k5)) * 1 ;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1 ;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 /k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }
            if (width6 > height6) {
                k7 = (width6 * 1.0f / height6 * 1.0f);
                widthDivide += (int) ((1024 /k7)) * 1;
            } else {
                k7 = (height6 * 1.0f / width6 * 1.0f);
                widthDivide += (int) ((1024 * k7)) * 1;
            }
            if (width7 > height7) {
                k8 = (width7 * 1.0f / height7 * 1.0f);
                widthDivide += (int) ((1024 /k8)) * 1;
            } else {
                k8 = (height7 * 1.0f / width7 * 1.0f);
                widthDivide += (int) ((1024 * k8)) * 1;
            }
            // Width normalisation for eight items. The more portrait images there are, the larger
            // the sum and the narrower the column. For example, eight 1:2 portraits sum to 16384;
            // with layoutHeight 1800 the width is 112.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else {
                widthDivide = 1024;
            }

            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();
            RectF rectF7 = new RectF();
            RectF rectF8 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) horizontalSpliceItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            horizontalSpliceItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) horizontalSpliceItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            horizontalSpliceItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) horizontalSpliceItem7.getLayoutParams();
            layoutParams7.width = widthDivide;
            layoutParams7.height = (int) (bitmap7.getWidth() > bitmap7.getHeight() ? widthDivide / k7 : widthDivide * k7);

            layoutParams7.gravity = Gravity.CENTER;
            horizontalSpliceItem7.setLayoutParams(layoutParams7);

            int tx7 = (layoutWidth - layoutParams7.width) / 2;
            rectF7.set(tx7, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height,
                    tx7 + layoutParams7.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height);

            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) horizontalSpliceItem8.getLayoutParams();
            layoutParams8.width = widthDivide;
            layoutParams8.height = (int) (bitmap8.getWidth() > bitmap8.getHeight() ? widthDivide / k8 : widthDivide * k8);

            layoutParams8.gravity = Gravity.CENTER;
            horizontalSpliceItem8.setLayoutParams(layoutParams8);

            int tx8 = (layoutWidth - layoutParams8.width) / 2;
            // The eighth top is the sum of heights 1 to 7.
            rectF8.set(tx8, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height,
                    tx8 + layoutParams8.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);
            horizontalSpliceItem3.setFrame(rectF3);
            horizontalSpliceItem3.setBitmap(bitmap3);
            horizontalSpliceItem3.resetMatrix();
            horizontalSpliceItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            horizontalSpliceItem6.setBounds(rectF6);
            horizontalSpliceItem6.fitBitmapToBounds(bitmap6);
            horizontalSpliceItem6.resetMatrix();
            horizontalSpliceItem6.setVisibility(View.VISIBLE);
            horizontalSpliceItem7.setBounds(rectF7);
            horizontalSpliceItem7.fitBitmapToBounds(bitmap7);
            horizontalSpliceItem7.resetMatrix();
            horizontalSpliceItem7.setVisibility(View.VISIBLE);
            // The eighth item uses the bounds-and-fit call pair.
            horizontalSpliceItem8.setBounds(rectF8);
            horizontalSpliceItem8.fitBitmapToBounds(bitmap8);
            horizontalSpliceItem8.resetMatrix();
            horizontalSpliceItem8.setVisibility(View.VISIBLE);

            // Count 8 matches the eight rects and views.
            spliceLayout.setItemViewSize(8);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);
            spliceLayout.setRectF7(rectF7);
            spliceLayout.setRectF8(rectF8);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
            spliceLayout.setSpliceItemView3(horizontalSpliceItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(horizontalSpliceItem6);
            spliceLayout.setSpliceItemView7(horizontalSpliceItem7);
            spliceLayout.setSpliceItemView8(horizontalSpliceItem8);

        } else if (bitmaps.size() == 9) {

            int width = 0;
            int height = 0;
            int width1 = 0;
            int height1 = 0;
            int width2 = 0;
            int height2 = 0;
            int width3 = 0;
            int height3 = 0;
            int width4 = 0;
            int height4 = 0;
            int width5 = 0;
            int height5 = 0;
            int width6 = 0;
            int height6 = 0;
            int width7 = 0;
            int height7 = 0;
            int width8 = 0;
            int height8 = 0;


            Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8, bitmap9;

            bitmap1 = bitmaps.get(0);
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();

            bitmap2 = bitmaps.get(1);
            width1 = bitmap2.getWidth();
            height1 = bitmap2.getHeight();

            bitmap3 = bitmaps.get(2);
            width2 = bitmap3.getWidth();
            height2 = bitmap3.getHeight();

            bitmap4 = bitmaps.get(3);
            width3 = bitmap4.getWidth();
            height3 = bitmap4.getHeight();

            bitmap5 = bitmaps.get(4);
            width4 = bitmap5.getWidth();
            height4 = bitmap5.getHeight();

            bitmap6 = bitmaps.get(5);
            width5 = bitmap6.getWidth();
            height5 = bitmap6.getHeight();

            bitmap7 = bitmaps.get(6);
            width6 = bitmap7.getWidth();
            height6 = bitmap7.getHeight();

            bitmap8 = bitmaps.get(7);
            width7 = bitmap8.getWidth();
            height7 = bitmap8.getHeight();

            bitmap9 = bitmaps.get(8);
            width8 = bitmap9.getWidth();
            height8 = bitmap9.getHeight();

            float k1, k2, k3, k4, k5, k6, k7, k8, k9;
            int widthDivide;
            if (width > height) {
                k1 = (width * 1.0f / height * 1.0f);
                widthDivide = (int) ((1024 / k1)) * 1;
            } else {
                k1 = (height * 1.0f / width * 1.0f);
                widthDivide = (int) ((1024 * k1)) * 1;
            }
            if (width1 > height1) {
                k2 = (width1 * 1.0f / height1 * 1.0f);
                widthDivide += (int) ((1024 / k2)) * 1;
            } else {
                k2 = (height1 * 1.0f / width1 * 1.0f);
                widthDivide += (int) ((1024 * k2)) * 1;
            }
            if (width2 > height2) {
                k3 = (width2 * 1.0f / height2 * 1.0f);
                widthDivide += (int) ((1024 / k3)) * 1;
            } else {
                k3 = (height2 * 1.0f / width2 * 1.0f);
                widthDivide += (int) ((1024 * k3)) * 1;
            }
            if (width3 > height3) {
                k4 = (width3 * 1.0f / height3 * 1.0f);
                widthDivide += (int) ((1024 / k4)) * 1;
            } else {
                k4 = (height3 * 1.0f / width3 * 1.0f);
                widthDivide += (int) ((1024 * k4)) * 1;
            }
            if (width4 > height4) {
                k5 = (width4 * 1.0f / height4 * 1.0f);
                widthDivide += (int) ((1024 / k5)) * 1;
            } else {
                k5 = (height4 * 1.0f / width4 * 1.0f);
                widthDivide += (int) ((1024 * k5)) * 1;
            }
            if (width5 > height5) {
                k6 = (width5 * 1.0f / height5 * 1.0f);
                widthDivide += (int) ((1024 / k6)) * 1;
            } else {
                k6 = (height5 * 1.0f / width5 * 1.0f);
                widthDivide += (int) ((1024 * k6)) * 1;
            }
            if (width6 > height6) {
                k7 = (width6 * 1.0f / height6 * 1.0f);
                widthDivide += (int) ((1024 / k7)) * 1;
            } else {
                k7 = (height6 * 1.0f / width6 * 1.0f);
                widthDivide += (int) ((1024 * k7)) * 1;
            }
            if (width7 > height7) {
                k8 = (width7 * 1.0f / height7 * 1.0f);
                widthDivide += (int) ((1024 / k8)) * 1;
            } else {
                k8 = (height7 * 1.0f / width7 * 1.0f);
                widthDivide += (int) ((1024 * k8)) * 1;
            }
            if (width8 > height8) {
                k9 = (width8 * 1.0f / height8 * 1.0f);
                widthDivide += (int) ((1024 / k9)) * 1;
            } else {
                k9 = (height8 * 1.0f / width8 * 1.0f);
                widthDivide += (int) ((1024 * k9)) * 1;
            }

            // Width normalisation for nine items. Equality is tested explicitly here, but the
            // result matches the plain else in the other branches.
            if (widthDivide > layoutHeight) {
                widthDivide = (int) ((1024 / (widthDivide * 1.0f / layoutHeight * 1.0f)));
            } else if (widthDivide < layoutHeight) {
                widthDivide = (int) ((layoutHeight * 1.0f / widthDivide * 1.0f * 1024));
            } else if (widthDivide == layoutHeight) {
                widthDivide = 1024;
            }




            RectF rectF1 = new RectF();
            RectF rectF2 = new RectF();
            RectF rectF3 = new RectF();
            RectF rectF4 = new RectF();
            RectF rectF5 = new RectF();
            RectF rectF6 = new RectF();
            RectF rectF7 = new RectF();
            RectF rectF8 = new RectF();
            RectF rectF9 = new RectF();


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) spliceItemView1.getLayoutParams();
            layoutParams1.width = widthDivide;

            layoutParams1.height = (int) (bitmap1.getWidth() > bitmap1.getHeight() ? widthDivide / k1 : widthDivide * k1);

            layoutParams1.gravity = Gravity.CENTER;
            spliceItemView1.setLayoutParams(layoutParams1);

            int tx1 = (layoutWidth - layoutParams1.width) / 2;
            rectF1.set(tx1, 0, tx1 + layoutParams1.width, layoutParams1.height);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) horizontalSpliceItem2.getLayoutParams();
            layoutParams2.width = widthDivide;

            layoutParams2.height = (int) (bitmap2.getWidth() > bitmap2.getHeight() ? widthDivide / k2 : widthDivide * k2);

            layoutParams2.gravity = Gravity.CENTER;
            horizontalSpliceItem2.setLayoutParams(layoutParams2);

            int tx2 = (layoutWidth - layoutParams2.width) / 2;
            rectF2.set(tx2, layoutParams1.height, tx2 + layoutParams2.width, layoutParams1.height + layoutParams2.height);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) horizontalSpliceItem3.getLayoutParams();
            layoutParams3.width = widthDivide;
            layoutParams3.height = (int) (bitmap3.getWidth() > bitmap3.getHeight() ? widthDivide / k3 : widthDivide * k3);

            layoutParams3.gravity = Gravity.CENTER;
            horizontalSpliceItem3.setLayoutParams(layoutParams3);

            int tx3 = (layoutWidth - layoutParams3.width) / 2;
            rectF3.set(tx3, layoutParams1.height + layoutParams2.height,
                    tx3 + layoutParams3.width, layoutParams2.height + layoutParams3.height + layoutParams1.height);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) spliceItemView4.getLayoutParams();
            layoutParams4.width = widthDivide;
            layoutParams4.height = (int) (bitmap4.getWidth() > bitmap4.getHeight() ? widthDivide / k4 : widthDivide * k4);

            layoutParams4.gravity = Gravity.CENTER;
            spliceItemView4.setLayoutParams(layoutParams4);

            int tx4 = (layoutWidth - layoutParams4.width) / 2;
            rectF4.set(tx4, layoutParams1.height + layoutParams2.height + layoutParams3.height,
                    tx4 + layoutParams4.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) spliceItemView5.getLayoutParams();
            layoutParams5.width = widthDivide;
            layoutParams5.height = (int) (bitmap5.getWidth() > bitmap5.getHeight() ? widthDivide / k5 : widthDivide * k5);

            layoutParams5.gravity = Gravity.CENTER;
            spliceItemView5.setLayoutParams(layoutParams5);

            int tx5 = (layoutWidth - layoutParams5.width) / 2;
            rectF5.set(tx5, layoutParams1.height + layoutParams2.height + layoutParams3.height + layoutParams4.height,
                    tx5 + layoutParams5.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height);

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) horizontalSpliceItem6.getLayoutParams();
            layoutParams6.width = widthDivide;
            layoutParams6.height = (int) (bitmap6.getWidth() > bitmap6.getHeight() ? widthDivide / k6 : widthDivide * k6);

            layoutParams6.gravity = Gravity.CENTER;
            horizontalSpliceItem6.setLayoutParams(layoutParams6);

            int tx6 = (layoutWidth - layoutParams6.width) / 2;
            rectF6.set(tx6, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height,
                    tx6 + layoutParams6.width, layoutParams1.height + layoutParams2.height +
                            layoutParams3.height + layoutParams4.height + layoutParams5.height + layoutParams6.height);

            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) horizontalSpliceItem7.getLayoutParams();
            layoutParams7.width = widthDivide;
            layoutParams7.height = (int) (bitmap7.getWidth() > bitmap7.getHeight() ? widthDivide / k7 : widthDivide * k7);

            layoutParams7.gravity = Gravity.CENTER;
            horizontalSpliceItem7.setLayoutParams(layoutParams7);

            int tx7 = (layoutWidth - layoutParams7.width) / 2;
            rectF7.set(tx7, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height,
                    tx7 + layoutParams7.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height);

            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) horizontalSpliceItem8.getLayoutParams();
            layoutParams8.width = widthDivide;
            layoutParams8.height = (int) (bitmap8.getWidth() > bitmap8.getHeight() ? widthDivide / k8 : widthDivide * k8);

            layoutParams8.gravity = Gravity.CENTER;
            horizontalSpliceItem8.setLayoutParams(layoutParams8);

            int tx8 = (layoutWidth - layoutParams8.width) / 2;
            rectF8.set(tx8, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height,
                    tx8 + layoutParams8.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height);

            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) horizontalSpliceItem9.getLayoutParams();
            layoutParams9.width = widthDivide;
            layoutParams9.height = (int) (bitmap9.getWidth() > bitmap9.getHeight() ? widthDivide / k9 : widthDivide * k9);

            layoutParams9.gravity = Gravity.CENTER;
            horizontalSpliceItem9.setLayoutParams(layoutParams9);

            int tx9 = (layoutWidth - layoutParams9.width) / 2;
            // The ninth top is the sum of heights 1 to 8, and its bottom is about layoutHeight.
            rectF9.set(tx9, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height,
                    tx9 + layoutParams9.width, layoutParams1.height + layoutParams2.height + layoutParams3.height +
                            layoutParams4.height + layoutParams5.height + layoutParams6.height + layoutParams7.height + layoutParams8.height + layoutParams9.height);

            spliceItemView1.setFrame(rectF1);
            spliceItemView1.setBitmap(bitmap1);
            spliceItemView1.resetMatrix();
            spliceItemView1.setVisibility(View.VISIBLE);
            horizontalSpliceItem2.setFrame(rectF2);
            horizontalSpliceItem2.setBitmap(bitmap2);
            horizontalSpliceItem2.resetMatrix();
            horizontalSpliceItem2.setVisibility(View.VISIBLE);
            horizontalSpliceItem3.setFrame(rectF3);
            horizontalSpliceItem3.setBitmap(bitmap3);
            horizontalSpliceItem3.resetMatrix();
            horizontalSpliceItem3.setVisibility(View.VISIBLE);
            spliceItemView4.setBounds(rectF4);
            spliceItemView4.fitBitmapToBounds(bitmap4);
            spliceItemView4.resetMatrix();
            spliceItemView4.setVisibility(View.VISIBLE);
            spliceItemView5.setBounds(rectF5);
            spliceItemView5.fitBitmapToBounds(bitmap5);
            spliceItemView5.resetMatrix();
            spliceItemView5.setVisibility(View.VISIBLE);
            horizontalSpliceItem6.setBounds(rectF6);
            horizontalSpliceItem6.fitBitmapToBounds(bitmap6);
            horizontalSpliceItem6.resetMatrix();
            horizontalSpliceItem6.setVisibility(View.VISIBLE);
            horizontalSpliceItem7.setBounds(rectF7);
            horizontalSpliceItem7.fitBitmapToBounds(bitmap7);
            horizontalSpliceItem7.resetMatrix();
            horizontalSpliceItem7.setVisibility(View.VISIBLE);
            horizontalSpliceItem8.setBounds(rectF8);
            horizontalSpliceItem8.fitBitmapToBounds(bitmap8);
            horizontalSpliceItem8.resetMatrix();
            horizontalSpliceItem8.setVisibility(View.VISIBLE);

            // The ninth item uses the bounds-and-fit call pair.
            horizontalSpliceItem9.setBounds(rectF9);
            horizontalSpliceItem9.fitBitmapToBounds(bitmap9);
            horizontalSpliceItem9.resetMatrix();
            horizontalSpliceItem9.setVisibility(View.VISIBLE);


            // Count 9 matches the nine rects and views set next.
            spliceLayout.setItemViewSize(9);
            spliceLayout.setRectF1(rectF1);
            spliceLayout.setRectF2(rectF2);
            spliceLayout.setRectF3(rectF3);
            spliceLayout.setRectF4(rectF4);
            spliceLayout.setRectF5(rectF5);
            spliceLayout.setRectF6(rectF6);
            spliceLayout.setRectF7(rectF7);
            spliceLayout.setRectF8(rectF8);
            spliceLayout.setRectF9(rectF9);

            spliceLayout.setSpliceItemView1(spliceItemView1);
            spliceLayout.setSpliceItemView2(horizontalSpliceItem2);
            spliceLayout.setSpliceItemView3(horizontalSpliceItem3);
            spliceLayout.setSpliceItemView4(spliceItemView4);
            spliceLayout.setSpliceItemView5(spliceItemView5);
            spliceLayout.setSpliceItemView6(horizontalSpliceItem6);
            spliceLayout.setSpliceItemView7(horizontalSpliceItem7);
            spliceLayout.setSpliceItemView8(horizontalSpliceItem8);
            spliceLayout.setSpliceItemView9(horizontalSpliceItem9);
        }
    }

}
