/*
 * Runs the lens-flare mode of the image editor, wiring a bottom panel of six flare tiles and an
 * opacity seek bar to the host activity's FlareView. The caller must assign activity before
 * onActivityCreated, since every view lookup and listener depends on it. enterFlareMode hides
 * sticker layers, keeps a copy of the source image in backupBitmap, then after a short delay reads
 * the image's on-screen rectangle, swaps the main image view for the FlareView and selects the
 * first flare. Tile clicks pair backupBitmap with the chosen flare drawable, and the seek bar
 * changes its opacity. backToMain undoes the layout changes and, unless applied is set, writes
 * backupBitmap back to the activity.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.DensityUtils;
import com.brinelin.imageeditlibrary.R;

import com.base.common.imagezoom.ImageViewTouchBase;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.FlareView;

public class FlareFragment extends BaseEditFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Shared host whose public views and fields this fragment reads and changes directly; it is
     * never assigned in this class.
     */
    public EditSelfie15ImageActivity activity;
    public View rootView;
    public SeekBar alphaSeekBar;
    public FrameLayout flareItem1, flareItem2, flareItem3, flareItem4, flareItem5, flareItem6;
    public FlareView flareView;
    /**
     * Displayed image bounds captured by the delayed task in enterFlareMode; each tile click
     * passes them to flareView, so they stay null until that task has run.
     */
    public RectF bitmapRect;

    /**
     * Independent copy of the source image taken on entry, used both as the base for every flare
     * and to restore the image on exit.
     */
    public Bitmap backupBitmap;
    public TextView progressText;
    /**
     * Only read and reset to false here; when false, backToMain puts backupBitmap back as the
     * activity's image.
     */
    public boolean applied = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no activity set, nothing is bound and the tiles and seek bar get no listeners.
        if (activity != null) {
            this.flareView = activity.flarePanel;
            this.progressText = activity.flareAlphaText;
            alphaSeekBar = (SeekBar) rootView.findViewById(R.id.flare_alpha_seekbar);
            flareItem1 = (FrameLayout) rootView.findViewById(R.id.flare_1);
            flareItem2 = (FrameLayout) rootView.findViewById(R.id.flare_2);
            flareItem3 = (FrameLayout) rootView.findViewById(R.id.flare_3);
            flareItem4 = (FrameLayout) rootView.findViewById(R.id.flare_4);
            flareItem5 = (FrameLayout) rootView.findViewById(R.id.flare_5);
            flareItem6 = (FrameLayout) rootView.findViewById(R.id.flare_6);

            alphaSeekBar.setOnSeekBarChangeListener(this);
            flareItem1.setOnClickListener(this);
            flareItem2.setOnClickListener(this);
            flareItem3.setOnClickListener(this);
            flareItem4.setOnClickListener(this);
            flareItem5.setOnClickListener(this);
            flareItem6.setOnClickListener(this);
            // Start at full opacity to match the alpha each tile click sets; a programmatic change
            // arrives with fromUser false, so it neither touches flareView nor the percentage
            // text.
            alphaSeekBar.setProgress(255);
        }
    }

    /**
     * Each branch resets opacity to 255, hands flareView the display bounds plus backupBitmap and
     * the chosen flare drawable, then highlights only the clicked tile.
     */
    @Override
    public void onClick(View v) {
        // 非常暴力的解决问题
        if (v == flareItem1) {
            // Moves the bar back to full so it agrees with the setAlpha(255) below; a new flare
            // always starts fully opaque.
            alphaSeekBar.setProgress(255);
            flareView.setDisplayRect(bitmapRect);
            // The flare drawable is decoded again on every click.
            flareView.prepareBitmaps(backupBitmap,
                    BitmapFactory.decodeResource(getResources(), R.drawable.flare_1));
            flareView.setAlpha(255);
            flareItem1.setBackgroundResource(R.drawable.shape_fliter_item_bg);
            // A resource id of 0 removes the background, so only one tile shows the selection
            // frame at a time.
            flareItem2.setBackgroundResource(0);
            flareItem3.setBackgroundResource(0);
            flareItem4.setBackgroundResource(0);
            flareItem5.setBackgroundResource(0);
            flareItem6.setBackgroundResource(0);
            // Forces flareView to redraw with the new bitmaps and alpha.
            flareView.invalidate();
        } else if (v == flareItem2) {
            alphaSeekBar.setProgress(255);
            flareView.setDisplayRect(bitmapRect);
            flareView.prepareBitmaps(backupBitmap,
                    BitmapFactory.decodeResource(getResources(), R.drawable.flare_2));
            flareView.setAlpha(255);
            flareItem1.setBackgroundResource(0);
            flareItem2.setBackgroundResource(R.drawable.shape_fliter_item_bg);
            flareItem3.setBackgroundResource(0);
            flareItem4.setBackgroundResource(0);
            flareItem5.setBackgroundResource(0);
            flareItem6.setBackgroundResource(0);
            flareView.invalidate();
        } else if (v == flareItem3) {
            alphaSeekBar.setProgress(255);
            flareView.setDisplayRect(bitmapRect);
            flareView.prepareBitmaps(backupBitmap,
                    BitmapFactory.decodeResource(getResources(), R.drawable.flare_3));
            flareView.setAlpha(255);
            flareItem1.setBackgroundResource(0);
            flareItem2.setBackgroundResource(0);
            flareItem3.setBackgroundResource(R.drawable.shape_fliter_item_bg);
            flareItem4.setBackgroundResource(0);
            flareItem5.setBackgroundResource(0);
            flareItem6.setBackgroundResource(0);
            flareView.invalidate();
        } else if (v == flareItem4) {
            alphaSeekBar.setProgress(255);
            flareView.setDisplayRect(bitmapRect);
            flareView.prepareBitmaps(backupBitmap,
                    BitmapFactory.decodeResource(getResources(), R.drawable.flare_4));
            flareView.setAlpha(255);
            flareItem1.setBackgroundResource(0);
            flareItem2.setBackgroundResource(0);
            flareItem3.setBackgroundResource(0);
            flareItem4.setBackgroundResource(R.drawable.shape_fliter_item_bg);
            flareItem5.setBackgroundResource(0);
            flareItem6.setBackgroundResource(0);
            flareView.invalidate();
        } else if (v == flareItem5) {
            alphaSeekBar.setProgress(255);
            flareView.setDisplayRect(bitmapRect);
            flareView.prepareBitmaps(backupBitmap,
                    BitmapFactory.decodeResource(getResources(), R.drawable.flare_5));
            flareView.setAlpha(255);
            flareItem1.setBackgroundResource(0);
            flareItem2.setBackgroundResource(0);
            flareItem3.setBackgroundResource(0);
            flareItem4.setBackgroundResource(0);
            flareItem5.setBackgroundResource(R.drawable.shape_fliter_item_bg);
            flareItem6.setBackgroundResource(0);
            flareView.invalidate();
        } else if (v == flareItem6) {
            alphaSeekBar.setProgress(255);
            flareView.setDisplayRect(bitmapRect);
            flareView.prepareBitmaps(backupBitmap,
                    BitmapFactory.decodeResource(getResources(), R.drawable.flare_6));
            flareView.setAlpha(255);
            flareItem1.setBackgroundResource(0);
            flareItem2.setBackgroundResource(0);
            flareItem3.setBackgroundResource(0);
            flareItem4.setBackgroundResource(0);
            flareItem5.setBackgroundResource(0);
            flareItem6.setBackgroundResource(R.drawable.shape_fliter_item_bg);
            flareView.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses an already inflated layout; onDestroyView clears rootView, so a recreated view
        // inflates a fresh one. Passing null as parent means the container's layout params are not
        // applied at inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_flare, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 释放资源
        if (rootView != null) {
            // Dropping these references makes the next onCreateView and onActivityCreated build
            // and wire new views instead of holding the destroyed ones.
            rootView = null;
        }
        if (alphaSeekBar != null)
            alphaSeekBar = null;
        if (flareItem1 != null)
            flareItem1 = null;
        if (flareItem2 != null)
            flareItem2 = null;
        if (flareItem3 != null)
            flareItem3 = null;
        if (flareItem4 != null)
            flareItem4 = null;
        if (flareItem5 != null)
            flareItem5 = null;
        if (flareItem6 != null)
            flareItem6 = null;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user change the overlay, so setProgress calls in this class leave
        // flareView alone.
        if (fromUser && flareView != null) {
            flareView.setAlpha(progress);
        }
        if (fromUser && progressText != null) {
            // Converts the 0–255 alpha into a percentage, e.g. progress 128 gives 128 / 2.55 =
            // 50.2, shown as 50, and 255 gives 100.
            progressText.setText(String.valueOf(Math.round((progress / 2.55f))));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The percentage label is visible only while the thumb is being dragged.
        if (progressText != null)
            progressText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (progressText != null)
            progressText.setVisibility(View.GONE);
    }

    /**
     * Leaves flare mode and returns the editor to its main menu, showing the main image view again
     * and hiding the flare overlay and header.
     */
    public void backToMain() {
        // 退出时重新显示有内容的贴纸面板
        try {
            // Sticker layers are shown again only if they hold content, mirroring what
            // enterFlareMode hid; any exception from these checks is ignored so the exit still
            // completes.
            if (activity.stickerView != null && activity.stickerView.getBank().size() > 0) {
                activity.stickerView.setVisibility(View.VISIBLE);
            }
            if (activity.textStickerView != null && activity.textStickerView.getChildCount() > 0) {
                activity.textStickerView.setVisibility(View.VISIBLE);
            }
            if (activity.tagStickerView != null && activity.tagStickerView.getChildCount() > 0) {
                activity.tagStickerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // Mode 0 and the first pager page bring back the main tool list, undoing the mode 15 set
        // on entry.
        activity.currentMode = 0;
        activity.viewPager.setCurrentItem(0);

        // Without an applied result, the untouched copy replaces whatever the activity now holds,
        // discarding the preview.
        if (!applied) {
            activity.updateBitmap(backupBitmap);
            activity.mainImageTouch.setVisibility(View.VISIBLE);
        } else {
            activity.mainImageTouch.setVisibility(View.VISIBLE);
        }
        if (progressText != null)
            progressText.setVisibility(View.GONE);
        flareView.recycle();
        flareView.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.GONE);
        activity.cancelText.setText("");
        activity.rightIcon.setVisibility(View.GONE);
        // Cleared so the next entry into flare mode starts unapplied.
        applied = false;

        // Shrinks the tool pager from the 125 dp used in flare mode back to 70 dp; the cast
        // requires a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtils.dpToPx(70.0f);
        activity.viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Switches the editor into flare mode; the flare view only appears once the delayed task has
     * found the image bounds.
     */
    public void enterFlareMode() {
        // 进入时主动停用所有子功能面板
        try {
            // Hides non-empty sticker layers so they do not sit above the flare preview;
            // backToMain shows them again.
            if (activity.stickerView != null && activity.stickerView.getBank().size() > 0) {
                activity.stickerView.setVisibility(View.GONE);
            }
            if (activity.textStickerView != null && activity.textStickerView.getChildCount() > 0) {
                activity.textStickerView.setVisibility(View.GONE);
            }
            if (activity.tagStickerView != null && activity.tagStickerView.getChildCount() > 0) {
                activity.tagStickerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        activity.currentMode = 15;
        // Shows the source image fitted to the screen so the bounds read later match what
        // flareView must overlay.
        activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
        activity.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        if (activity.sourceBitmap != null) {
            // Bitmap.copy with true yields a separate mutable bitmap; if sourceBitmap is null,
            // backupBitmap keeps its earlier value.
            backupBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
        }
        // 稍后读取图片显示区域，再切换到光晕视图
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                RectF rectF = activity.mainImageTouch.getBitmapRect();
                // If no bounds are available, the main image stays visible and no flare is chosen.
                if (rectF != null) {
                    bitmapRect = rectF;
                    activity.mainImageTouch.setVisibility(View.GONE);
                    flareView.setVisibility(View.VISIBLE);
                    // Routes through onClick so the first flare is applied with full opacity and
                    // the bounds just captured.
                    flareItem1.performClick();
                }
            }
        }, 80);
        activity.rightIcon.setVisibility(View.VISIBLE);
        // Hides the bottom container and grows the pager to 125 dp so the flare tiles and seek bar
        // have room.
        activity.bottomContainer.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtils.dpToPx(125.0f);
        activity.viewPager.setLayoutParams(layoutParams);

    }
}
