/*
 * Base activity that holds public references to image-editor widgets, three bitmaps and a mode
 * number, so that subclasses and other code can share them. Nothing here inflates a layout or
 * binds these fields, so each one stays null, or 0 for the mode, until some other code assigns it.
 * updateBitmap gives subclasses one hook for handing in a new bitmap.
 */
package com.brinelin.imageeditlibrary;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.UI.CompareButton;
import com.base.common.imagezoom.ImageViewTouch;
import com.brinelin.imageeditlibrary.editimage.ui.TextStickerView;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;

public class BaseCommonActivity extends BaseActivity {


    public ImageView topImage;
    public ImageView bottomImage;
    public FrameLayout mainContainer;

    /**
     * Starts at 0. Nothing in this class reads or changes it.
     */
    public int currentMode = 0;

    /**
     * All three are null until assigned. This class neither creates nor recycles them.
     */
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public Bitmap cachedBitmap;

    /**
     * Like every widget field here, this is null until bound. Reading it before a layout is bound
     * gives null.
     */
    public ImageViewTouch mainImageTouch;
    public ImageViewTouch secondaryImageTouch;
    public TextStickerView textStickerView;
    public FrameLayout stickerContainer;
    public BackgroundView backgroundView;
    public FrameLayout mainContent;
    public RelativeLayout headerLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView titleText;
    public TextView smootherAlphaText;
    public TextView brightenAlphaText;
    public TextView toneAlphaText;
    public TextView faceliftAlphaText;
    public View divider;
    public TextView enlargerAlphaText;
    public FrameLayout bottomContainer;
    public ImageView maskImage;
    public ImageView previewImage;
    public TextView hintText;
    public ImageView resultImage;
    public SeekBar opacitySeekBar;
    public StickerView stickerView;
    public TagStickerView tagStickerView;
    public View bottomBar;
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    public TextView cancelText;
    public TextView confirmText;

    public LinearLayout toolbar;

    /**
     * Null until assigned, like the other widget fields.
     */
    public CompareButton compareButton;
    public CustomViewPager viewPager;

    // Does nothing here; subclasses may override.
    public void updateBitmap(Bitmap bitmap) {
    }
}
