/*
 * Implements hold-to-compare. On press it paints the photo surface directly, then hides the
 * adjustment view chosen by the activity's undoCount (1 waist, 2 breast, 3 leg, 4 muscle, 0 none).
 * On release it calls photoView.redraw and shows that view again. Painting goes through the
 * surface holder's lockCanvas and unlockCanvasAndPost pair, with the locked canvas stored in
 * photoView.canvas.
 */
package app.adjust.leg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PhotoSurfaceView;

/**
 * 对比按钮触摸监听器
 * 按下对比按钮时重绘图片并隐藏当前调整视图，
 * 松开时重绘并恢复当前调整视图的显示。
 */
public class CompareTouchListener implements View.OnTouchListener {

    public final AdjustSelfie15LegActivity activity;

    // ========== 构造方法 ==========

    public CompareTouchListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    // ========== OnTouchListener 实现 ==========

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 按下对比按钮：按网格重绘图片，并隐藏当前调整视图
            case MotionEvent.ACTION_DOWN:
                PhotoSurfaceView photoView = activity.photoView;
                // lockCanvas can return null when the surface is not ready, and drawing is then
                // skipped.
                Canvas canvas = photoView.holder.lockCanvas();
                photoView.canvas = canvas;
                if (canvas != null) {
                    try {
                        // Filling with black first covers any area the transformed bitmap does not
                        // reach.
                        canvas.drawColor(Color.rgb(0, 0, 0));
                        // displayMatrix places the bitmap on screen the same way as in normal
                        // display.
                        photoView.canvas.concat(photoView.displayMatrix);
                        // A 31 by 31 mesh needs (31+1)*(31+1)=1024 vertices, so originalPoints
                        // must hold at least 2048 floats from offset 0.
                        photoView.canvas.drawBitmapMesh(photoView.currentBitmap, 31, 31, photoView.originalPoints, 0, null, 0, null);
                    } catch (Exception e) {
                        // 绘制失败时忽略
                    } finally {
                        // Posting in finally releases the canvas lock even if drawing threw an
                        // exception.
                        if (photoView.canvas != null) {
                            photoView.holder.unlockCanvasAndPost(photoView.canvas);
                        }
                    }
                }
                // Only the current tool's view is hidden; INVISIBLE keeps its layout space, while
                // the muscle view is set to GONE.
                if (activity.undoCount == 1) {
                    activity.slimerWaistView.setVisibility(View.INVISIBLE);
                } else if (activity.undoCount == 2) {
                    activity.plumpBreastView.setVisibility(View.INVISIBLE);
                } else if (activity.undoCount == 3) {
                    activity.adjustLegView.setVisibility(View.INVISIBLE);
                } else if (activity.undoCount == 4) {
                    activity.muscleView.setVisibility(View.GONE);
                } else if (activity.undoCount == 0) {
                    // 直接绘制未经网格变形的图片
                    PhotoSurfaceView surfaceView = activity.photoView;
                    // With no tool active, a second lock draws currentBitmap through displayMatrix
                    // without any mesh warping, replacing the frame just posted.
                    Canvas plainCanvas = surfaceView.holder.lockCanvas();
                    surfaceView.canvas = plainCanvas;
                    if (plainCanvas != null) {
                        try {
                            plainCanvas.drawColor(Color.rgb(0, 0, 0));
                            surfaceView.canvas.drawBitmap(surfaceView.currentBitmap, surfaceView.displayMatrix, null);
                        } catch (Exception e) {
                            // 绘制失败时忽略
                        } finally {
                            if (surfaceView.canvas != null) {
                                surfaceView.holder.unlockCanvasAndPost(surfaceView.canvas);
                            }
                        }
                    }
                }
                // The pressed background gives visual feedback, and ACTION_UP sets it back.
                activity.compareButton.setBackgroundResource(DrawableIds.ic_edit_compare_pressed);
                return true;
            // 松开对比按钮：恢复调整效果
            case MotionEvent.ACTION_UP:
                // Every release first calls photoView.redraw, before the tool view's visibility is
                // restored.
                activity.photoView.redraw();
                if (activity.undoCount == 1) {
                    activity.slimerWaistView.setVisibility(View.VISIBLE);
                } else if (activity.undoCount == 2) {
                    activity.plumpBreastView.setVisibility(View.VISIBLE);
                } else if (activity.undoCount == 3) {
                    activity.adjustLegView.setVisibility(View.VISIBLE);
                } else if (activity.undoCount == 4) {
                    activity.muscleView.setVisibility(View.VISIBLE);
                } else if (activity.undoCount == 0) {
                    activity.photoView.redraw();
                } else {
                    // Any undoCount outside 0 to 4, such as 5 or -1, hides all four adjustment
                    // views with GONE.
                    activity.slimerWaistView.setVisibility(View.GONE);
                    activity.plumpBreastView.setVisibility(View.GONE);
                    activity.adjustLegView.setVisibility(View.GONE);
                    activity.muscleView.setVisibility(View.GONE);
                }
                activity.compareButton.setBackgroundResource(DrawableIds.ic_edit_compare);
                return true;
            default:
                return true;
        }
    }
}
