/*
 * Builds the blur editing area inside the activity's layout_blur container and switches between no
 * blur, linear blur and round blur. The constructor picks portrait or landscape from the image's
 * shape and sizes a square area from the display. It derives a scale from that size to a fixed
 * 800-pixel working bitmap. It then adds four square overlay views, all hidden, and hands each
 * blur view and its guide to a controller. setMode shows one controller's blur by starting its
 * animation sequence, and setImages swaps the bitmaps both controllers draw from.
 */
package app.mivavan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.listeners.AppPrefsUtils;
import app.resource.ViewIds;
import app.util.DensityUtils;

import com.garlalor.tools.main.ui.module.LineView;
import com.brinelin.imageeditlibrary.mivavan.LinearBlurView;
import com.brinelin.imageeditlibrary.mivavan.RoundBlurView;
import com.brinelin.imageeditlibrary.mivavan.RoundView;

public class MivaVanLayout {
    public Activity activity;
    public RelativeLayout container;
    public LinearBlurView linearView;
    public RoundBlurView roundBlurView;
    public LineView lineView;
    public RoundView roundView;

    public Bitmap image;
    public Bitmap maskImage;
    public double scale;
    public int bitmapSize;
    public int mode;
    public int size;

    public RectF bounds;
    public RoundMivaVan roundController;
    public LinearMivaVan linearController;
    public Context context;


    @SuppressWarnings("deprecation")
    public MivaVanLayout(Activity activity, Bitmap image, Bitmap maskImage) {
        this.activity = activity;
        this.image = image;
        this.maskImage = maskImage;
        context = activity.getApplicationContext();

        container = (RelativeLayout) this.activity.findViewById(ViewIds.layout_blur);

        // Images taller than wide use the display height less 170dp as size; square and wider
        // images use the display width. For example, a 1080-pixel width gives scale 1080 / 800 =
        // 1.35.
        if (this.image.getHeight() > this.image.getWidth()) {

            roundController = new RoundMivaVan(context, true);
            linearController = new LinearMivaVan(context, true);
            mode = 0;
            size = AppPrefsUtils.getDisplayHeight(context) - DensityUtils.dp2px(170.0f);
            bitmapSize = 800;
            scale = (size + 0.0) / (bitmapSize + 0.0);
        } else {
            roundController = new RoundMivaVan(context, false);
            linearController = new LinearMivaVan(context, false);
            mode = 0;
            size = AppPrefsUtils.getDisplayWidth(context);
            bitmapSize = 800;
            scale = (AppPrefsUtils.getDisplayWidth(context) + 0.0)
                    / (bitmapSize + 0.0);
        }
        // Bounds fit the image's aspect ratio into the 800-pixel box using integer arithmetic.
        // 1600x1200 gives 800x600 and 1200x1600 gives 600x800. A square image takes the else
        // branch and gets 800x800.
        if (this.image.getWidth() > this.image.getHeight()) {
            bounds = new RectF(0, 0, bitmapSize, bitmapSize
                    * this.image.getHeight() / this.image.getWidth());
        } else {
            bounds = new RectF(0, 0, bitmapSize
                    * this.image.getWidth() / this.image.getHeight(), bitmapSize);
        }
        // Each overlay is size by size and pinned to the container top, so all four cover the same
        // square. Views added later draw above earlier ones, which puts each guide over its blur.
        linearView = new LinearBlurView(context, bitmapSize, scale);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(size, size);
        linearParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearView.setLayoutParams(linearParams);

        // The first drawing uses the centre, zero offset and 0.1875 of size in mode 1, before any
        // controller has run.
        linearView.updateLinearBlur(1, size / 2, size / 2, 0, 0.1875f * size, maskImage, image);

        linearView.setVisibility(View.GONE);
        container.addView(linearView);

        lineView = new LineView(context, bitmapSize, scale);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(size, size);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lineView.setLayoutParams(lineParams);
        lineView.setBound(bounds);
        lineView.updateLine(size / 2, size / 2, 0, 0.1875f * size);

        lineView.setVisibility(View.GONE);
        container.addView(lineView);

        roundBlurView = new RoundBlurView(context, bitmapSize, scale);
        RelativeLayout.LayoutParams roundBlurParams = new RelativeLayout.LayoutParams(size, size);
        roundBlurParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        roundBlurView.setLayoutParams(roundBlurParams);

        roundBlurView.updateRoundBlur(1, size / 2, size / 2, 0.1875f * size, maskImage, image);

        roundBlurView.setVisibility(View.GONE);
        container.addView(roundBlurView);

        roundView = new RoundView(context, bitmapSize, scale);
        RelativeLayout.LayoutParams roundParams = new RelativeLayout.LayoutParams(size, size);
        roundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        roundView.setLayoutParams(roundParams);
        roundView.setBound(bounds);
        roundView.updateCircle(size / 2, size / 2, 0.1875f * size);

        roundView.setVisibility(View.GONE);
        container.addView(roundView);

        // Controllers are wired last, once every view exists and the bitmaps are stored.
        linearController.setViews(linearView, lineView, image, maskImage);
        roundController.setViews(roundBlurView, roundView, image, maskImage);
    }

    /**
     * Mode 0 hides both blur views. Modes 1 and 2 hide the other blur and start the chosen
     * controller's fade sequence. Guides are not hidden here; the controllers' animation ends do
     * that. Any other value is only stored.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                if (roundBlurView != null && linearView != null) {
                    roundBlurView.setVisibility(View.GONE);
                    linearView.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (roundBlurView != null && linearController != null) {
                    roundBlurView.setVisibility(View.GONE);
                    linearController.applyMode();
                }
                break;
            case 2:
                if (linearView != null && roundController != null) {
                    linearView.setVisibility(View.GONE);
                    roundController.applyMode();
                }
                break;
        }
    }

    /**
     * Replacements are accepted only when both are non-null and match the current image and mask
     * sizes, so the bounds and scale computed from them still fit; otherwise the call does
     * nothing. Nothing is redrawn here, and the new bitmaps are used on the next applyBlur.
     */
    public void setImages(Bitmap image, Bitmap maskImage) {
        if (image != null && maskImage != null
                && image.getWidth() == this.image.getWidth()
                && image.getHeight() == this.image.getHeight()
                && maskImage.getWidth() == this.maskImage.getWidth()
                && maskImage.getHeight() == this.maskImage.getHeight()) {
            this.image = image;
            this.maskImage = maskImage;
            if (linearController != null) {
                linearController.image = image;
                linearController.maskImage = maskImage;
            }
            if (roundController != null) {
                roundController.image = image;
                roundController.maskImage = maskImage;
            }
        }
    }
}
