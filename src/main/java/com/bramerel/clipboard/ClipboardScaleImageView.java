/*
 * Draws a crop frame over an image area and lets the user resize it by its corners or move it by
 * dragging inside it. A caller first sets the movable area with setCropRect (free ratio) or
 * setCropRectWithRatio (fixed ratio). Both copy that area into imageBounds and derive cropRect
 * from it, and getCropRect hands back a copy. draw shades everything outside cropRect, outlines
 * it, places four rotated corner icons and a five-by-five grid, and stores each corner's handle
 * rect, which the next ACTION_DOWN hit-tests. onTouchEvent picks a mode on ACTION_DOWN, edits
 * cropRect on each ACTION_MOVE while keeping it within imageBounds and no smaller than
 * controlSize, and returns to idle on ACTION_UP or ACTION_CANCEL. controlSize and cropFixed are
 * static, so every instance shares them and the latest call that writes them decides their values.
 */
package com.bramerel.clipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.util.DensityUtils;
import app.download.DimenResources;
import app.clipboard.ui.DrawableIds;

/**
 * 裁剪缩放view
 */
public class ClipboardScaleImageView extends View {

    /**
     * 缩放比例，-1为自由缩放
     */
    public float aspectRatio = -1.0F;

    /**
     * 四个角控制大小
     */
    public static int controlSize;
    /**
     * 触控模式
     */
    public int touchMode = 1;

    /**
     * 记录上一次触控位置
     */
    public float lastX, lastY;

    /**
     * 内容区域阴影画笔
     */
    public Paint shadePaint;

    /**
     * true：自由比例裁剪框；false：按固定比例计算的裁剪框
     */
    public static boolean cropFixed;

    /**
     * 顶部
     */
    public RectF shadeTop = new RectF();

    /**
     * 左侧
     */
    public RectF shadeLeft = new RectF();

    /**
     * 右侧
     */
    public RectF shadeRight = new RectF();

    /**
     * 底部
     */
    public RectF shadeBottom = new RectF();

    /**
     * 裁剪区域
     */
    public RectF cropRect = new RectF();

    /**
     * 缩放后位图资源
     */
    public Bitmap baseIcon;

    /**
     * 四条边的画笔
     */
    public Paint borderPaint;

    /**
     * 网格线画笔
     */
    public Paint gridPaint;

    /**
     * 左上角控制点区域
     */
    public RectF handleTopLeft;
    /**
     * 右上角控制点区域
     */
    public RectF handleTopRight;
    /**
     * 左下角控制点区域
     */
    public RectF handleBottomLeft;
    /**
     * 右下角控制点区域
     */
    public RectF handleBottomRight;


    /**
     * Source rect covering the whole scaled corner icon; draw passes it to drawBitmap so each icon
     * is mapped onto its handle rect. It is set only when controlSize is positive.
     */
    public Rect bitmapBounds = new Rect();

    /**
     * Corner icons, one per rotation of the scaled base icon. draw uses iconRot180 for the
     * top-left handle, iconRot270 for top-right, iconRot90 for bottom-left and iconOriginal for
     * bottom-right. Because the base icon is square, every rotation keeps its size, so
     * bitmapBounds fits all four.
     */
    public Bitmap iconOriginal;// 0
    public Bitmap iconRot270;// 270
    public Bitmap iconRot90;// 90
    public Bitmap iconRot180;// 180

    /**
     * 裁剪框可移动的边界区域
     */
    public RectF imageBounds = new RectF();

    /**
     * 按固定比例缩放时的临时矩形
     */
    public RectF touchStartRect;

    /**
     * 按比例设置裁剪框时预留的边距
     */
    public int cropMargin;

    /**
     * Copy of cropRect taken at the start of each move step; free-ratio corner resizing restores
     * edges from it when the new size falls below controlSize.
     */
    public RectF previousCropRect = new RectF();
    /**
     * 当拖拽中当前位置距离边界小于该值时，进行延伸
     */
    public int snapThreshold;

    /**
     * 当前触摸取的的截取框角点 1：左上，2：右上，3：左下，4：右下
     */
    public int activeCorner;

    /**
     * Context passed at construction, used in initialize to read display metrics and resources.
     */
    public Context context;

    /**
     * All three constructors forward to the matching View constructor and then run initialize, so
     * paints, icons and sizes are ready before the first draw or touch.
     */
    public ClipboardScaleImageView(Context context) {
        super(context);
        initialize(context);
    }

    public ClipboardScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ClipboardScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Builds the paints, the 35 dp corner icon and its rotations, the handle rects, and the margin
     * and snap distances. It runs from the constructors after field initializers, so rotateMatrix,
     * declared further down, already exists here. Any exception is caught and dropped, which ends
     * the remaining steps and leaves their fields at defaults.
     */
    public final void initialize(Context context) {
        try {
            this.context = context;
            shadePaint = new Paint();
            // #B0000000 is black with alpha 0xB0 (176 of 255), so the image stays faintly visible
            // outside the crop frame.
            shadePaint.setColor(Color.parseColor("#B0000000"));

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            // The width is 1 dp in pixels, truncated to a whole number by the int cast; for
            // example, 2.75 on a 2.75x display becomes 2.
            borderPaint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.context.getResources()
                    .getDisplayMetrics()));
            borderPaint.setColor(Color.WHITE);

            gridPaint = new Paint();
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.context.getResources()
                    .getDisplayMetrics()));
            // 0x80ffffff is white at half alpha, so grid lines are fainter than the solid white
            // border.
            gridPaint.setColor(0x80ffffff);

            // Handle edge length in pixels. It is also the minimum crop width and height and the
            // extra touch margin around each handle. Being static, it takes the value from the
            // last view initialized.
            controlSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, this.context.getResources()
                    .getDisplayMetrics());

            // Icons are decoded only when controlSize is positive, since createScaledBitmap does
            // not accept a zero size.
            if (controlSize > 0) {
                baseIcon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_scale_controller);
                // The decoded icon is replaced by a controlSize square copy, so drawing it into a
                // handle rect of the same size needs no further scaling.
                baseIcon = Bitmap.createScaledBitmap(baseIcon, controlSize, controlSize, true);
                bitmapBounds.set(0, 0, baseIcon.getWidth(), baseIcon.getHeight());

                // The shared matrix is reset before each rotation so the angles do not add up;
                // without the reset, the 270 step would turn the icon 450 degrees in total.
                rotateMatrix.reset();
                rotateMatrix.postRotate(180);
                iconRot180 = Bitmap.createBitmap(baseIcon, 0, 0, baseIcon.getWidth(), baseIcon.getHeight(),
                        rotateMatrix, false);

                rotateMatrix.reset();
                rotateMatrix.postRotate(270);
                iconRot270 = Bitmap.createBitmap(baseIcon, 0, 0, baseIcon.getWidth(), baseIcon.getHeight(),
                        rotateMatrix, false);

                rotateMatrix.reset();
                rotateMatrix.postRotate(90);
                iconRot90 = Bitmap.createBitmap(baseIcon, 0, 0, baseIcon.getWidth(), baseIcon.getHeight(),
                        rotateMatrix, false);

                // The bottom-right icon is the unrotated base icon.
                iconOriginal = Bitmap.createBitmap(baseIcon);
            }

            // Starting handle rects of controlSize at the origin. draw moves them around the crop
            // corners on every frame, so a touch before the first draw tests against these.
            handleTopLeft = new RectF(0, 0, controlSize, controlSize);
            handleTopRight = new RectF(handleTopLeft);
            handleBottomLeft = new RectF(handleTopLeft);
            handleBottomRight = new RectF(handleTopLeft);

            // cropMargin is the amount taken off the limiting side in setCropRectWithRatio.
            // snapThreshold is 6 dp, the distance within which a dragged free-ratio edge jumps to
            // the image edge.
            cropMargin = this.context.getResources().getDimensionPixelOffset(DimenResources.edit_crop_view_margin);
            snapThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.context.getResources().getDisplayMetrics());

        } catch (Exception e) {
        }
    }

    /**
     * Fits the largest box of the given width-to-height ratio, less cropMargin on its limiting
     * side, centered in bounds, which also becomes the movable area. A negative ratio switches to
     * free mode via setCropRect, and null bounds only store the ratio. Example: bounds 1000x500,
     * ratio 1 and cropMargin 40. The ratio is below the bounds ratio of 2, so height limits the
     * box to 460x460. That gives scales 0.46 and 0.92 and a frame from 270 to 730 across and 20 to
     * 480 down.
     */
    public void setCropRectWithRatio(RectF bounds, float ratio) {
        this.aspectRatio = ratio;
        if (bounds == null) {
            return;
        }
        if (ratio < 0) {
            setCropRect(bounds);
            return;
        }
        cropFixed = false;

        imageBounds.set(bounds);
        cropRect.set(bounds);

        // Width-to-height ratio of the bounds. A target at least as wide uses the full width minus
        // cropMargin and derives the height; a narrower one uses the full height minus cropMargin
        // and derives the width.
        float boundW = imageBounds.width() * 1f / imageBounds.height();
        float newWidth;
        float newHeight;
        // Both branches of this check compute the same thing, so only the comparison with boundW
        // changes the result.
        if (cropRect.width() >= cropRect.height()) {
            if (aspectRatio >= boundW) {
                newWidth = bounds.width() - cropMargin;
                newHeight = newWidth / this.aspectRatio;
            } else {
                newHeight = cropRect.height() - cropMargin;
                newWidth = this.aspectRatio * newHeight;
            }
        } else {
            if (aspectRatio >= boundW) {
                newWidth = bounds.width() - cropMargin;
                newHeight = newWidth / this.aspectRatio;
            } else {
                newHeight = cropRect.height() - cropMargin;
                newWidth = this.aspectRatio * newHeight;
            }
        }
        // The target size becomes scale factors relative to the current rect, the form
        // scaleRectFromCenter expects.
        newWidth /= cropRect.width();
        newHeight /= cropRect.height();

        // With cropFixed false the rect is scaled about its center with no extra offset
        // (see scaleRectFromCenter).
        scaleRectFromCenter(cropRect, newWidth, newHeight);
        // Redraw so the shade and handles follow the new rect.
        invalidate();
    }

    /**
     * Draws the overlay on top of the view's normal content by running after super.draw, and draws
     * nothing until the view has a nonzero size. Handle rects are recomputed here from cropRect,
     * so touch hit-testing always uses the positions from the most recent draw.
     */
    @Override
    public void draw(Canvas c) {
        super.draw(c);
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            // 四个区域 根据裁剪区域 重新绘制
            shadeTop.set(0, 0, w, cropRect.top);
            // The left and right shades span only the crop rect's height, because the top and
            // bottom shades already cover the full width above and below it, so no area is
            // darkened twice.
            shadeLeft.set(0, cropRect.top, cropRect.left, cropRect.bottom);
            shadeRight.set(cropRect.right, cropRect.top, w, cropRect.bottom);
            shadeBottom.set(0, cropRect.bottom, w, h);
            c.drawRect(shadeTop, shadePaint);
            c.drawRect(shadeLeft, shadePaint);
            c.drawRect(shadeRight, shadePaint);
            c.drawRect(shadeBottom, shadePaint);
            // 绘制定点
            int halfIconWith = controlSize >> 1;

            // 上左
            handleTopLeft.set(cropRect.left - halfIconWith, cropRect.top - halfIconWith,
                    cropRect.left + halfIconWith, cropRect.top + halfIconWith);
            // 上右
            handleTopRight.set(cropRect.right - halfIconWith, cropRect.top - halfIconWith,
                    cropRect.right + halfIconWith, cropRect.top + halfIconWith);
            // 下左
            handleBottomLeft.set(cropRect.left - halfIconWith, cropRect.bottom - halfIconWith,
                    cropRect.left + halfIconWith, cropRect.bottom + halfIconWith);
            // 下右
            handleBottomRight.set(cropRect.right - halfIconWith, cropRect.bottom - halfIconWith,
                    cropRect.right + halfIconWith, cropRect.bottom + halfIconWith);
            // The border is drawn after the shades so it sits over their edges; the icons then
            // cover the border at the corners.
            c.drawRect(cropRect, borderPaint);
            // 绘制四角
            c.drawBitmap(iconRot180, bitmapBounds, handleTopLeft, borderPaint);
            c.drawBitmap(iconRot270, bitmapBounds, handleTopRight, borderPaint);
            c.drawBitmap(iconRot90, bitmapBounds, handleBottomLeft, borderPaint);
            c.drawBitmap(iconOriginal, bitmapBounds, handleBottomRight, borderPaint);

            // 绘制竖向五等分
            float[] line = new float[16];
            // drawLines reads four floats per segment (x0, y0, x1, y1), so 16 floats make four
            // vertical lines at 1/5 to 4/5 of the width. Example: left 100 and width 500 give x =
            // 200, 300, 400, 500.
            line[0] = cropRect.left + cropRect.width() / 5;
            line[1] = cropRect.top;
            line[2] = cropRect.left + cropRect.width() / 5;
            line[3] = cropRect.bottom;
            line[4] = cropRect.left + cropRect.width() / 5 * 2;
            line[5] = cropRect.top;
            line[6] = cropRect.left + cropRect.width() / 5 * 2;
            line[7] = cropRect.bottom;
            line[8] = cropRect.left + cropRect.width() / 5 * 3;
            line[9] = cropRect.top;
            line[10] = cropRect.left + cropRect.width() / 5 * 3;
            line[11] = cropRect.bottom;
            line[12] = cropRect.left + cropRect.width() / 5 * 4;
            line[13] = cropRect.top;
            line[14] = cropRect.left + cropRect.width() / 5 * 4;
            line[15] = cropRect.bottom;
            c.drawLines(line, gridPaint);
            // 绘制横向五等分
            line = new float[16];
            // Same layout for four horizontal lines at 1/5 to 4/5 of the height.
            line[0] = cropRect.left;
            line[1] = cropRect.top + cropRect.height() / 5;
            line[2] = cropRect.right;
            line[3] = cropRect.top + cropRect.height() / 5;
            line[4] = cropRect.left;
            line[5] = cropRect.top + cropRect.height() / 5 * 2;
            line[6] = cropRect.right;
            line[7] = cropRect.top + cropRect.height() / 5 * 2;
            line[8] = cropRect.left;
            line[9] = cropRect.top + cropRect.height() / 5 * 3;
            line[10] = cropRect.right;
            line[11] = cropRect.top + cropRect.height() / 5 * 3;
            line[12] = cropRect.left;
            line[13] = cropRect.top + cropRect.height() / 5 * 4;
            line[14] = cropRect.right;
            line[15] = cropRect.top + cropRect.height() / 5 * 4;
            c.drawLines(line, gridPaint);
        }
    }


    /**
     * Returns a copy, so callers cannot move the frame by editing the result; coordinates are in
     * this view's pixel space.
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /**
     * Scratch matrix for building the rotated corner icons; as a field initializer, it is set
     * before the constructor body calls initialize.
     */
    public Matrix rotateMatrix = new Matrix();

    /**
     * Keeps View's default measuring; the crop geometry comes only from the setters.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * <p>以矩形中心按缩放比缩放矩形</p>
     *
     * @param r      目标矩形
     * @param scaleX x轴缩放比（矩形宽）
     * @param scaleY y轴缩放比（矩形高）
     */
    public static void scaleRectFromCenter(RectF r, float scaleX, float scaleY) {
        // Scales about the center by moving each edge half the size change. With the static
        // cropFixed true, it also pulls every edge in by dpToPx(2f). setCropRect calls it with
        // scale 1, where dx and dy are 0, so the only effect is that 2 dp inset. Example with
        // cropFixed false: width 1000 and scaleX 0.46 give dx = -270, so left moves right by 270
        // and right moves left by 270.
        float w = r.width();
        float h = r.height();

        float dx = (w * scaleX - w) / 2;
        float dy = (h * scaleY - h) / 2;
        if (cropFixed) {
            r.left += dx + DensityUtils.dpToPx(2f);
            r.top += dy + DensityUtils.dpToPx(2f);
            r.right -= dx + DensityUtils.dpToPx(2f);
            r.bottom -= dy + DensityUtils.dpToPx(2f);
        } else {
            r.left -= dx;
            r.top -= dy;
            r.right += dx;
            r.bottom += dy;
        }
    }

    /**
     * Free-ratio mode: the whole source rect is the movable area, and the frame starts 2 dp inside
     * it on every side. Null is ignored. The stored ratio is left as is, so setCropRectWithRatio
     * sets it before delegating here.
     */
    public void setCropRect(RectF sourceRect) {
        if (sourceRect != null) {
            cropFixed = true;
            imageBounds.set(sourceRect);
            cropRect.set(sourceRect);
            scaleRectFromCenter(cropRect, 1, 1);
            invalidate();
        }
    }

    /**
     * <p>移动矩形坐标</p>
     * @param r 矩形
     * @param dx X轴增量
     * @param dy Y轴增量
     */
    public static final void offsetRect(RectF r, float dx, float dy) {
        // Shifts all four edges by the same amount, so width and height are unchanged.
        r.left += dx;
        r.right += dx;
        r.top += dy;
        r.bottom += dy;
    }

    public float getRatio() {
        return aspectRatio;
    }

    /**
     * Stores the ratio read by the next touch move; unlike setCropRectWithRatio, it neither refits
     * cropRect nor redraws.
     */
    public void setRatio(float ratio) {
        this.aspectRatio = ratio;
    }

    /**
     * touchMode has three values: 1 is idle, 2 moves the whole frame, and 3 resizes from
     * activeCorner. ACTION_DOWN chooses the mode, ACTION_MOVE edits cropRect, and ACTION_UP and
     * ACTION_CANCEL return to idle. The result starts from View's own handling and becomes true on
     * ACTION_DOWN only when a handle or the frame is hit. A false result on ACTION_DOWN means the
     * framework sends no more events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        int action = event.getAction();

        float xpos = event.getX();
        float ypos = event.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RectF selectorRect = new RectF();
                // corner first holds the hit margin in pixels and is then overwritten with the
                // corner number or -1.
                int corner = controlSize;
                float xCenter = cropRect.centerX();
                float yCenter = cropRect.centerY();
                // Only the handle in the touched quadrant relative to the frame center is tested,
                // so enlarged handles that overlap on a small frame never compete.
                if (xpos <= xCenter) {
                    if (ypos <= yCenter) {
                        selectorRect.set(handleTopLeft);
                        // A negative inset grows the handle by controlSize on every side, giving a
                        // hit square three handles wide; for example, a 105 px handle accepts
                        // touches in a 315 px square around the corner.
                        selectorRect.inset(-corner, -corner);
                        if (selectorRect.contains(xpos, ypos)) {
                            // 左上角
                            corner = 1;
                        } else {
                            corner = -1;
                        }
                    } else {
                        selectorRect.set(handleBottomLeft);
                        selectorRect.inset(-corner, -corner);
                        if (selectorRect.contains(xpos, ypos)) {
                            // 左下角
                            corner = 3;
                        } else {
                            corner = -1;
                        }
                    }
                } else {
                    if (ypos <= yCenter) {
                        selectorRect.set(handleTopRight);
                        selectorRect.inset(-corner, -corner);
                        if (selectorRect.contains(xpos, ypos)) {
                            // 右上角
                            corner = 2;
                        } else {
                            corner = -1;
                        }
                    } else {
                        selectorRect.set(handleBottomRight);
                        selectorRect.inset(-corner, -corner);
                        if (selectorRect.contains(xpos, ypos)) {
                            // 右下角
                            corner = 4;
                        } else {
                            corner = -1;
                        }
                    }
                }
                // A handle hit wins over a hit inside the frame. A touch outside both leaves
                // touchMode unchanged and handled as View returned it.
                if (corner > 0) {
                    activeCorner = corner;
                    touchMode = 3;
                    handled = true;
                } else {
                    // 判断是否在区域内触控，触控时为拖拽区域
                    if (cropRect.contains(xpos, ypos)) {
                        touchMode = 2;
                        handled = true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Idle mode makes later moves do nothing until the next ACTION_DOWN picks a mode.
                touchMode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 3) {// 角点拖拽模式
                    // Snapshot taken before any edge moves, so the minimum-size step can roll back
                    // an edge pair.
                    previousCropRect.set(cropRect);
                    // The inner min caps x at imageBounds.right; when x lies inside the bounds,
                    // both operands equal x, so it passes unchanged. The result is then moved left
                    // by dpToPx(2f); for example, x 900 with right 800 becomes 800 minus 2 dp. A
                    // value left of imageBounds.left also passes through and meets the bound
                    // clamps further down.
                    xpos = Math.min(Math.min(xpos, imageBounds.right), Math.max(xpos, imageBounds.left)) - DensityUtils.dpToPx(2f);
                    ypos = Math.min(Math.min(ypos, imageBounds.bottom), Math.max(ypos, imageBounds.top)) - DensityUtils.dpToPx(2f);
                    /*
                     * 1.自由比例
                     */
                    if (aspectRatio < 0) {
                        // Free ratio: only the two edges that meet at the dragged corner take the
                        // touch position.
                        switch (activeCorner) {
                            case 1:
                                cropRect.left = xpos;
                                cropRect.top = ypos;
                                break;
                            case 2:
                                cropRect.right = xpos;
                                cropRect.top = ypos;
                                break;
                            case 3:
                                cropRect.left = xpos;
                                cropRect.bottom = ypos;
                                break;
                            case 4:
                                cropRect.right = xpos;
                                cropRect.bottom = ypos;
                                break;
                        }
                        // 这里进行精确修正，若当前位置在边缘一定阈值区间内时，进行自动吸附
                        switch (activeCorner) {
                            case 1:
                                if (cropRect.left - imageBounds.left <= snapThreshold) {
                                    cropRect.left = imageBounds.left;
                                }
                                if (cropRect.top - imageBounds.top <= snapThreshold) {
                                    cropRect.top = imageBounds.top;
                                }
                                break;
                            case 2:
                                if (imageBounds.right - cropRect.right <= snapThreshold) {
                                    cropRect.right = imageBounds.right;
                                }
                                if (cropRect.top - imageBounds.top <= snapThreshold) {
                                    cropRect.top = imageBounds.top;
                                }
                                break;
                            case 3:
                                if (cropRect.left - imageBounds.left <= snapThreshold) {
                                    cropRect.left = imageBounds.left;
                                }
                                if (imageBounds.bottom - cropRect.bottom <= snapThreshold) {
                                    cropRect.bottom = imageBounds.bottom;
                                }
                                break;
                            case 4:
                                if (imageBounds.right - cropRect.right <= snapThreshold) {
                                    cropRect.right = imageBounds.right;
                                }
                                if (imageBounds.bottom - cropRect.bottom <= snapThreshold) {
                                    cropRect.bottom = imageBounds.bottom;
                                }
                                break;
                        }
                        // 最小限制
                        if (cropRect.width() < controlSize) {
                            cropRect.left = previousCropRect.left;
                            cropRect.right = previousCropRect.right;
                        }
                        if (cropRect.height() < controlSize) {
                            cropRect.top = previousCropRect.top;
                            cropRect.bottom = previousCropRect.bottom;
                        }
                        // 范围限制
                        if (cropRect.left < imageBounds.left) {
                            cropRect.left = imageBounds.left;
                        }
                        if (cropRect.right > imageBounds.right) {
                            cropRect.right = imageBounds.right;
                        }
                        if (cropRect.top < imageBounds.top) {
                            cropRect.top = imageBounds.top;
                        }
                        if (cropRect.bottom > imageBounds.bottom) {
                            cropRect.bottom = imageBounds.bottom;
                        }
                        invalidate();
                    } else {
                        /*
                         * 2.固定比例
                         */
                        if (touchStartRect == null) {
                            touchStartRect = new RectF(cropRect);
                        } else {
                            touchStartRect.set(cropRect);
                        }
                        switch (activeCorner) {
                            case 1:
                                // For the top-left corner, x may come no closer than controlSize
                                // to the right edge, and y no closer than controlSize /
                                // aspectRatio to the bottom edge. newX and newY then take the
                                // touch position unless that would leave less than controlSize *
                                // aspectRatio in width or controlSize in height; in that case they
                                // stay at those limits.
                                float maxX = touchStartRect.right - controlSize;
                                if (xpos > maxX) {
                                    xpos = maxX;
                                }
                                float maxY = touchStartRect.bottom - controlSize / aspectRatio;
                                if (ypos > maxY) {
                                    ypos = maxY;
                                }
                                float newX = touchStartRect.right - controlSize * aspectRatio;
                                if (xpos < newX) {
                                    newX = xpos;
                                }
                                float newY = touchStartRect.bottom - controlSize;
                                if (ypos < newY) {
                                    newY = ypos;
                                }
                                touchStartRect.left = newX;
                                touchStartRect.top = newY;
                                break;
                            // Top-right mirrors the top-left case: x is bounded below by left +
                            // controlSize, and the new right edge is at least controlSize *
                            // aspectRatio past left.
                            case 2:
                                float minX = touchStartRect.left + controlSize;
                                if (xpos < minX) {
                                    xpos = minX;
                                }
                                float minY = touchStartRect.bottom - controlSize / aspectRatio;
                                if (ypos > minY) {
                                    ypos = minY;
                                }
                                float newX1 = touchStartRect.left + controlSize * aspectRatio;
                                if (xpos > newX1) {
                                    newX1 = xpos;
                                }
                                float newY1 = touchStartRect.bottom - controlSize;
                                if (ypos < newY1) {
                                    newY1 = ypos;
                                }
                                touchStartRect.right = newX1;
                                touchStartRect.top = newY1;
                                break;
                            // Bottom-left: y is raised to at least top + controlSize /
                            // aspectRatio, and the new bottom is at least controlSize below top; x
                            // is limited as for top-left.
                            case 3:
                                float maxX1 = touchStartRect.right - controlSize;
                                if (xpos > maxX1) {
                                    xpos = maxX1;
                                }
                                float minY1 = touchStartRect.top + controlSize / aspectRatio;
                                if (ypos < minY1) {
                                    ypos = minY1;
                                }
                                float newX2 = touchStartRect.right - controlSize * aspectRatio;
                                if (xpos < newX2) {
                                    newX2 = xpos;
                                }
                                float newY2 = touchStartRect.top + controlSize;
                                if (ypos > newY2) {
                                    newY2 = ypos;
                                }
                                touchStartRect.left = newX2;
                                touchStartRect.bottom = newY2;
                                break;
                            // Bottom-right: both limits work from the fixed top-left corner,
                            // keeping at least controlSize * aspectRatio in width and controlSize
                            // in height.
                            case 4:
                                float minX1 = touchStartRect.left + controlSize;
                                if (xpos < minX1) {
                                    xpos = minX1;
                                }
                                float minY2 = touchStartRect.top + controlSize / aspectRatio;
                                if (ypos < minY2) {
                                    ypos = minY2;
                                }
                                float newX3 = touchStartRect.left + controlSize * aspectRatio;
                                if (xpos > newX3) {
                                    newX3 = xpos;
                                }
                                float newY3 = touchStartRect.top + controlSize;
                                if (ypos > newY3) {
                                    newY3 = ypos;
                                }
                                touchStartRect.right = newX3;
                                touchStartRect.bottom = newY3;
                                break;
                        }
                        // Clamp to the movable area before fixing the ratio. The ratio step below
                        // only shrinks one side toward the fixed corner, so the rect stays inside
                        // these limits.
                        touchStartRect.left = Math.max(touchStartRect.left, imageBounds.left);
                        touchStartRect.top = Math.max(touchStartRect.top, imageBounds.top);
                        touchStartRect.right = Math.min(touchStartRect.right, imageBounds.right);
                        touchStartRect.bottom = Math.min(touchStartRect.bottom, imageBounds.bottom);
                        // 对临界值进行限制
                        if (aspectRatio < touchStartRect.width() / touchStartRect.height()) {
                            switch (activeCorner) {
                                case 1:
                                    touchStartRect.left = touchStartRect.right - touchStartRect.height() * aspectRatio;
                                    break;
                                case 2:
                                    touchStartRect.right = touchStartRect.left + touchStartRect.height() * aspectRatio;
                                    break;
                                case 3:
                                    touchStartRect.left = touchStartRect.right - touchStartRect.height() * aspectRatio;
                                    break;
                                case 4:
                                    touchStartRect.right = touchStartRect.left + touchStartRect.height() * aspectRatio;
                                    break;
                            }
                        } else {
                            switch (activeCorner) {
                                case 1:
                                    touchStartRect.top = touchStartRect.bottom - touchStartRect.width() / aspectRatio;
                                    break;
                                case 2:
                                    touchStartRect.top = touchStartRect.bottom - touchStartRect.width() / aspectRatio;
                                    break;
                                case 3:
                                    touchStartRect.bottom = touchStartRect.top + touchStartRect.width() / aspectRatio;
                                    break;
                                case 4:
                                    touchStartRect.bottom = touchStartRect.top + touchStartRect.width() / aspectRatio;
                                    break;
                            }
                        }
                        // The ratio-corrected rect becomes the visible frame.
                        cropRect.set(touchStartRect);
                        float curW = cropRect.width();
                        float curH = cropRect.height();
                        invalidate();
                    }
                } else if (touchMode == 2) {// 拖动模式
                    // The step is measured from the raw position of the previous event, which is
                    // the ACTION_DOWN point on the first move.
                    float dx = xpos - lastX;
                    float dy = ypos - lastY;
                    previousCropRect.set(cropRect);
                    // The frame is moved whole first, then pushed back so each edge stays
                    // dpToPx(2f) inside imageBounds.
                    offsetRect(cropRect, dx, dy);

                    // Example: bounds left 0, crop left -10 and 2 dp = 6 px give offsetX 16,
                    // leaving left at 6. When the frame is wider than the bounds minus 4 dp, both
                    // horizontal fixes apply, and the right-edge fix, applied second, decides.
                    float offsetX = imageBounds.left - cropRect.left + DensityUtils.dpToPx(2f);
                    if (offsetX > 0) {
                        offsetRect(cropRect, offsetX, 0);
                    }
                    offsetX = imageBounds.right - cropRect.right - DensityUtils.dpToPx(2f);
                    if (offsetX < 0) {
                        offsetRect(cropRect, offsetX, 0);
                    }
                    // Same for the vertical edges, top before bottom.
                    float offsetY = imageBounds.top - cropRect.top + DensityUtils.dpToPx(2f);
                    if (offsetY > 0) {
                        offsetRect(cropRect, 0, offsetY);
                    }
                    offsetY = imageBounds.bottom - cropRect.bottom - DensityUtils.dpToPx(2f);
                    if (offsetY < 0) {
                        offsetRect(cropRect, 0, offsetY);
                    }

                    invalidate();
                }
                break;
        }

        // 记录原始触控位置（不受角点拖拽时的限制影响）
        lastX = event.getX();
        // Stored on every action, ACTION_DOWN included, so the first move's delta is relative to
        // the press point.
        lastY = event.getY();

        return handled;
    }
}
