/*
 * Runs a border editing mode on the activity's image. enterBorderMode hides stickers, saves a
 * mutable copy of the source bitmap and attaches a new background adapter to the activity's list.
 * After a short delay it passes the image bounds and bitmap to the shared BorderView. Two seek
 * bars, also driven through wider touch layouts, set border size and corner radius live, and
 * onStopTrackingTouch shows or hides the activity's confirm controls. backToMain restores stickers
 * and the main image, recycles the border view's content and resets state; onActivityCreated must
 * run first because it sets the list and the seek bars.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringResources;

import com.base.common.imagezoom.ImageViewTouchBase;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.BorderBackgroundAdapter;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;

/**
 * The activity field must be set from outside before the fragment is attached. onActivityCreated
 * skips all wiring when it is null, while the mode methods and onStopTrackingTouch dereference it
 * with no check.
 */
public class BorderFragment extends BaseEditFragment implements SeekBar.OnSeekBarChangeListener {
    public EditSelfie15ImageActivity activity;
    public FrameLayout borderTouchLayout;
    public FrameLayout cornerTouchLayout;
    public View rootView;
    public BorderView borderView;
    /**
     * Read by backToMain to decide whether the saved copy replaces the activity's bitmap;
     * backToMain clears it again at the end.
     */
    public boolean borderApplied;
    public LinearLayout backgroundPanel;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BorderBackgroundAdapter backgroundAdapter;
    public BitmapFactory.Options decodeOptions;
    /**
     * Mutable copy taken in enterBorderMode before the border view draws over the source, so
     * backToMain can put the unbordered image back.
     */
    public Bitmap originalBitmap;
    public SeekBar borderSeekBar;
    public SeekBar cornerSeekBar;
    public LinearLayout borderBackgroundLayout;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            // The panel and list belong to the activity's layout, not rootView, so they are looked
            // up on the activity rather than inflated here.
            backgroundPanel = activity.borderBgLayout;
            recyclerView = activity.borderBgList;
            borderTouchLayout = (FrameLayout) rootView.findViewById(ViewIds.seekbar_border_touch_layout);
            cornerTouchLayout = (FrameLayout) rootView.findViewById(ViewIds.seekbar_corner_touch_layout);
            borderSeekBar = (SeekBar) rootView.findViewById(ViewIds.seekbar_border);
            // These defaults, 20 and 0, match the size 20 and radius 0 that the delayed block in
            // enterBorderMode gives the border view.
            borderSeekBar.setProgress(20);
            cornerSeekBar = (SeekBar) rootView.findViewById(ViewIds.seekbar_corner);
            cornerSeekBar.setProgress(0);
            borderBackgroundLayout = (LinearLayout) rootView.findViewById(ViewIds.border_background);
            borderBackgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (backgroundPanel != null) {
                        // This toggles the panel between VISIBLE and GONE; an INVISIBLE panel is
                        // left as it is.
                        if (backgroundPanel.getVisibility() == View.VISIBLE) {
                            backgroundPanel.setVisibility(View.GONE);
                        } else if (backgroundPanel.getVisibility() == View.GONE) {
                            backgroundPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Forward touches on the wider area to the seek bar, clamped to its horizontal bounds
            borderTouchLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        Rect rect = new Rect();
                        borderSeekBar.getHitRect(rect);
                        // The vertical finger position is ignored: y is pinned to the middle of
                        // the bar's hit rect. x is shifted by the bar's left edge and clamped to
                        // its width, e.g. left 40, width 600, touch at 700 gives 660, clamped to
                        // 600, the far right end.
                        float y = (float) (rect.top + (rect.height() / 2));
                        float x = event.getX() - ((float) rect.left);
                        if (x < 0.0f) {
                            x = 0.0f;
                        } else if (x > ((float) rect.width())) {
                            x = (float) rect.width();
                        }
                        // The new event keeps the original down time, event time and action, so
                        // down, move and up reach the bar as one continuous drag.
                        MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                        return borderSeekBar.onTouchEvent(me);
                    } catch (Exception e) {
                        // Any failure reports the touch as unhandled instead of crashing the touch
                        // dispatch.
                        return false;
                    }
                }
            });
            // Same forwarding as the border bar, aimed at the corner bar.
            cornerTouchLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        Rect rect = new Rect();
                        cornerSeekBar.getHitRect(rect);
                        float y = (float) (rect.top + (rect.height() / 2));
                        float x = event.getX() - ((float) rect.left);
                        if (x < 0.0f) {
                            x = 0.0f;
                        } else if (x > ((float) rect.width())) {
                            x = (float) rect.width();
                        }
                        MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                        return cornerSeekBar.onTouchEvent(me);
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            borderSeekBar.setOnSeekBarChangeListener(this);
            cornerSeekBar.setOnSeekBarChangeListener(this);
            // Full-resolution decoding (sample size 1) at 2 bytes per pixel with RGB_565, which
            // has no alpha channel.
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inSampleSize = 1;
            this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (rootView == null) {
            // The view is inflated once with no parent and cached, so repeated onCreateView calls
            // return the same view until onDestroyView clears it.
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_border, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping these references lets the destroyed view hierarchy be collected; the next
        // onCreateView inflates a fresh one.
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (borderBackgroundLayout != null) {
            borderBackgroundLayout = null;
        }
        if (cornerTouchLayout != null) {
            cornerTouchLayout = null;
        }
        if (borderTouchLayout != null) {
            borderTouchLayout = null;
        }
        if (cornerSeekBar != null) {
            cornerSeekBar = null;
        }
        if (borderSeekBar != null) {
            borderSeekBar = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bars are told apart by identity, so a listener call from any other SeekBar changes
        // nothing.
        if (seekBar == borderSeekBar) {
            if (borderView != null) {
                // Border size follows progress one to one, e.g. progress 20 gives size 20.
                borderView.setSize((float) progress);
            }
        } else if (seekBar == cornerSeekBar && borderView != null) {
            // Radius grows four times faster than progress, e.g. progress 10 gives radius 40.
            borderView.setRadius((float) (progress * 4));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both bars at 0 means no border and no rounding, so the confirm icon and bottom container
        // are hidden; any nonzero value on either bar shows them.
        if (borderSeekBar.getProgress() == 0 && cornerSeekBar.getProgress() == 0) {
            activity.rightIcon.setVisibility(View.GONE);
            activity.bottomContainer.setVisibility(View.GONE);
            return;
        }
        activity.rightIcon.setVisibility(View.VISIBLE);
        activity.bottomContainer.setVisibility(View.VISIBLE);
    }

    public void backToMain() {
        // Stickers are shown again only if they hold content. Exceptions are swallowed so that
        // leaving the mode always goes on.
        try {
            if (activity.stickerView != null && activity.stickerView.getBank().size() > 0) {
                activity.stickerView.setVisibility(View.VISIBLE);
            }
            if (activity.textStickerView!= null && activity.textStickerView.getChildCount() > 0) {
                activity.textStickerView.setVisibility(View.VISIBLE);
            }
            if (activity.tagStickerView!= null && activity.tagStickerView.getChildCount() > 0) {
                activity.tagStickerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // Resets the mode set in enterBorderMode and returns the pager to its first page.
        activity.currentMode = 0;
        this.activity.viewPager.setCurrentItem(0);
        if (borderApplied) {
            activity.mainImageTouch.setVisibility(View.VISIBLE);
        } else {
            // With no applied border, the activity's bitmap is replaced by the copy saved on
            // entry, dropping whatever the border view drew.
            activity.updateBitmap(this.originalBitmap);
            activity.mainImageTouch.setVisibility(View.VISIBLE);
        }
        if (backgroundPanel != null && backgroundPanel.getVisibility() == View.VISIBLE) {
            backgroundPanel.setVisibility(View.GONE);
        }
        if (borderView != null) {
            try {
                // The content bitmap is recycled only if it is still live, then cleared, so a
                // second backToMain skips it.
                if (borderView.contentBitmap != null && !borderView.contentBitmap.isRecycled()) {
                    borderView.contentBitmap.recycle();
                    borderView.contentBitmap = null;
                }
            } catch (Exception e) {
            }
            borderView.setVisibility(View.GONE);
        }
        activity.headerLayout.setVisibility(View.GONE);
        activity.cancelText.setText("");
        activity.rightIcon.setVisibility(View.GONE);
        // Selection goes back to the first item before the adapter is dropped; enterBorderMode
        // builds a new adapter on each entry.
        if (backgroundAdapter != null) {
            backgroundAdapter.selectedPosition = 0;
            backgroundAdapter.notifyDataSetChanged();
            backgroundAdapter = null;
        }
        borderApplied = false;
        activity.secondaryImageTouch.setVisibility(View.GONE);
        activity.bottomContainer.setVisibility(View.GONE);
    }

    public void enterBorderMode() {
        try {
            if (activity.stickerView != null && activity.stickerView.getBank().size() > 0) {
                activity.stickerView.setVisibility(View.GONE);
            }
            if (activity.textStickerView!= null && activity.textStickerView.getChildCount() > 0) {
                activity.textStickerView.setVisibility(View.GONE);
            }
            if (activity.tagStickerView!= null && activity.tagStickerView.getChildCount() > 0) {
                activity.tagStickerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        activity.currentMode = 13;
        // A missing or recycled source cannot be copied, so the mode shows an error toast and
        // exits at once.
        if (activity.sourceBitmap == null || activity.sourceBitmap.isRecycled()) {
            if (getActivity() != null) {
                try {
                    ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                }
            }
            backToMain();
            return;
        }
        // The copy keeps the source's config and is mutable, so later edits to the source do not
        // reach it.
        originalBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
        activity.mainImageTouch.setImageBitmap(this.activity.sourceBitmap);
        activity.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        activity.secondaryImageTouch.setImageBitmap(this.activity.sourceBitmap);
        activity.secondaryImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The secondary view shows the same bitmap fitted to screen, but pinch zoom is off.
        activity.secondaryImageTouch.setScaleEnabled(false);
        borderView = activity.borderPanel;
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundAdapter = new BorderBackgroundAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(backgroundAdapter);
        backgroundAdapter.setOnColorChangeListener(new BorderBackgroundAdapter.ColorChangeListener() {
        });
        // The bars are reset here as well as in onActivityCreated, because the fragment is reused
        // across entries.
        if (borderSeekBar != null) {
            borderSeekBar.setProgress(20);
        }
        if (cornerSeekBar != null) {
            cornerSeekBar.setProgress(0);
        }
        // Wait for the image view to lay out so its bitmap bounds are known
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bounds are read only after the delay, once the main view has laid out
                    // the fitted bitmap. The image views are hidden after that read so the border
                    // view can take their place. If anything throws, the border view stays hidden.
                    RectF bounds = activity.mainImageTouch.getBitmapRect();
                    borderView.bounds = bounds;
                    activity.mainImageTouch.setVisibility(View.GONE);
                    activity.secondaryImageTouch.setVisibility(View.GONE);
                    borderView.setContentBitmap(activity.sourceBitmap);
                    borderView.setVisibility(View.VISIBLE);
                    // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, the starting border fill.
                    borderView.setFillColor(-1);
                    borderView.setSize(20.0f);
                    borderView.setRadius(0.0f);
                } catch (Exception e) {
                }
            }
        }, 80L);
        // Confirm controls stay hidden until the user releases a seek bar that is not at zero.
        activity.rightIcon.setVisibility(View.GONE);
        activity.bottomContainer.setVisibility(View.GONE);
    }
}
