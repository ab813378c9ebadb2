package com.telvivo.photolib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.base.brand.flavor.FlavorUtils;
import common.base.text.helper.TextHelper;
import common.collage.app.AppRes;
import common.collage.app.layout.CollageLayoutLoader;
import common.collage.app.puzzle.PuzzleLayout;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.ui.listeners.AppPrefsUtils;
import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.FreePath.model.CollageLayoutModel;
import com.telvivo.photolib.FreePuzzle.FreePuzzleView;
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
import com.telvivo.photolib.puzzle.PuzzleView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.example.fontlibs.FontBaseImageView;
import com.example.fontlibs.FontTextSticker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelfie15Activity extends BaseCommonActivity implements View.OnClickListener {
    public String savePath;
    public ImageView backIcon;
    public FreePuzzleView freePuzzleView;
    public TextView titleText;
    public PuzzleView puzzleView;
    public PuzzleLayout puzzleLayout;
    public FreePathView freePathView;
    public LinearLayout toolbarLayout;
    public LinearLayout menuLayout;
    public SpliceLayout spliceLayout;
    public ArrayList<CollageLayoutModel> collageLayoutModels;
    public LinearLayout horizontalSpliceLayout;
    public LinearLayout verticalSpliceLayout;
    public SpliceItemView1 horizontalItem1;
    public SpliceItemView1 verticalItem1;
    public SpliceItemView2 horizontalItem2;
    public SpliceItemView2 verticalItem2;
    public SpliceItemView3 horizontalItem3;
    public SpliceItemView3 verticalItem3;
    public SpliceItemView4 horizontalItem4;
    public BorderFragment borderFragment;
    public SpliceItemView4 verticalItem4;
    public SpliceItemView5 horizontalItem5;
    public SpliceItemView5 verticalItem5;
    public SpliceItemView6 horizontalItem6;
    public SpliceItemView6 verticalItem6;
    public SpliceItemView7 horizontalItem7;
    public FrameLayout rootLayout;
    public SpliceItemView7 verticalItem7;
    public SpliceItemView8 horizontalItem8;
    public SpliceItemView8 verticalItem8;
    public SpliceItemView9 horizontalItem9;
    public SpliceItemView9 verticalItem9;
    public Bitmap firstBitmap;
    public FontTextSticker fontTextSticker;
    public Bitmap secondBitmap;
    public FrameLayout spliceContainer;
    public LinearLayoutManager layoutManager;
    /**
     * This pattern gives names such as IMG_yyyyMMdd_HHmmss.jpg. SimpleDateFormat is not
     * thread-safe, so this instance belongs to the UI thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public List<Bitmap> bitmaps = new ArrayList<>();
    public ArrayList<FontBaseImageView> fontStickers = new ArrayList<>();
    public List<Bitmap> spliceBitmaps = new ArrayList<>();

    public class FreePathCallback implements FreePathView.Callback {
    }

    /**
     * This builds every collage view from the loaded bitmaps. The first entry of the layout list
     * is then auto-selected 200 ms later, once the list has had a chance to lay out its children.
     */
    public final void setupLayout() {
        try {
            freePuzzleView.addPieces(bitmaps);

            fillPuzzleBitmaps();

            Context context = this.getApplicationContext();
            try {
                // A failure while loading layouts is ignored and leaves collageLayoutModels as it
                // was, so later code must allow it to be null.
                collageLayoutModels = new CollageLayoutLoader().loadLayouts(context);
            } catch (Exception ignored) {
            }

            initFreePathView();

            applyLayoutMode();
            applyBorderSettings();

            // A single white drawable instance is shared as the background of all three views.
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(Color.WHITE);

            if (puzzleView != null) puzzleView.setBackground(drawable);
            if (freePuzzleView != null) freePuzzleView.setBackground(drawable);
            if (freePathView != null) freePathView.setBackground(drawable);

            // The delay lets the list attach its first child. If there is no child yet,
            // performClick throws and the exception is swallowed, so nothing is selected.
            this.getWindow().getDecorView().postDelayed(() -> {
                try {
                    if (layoutManager != null) {
                        View firstChild = layoutManager.getChildAt(0);
                        firstChild.performClick();
                    }
                } catch (Exception ignored) {
                }
            }, 200);
        } catch (Exception e) {
            // If setup fails partway with an exception, the first layout is still auto-selected
            // the same way, so the screen is left in a usable state.
            this.getWindow().getDecorView().postDelayed(() -> {
                try {
                    if (layoutManager != null) {
                        View firstChild = layoutManager.getChildAt(0);
                        firstChild.performClick();
                    }
                } catch (Exception ignored) {
                }
            }, 200);
        } catch (OutOfMemoryError e) {
            this.finish();
            ToastUtils.makeText(this, AppRes.error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void saveImage() {
        // The save path is DCIM/<folder>/IMG_ plus the formatted date and ".jpg". Each device or
        // flavor check picks the folder, and the first match wins. If no check matches, savePath
        // keeps its previous value, which can be null.
        if (ImageUtils.isXiaomiDevice()) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isOneS20Camera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isOs13Camera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isCoolMiCamera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isDefaultCamera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isS20Camera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isSCamera2(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isMixCamera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isOneHwCamera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isPhotoEditor(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_"), ".jpg");
        } else if (FlavorUtils.isOs14Camera(this.getPackageName())) {
            savePath = TextHelper.appendDateAndSuffix(dateFormat, new StringBuilder(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "IMG_"), ".jpg");
        }

        // Splice mode saves by capturing the on-screen strip. Every other mode goes through the
        // save-dialog preference branch below.
        if (spliceLayout.getVisibility() == View.VISIBLE) {
            // Edit state is cleared first so that any selection or editing overlay is not drawn
            // into the saved image.
            clearEditState();
            // An open header is closed before capture by clicking its right icon if shown,
            // otherwise its left icon. Visibility is checked first, so the later null checks only
            // guard the click.
            if (headerLayout.getVisibility() == View.VISIBLE && rightIcon.getVisibility() == View.VISIBLE) {
                if (rightIcon != null) {
                    rightIcon.performClick();
                }
            } else if (headerLayout.getVisibility() == View.VISIBLE && leftIcon.getVisibility() == View.VISIBLE) {
                if (leftIcon != null) {
                    leftIcon.performClick();
                }
            }
            // The number of spliced bitmaps decides how many numbered items take part in the
            // capture.
            int y1 = spliceBitmaps.size();
            // The items are arranged before the strip's width and height are read below, so the
            // crop uses the arranged size.
            spliceLayout.arrangeItems();
            if (horizontalSpliceLayout.getVisibility() == View.VISIBLE) {
                // Only the first y1 items of the visible strip are switched out of bitmap drawing
                // and redrawn before capture. With fewer than 2 or more than 9 spliced bitmaps, no
                // item is touched and the capture runs on the items as they stand.
                if (y1 == 2) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                } else if (y1 == 3) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem3.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                    horizontalItem3.forceRedraw();
                } else if (y1 == 4) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem3.setIsCanDrawBitmap(false);
                    horizontalItem4.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                    horizontalItem3.forceRedraw();
                    horizontalItem4.forceRedraw();
                } else if (y1 == 5) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem3.setIsCanDrawBitmap(false);
                    horizontalItem4.setIsCanDrawBitmap(false);
                    horizontalItem5.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                    horizontalItem3.forceRedraw();
                    horizontalItem4.forceRedraw();
                    horizontalItem5.forceRedraw();
                } else if (y1 == 6) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem3.setIsCanDrawBitmap(false);
                    horizontalItem4.setIsCanDrawBitmap(false);
                    horizontalItem5.setIsCanDrawBitmap(false);
                    horizontalItem6.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                    horizontalItem3.forceRedraw();
                    horizontalItem4.forceRedraw();
                    horizontalItem5.forceRedraw();
                    horizontalItem6.forceRedraw();
                } else if (y1 == 7) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem3.setIsCanDrawBitmap(false);
                    horizontalItem4.setIsCanDrawBitmap(false);
                    horizontalItem5.setIsCanDrawBitmap(false);
                    horizontalItem6.setIsCanDrawBitmap(false);
                    horizontalItem7.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                    horizontalItem3.forceRedraw();
                    horizontalItem4.forceRedraw();
                    horizontalItem5.forceRedraw();
                    horizontalItem6.forceRedraw();
                    horizontalItem7.forceRedraw();
                } else if (y1 == 8) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem3.setIsCanDrawBitmap(false);
                    horizontalItem4.setIsCanDrawBitmap(false);
                    horizontalItem5.setIsCanDrawBitmap(false);
                    horizontalItem6.setIsCanDrawBitmap(false);
                    horizontalItem7.setIsCanDrawBitmap(false);
                    horizontalItem8.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                    horizontalItem3.forceRedraw();
                    horizontalItem4.forceRedraw();
                    horizontalItem5.forceRedraw();
                    horizontalItem6.forceRedraw();
                    horizontalItem7.forceRedraw();
                    horizontalItem8.forceRedraw();
                } else if (y1 == 9) {
                    horizontalItem1.setIsCanDrawBitmap(false);
                    horizontalItem2.setIsCanDrawBitmap(false);
                    horizontalItem3.setIsCanDrawBitmap(false);
                    horizontalItem4.setIsCanDrawBitmap(false);
                    horizontalItem5.setIsCanDrawBitmap(false);
                    horizontalItem6.setIsCanDrawBitmap(false);
                    horizontalItem7.setIsCanDrawBitmap(false);
                    horizontalItem8.setIsCanDrawBitmap(false);
                    horizontalItem9.setIsCanDrawBitmap(false);
                    horizontalItem1.forceRedraw();
                    horizontalItem2.forceRedraw();
                    horizontalItem3.forceRedraw();
                    horizontalItem4.forceRedraw();
                    horizontalItem5.forceRedraw();
                    horizontalItem6.forceRedraw();
                    horizontalItem7.forceRedraw();
                    horizontalItem8.forceRedraw();
                    horizontalItem9.forceRedraw();
                }
                Bitmap viewBitmap = captureView(spliceContainer);
                int isCount = horizontalSpliceLayout.getWidth();
                int jsCanDraw = horizontalSpliceLayout.getHeight();
                try {
                    // The captured container can be wider than the horizontal strip, so the crop
                    // takes the strip's own width and height and centres it across the capture.
                    // For example, a 1080-wide capture with a 720-wide strip gives an x offset of
                    // (1080 - 720) / 2 = 180.
                    viewBitmap = AppPrefsUtils.cropBitmap(viewBitmap, (viewBitmap.getWidth() - isCount) / 2, 0, isCount, jsCanDraw);
                    // the saved image is scaled to a width of 1024 pixels
                    if (isCount < 1024) {
                        // Strips narrower than 1024 are scaled up to a width of 1024. The height
                        // comes from TextHelper.scaleDimension, which is given the target width,
                        // the strip width and the strip height.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap, 1024,
                                TextHelper.scaleDimension(1024.0f, isCount, 1.0f, jsCanDraw), true);
                    } else if (isCount > 1024) {
                        // Downscaling keeps the aspect ratio by dividing the height by width /
                        // 1024. For example, a 2048 x 1536 crop becomes 1024 x round(1536 / 2.0) =
                        // 1024 x 768. When the width is exactly 1024, neither branch runs and the
                        // crop is kept as it is.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap, 1024,
                                Math.round(jsCanDraw / (isCount * 1f / 1024 * 1f)), true);
                    }
                } catch (Exception e) {
                }
                // resultBitmap holds the last capture. It is read once below to choose between
                // processing and an error toast.
                resultBitmap = viewBitmap;
            } else {
                if (y1 == 2) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                } else if (y1 == 3) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem3.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                    verticalItem3.forceRedraw();
                } else if (y1 == 4) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem3.setIsCanDrawBitmap(false);
                    verticalItem4.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                    verticalItem3.forceRedraw();
                    verticalItem4.forceRedraw();
                } else if (y1 == 5) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem3.setIsCanDrawBitmap(false);
                    verticalItem4.setIsCanDrawBitmap(false);
                    verticalItem5.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                    verticalItem3.forceRedraw();
                    verticalItem4.forceRedraw();
                    verticalItem5.forceRedraw();
                } else if (y1 == 6) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem3.setIsCanDrawBitmap(false);
                    verticalItem4.setIsCanDrawBitmap(false);
                    verticalItem5.setIsCanDrawBitmap(false);
                    verticalItem6.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                    verticalItem3.forceRedraw();
                    verticalItem4.forceRedraw();
                    verticalItem5.forceRedraw();
                    verticalItem6.forceRedraw();
                } else if (y1 == 7) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem3.setIsCanDrawBitmap(false);
                    verticalItem4.setIsCanDrawBitmap(false);
                    verticalItem5.setIsCanDrawBitmap(false);
                    verticalItem6.setIsCanDrawBitmap(false);
                    verticalItem7.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                    verticalItem3.forceRedraw();
                    verticalItem4.forceRedraw();
                    verticalItem5.forceRedraw();
                    verticalItem6.forceRedraw();
                    verticalItem7.forceRedraw();
                } else if (y1 == 8) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem3.setIsCanDrawBitmap(false);
                    verticalItem4.setIsCanDrawBitmap(false);
                    verticalItem5.setIsCanDrawBitmap(false);
                    verticalItem6.setIsCanDrawBitmap(false);
                    verticalItem7.setIsCanDrawBitmap(false);
                    verticalItem8.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                    verticalItem3.forceRedraw();
                    verticalItem4.forceRedraw();
                    verticalItem5.forceRedraw();
                    verticalItem6.forceRedraw();
                    verticalItem7.forceRedraw();
                    verticalItem8.forceRedraw();
                } else if (y1 == 9) {
                    verticalItem1.setIsCanDrawBitmap(false);
                    verticalItem2.setIsCanDrawBitmap(false);
                    verticalItem3.setIsCanDrawBitmap(false);
                    verticalItem4.setIsCanDrawBitmap(false);
                    verticalItem5.setIsCanDrawBitmap(false);
                    verticalItem6.setIsCanDrawBitmap(false);
                    verticalItem7.setIsCanDrawBitmap(false);
                    verticalItem8.setIsCanDrawBitmap(false);
                    verticalItem9.setIsCanDrawBitmap(false);
                    verticalItem1.forceRedraw();
                    verticalItem2.forceRedraw();
                    verticalItem3.forceRedraw();
                    verticalItem4.forceRedraw();
                    verticalItem5.forceRedraw();
                    verticalItem6.forceRedraw();
                    verticalItem7.forceRedraw();
                    verticalItem8.forceRedraw();
                    verticalItem9.forceRedraw();
                }
                Bitmap viewBitmap = captureView(spliceContainer);
                int isCount = verticalSpliceLayout.getWidth();
                int jsCanDraw = verticalSpliceLayout.getHeight();
                try {
                    // This mirrors the horizontal crop along the other axis. The capture is cut to
                    // the vertical strip's size and centred top to bottom. For example, a
                    // 1920-high capture with a 1400-high strip gives a y offset of (1920 - 1400) /
                    // 2 = 260.
                    viewBitmap = AppPrefsUtils.cropBitmap(viewBitmap, 0, (viewBitmap.getHeight() - jsCanDraw) / 2, isCount, jsCanDraw);
                    // the saved image is scaled to a height of 1024 pixels
                    if (jsCanDraw < 1024) {
                        // Strips shorter than 1024 are scaled up to a height of 1024. The width
                        // comes from TextHelper.scaleDimension, which is given the target height,
                        // the strip height and the strip width.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap,
                                TextHelper.scaleDimension(1024.0f, jsCanDraw, 1.0f, isCount), 1024, true);
                    } else if (jsCanDraw > 1024) {
                        // This keeps the aspect ratio by dividing the width by height / 1024. For
                        // example, a 1200 x 2048 crop becomes round(1200 / 2.0) x 1024 = 600 x
                        // 1024. When the height is exactly 1024, the crop is left unscaled.
                        viewBitmap = Bitmap.createScaledBitmap(viewBitmap,
                                Math.round(isCount / (jsCanDraw * 1f / 1024 * 1f)), 1024, true);
                    }
                } catch (Exception e) {
                }
                resultBitmap = viewBitmap;
            }
            Bitmap result = resultBitmap;
            // A null result reaches the user only as an error toast, and nothing is saved.
            if (result != null) {
                processBitmap(result);
            } else {
                ToastUtils.makeText(this, AppRes.error, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The dialog preference defaults to true when it has never been stored, so
            // saveOriginal runs until the flag is cleared.
            boolean need = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
                    .getBoolean("collage_save_dialog_need_show", true);
            try {
                if (!need) {
                    saveWithDefaultSettings();
                } else {
                    saveOriginal();
                }
            } catch (Exception | OutOfMemoryError e) {
            }
        }
    }

    /**
     * The new bitmap goes to whichever collage views exist. The free puzzle view maps the position
     * through indexOfPiece first, because its piece order can differ from the position order.
     */
    public void replaceBitmap(int position, Bitmap b) {
        if (puzzleView != null) {
            puzzleView.replace(position, b);
        }

        if (freePuzzleView != null) {
            freePuzzleView.replace(freePuzzleView.indexOfPiece(position), b);
        }

        if (freePathView != null) {
            freePathView.replace(position, b);
        }
        // When only one source bitmap is loaded, a copy is stored as the first or second bitmap,
        // depending on the position. Other positions are not stored.
        if (bitmaps.size() == 1) {
            if (position == 0) {
                firstBitmap = Bitmap.createBitmap(b);
            } else if (position == 1) {
                secondBitmap = Bitmap.createBitmap(b);
            }
        }
    }
}
