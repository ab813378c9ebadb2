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

/**
 * Activity that places the selected images in one horizontal strip. Each image keeps its own
 * aspect ratio and all images share one height.
 */
public class PuzzleSelfie15Activity extends BaseCommonActivity
        implements View.OnClickListener {

    /**
     * Receives the rectangles and item views computed by layoutSpliceItems, plus the number of
     * items in use.
     */
    public SpliceLayout spliceLayout;

    public SpliceItemView1 spliceHorizontalItem1;
    public SpliceItemView2 spliceHorizontalItem2;
    public SpliceItemView3 spliceHorizontalItem3;
    /**
     * Holds the fourth item. Unlike the others, its name ends in 42, and code that uses it has to
     * refer to it by that name.
     */
    public SpliceItemView4 spliceHorizontalItem42;
    public SpliceItemView5 spliceHorizontalItem5;
    public SpliceItemView6 spliceHorizontalItem6;
    public SpliceItemView7 spliceHorizontalItem7;
    public SpliceItemView8 spliceHorizontalItem8;
    public SpliceItemView9 spliceHorizontalItem9;
    public BorderFragment borderFragment;

    /**
     * When set, used for the first slot in the single-image layout instead of the only entry in
     * bitmaps.
     */
    public Bitmap firstBitmap;
    /**
     * When set, used for the second slot in the single-image layout instead of the only entry in
     * bitmaps.
     */
    public Bitmap secondBitmap;

    /**
     * Only sizes 1 to 9 produce a layout. An empty list, or one with more than nine entries,
     * leaves every item view as it was.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();


    // Lays the images out side by side at one common height, scaled so that their total width fits the screen width.
    public final void layoutSpliceItems() {
        // Vertical space for the strip: the screen height minus 175 dp. Each item is centred
        // inside this height, so an item taller than h gets a negative top.
        int h = AppPrefsUtils.getScreenHeight() - DensityUtils.dip2px(175.0F);

        // Target total width of the strip. The shared height is scaled until the summed item
        // widths come close to this value.
        int w = AppPrefsUtils.getRealScreenWidth();

        int length = bitmaps.size();
        // With one image, two slots are still filled. If firstBitmap and secondBitmap are null,
        // both slots show the same image, so the strip holds two copies side by side.
        if (length == 1) {
            Bitmap firstBitmap = this.firstBitmap;
            if (firstBitmap == null) {
                firstBitmap = bitmaps.get(0);
            }
            int w1 = firstBitmap.getWidth();
            int h1 = firstBitmap.getHeight();
            float ratio1;
            // ratio1 is always long side over short side, so it is at least 1. Both width and
            // height must be non-zero, or the division yields Infinity or NaN.
            if (w1 > h1) {
                ratio1 = w1 * 1f / h1 * 1f;

            } else {
                ratio1 = h1 * 1f / w1 * 1f;
            }
            Bitmap secondBitmap = this.secondBitmap;
            if (secondBitmap == null) {
                secondBitmap = bitmaps.get(0);
            }
            int w2 = secondBitmap.getWidth();
            int h2 = secondBitmap.getHeight();
            float ratio2;
            if (w2 > h2) {
                ratio2 = w2 * 1f / h2 * 1f;
            } else {
                ratio2 = h2 * 1f / w2 * 1f;
            }
            // Reference height used only to measure the images' relative widths before scaling.
            // Its value cancels out: the final height depends only on w and the images' aspect
            // ratios, apart from rounding.
            int defaultHeight = 1024;

            // Width of each image at the reference height. Multiplying for landscape and dividing
            // for portrait both give height * width / height of the bitmap. For example, 2000x1000
            // gives 1024*2 = 2048, and 1000x2000 gives 1024/2 = 512. Each term is truncated to int
            // before summing.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2);
            // Rescales the shared height so the summed widths match w. For example, parts = 2560
            // and w = 1080 gives 1024 / 2.370, about 432. The compound assignment narrows the
            // float result back to int, so the height is truncated.
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                // When the images are narrower than the screen at 1024, the height grows instead.
                // For example, parts = 540 and w = 1080 doubles it to 2048. If parts were 0, the
                // factor would be Infinity.
                defaultHeight *= w * 1f / parts * 1f;
            }


            // Rectangles use the same pixel coordinates as the widths above: x runs from 0 at the
            // left of the strip, and y is relative to the h-high area.
            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            // Width is recomputed from the final height, so the strip can end a few pixels short
            // of w because of int truncation in both steps.
            layoutParams1.width = (int)(firstBitmap.getWidth() > firstBitmap.getHeight() ?
                    (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            // Centres the item view inside its LinearLayout parent. The rectangle below applies
            // the same vertical centring in pixel terms.
            layoutParams1.gravity= Gravity.CENTER;
            // The params object was changed in place. Passing it back through setLayoutParams
            // makes the view re-lay itself out with the new size.
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            // Vertical centring: for h = 1800 and height = 432, top = 684. Integer division drops
            // a half pixel when the difference is odd.
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int)(secondBitmap.getWidth() > secondBitmap.getHeight() ?
                    (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // The second item starts exactly where the first ends, so adjacent rectangles share an
            // edge with no gap.
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);
            // Frame, bitmap, matrix reset and visibility are applied to each item in this order,
            // after all rectangles are computed.
            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(firstBitmap);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(secondBitmap);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            // Tells the layout how many of its rectangle and item slots are live. This must match
            // the number of setRectF and setSpliceItemView calls that follow.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);

        } else if (length == 2) {
            // Two-image case: the same computation as above, but each slot takes its own entry
            // from bitmaps in list order.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();
            float ratio1;
            if (w1 > h1) {
                ratio1 = w1 * 1f / h1 * 1f;
            } else {
                ratio1 = h1 * 1f / w1 * 1f;

            }

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();
            float ratio2;
            if (w2 > h2) {
                ratio2 = w2 * 1f / h2 * 1f;
            } else {
                ratio2 = h2 * 1f / w2 * 1f;

            }
            int defaultHeight = 1024;

            // Sum of both widths at the 1024 reference height. It is compared with w to get the
            // scale factor.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();


            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int)(imgBitmap1.getWidth() > imgBitmap1.getHeight() ?
                    (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int)(imgBitmap2.getWidth() > imgBitmap2.getHeight() ?
                    (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // Second rectangle begins at the first item's width.
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            // Two live items, matching the two rectangles and views registered below.
            spliceLayout.setItemViewSize(2);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);


        } else if (length == 3) {
            // Three-image case: list order gives left-to-right order in the strip.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();
            // The initial 0 is always replaced by the branch below; the ratio is never left at 0.
            float ratio1 = 0;
            if (w1 > h1) {
                ratio1 = w1 * 1f / h1 * 1f;
            } else {
                ratio1 = h1 * 1f / w1 * 1f;
            }
            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();
            float ratio2 = 0;
            if (w2 > h2) {
                ratio2 = w2 * 1f / h2 * 1f;
            } else {
                ratio2 = h2 * 1f / w2 * 1f;

            }

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();
            float ratio3 = 0;
            if (w3 > h3) {
                ratio3 = w3 * 1f / h3 * 1f;

            } else {
                ratio3 = h3 * 1f / w3 * 1f;
            }

            int defaultHeight = 1024;

            // Three terms, each truncated separately. The total can therefore be up to 2 px below
            // the exact sum.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // Each left edge is the running sum of the widths before it.
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            // Third item starts after the first two widths.
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);
            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);
            // Three live items. Slots beyond the third keep whatever the layout already held.
            spliceLayout.setItemViewSize(3);

            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);

        } else if (length == 4) {
            // Four-image case. Dimensions are read first and ratios computed afterwards, which is
            // equivalent to the interleaved form above.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();


            float ratio1 = 0;
            // Landscape gives width over height, portrait or square gives height over width. A
            // square image has ratio 1 and width equal to the height.
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            int defaultHeight = 1024;

            // Four-term sum at the reference height. Scaling works as in the one-image case.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem42.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem42.setLayoutParams(layoutParams4);
            // Left edge is the sum of the three preceding widths.
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);


            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            // Items from the fourth onward receive their rectangle through setBounds rather than
            // setFrame.
            spliceHorizontalItem42.setBounds(rect4);
            spliceHorizontalItem42.setBitmap(imgBitmap4);
            spliceHorizontalItem42.resetMatrix();
            spliceHorizontalItem42.setVisibility(View.VISIBLE);

            // Four live items. The view registered as the fourth item is spliceHorizontalItem42.
            spliceLayout.setItemViewSize(4);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem42);

        } else if (length == 5) {
            // Five-image case. The steps are the same; only the number of terms and running sums
            // changes.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of all five images.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem42.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem42.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            // Left edge of the fifth item is the sum of the four earlier widths.
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem42.setBounds(rect4);
            spliceHorizontalItem42.setBitmap(imgBitmap4);
            spliceHorizontalItem42.resetMatrix();
            spliceHorizontalItem42.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.setBitmap(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            // Five live items, matching rect1 to rect5 and the five item views.
            spliceLayout.setItemViewSize(5);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem42);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);


        } else if (length == 6) {
            // Six-image case, laid out left to right in list order.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of all six images.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem42.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem42.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            // Left edge of the sixth item is the sum of the five earlier widths.
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem42.setBounds(rect4);
            spliceHorizontalItem42.setBitmap(imgBitmap4);
            spliceHorizontalItem42.resetMatrix();
            spliceHorizontalItem42.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.setBitmap(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.setBitmap(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            // Six live items.
            spliceLayout.setItemViewSize(6);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem42);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
        } else if (length == 7) {
            // Seven-image case, with the same scaling and placement rules.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();

            Bitmap imgBitmap7 = bitmaps.get(6);
            int w7 = imgBitmap7.getWidth();
            int h7 = imgBitmap7.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            float ratio7 = 0;
            ratio7 = w7 > h7 ? (w7 * 1f / h7 * 1f) : (h7 * 1f / w7 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of seven images, each truncated to int before adding.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6)
                    + (int) (w7 > h7 ? defaultHeight * ratio7 : defaultHeight / ratio7);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            RectF rect7 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem42.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem42.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            LinearLayout.LayoutParams layoutParams7 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem7.getLayoutParams();
            layoutParams7.width = (int) (imgBitmap7.getWidth() > imgBitmap7.getHeight() ? (defaultHeight * ratio7) : (defaultHeight / ratio7));
            layoutParams7.height = defaultHeight;
            layoutParams7.gravity= Gravity.CENTER;
            spliceHorizontalItem7.setLayoutParams(layoutParams7);
            // Left edge of the seventh item is the sum of the six earlier widths.
            int left7 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width;
            int top7 = (h - layoutParams7.height) / 2;
            int right7 = left7 + layoutParams7.width;
            int bottom7 = top7 + layoutParams7.height;
            rect7.set(left7, top7, right7, bottom7);


            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem42.setBounds(rect4);
            spliceHorizontalItem42.setBitmap(imgBitmap4);
            spliceHorizontalItem42.resetMatrix();
            spliceHorizontalItem42.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.setBitmap(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.setBitmap(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            spliceHorizontalItem7.setBounds(rect7);
            spliceHorizontalItem7.setBitmap(imgBitmap7);
            spliceHorizontalItem7.resetMatrix();
            spliceHorizontalItem7.setVisibility(View.VISIBLE);

            // Seven live items.
            spliceLayout.setItemViewSize(7);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);
            spliceLayout.setRectF7(rect7);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem42);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
            spliceLayout.setSpliceItemView7(spliceHorizontalItem7);

        } else if (length == 8) {
            // Eight-image case, with the same scaling and placement rules.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();

            Bitmap imgBitmap7 = bitmaps.get(6);
            int w7 = imgBitmap7.getWidth();
            int h7 = imgBitmap7.getHeight();

            Bitmap imgBitmap8 = bitmaps.get(7);
            int w8 = imgBitmap8.getWidth();
            int h8 = imgBitmap8.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            float ratio7 = 0;
            ratio7 = w7 > h7 ? (w7 * 1f / h7 * 1f) : (h7 * 1f / w7 * 1f);

            float ratio8 = 0;
            ratio8 = w8 > h8 ? (w8 * 1f / h8 * 1f) : (h8 * 1f / w8 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of eight images.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6)
                    + (int) (w7 > h7 ? defaultHeight * ratio7 : defaultHeight / ratio7)
                    + (int) (w8 > h8 ? defaultHeight * ratio8 : defaultHeight / ratio8);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            RectF rect7 = new RectF();

            RectF rect8 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem42.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem42.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            LinearLayout.LayoutParams layoutParams7 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem7.getLayoutParams();
            layoutParams7.width = (int) (imgBitmap7.getWidth() > imgBitmap7.getHeight() ? (defaultHeight * ratio7) : (defaultHeight / ratio7));
            layoutParams7.height = defaultHeight;
            layoutParams7.gravity= Gravity.CENTER;
            spliceHorizontalItem7.setLayoutParams(layoutParams7);
            int left7 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width;
            int top7 = (h - layoutParams7.height) / 2;
            int right7 = left7 + layoutParams7.width;
            int bottom7 = top7 + layoutParams7.height;
            rect7.set(left7, top7, right7, bottom7);

            LinearLayout.LayoutParams layoutParams8 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem8.getLayoutParams();
            layoutParams8.width = (int) (imgBitmap8.getWidth() > imgBitmap8.getHeight() ? (defaultHeight * ratio8) : (defaultHeight / ratio8));
            layoutParams8.height = defaultHeight;
            layoutParams8.gravity= Gravity.CENTER;
            spliceHorizontalItem8.setLayoutParams(layoutParams8);
            // Left edge of the eighth item is the sum of the seven earlier widths.
            int left8 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width + layoutParams7.width;
            int top8 = (h - layoutParams8.height) / 2;
            int right8 = left8 + layoutParams8.width;
            int bottom8 = top8 + layoutParams8.height;
            rect8.set(left8, top8, right8, bottom8);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);;
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem42.setBounds(rect4);
            spliceHorizontalItem42.setBitmap(imgBitmap4);
            spliceHorizontalItem42.resetMatrix();
            spliceHorizontalItem42.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.setBitmap(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.setBitmap(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            spliceHorizontalItem7.setBounds(rect7);
            spliceHorizontalItem7.setBitmap(imgBitmap7);
            spliceHorizontalItem7.resetMatrix();
            spliceHorizontalItem7.setVisibility(View.VISIBLE);

            spliceHorizontalItem8.setBounds(rect8);
            spliceHorizontalItem8.setBitmap(imgBitmap8);
            spliceHorizontalItem8.resetMatrix();
            spliceHorizontalItem8.setVisibility(View.VISIBLE);

            // Eight live items.
            spliceLayout.setItemViewSize(8);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);
            spliceLayout.setRectF7(rect7);
            spliceLayout.setRectF8(rect8);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem42);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
            spliceLayout.setSpliceItemView7(spliceHorizontalItem7);
            spliceLayout.setSpliceItemView8(spliceHorizontalItem8);
        } else if (length == 9) {
            // Nine-image case, the largest handled. More images than this skip every branch.
            Bitmap imgBitmap1 = bitmaps.get(0);
            int w1 = imgBitmap1.getWidth();
            int h1 = imgBitmap1.getHeight();

            Bitmap imgBitmap2 = bitmaps.get(1);
            int w2 = imgBitmap2.getWidth();
            int h2 = imgBitmap2.getHeight();

            Bitmap imgBitmap3 = bitmaps.get(2);
            int w3 = imgBitmap3.getWidth();
            int h3 = imgBitmap3.getHeight();

            Bitmap imgBitmap4 = bitmaps.get(3);
            int w4 = imgBitmap4.getWidth();
            int h4 = imgBitmap4.getHeight();

            Bitmap imgBitmap5 = bitmaps.get(4);
            int w5 = imgBitmap5.getWidth();
            int h5 = imgBitmap5.getHeight();

            Bitmap imgBitmap6 = bitmaps.get(5);
            int w6 = imgBitmap6.getWidth();
            int h6 = imgBitmap6.getHeight();

            Bitmap imgBitmap7 = bitmaps.get(6);
            int w7 = imgBitmap7.getWidth();
            int h7 = imgBitmap7.getHeight();

            Bitmap imgBitmap8 = bitmaps.get(7);
            int w8 = imgBitmap8.getWidth();
            int h8 = imgBitmap8.getHeight();

            Bitmap imgBitmap9 = bitmaps.get(8);
            int w9 = imgBitmap9.getWidth();
            int h9 = imgBitmap9.getHeight();


            float ratio1 = 0;
            ratio1 = w1 > h1 ? (w1 * 1f / h1 * 1f) : (h1 * 1f / w1 * 1f);

            float ratio2 = 0;
            ratio2 = w2 > h2 ? (w2 * 1f / h2 * 1f) : (h2 * 1f / w2 * 1f);

            float ratio3 = 0;
            ratio3 = w3 > h3 ? (w3 * 1f / h3 * 1f) : (h3 * 1f / w3 * 1f);

            float ratio4 = 0;
            ratio4 = w4 > h4 ? (w4 * 1f / h4 * 1f) : (h4 * 1f / w4 * 1f);

            float ratio5 = 0;
            ratio5 = w5 > h5 ? (w5 * 1f / h5 * 1f) : (h5 * 1f / w5 * 1f);

            float ratio6 = 0;
            ratio6 = w6 > h6 ? (w6 * 1f / h6 * 1f) : (h6 * 1f / w6 * 1f);

            float ratio7 = 0;
            ratio7 = w7 > h7 ? (w7 * 1f / h7 * 1f) : (h7 * 1f / w7 * 1f);

            float ratio8 = 0;
            ratio8 = w8 > h8 ? (w8 * 1f / h8 * 1f) : (h8 * 1f / w8 * 1f);

            float ratio9 = 0;
            ratio9 = w9 > h9 ? (w9 * 1f / h9 * 1f) : (h9 * 1f / w9 * 1f);

            int defaultHeight = 1024;

            // Summed reference widths of nine images. With many wide images, the scaled height can
            // become very small.
            int parts = (int) (w1 > h1 ? defaultHeight * ratio1 : defaultHeight / ratio1)
                    + (int) (w2 > h2 ? defaultHeight * ratio2 : defaultHeight / ratio2)
                    + (int) (w3 > h3 ? defaultHeight * ratio3 : defaultHeight / ratio3)
                    + (int) (w4 > h4 ? defaultHeight * ratio4 : defaultHeight / ratio4)
                    + (int) (w5 > h5 ? defaultHeight * ratio5 : defaultHeight / ratio5)
                    + (int) (w6 > h6 ? defaultHeight * ratio6 : defaultHeight / ratio6)
                    + (int) (w7 > h7 ? defaultHeight * ratio7 : defaultHeight / ratio7)
                    + (int) (w8 > h8 ? defaultHeight * ratio8 : defaultHeight / ratio8)
                    + (int) (w9 > h9 ? defaultHeight * ratio9 : defaultHeight / ratio9);
            if (parts > w) {
                defaultHeight /= (parts * 1f / w * 1f);
            } else if (parts < w) {
                defaultHeight *= w * 1f / parts * 1f;
            }

            RectF rect1 = new RectF();

            RectF rect2 = new RectF();

            RectF rect3 = new RectF();

            RectF rect4 = new RectF();

            RectF rect5 = new RectF();

            RectF rect6 = new RectF();

            RectF rect7 = new RectF();

            RectF rect8 = new RectF();

            RectF rect9 = new RectF();

            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem1.getLayoutParams();
            layoutParams1.width = (int) (imgBitmap1.getWidth() > imgBitmap1.getHeight() ? (defaultHeight * ratio1) : (defaultHeight / ratio1));
            layoutParams1.height = defaultHeight;
            layoutParams1.gravity= Gravity.CENTER;
            spliceHorizontalItem1.setLayoutParams(layoutParams1);
            int left1 = 0;
            int top1 = (h - layoutParams1.height) / 2;
            int right1 = left1 + layoutParams1.width;
            int bottom1 = top1 + layoutParams1.height;
            rect1.set(left1, top1, right1, bottom1);

            LinearLayout.LayoutParams layoutParams2 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem2.getLayoutParams();
            layoutParams2.width = (int) (imgBitmap2.getWidth() > imgBitmap2.getHeight() ? (defaultHeight * ratio2) : (defaultHeight / ratio2));
            layoutParams2.height = defaultHeight;
            layoutParams2.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left2 = layoutParams1.width;
            int top2 = (h - layoutParams2.height) / 2;
            int right2 = left2 + layoutParams2.width;
            int bottom2 = top2 + layoutParams2.height;
            rect2.set(left2, top2, right2, bottom2);

            LinearLayout.LayoutParams layoutParams3 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem3.getLayoutParams();
            layoutParams3.width = (int) (imgBitmap3.getWidth() > imgBitmap3.getHeight() ? (defaultHeight * ratio3) : (defaultHeight / ratio3));
            layoutParams3.height = defaultHeight;
            layoutParams3.gravity= Gravity.CENTER;
            spliceHorizontalItem2.setLayoutParams(layoutParams2);
            int left3 = layoutParams1.width + layoutParams2.width;
            int top3 = (h - layoutParams3.height) / 2;
            int right3 = left3 + layoutParams3.width;
            int bottom3 = top3 + layoutParams3.height;
            rect3.set(left3, top3, right3, bottom3);

            LinearLayout.LayoutParams layoutParams4 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem42.getLayoutParams();
            layoutParams4.width = (int) (imgBitmap4.getWidth() > imgBitmap4.getHeight() ? (defaultHeight * ratio4) : (defaultHeight / ratio4));
            layoutParams4.height = defaultHeight;
            layoutParams4.gravity= Gravity.CENTER;
            spliceHorizontalItem42.setLayoutParams(layoutParams4);
            int left4 = layoutParams1.width + layoutParams2.width + layoutParams3.width;
            int top4 = (h - layoutParams4.height) / 2;
            int right4 = left4 + layoutParams4.width;
            int bottom4 = top4 + layoutParams4.height;
            rect4.set(left4, top4, right4, bottom4);

            LinearLayout.LayoutParams layoutParams5 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem5.getLayoutParams();
            layoutParams5.width = (int) (imgBitmap5.getWidth() > imgBitmap5.getHeight() ? (defaultHeight * ratio5) : (defaultHeight / ratio5));
            layoutParams5.height = defaultHeight;
            layoutParams5.gravity= Gravity.CENTER;
            spliceHorizontalItem5.setLayoutParams(layoutParams5);
            int left5 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width;
            int top5 = (h - layoutParams5.height) / 2;
            int right5 = left5 + layoutParams5.width;
            int bottom5 = top5 + layoutParams5.height;
            rect5.set(left5, top5, right5, bottom5);

            LinearLayout.LayoutParams layoutParams6 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem6.getLayoutParams();
            layoutParams6.width = (int) (imgBitmap6.getWidth() > imgBitmap6.getHeight() ? (defaultHeight * ratio6) : (defaultHeight / ratio6));
            layoutParams6.height = defaultHeight;
            layoutParams6.gravity= Gravity.CENTER;
            spliceHorizontalItem6.setLayoutParams(layoutParams6);
            int left6 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width;
            int top6 = (h - layoutParams6.height) / 2;
            int right6 = left6 + layoutParams6.width;
            int bottom6 = top6 + layoutParams6.height;
            rect6.set(left6, top6, right6, bottom6);

            LinearLayout.LayoutParams layoutParams7 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem7.getLayoutParams();
            layoutParams7.width = (int) (imgBitmap7.getWidth() > imgBitmap7.getHeight() ? (defaultHeight * ratio7) : (defaultHeight / ratio7));
            layoutParams7.height = defaultHeight;
            layoutParams7.gravity= Gravity.CENTER;
            spliceHorizontalItem7.setLayoutParams(layoutParams7);
            int left7 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width;
            int top7 = (h - layoutParams7.height) / 2;
            int right7 = left7 + layoutParams7.width;
            int bottom7 = top7 + layoutParams7.height;
            rect7.set(left7, top7, right7, bottom7);

            LinearLayout.LayoutParams layoutParams8 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem8.getLayoutParams();
            layoutParams8.width = (int) (imgBitmap8.getWidth() > imgBitmap8.getHeight() ? (defaultHeight * ratio8) : (defaultHeight / ratio8));
            layoutParams8.height = defaultHeight;
            layoutParams8.gravity= Gravity.CENTER;
            spliceHorizontalItem8.setLayoutParams(layoutParams8);
            int left8 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width + layoutParams7.width;
            int top8 = (h - layoutParams8.height) / 2;
            int right8 = left8 + layoutParams8.width;
            int bottom8 = top8 + layoutParams8.height;
            rect8.set(left8, top8, right8, bottom8);

            LinearLayout.LayoutParams layoutParams9 =
                    (LinearLayout.LayoutParams) spliceHorizontalItem9.getLayoutParams();
            layoutParams9.width = (int) (imgBitmap9.getWidth() > imgBitmap9.getHeight() ? (defaultHeight * ratio9) : (defaultHeight / ratio9));
            layoutParams9.height = defaultHeight;
            layoutParams9.gravity= Gravity.CENTER;
            spliceHorizontalItem9.setLayoutParams(layoutParams9);
            // Left edge of the ninth item is the sum of the eight earlier widths. Its right edge
            // should land close to w.
            int left9 = layoutParams1.width + layoutParams2.width + layoutParams3.width + layoutParams4.width + layoutParams5.width + layoutParams6.width + layoutParams7.width + layoutParams8.width;
            int top9 = (h - layoutParams9.height) / 2;
            int right9 = left9 + layoutParams9.width;
            int bottom9 = top9 + layoutParams9.height;
            rect9.set(left9, top9, right9, bottom9);

            spliceHorizontalItem1.setFrame(rect1);
            spliceHorizontalItem1.setBitmap(imgBitmap1);
            spliceHorizontalItem1.resetMatrix();
            spliceHorizontalItem1.setVisibility(View.VISIBLE);
            spliceHorizontalItem2.setFrame(rect2);
            spliceHorizontalItem2.setBitmap(imgBitmap2);
            spliceHorizontalItem2.resetMatrix();
            spliceHorizontalItem2.setVisibility(View.VISIBLE);
            spliceHorizontalItem3.setFrame(rect3);
            spliceHorizontalItem3.setBitmap(imgBitmap3);
            spliceHorizontalItem3.resetMatrix();
            spliceHorizontalItem3.setVisibility(View.VISIBLE);

            spliceHorizontalItem42.setBounds(rect4);
            spliceHorizontalItem42.setBitmap(imgBitmap4);
            spliceHorizontalItem42.resetMatrix();
            spliceHorizontalItem42.setVisibility(View.VISIBLE);

            spliceHorizontalItem5.setBounds(rect5);
            spliceHorizontalItem5.setBitmap(imgBitmap5);
            spliceHorizontalItem5.resetMatrix();
            spliceHorizontalItem5.setVisibility(View.VISIBLE);

            spliceHorizontalItem6.setBounds(rect6);
            spliceHorizontalItem6.setBitmap(imgBitmap6);
            spliceHorizontalItem6.resetMatrix();
            spliceHorizontalItem6.setVisibility(View.VISIBLE);

            spliceHorizontalItem7.setBounds(rect7);
            spliceHorizontalItem7.setBitmap(imgBitmap7);
            spliceHorizontalItem7.resetMatrix();
            spliceHorizontalItem7.setVisibility(View.VISIBLE);

            spliceHorizontalItem8.setBounds(rect8);
            spliceHorizontalItem8.setBitmap(imgBitmap8);
            spliceHorizontalItem8.resetMatrix();
            spliceHorizontalItem8.setVisibility(View.VISIBLE);

            spliceHorizontalItem9.setBounds(rect9);
            spliceHorizontalItem9.setBitmap(imgBitmap9);
            spliceHorizontalItem9.resetMatrix();
            spliceHorizontalItem9.setVisibility(View.VISIBLE);

            // Nine live items, using every rectangle and item slot of the layout.
            spliceLayout.setItemViewSize(9);
            spliceLayout.setRectF1(rect1);
            spliceLayout.setRectF2(rect2);
            spliceLayout.setRectF3(rect3);
            spliceLayout.setRectF4(rect4);
            spliceLayout.setRectF5(rect5);
            spliceLayout.setRectF6(rect6);
            spliceLayout.setRectF7(rect7);
            spliceLayout.setRectF8(rect8);
            spliceLayout.setRectF9(rect9);

            spliceLayout.setSpliceItemView1(spliceHorizontalItem1);
            spliceLayout.setSpliceItemView2(spliceHorizontalItem2);
            spliceLayout.setSpliceItemView3(spliceHorizontalItem3);
            spliceLayout.setSpliceItemView4(spliceHorizontalItem42);
            spliceLayout.setSpliceItemView5(spliceHorizontalItem5);
            spliceLayout.setSpliceItemView6(spliceHorizontalItem6);
            spliceLayout.setSpliceItemView7(spliceHorizontalItem7);
            spliceLayout.setSpliceItemView8(spliceHorizontalItem8);
            spliceLayout.setSpliceItemView9(spliceHorizontalItem9);

        }
    }
}
