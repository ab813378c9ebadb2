/*
 * Drives the frame (border) step of the image editor. commitFrame switches the host activity into
 * frame mode, draws the source bitmap fitted into a working area, crops it to the drawn rectangle,
 * hands it to the frame panel and then opens the texture tab. Two tabs share one RecyclerView and
 * one layout manager, swapping between a texture adapter and a simple-frame adapter; each switch
 * saves the outgoing adapter's selection into frameIndex or textureIndex and reapplies the stored
 * index through selectFrame. Simple frames need a downloaded resource pack, so that tab shows the
 * list, warns that there is no network, or opens a download dialog. A seek bar owned by the
 * activity sets the frame alpha, backToMain undoes the mode switch, and the destroy callbacks
 * release the panel's bitmaps and drop view references.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.editimage.filter.listener.FrameAnimListener;
import app.image.resources.ShapeResources;
import app.ui.bitmaptask.MatrixBitmapTask;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.media.MediaUtils;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.shape.FrameAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.shape.TextureAdapter;
import com.brinelin.imageeditlibrary.editimage.view.FrameHelper;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;

/**
 * Listens for clicks on its own two tab views; rootView is cached so repeated onCreateView calls
 * reuse one inflated layout until onDestroyView clears it.
 */
public class FrameFragment extends BaseEditFragment implements View.OnClickListener{

    public View rootView;
    public FrameLayout colorTab, simpleTab;
    public RecyclerView frameList;
    public SpeedLinearLayoutManager layoutManager;
    public TextView colorTabText, simpleTabText;
    public ImageView downloadView;
    public RotateLoading loadingView;

    public LinearLayout toolLayout;//调整透明度的选项
    public SeekBar seekBar;//设置边框透明度的seekbar
    public TextView progressText;//seekbar进度对应数值的显示
    public FrameLayout touchLayout;

    /**
     * Host activity; setup and every mode change dereference it but nothing here assigns it, so it
     * must be set before onActivityCreated runs.
     */
    public EditSelfie15ImageActivity activity;
    public FrameAdapter frameAdapter;
    public TextureAdapter textureAdapter;
    /**
     * Saved selections for the simple-frame list and the texture list; each is refreshed from its
     * adapter only when switching to the other tab, and backToMain leaves both unchanged.
     */
    public int frameIndex, textureIndex;
    /**
     * Null until commitFrame copies activity.framePanel into it; the seek bar listener and
     * backToMain assume it is already set.
     */
    public FrameView frameView;
    /**
     * onDestroy cancels this task with interruption allowed and then clears the reference.
     */
    public ShapeTask task;
    /**
     * Area of the w x h working bitmap in commitFrame where the source image was drawn; its
     * rounded bounds are also the crop passed to cropBitmap.
     */
    public RectF imageRect;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception during this setup, such as a null activity or a missing view, is caught
        // and dropped, leaving the remaining fields unset.
        try {
            // The alpha controls live in the activity's layout rather than in rootView, so they
            // are borrowed from it.
            toolLayout = activity.frameSeekbarLayout;
            touchLayout = activity.frameSeekbarTouchLayout;
            progressText = activity.frameAlphaText;
            seekBar = activity.frameSeekbar;

            colorTab = (FrameLayout)rootView.findViewById(ViewIds.frame_color);
            simpleTab = (FrameLayout)rootView.findViewById(ViewIds.frame_simple);
            colorTabText = (TextView)rootView.findViewById(ViewIds.frame_color_text);
            simpleTabText = (TextView)rootView.findViewById(ViewIds.frame_simple_text);
            loadingView = (RotateLoading) rootView.findViewById(ViewIds.loading_simple);
            downloadView = (ImageView) rootView.findViewById(ViewIds.download_simple);
            colorTab.setOnClickListener(this);
            simpleTab.setOnClickListener(this);

            frameList = (RecyclerView)rootView.findViewById(ViewIds.frame_list);
            // One horizontal layout manager serves both adapters; each tab switch reinstalls it
            // with setLayoutManager before swapping the adapter.
            layoutManager = new SpeedLinearLayoutManager(getContext(), SpeedLinearLayoutManager.HORIZONTAL, false);
            // The download badge on the simple tab is hidden when the frame pack is already
            // present.
            if(ShapeResources.isFrameReady(getContext().getApplicationContext())){
                downloadView.setVisibility(View.GONE);
            }

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags change the alpha, so the setProgress(100) call in
                    // commitFrame neither relabels the text nor redraws the panel.
                    if(fromUser) {
                        if(progressText != null)
                            progressText.setText(String.valueOf(progress));
                        // Treats progress as a percent and truncates to 0..255, e.g. progress 100
                        // gives 255 and progress 50 gives 127.
                        int alpha = (int)(progress * 255 * 0.01f);
                        frameView.setFrameAlpha(alpha);
                    }
                }
            });

            touchLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touch strip is larger than the seek bar: each event is rebuilt with x
                    // measured from the bar's left edge and clamped to its width, and y fixed at
                    // the middle of its hit rect. A touch 30 px left of the bar therefore lands at
                    // x = 0, the leftmost position.
                    try {
                        //获取拖动条长度，起始x坐标
                        Rect seekRect = new Rect();
                        seekBar.getHitRect(seekRect);
                        float y = seekRect.top + seekRect.height() / 2;
                        float x = event.getX() - seekRect.left;
                        if (x < 0) {
                            x = 0;
                        } else if (x > seekRect.width()) {
                            x = seekRect.width();
                        }
                        // The rebuilt event keeps the original down time, event time and action,
                        // so drags and releases still reach the bar; any exception returns false,
                        // leaving the touch unconsumed.
                        MotionEvent me = MotionEvent.obtain(event.getDownTime(),
                                event.getEventTime(), event.getAction(), x, y,
                                event.getMetaState());
                        return seekBar.onTouchEvent(me);
                    } catch (Exception e){
                        return false;
                    }
                }
            });
        } catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        // Texture tab: saves the simple list's current selection, creates the texture adapter on
        // first use, switches the panel to TYPE_TEXTURE and reapplies textureIndex.
        if(v.getId() == ViewIds.frame_color) {
            try {
                if(frameAdapter != null) {
                    frameIndex = frameAdapter.selectedPosition;
                }
                if(textureAdapter == null) {
                    textureAdapter = new TextureAdapter(this);
                }
                frameList.setLayoutManager(layoutManager);
                frameList.setAdapter(textureAdapter);

                frameView.setCategory(FrameHelper.TYPE_TEXTURE);
                selectFrame(textureIndex);
                // Every tab switch shows the right icon that commitFrame hid and hides the alpha
                // controls.
                activity.rightIcon.setVisibility(View.VISIBLE);
                if(toolLayout != null) {
                    toolLayout.setVisibility(View.GONE);
                }

                colorTabText.setBackgroundResource(DrawableIds.item_tab_select_bg);
                simpleTabText.setBackgroundResource(DrawableIds.item_tab_bg);
                frameList.scrollToPosition(textureIndex);
            } catch (Exception e){}
        }else if(v.getId() == ViewIds.frame_simple) {
            // Simple tab: the list opens only once the frame pack is ready. Otherwise an offline
            // device gets a toast, and an online one gets the download dialog unless the loading
            // view reports that it is loading.
            if(ShapeResources.isFrameReady(getContext().getApplicationContext())){
                showFrameList();
            } else {
                if(!ImageUtils.isNetworkAvailable(getContext().getApplicationContext())){
                    if (getActivity() != null) {
                        try {
                            ToastUtils.makeText(getActivity(), StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e){}
                    }
                } else if (!loadingView.isLoading) {
                    // The pack is fetched from the first download URL into the frame path as
                    // ShapeFrame.zip and recorded under the first preference key; the listener
                    // receives this fragment and a two-slot long array.
                    AppPrefsUtils.showFilterDownloadDialog(getContext().getApplicationContext(), ShapeResources.downloadUrls[0], ShapeResources.getFramePath(getContext().getApplicationContext())
                            , "ShapeFrame.zip", ShapeResources.prefKeys[0], new FrameAnimListener(this, new long[2]), getActivity());
                }
            }
        }
    }

    /**
     * Mirror of the texture branch in onClick: saves the texture adapter's selection into
     * textureIndex, creates the frame adapter on first use, switches the panel to TYPE_SIMPLE and
     * reapplies frameIndex.
     */
    public final void showFrameList() {
        try {
            if(textureAdapter != null) {
                textureIndex = textureAdapter.selectedPosition;
            }
            if(frameAdapter == null) {
                frameAdapter = new FrameAdapter(this);
            }
            frameList.setLayoutManager(layoutManager);
            frameList.setAdapter(frameAdapter);
            frameView.setCategory(FrameHelper.TYPE_SIMPLE);
            selectFrame(frameIndex);
            activity.rightIcon.setVisibility(View.VISIBLE);
            if(toolLayout != null) {
                toolLayout.setVisibility(View.GONE);
            }

            colorTabText.setBackgroundResource(DrawableIds.item_tab_bg);
            simpleTabText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            frameList.scrollToPosition(frameIndex);
        } catch (Exception e){}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when no cached view exists; onDestroyView nulls rootView, so a recreated
        // view hierarchy gets a fresh layout.
        super.onCreateView(inflater, container, savedInstanceState);
        if(rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_shape, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Recycles the panel's bitmaps and the helper's edge, corner and texture bitmaps, then
        // detaches the canvas from its bitmap and nulls the panel's paints, shader, matrix and
        // rectangles. Afterwards it clears the adapters' back-references to this fragment and
        // cancels any task.
        super.onDestroy();
        if(frameView != null) {
            //释放边框相关的图片和绘制资源
            frameView.recycleBitmap(frameView.centerBitmap);
            frameView.recycleBitmap(frameView.sourceBitmap);
            frameView.recycleBitmap(frameView.edgeBitmap);
            frameView.canvasBitmap = null;
            FrameHelper helper = frameView.frameHelper;
            if(helper != null) {
                helper.recycleBitmap(helper.leftBitmap);
                helper.recycleBitmap(helper.topBitmap);
                helper.recycleBitmap(helper.rightBitmap);
                helper.recycleBitmap(helper.bottomBitmap);
                helper.recycleBitmap(helper.cornerBitmap);
                helper.recycleBitmap(helper.textureBitmap);
                frameView.frameHelper = null;
            }
            frameView.sourceBitmap = null;
            Canvas canvas = frameView.drawCanvas;
            if(canvas != null) {
                canvas.setBitmap(null);
                frameView.drawCanvas = null;
            }
            frameView.matrix = null;
            frameView.srcRect = null;
            frameView.frameRect = null;
            frameView.clipPath = null;
            frameView.bitmapPaint = null;
            frameView.framePaint = null;
            frameView.maskPaint = null;
            frameView.texturePaint = null;
            frameView.shader = null;
            frameView = null;
        }
        if(frameAdapter != null) {
            frameAdapter.fragment = null;
            frameAdapter = null;
        }
        if(textureAdapter != null) {
            textureAdapter.fragment = null;
            textureAdapter = null;
        }
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references taken from rootView, plus both adapters; the seek bar controls
        // borrowed from the activity and frameView are left in place.
        super.onDestroyView();
        if(rootView != null) {
            rootView = null;
        }
        if(frameList != null) {
            frameList = null;
        }
        if(colorTab != null) {
            colorTab = null;
        }
        if(simpleTab != null) {
            simpleTab = null;
        }
        if(layoutManager != null) {
            layoutManager = null;
        }
        if(downloadView != null) {
            downloadView = null;
        }
        if(loadingView != null) {
            loadingView = null;
        }
        if(colorTabText != null) {
            colorTabText = null;
        }
        if(simpleTabText != null) {
            simpleTabText = null;
        }
        if(frameAdapter != null) {
            frameAdapter = null;
        }
        if(textureAdapter != null) {
            textureAdapter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the frame panel to redraw when the fragment comes back to the foreground.
        if(frameView != null) {
            frameView.invalidate();
        }
    }

    /**
     * Leaves frame mode without applying a frame: restores sticker layers that have content,
     * resets the panel status and activity mode to 0, returns the pager to page 0 at 70dp high,
     * and hides the panel and alpha controls. Only the adapters' selections are zeroed here;
     * frameIndex and textureIndex keep their values.
     */
    public void backToMain() {
        try {
            if (activity.stickerView != null && activity.stickerView.getBank().size() > 0) {
                activity.stickerView.setVisibility(View.VISIBLE);
            }

            if (activity.textStickerView != null && activity.textStickerView.getChildCount() > 0) {
                activity.textStickerView.setVisibility(View.VISIBLE);
            }

            if (activity.tagStickerView != null && activity.tagStickerView.getChildCount() > 0) {
                activity.tagStickerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){}

        // Runs outside the try block and needs frameView, so commitFrame must have run first.
        frameView.currentStatus = 0;
        activity.currentMode = 0;
        activity.viewPager.setCurrentItem(0);
        frameView.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.GONE);
        activity.cancelText.setText("");

        // The main view is refilled only when commitFrame hid it, and only with a source bitmap
        // that has not been recycled.
        if(activity.mainImageTouch.getVisibility() == View.GONE) {
            if(activity.sourceBitmap != null && !activity.sourceBitmap.isRecycled()) {
                activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
            }
            activity.mainImageTouch.setVisibility(View.VISIBLE);
        }

        if(toolLayout != null) {
            toolLayout.setVisibility(View.GONE);
        }
        if(progressText != null) {
            progressText.setVisibility(View.GONE);
        }

        if(frameAdapter != null) {
            frameAdapter.selectedPosition = 0;
        }

        if(textureAdapter != null) {
            textureAdapter.selectedPosition = 0;
        }
        // The pager shrinks back to 70dp from the 100dp that commitFrame gave it.
        LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        vp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        vp.height = DensityUtils.dpToPx(70f);
        activity.viewPager.setLayoutParams(vp);
    }

    /**
     * Enters frame mode (activity mode 8): hides non-empty sticker layers, shows the activity's
     * frame panel in place of the main image, builds the fitted and cropped copy of the source
     * bitmap, and resets the alpha seek bar to 100. It then enlarges the pager to 100dp and clicks
     * the texture tab so that tab opens first.
     */
    public void commitFrame() {
        try {
            if (activity.stickerView != null && activity.stickerView.getBank().size() > 0) {
                activity.stickerView.setVisibility(View.GONE);
            }

            if (activity.textStickerView != null && activity.textStickerView.getChildCount() > 0) {
                activity.textStickerView.setVisibility(View.GONE);
            }

            if (activity.tagStickerView != null && activity.tagStickerView.getChildCount() > 0) {
                activity.tagStickerView.setVisibility(View.GONE);
            }
        } catch (Exception e){}

        // frameView is assigned here, so every other method that uses it depends on this call
        // having run.
        frameView = activity.framePanel;
        activity.currentMode = 8;
        activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
        activity.mainImageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        activity.mainImageTouch.setVisibility(View.GONE);
        activity.frameFragment.frameView.setVisibility(View.VISIBLE);
        Bitmap bitmap = activity.sourceBitmap;

        // The working area is the main image view's current width by the screen height less 200dp,
        // and both must be positive for createBitmap; e.g. if 200dp is 600 px, a 2400 px tall
        // screen gives h = 1800.
        int w = activity.mainImageTouch.getWidth();
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int h = dm.heightPixels;
        h = h - DensityUtils.dpToPx(200);

        if(bitmap != null) {
            //裁剪后的图片
            Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(temp);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            float bitmapW = bitmap.getWidth() * 1.0f;
            float bitmapH = bitmap.getHeight() * 1.0f;

            //按原图比例居中绘制到显示区域
            if(bitmapH > bitmapW || bitmapH * w > bitmapW * h) {
                // Portrait source, or one less wide than the display (fitting the width would
                // overflow the height, e.g. a square on a wide display): first try filling the
                // full display height
                // and derive the width from the aspect ratio, e.g. h=1000, bitmap 600x900 gives
                // realDisplayW = round(1000 / 1.5) = 667.
                float displayW = w * 1.0f;
                float displayH = h * 1.0f;
                // Height-fit width, e.g. w=1080, h=1600 and a 600x900 source give round(1600/1.5)
                // = 1067. That fits, so the else branch centers it at left (1080-1067)/2 = 6 by
                // integer division, giving (6, 0, 1073, 1600).
                int realDisplayW = Math.round(displayH * 1.0f / (bitmapH * 1.0f / bitmapW * 1.0f));
                // If the height-fit width overflows, the image fits the width instead and is
                // centered vertically, e.g. w=1080, h=1600 and a 900x1000 source give realDisplayW
                // 1440, scale 1.2 and newH 1200, so imageRect is (0, 200, 1080, 1400).
                if(realDisplayW > w) {
                    float scale = displayW / bitmapW * 1.0f;
                    if(displayH > bitmapH) {
                        float newH = bitmapH * scale;
                        imageRect = new RectF(0, (displayH - newH)/2f, displayW, newH + (displayH - newH)/2f);
                    } else {
                        float newH = bitmapH * scale;
                        imageRect = new RectF(0, (displayH - newH)/2f, displayW, newH + (displayH - newH)/2f);
                    }
                } else {
                    imageRect = new RectF((w - realDisplayW)/2, 0, realDisplayW + (w - realDisplayW)/2, h);
                }
                canvas.drawBitmap(bitmap, null, imageRect, paint);
            } else if(bitmapH < bitmapW) {
                float displayW = w * 1.0f;
                int realDisplayH = Math.round(displayW * 1.0f / (bitmapW * 1.0f / bitmapH * 1.0f));
                imageRect = new RectF(0, (h - realDisplayH)/2, displayW, realDisplayH + (h - realDisplayH)/2);
                canvas.drawBitmap(bitmap, null, imageRect, paint);
            } else {
                // Square source on a display at least as high as wide takes w x w centered vertically.
                imageRect = new RectF(0, (h - w)/2, w, w + (h - w)/2);
                canvas.drawBitmap(bitmap, null, imageRect, paint);
            }

            // Cropping to the rounded imageRect removes the empty margins, so the panel receives a
            // bitmap the size the image was drawn at, e.g. 1080x720 in the wide example.
            temp = AppPrefsUtils.cropBitmap(temp, Math.round(imageRect.left), Math.round(imageRect.top), Math.round(imageRect.width()), Math.round(imageRect.height()));
            bitmap = temp;
        }
        // With no source bitmap, setBitmap receives null.
        frameView.setBitmap(bitmap);
        activity.rightIcon.setVisibility(View.GONE);
        activity.bottomContainer.setVisibility(View.GONE);
        // Touch on the panel stays off until selectFrame turns it on.
        frameView.setIsCanTouchAble(false);
        if(seekBar != null) {
            seekBar.setProgress(100);
        }
        if(toolLayout != null) {
            toolLayout.setVisibility(View.GONE);
        }
        if(progressText != null) {
            progressText.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        vp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        vp.height = DensityUtils.dpToPx(100);
        activity.viewPager.setLayoutParams(vp);
        // performClick runs onClick for the texture tab, which installs the texture adapter and
        // applies textureIndex to the now-prepared panel.
        colorTab.performClick();
    }

    /**
     * Shared by both tabs: position is an index into whichever adapter is currently installed, and
     * it is passed unchanged to the panel, which also becomes touchable here.
     */
    public void selectFrame(int position) {
        MediaUtils.scrollToNeighborItem(frameList, position);
        if(frameView != null) {
            frameView.setOptimizationFrame(position);
            frameView.setIsCanTouchAble(true);
        }
    }

    /**
     * Bitmap task tied to this fragment; getFragment gives the task access to the enclosing
     * instance, and onDestroy cancels the instance held in task.
     */
    public final class ShapeTask extends MatrixBitmapTask {
        public FrameFragment getFragment() {
            return FrameFragment.this;
        }
    }
}
