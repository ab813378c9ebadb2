/*
 * Runs the decoration (sticker) tool of the beauty editor. A horizontal RecyclerView of sticker
 * choices feeds bitmaps into the activity's BeautyStickerView, which setupStickers prepares and
 * release tears down. setupStickers has to run before the add methods, because it sets up the
 * icons and the delete listener and takes the alpha seek bar and its label from the activity.
 * Detected face points reach applyObjects in one of two ways: from a faceList the activity already
 * holds, or through a detection request that carries an ApplyCallback. The seek bar maps its
 * progress to a 0–255 sticker alpha and shows the value in a label that fades out.
 */
package image.beauty.com.imagebeauty.fragment;

import app.media.MediaUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.DetectCallback;
import beauty.core.app.main.R;
import app.beauty.geom.FaceBox;
import app.beauty.geom.FaceRect;
import app.beauty.geom.PointD;
import beauty.core.app.main.sticker.AddStickerPairRunnable;
import beauty.core.app.main.sticker.AddStickerRunnable;
import beauty.core.app.main.sticker.model.DeleteIconEvent;
import beauty.core.app.main.sticker.model.DrawableSticker;
import beauty.core.app.main.sticker.model.FlipIconEvent;
import beauty.core.app.main.sticker.model.HorizontalZoomIconEvent;
import beauty.core.app.main.sticker.model.Sticker;
import beauty.core.app.main.sticker.model.StickerIcon;
import beauty.core.app.main.sticker.model.VerticalZoomIconEvent;

import com.base.common.helper.SpeedLinearLayoutManager;

import app.media.util.BitmapUtil;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;
import image.beauty.com.imagebeauty.adapter.BeautyDecorAdapter;
import image.beauty.com.imagebeauty.view.BeautyStickerView;
import image.beauty.com.imagebeauty.view.sticker.StickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 美化-装饰.
 */
public class BeautyDecorFragment extends BaseFragment {

    /**
     * Inflated once in onCreateView and reused until onDestroyView or release clears it, after
     * which the next onCreateView inflates again.
     */
    public View rootView;
    public BeautyDecorAdapter adapter;
    public BeautySelfie15Activity activity;//主Activity
    /**
     * controlPanel, container, valueText and seekBar belong to the activity. setupStickers assigns
     * them, so they stay null until it has run.
     */
    public LinearLayout controlPanel;
    public FrameLayout container;
    public TextView valueText;
    public SeekBar seekBar;
    public RecyclerView recyclerView;

    /**
     * Chooses how applyObjects turns face points into sticker targets (4–7 give eye boxes, 8 gives
     * blush rectangles). It also turns off the twice-add flip check in mode 6 and caps the seek
     * bar in mode 8.
     */
    public int mode = 0;//装饰的动态贴纸模式
    /**
     * True only when setupStickers applied a stored faceList directly. It is false when detection
     * had failed or the faceList was missing, and release resets it.
     */
    public boolean restored = false;
    //TODO 可以在这里修改贴纸透明度的 最大百分百值
    public int maxProgress = 100;

    /**
     * Fades the value label over 500 ms and then hides it. ProgressListener posts it 500 ms after
     * a drag ends and cancels it while the user is still dragging.
     */
    public Runnable hideValueRunnable = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation anim = new AlphaAnimation(1f, 0f);//渐隐动画
            anim.setDuration(500);
            if (valueText != null) {
                valueText.startAnimation(anim);
                valueText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The detection callback of this tool: BeautySelfie15Activity.FaceDetectTask reads fragment
     * from it and applies the detected points, or marks the stickers as not restored.
     */
    public static final class ApplyCallback implements DetectCallback {
        /**
         * The only link back to the requesting fragment, since onSuccess and onFailure do nothing
         * themselves.
         */
        public final BeautyDecorFragment fragment;

        public ApplyCallback(BeautyDecorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    /**
     * Static entry that forwards the detected point list to applyObjects on the given fragment.
     */
    public static void applyDetectedObjects(BeautyDecorFragment fragment, ArrayList list) {
        fragment.applyObjects(list);
    }

    /**
     * Static entry used by ProgressListener to push an alpha value, in the 0–255 range, to every
     * sticker.
     */
    public static void applyAlpha(BeautyDecorFragment fragment, int alpha) {
        fragment.setStickerAlpha(alpha);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having already set rootView. The adapter gets this fragment so
        // item clicks can call back into the add methods.
        recyclerView = rootView.findViewById(R.id.rv_beauty_decor);
        LinearLayoutManager manager = new SpeedLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new BeautyDecorAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent, so layout params from the container are not applied.
            rootView = inflater.inflate(R.layout.fragment_beauty_decor, null);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to the activity's views and the adapter. Any later call that reads
        // activity or adapter must run before this point.
        adapter = null;
        activity = null;
        rootView = null;
        controlPanel = null;
        valueText = null;
        seekBar = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView here makes a re-created view hierarchy inflate a fresh layout rather
        // than reuse the detached one.
        if (rootView != null)
            rootView = null;
        if (recyclerView != null)
            recyclerView = null;

    }

    /**
     * 应用贴纸
     */
    public void setupStickers() {
        // All failures in here, OutOfMemoryError from the bitmap work included, end in the empty
        // catch. When that happens the later view-visibility steps are skipped.
        try {
            this.activity.currentMode = 12;
            if (this.activity != null) {
                if (this.activity.stickerView != null) {
                    if (activity.mainImageTouch != null) {
                        activity.mainImageTouch.setVisibility(View.GONE);
                    }

                    // In mode 6 the sticker view is told not to run its flip check when the same
                    // sticker is added twice. Every other mode keeps that check on.
                    if (6 == mode) {
                        this.activity.stickerView.setNeedJudgeFlipWhenAddTwice(false);
                    } else {
                        this.activity.stickerView.setNeedJudgeFlipWhenAddTwice(true);
                    }

                    final Resources res = getContext().getResources();
                    // Margin is 10 dp in pixels. Each icon bitmap is scaled to 2 × Margin (20 dp
                    // square), and its touch radius is Margin, so the hit circle matches the drawn
                    // icon.
                    int Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, res.getDisplayMetrics());
                    int BORDER_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, res.getDisplayMetrics());

                    this.activity.stickerView.needDrawOutline = true;
                    this.activity.stickerView.postInvalidate();
                    this.activity.stickerView.setBorderColor(Color.WHITE);
                    this.activity.stickerView.setBorderWidth(BORDER_WIDTH);

                    // The sticker view gets a mutable ARGB_8888 copy, so drawing on it never
                    // touches sourceBitmap. The same copy is passed to face detection below.
                    Bitmap placeholder_bitmap = this.activity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    this.activity.stickerView.setBitmap(placeholder_bitmap);
                    //delete贴纸图标
                    final Bitmap delete_bmp = BitmapFactory.decodeResource(res, edit.res.base.R.drawable.sticker_delete_white);
                    final Bitmap delete_scaled_bmp = Bitmap.createScaledBitmap(delete_bmp, 2 * Margin, 2 * Margin, true);
                    // The second argument is distinct for each icon: 0 delete, 1 flip, 2
                    // horizontal zoom, 3 vertical zoom.
                    final StickerIcon deleteIcon = new StickerIcon(new BitmapDrawable(res, delete_scaled_bmp), 0);
                    deleteIcon.iconEvent = new DeleteIconEvent();
                    deleteIcon.iconRadius = Margin;
                    //scale贴纸图标
                    final Bitmap scale_bmp = BitmapFactory.decodeResource(res, edit.res.base.R.drawable.ic_sticker_horizontal_zoom);
                    final Bitmap scale_scaled_bmp = Bitmap.createScaledBitmap(scale_bmp, 2 * Margin, 2 * Margin, true);
                    final StickerIcon scaleIcon = new StickerIcon(new BitmapDrawable(res, scale_scaled_bmp), 2);
                    scaleIcon.iconEvent = new HorizontalZoomIconEvent();
                    scaleIcon.iconRadius = Margin;
                    //vertical zoom贴纸图标
                    final Bitmap scaleVertical_bmp = BitmapFactory.decodeResource(res, edit.res.base.R.drawable.ic_sticker_vertical_zoom);
                    final Bitmap scaleVertical_scaled_bmp = Bitmap.createScaledBitmap(scaleVertical_bmp, 2 * Margin, 2 * Margin, true);
                    final StickerIcon verticalScaleIcon = new StickerIcon(new BitmapDrawable(res, scaleVertical_scaled_bmp), 3);
                    verticalScaleIcon.iconEvent = new VerticalZoomIconEvent();
                    verticalScaleIcon.iconRadius = Margin;
                    //flip 贴纸图标
                    final Bitmap filp_bmp = BitmapFactory.decodeResource(res, R.drawable.flip_icon);
                    final Bitmap flip_scaled_bmp = Bitmap.createScaledBitmap(filp_bmp, 2 * Margin, 2 * Margin, true);
                    final StickerIcon flipIcon = new StickerIcon(new BitmapDrawable(res, flip_scaled_bmp), 1);
                    flipIcon.iconEvent = new FlipIconEvent();
                    flipIcon.iconRadius = Margin;
                    //设置贴纸图标
                    this.activity.stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, verticalScaleIcon, flipIcon));

                    this.activity.stickerGestureView.setVisibility(View.VISIBLE);
                    this.activity.stickerView.setVisibility(View.VISIBLE);
                    this.activity.stickerView.changeListener = new StickerView.StickerChangeListener() {
                        @Override
                        public void onStickerDeleted(@NonNull Sticker sticker) {
                            if (adapter != null) {
                                // Decrements the usage count for the deleted sticker's list
                                // position and clamps it at zero, so a stray extra delete can't
                                // leave a negative count.
                                adapter.gifNumber[sticker.position]--;//删除贴纸，图标复原
                                if (adapter.gifNumber[sticker.position] < 0) adapter.gifNumber[sticker.position] = 0;
                            }
                            //没有贴纸时隐藏控制面板并取消选中
                            boolean isEmpty = activity.stickerView.getStickerCount() == 0;
                            if (isEmpty) {
                                if (controlPanel != null) {
                                    controlPanel.setVisibility(View.GONE);
                                }
                                if (null != adapter) {
                                    adapter.selectedPosition = -1;
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    };

                    //检测人脸
                    if (activity.faceList == null && activity.detectPending) {
                        // The activity casts the callback to ApplyCallback to hand back the points.
                        activity.detectFaces(placeholder_bitmap, new ApplyCallback(this));
                    } else if (activity.detectSucceeded && activity.faceList != null) {
                        applyObjects(activity.faceList);
                        restored = true;
                    } else {
                        restored = false;
                    }
                }
                if (this.activity.mainImageTouch != null) {
                    activity.mainImageTouch.setScaleEnabled(true);
                }
                // The alpha controls are taken from the activity on every setup, because release
                // nulls them.
                controlPanel = activity.decorSeekBarLayout;
                container = activity.decorAlphaTouchLayout;
                valueText = activity.decorAlphaText;
                seekBar = activity.decorAlphaSeekBar;
                initSeekBar();
            }
            // Requires adapter to be set. A null adapter throws here and the exception is
            // swallowed by the catch below.
            adapter.setType(mode);
            activity.previewImage.setVisibility(View.GONE);
            activity.resultImage.setVisibility(View.GONE);
            activity.mainContainer.setVisibility(View.GONE);
            activity.rightIcon.setVisibility(View.VISIBLE);
            activity.headerLayout.setVisibility(View.VISIBLE);
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Undoes setupStickers. It re-enables and shows the main image, hides and resets the sticker
     * views, empties the sticker list, clears the current and last stickers, and recycles the
     * background bitmap. Once that is done, setupStickers must run again before stickers can be
     * added.
     */
    public void release() {
        if (activity != null && activity.mainImageTouch != null) {
            activity.mainImageTouch.setScaleEnabled(true);
        }

        if (activity != null && activity.stickerView != null) {
            if (activity.mainImageTouch != null)
                activity.mainImageTouch.setVisibility(View.VISIBLE);
            activity.stickerGestureView.getController().resetState();
            activity.stickerGestureView.setVisibility(View.GONE);
            activity.stickerView.setVisibility(View.GONE);
            BeautyStickerView stickerView = this.activity.stickerView;
            if (stickerView.outlineObject != null) {
                stickerView.outlineObject = null;
            }
            stickerView.outlineIndex = 0;
            stickerView.stickers.clear();
            if (stickerView.currentSticker != null) {
                DrawableSticker sticker = (DrawableSticker) stickerView.currentSticker;
                if (sticker.drawable != null) {
                    sticker.drawable = null;
                }
                stickerView.currentSticker = null;
            }
            if (stickerView.lastSticker != null) {
                DrawableSticker sticker = (DrawableSticker) stickerView.lastSticker;
                if (sticker.drawable != null) {
                    sticker.drawable = null;
                }
                stickerView.lastSticker = null;
            }
            // The recycle is guarded by isRecycled so a second release does not recycle twice.
            if (stickerView.backgroundBitmap != null && !stickerView.backgroundBitmap.isRecycled()) {
                stickerView.backgroundBitmap.recycle();
                stickerView.backgroundBitmap = null;
            }

            activity.stickerView.invalidate();
        }

        if (null != controlPanel) {
            controlPanel.setVisibility(View.GONE);
        }
        // 清除页面数据
        adapter = null;
        rootView = null;
        controlPanel = null;
        if (null != valueText) {
            valueText.setVisibility(View.GONE);
            valueText = null;
        }
        seekBar = null;
        restored = false;
    }

    /**
     * The list holds face landmark points. Modes 4 to 7 each use their own layout routine to build
     * FaceBox pairs for eye stickers, and mode 8 builds FaceRect crops for blush. In every mode,
     * an exception is swallowed and that mode's objects are left unset.
     */
    public final void applyObjects(ArrayList<PointD> objects) {
        switch (mode) {
            case 4:
                try {
                    activity.stickerView.setMode(4);
                    getActivity().getPackageName();
                    FaceBox[] emos = BitmapUtil.layoutPairRectsA(activity, objects);
                    activity.stickerView.setEyeObjs(emos);
                    break;
                } catch (Exception e) {
                    break;
                }
            case 5:
                try {
                    activity.stickerView.setMode(5);
                    getActivity().getPackageName();
                    FaceBox[] emos = BitmapUtil.layoutPairRectsB(activity, objects);
                    activity.stickerView.setEyeObjs(emos);
                    break;
                } catch (Exception e) {
                    break;
                }
            case 6:
                try {
                    activity.stickerView.setMode(6);
                    getActivity().getPackageName();
                    FaceBox[] emos = BitmapUtil.layoutPairRectsC(activity, objects);
                    activity.stickerView.setEyeObjs(emos);
                    break;
                } catch (Exception e) {
                    break;
                }
            case 7:
                try {
                    activity.stickerView.setMode(7);
                    getActivity().getPackageName();
                    FaceBox[] emos = BitmapUtil.layoutPairRectsD(activity, objects);
                    activity.stickerView.setEyeObjs(emos);
                    break;
                } catch (Exception e) {
                    break;
                }
            case 8:
                try {
                    activity.stickerView.setMode(8);
                    getActivity().getPackageName();
                    FaceRect[] face = BitmapUtil.computeCropRects(objects);
                    activity.stickerView.setBlushObjs(face);
                    break;
                } catch (Exception e) {
                    break;
                }
            default:
                break;
        }
        // This runs for every mode, so stickerView must not be null here.
        this.activity.stickerView.setPoints(objects);
    }

    /**
     * 初始化透明度进度条
     */
    public final void initSeekBar() {
        // The label starts at maxProgress, which is what the seek bar shows after updateSeekBar in
        // any mode other than 8.
        if (this.valueText != null) {
            this.valueText.setText(String.valueOf(this.maxProgress));
        }

        if (this.seekBar != null) {
            this.seekBar.setMax(this.maxProgress);
            // A new listener is created on every init, so the cached alpha scale is recomputed
            // from the current max on the first drag.
            this.seekBar.setOnSeekBarChangeListener(new ProgressListener());
        }
    }

    /**
     * 根据模式更新进度条
     */
    public final void updateSeekBar() {
        // Resets the bar whenever a sticker is added. Progress maps the range 20..tempMax onto the
        // bar's max over a span of 80. With max 100 outside mode 8: (min(100,100)−20)=80, and
        // 100/80·80 = 100. In mode 8: (min(40,100)−20)=20, and 100/80·20 = 25.
        if (this.seekBar != null) {
            int tempMax = this.maxProgress;
            if (this.mode == 8) {
                tempMax = 40;
            }
            int progress = 0;
            if (this.mode == 8) {
                int temp_max;
                if (this.seekBar == null) {
                    temp_max = 0;
                } else {
                    // Mode 8 sets alpha directly. The clamped value is 40 when the max is 100, so
                    // alpha = 255/100·40 = 102. This happens because setProgress below is not a
                    // user change and does not reach setStickerAlpha.
                    float temp_max2 = (float) Math.max(20, Math.min(40, this.seekBar.getMax()));
                    temp_max = (int) (255.0F / (float) this.seekBar.getMax() * temp_max2);
                }
                this.setStickerAlpha(temp_max);
            }

            if (this.seekBar != null) {
                float temp = (float) (Math.max(20, Math.min(tempMax, this.seekBar.getMax())) - 20);
                float t = (float) this.seekBar.getMax() / 80.0F * temp;
                progress = (int) t;
            }
            // When the change does not come from the user, ProgressListener only updates the label
            // text to the new progress.
            this.seekBar.setProgress(progress);
        }
    }

    //添加贴纸
    public void addSticker(Bitmap bitmap, int position, String name) {
        //滚动recycleview
        MediaUtils.scrollToNeighborItem(recyclerView, position);
        // The list scrolls even when the bitmap is null. Only the sticker work is skipped.
        if (bitmap == null) return;
        BeautyStickerView stickerView = this.activity.stickerView;
        if (stickerView != null) {
            BitmapDrawable image = new BitmapDrawable(getResources(), bitmap);
            DrawableSticker sticker = new DrawableSticker(image, name);
            // Before the first layout the view has no size to centre against, so the add is posted
            // to run after layout.
            if (ViewCompat.isLaidOut(stickerView)) {
                stickerView.addStickerCentered(sticker, 1, position, 2);//点击添加一个贴纸
            } else {
                stickerView.post(new AddStickerRunnable(stickerView, sticker, 1, position, 2));
            }
            showControlPanel();
            updateSeekBar();
        }
        if (this.activity.rightIcon != null) {
            this.activity.rightIcon.setVisibility(View.VISIBLE);
        }
    }

    //添加一对贴纸
    public void addStickerAt(Bitmap bitmap, int position, String name) {
        //滚动recycleview
        MediaUtils.scrollToNeighborItem(recyclerView, position);
        if (bitmap == null) return;
        BeautyStickerView stickerView = this.activity.stickerView;
        if (stickerView != null) {
            BitmapDrawable image = new BitmapDrawable(getResources(), bitmap);
            DrawableSticker sticker = new DrawableSticker(image, name);
            if (ViewCompat.isLaidOut(stickerView)) {
                try {
                    // Adds the sticker as a pair. Exceptions from placing it are ignored, and the
                    // panel is still shown.
                    stickerView.addStickerInPair(sticker, position);
                } catch (Exception ignored) {
                }
            } else {
                stickerView.post(new AddStickerPairRunnable(stickerView, sticker, position));
            }
            showControlPanel();
            updateSeekBar();
        }
        if (this.activity.rightIcon != null) {
            this.activity.rightIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not add stickers. It swaps the drawable, name and list position on every existing
     * sticker, and all of them share one BitmapDrawable. With no stickers present, only the panel
     * and seek bar are refreshed.
     */
    public void applyStickerBitmap(Bitmap bitmap, int position, String name) {
        //滚动recycleview
        MediaUtils.scrollToNeighborItem(recyclerView, position);
        if (bitmap == null) return;
        if (this.activity.stickerView != null) {
            //设置贴纸内容
            BitmapDrawable image = new BitmapDrawable(getResources(), bitmap);
            BeautyStickerView stickerView = activity.stickerView;
            for (int i = 0; i < stickerView.stickers.size(); i++) {
                Sticker sticker = stickerView.stickers.get(i);
                ((DrawableSticker) sticker).drawable = image;
                sticker.name = name;
                sticker.position = position;
            }
            stickerView.invalidate();
            showControlPanel();
            updateSeekBar();
        }
        if (this.activity.rightIcon != null) {
            this.activity.rightIcon.setVisibility(View.VISIBLE);
        }
    }

    //设置贴纸 透明度
    public final void setStickerAlpha(int size) {
        // size is applied unchanged as each sticker's alpha. Callers here pass values from 0 to
        // 255. Exceptions while walking the list are ignored, and the view is still invalidated.
        if (this.activity.stickerView != null) {
            try {
                List<Sticker> stickerList = this.activity.stickerView.getStickers();
                int len = stickerList.size();

                for (int i = 0; i < len; ++i) {
                    Sticker sticker = stickerList.get(i);
                    if (sticker != null) {
                        sticker.setAlpha(size);
                    }
                }
            } catch (Exception ignored) {
            }

            this.activity.stickerView.invalidate();
        }
    }

    /**
     * 显示控制界面
     */
    public final void showControlPanel() {
        if (this.controlPanel != null) {
            this.controlPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 透明度进度监听器
     */
    public class ProgressListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Progress-to-alpha factor, 255 / max, cached on the first user change. With max 100 it is
         * 2.55, so progress 50 gives alpha 127.
         */
        public float lastScale;

        public ProgressListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic changes, such as updateSeekBar's setProgress, only update the label.
            // Sticker alpha is left alone.
            if (!fromUser) {
                if (valueText != null)
                    valueText.setText(String.valueOf(progress));
                return;
            }

            if (this.lastScale == 0.0F) {
                this.lastScale = 255.0F / seekBar.getMax();
            }

            int newValue = (int) ((float) progress * this.lastScale);
            applyAlpha(BeautyDecorFragment.this, newValue);
            if (valueText != null) {
                // Cancels a pending fade and any fade already running, so the label stays visible
                // while the thumb is dragged.
                valueText.removeCallbacks(hideValueRunnable);
                valueText.clearAnimation();
                if (valueText.getVisibility() == View.GONE) {
                    valueText.setVisibility(View.VISIBLE);
                }
                valueText.setText(String.valueOf(progress));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Hides the label 500 ms after the touch ends. The hide itself fades out over another 500
         * ms.
         */
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (valueText != null)
                valueText.postDelayed(hideValueRunnable, 500);
        }
    }


}
