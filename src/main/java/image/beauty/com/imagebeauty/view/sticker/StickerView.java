package image.beauty.com.imagebeauty.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import beauty.core.app.main.sticker.model.FadeSticker;
import beauty.core.app.main.sticker.model.Sticker;
import beauty.core.app.main.sticker.model.StickerIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture (fitted to the view) with stickers over it. One finger drags the touched
 * sticker, or works the icon at a corner of the selected one; a second finger hands the gesture
 * to the enclosing gesture layout, which zooms and pans the whole view.
 */
public class StickerView extends FrameLayout {
    public interface StickerChangeListener {
        void onStickerDeleted(@NonNull Sticker sticker);
    }

    // Values of outlineIndex, the kind of gesture in progress.
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ICON = 2;

    public final List<Sticker> stickers = new ArrayList<>();
    public final List<FadeSticker> fadeStickers = new ArrayList<>();
    public final Paint fadePaint = new Paint();
    // The sticker that shows the border and icons.
    public Sticker selectedSticker;
    // The sticker under the finger during a drag.
    public Sticker currentSticker;
    // The sticker that was selected before the current one.
    public Sticker lastSticker;
    public StickerChangeListener changeListener;
    // The picture as given to setBitmap, and the picture the stickers are saved onto.
    public Bitmap primaryImage;
    /**
     * primaryImage is the same object as backgroundBitmap; secondaryImage is a mutable ARGB_8888
     * copy of it.
     */
    public Bitmap secondaryImage;
    public Bitmap backgroundBitmap;
    // The icon the current gesture started on, and the kind of gesture (MODE_*).
    public StickerIcon outlineObject;
    public int outlineIndex = MODE_NONE;
    // Whether the selected sticker gets its border and icons.
    public boolean needDrawOutline;

    /**
     * Private copy of the icons given to setIcons, so later changes to the caller's list have no
     * effect here.
     */
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Maps picture pixels to view pixels.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Matrix of the sticker when the gesture started; moves rebuild from it rather than adding up
     * per event.
     */
    private final Matrix downMatrix = new Matrix();
    private float downX;
    private float downY;
    private GestureFrameLayout gestureLayout;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(2);
        // Starts fully transparent.
        fadePaint.setAlpha(0);
    }

    public void setBeautyStickerGestureView(GestureFrameLayout gestureLayout) {
        this.gestureLayout = gestureLayout;
    }

    public void setBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        primaryImage = bitmap;
        // A copy, so drawing onto secondaryImage leaves the given bitmap untouched; null clears
        // all three.
        secondaryImage = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        updateDisplayMatrix();
        invalidate();
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDisplayMatrix();
    }

    // Fits the picture into the view, centred.
    private void updateDisplayMatrix() {
        displayMatrix.reset();
        // With no picture or no size yet (before layout), the matrix stays identity; onSizeChanged
        // recomputes it.
        if (backgroundBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF source = new RectF(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        // CENTER keeps the aspect ratio. Example: a 2000×1000 picture in a 1000×1000 view is
        // scaled by 0.5 to 1000×500 and shifted down 250.
        displayMatrix.setRectToRect(source, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, displayMatrix, bitmapPaint);
        }
        // Children are drawn over the picture, and stickers over the children.
        super.dispatchDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            drawSticker(canvas, stickers.get(i));
        }
        // A selected sticker that was removed from the list gets no border or icons.
        if (needDrawOutline && selectedSticker != null && stickers.contains(selectedSticker)) {
            // Four corners as x,y pairs; the border joins corners 0-1, 0-2, 1-3 and 2-3.
            float[] c = selectedSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            for (StickerIcon icon : icons) {
                // gravity picks the corner, 0 to 3, that the icon sits on.
                icon.x = c[icon.gravity * 2];
                icon.y = c[icon.gravity * 2 + 1];
                icon.draw(canvas);
            }
        }
    }

    public void drawSticker(Canvas canvas, Sticker sticker) {
        if (sticker != null) {
            sticker.draw(canvas);
        }
    }

    /**
     * Mirrors the sticker in place: direction 1 horizontally (toggling its locked flag), 2
     * vertically. A null sticker is ignored.
     */
    public void applyFlip(Sticker sticker, int direction) {
        if (sticker == null) {
            return;
        }
        // preScale about the sticker's own centre mirrors it in place without moving it on screen.
        float cx = sticker.getStickerWidth() / 2f;
        float cy = sticker.getStickerHeight() / 2f;
        if (direction == 1) {
            sticker.matrix.preScale(-1, 1, cx, cy);
            // Toggled on each horizontal flip, so two flips restore it.
            sticker.locked = !sticker.locked;
        } else if (direction == 2) {
            sticker.matrix.preScale(1, -1, cx, cy);
        }
        invalidate();
    }

    public void removeSelectedSticker() {
        Sticker sticker = selectedSticker;
        // remove returns false for a sticker not in the list; the listener is then not called.
        if (sticker == null || !stickers.remove(sticker)) {
            return;
        }
        selectedSticker = null;
        if (changeListener != null) {
            changeListener.onStickerDeleted(sticker);
        }
        invalidate();
    }

    /**
     * Scales the selected sticker about its centre along one axis, by how much farther the finger
     * now is from the centre than where the gesture started.
     */
    public void stretchSelectedSticker(MotionEvent event, boolean horizontal) {
        if (selectedSticker == null) {
            return;
        }
        // Restarting from downMatrix on every move keeps the scale from compounding across events.
        selectedSticker.matrix.set(downMatrix);
        float[] center = selectedSticker.getMappedCenter();
        float startDistance = horizontal ? Math.abs(downX - center[0]) : Math.abs(downY - center[1]);
        float distance = horizontal ? Math.abs(event.getX() - center[0]) : Math.abs(event.getY() - center[1]);
        // A start point within 1 px of the centre would give a huge ratio, so the sticker stays as
        // it was at the down event.
        if (startDistance < 1f) {
            return;
        }
        // Example: started 100 px right of the centre and now 150 px gives 1.5; distances are
        // absolute, so crossing the centre never mirrors.
        float scale = distance / startDistance;
        if (horizontal) {
            selectedSticker.matrix.postScale(scale, 1, center[0], center[1]);
        } else {
            selectedSticker.matrix.postScale(1, scale, center[0], center[1]);
        }
        invalidate();
    }

    // The picture with the stickers drawn onto it at the picture's own size.
    public Bitmap getSaveBitmap() {
        Bitmap result;
        Matrix toPicture = new Matrix();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            result = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Stickers live in view coordinates; the inverse of displayMatrix maps them onto
            // picture pixels.
            displayMatrix.invert(toPicture);
        } else {
            // Without a picture, the canvas is the size of the view and toPicture stays identity;
            // max(1, …) is there because createBitmap rejects a zero size.
            result = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        canvas.concat(toPicture);
        for (int i = 0; i < stickers.size(); i++) {
            drawSticker(canvas, stickers.get(i));
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // One finger works the stickers, so the gesture layout must not pan or zoom.
                if (gestureLayout != null) {
                    Settings settings = gestureLayout.getController().getSettings();
                    settings.setPanEnabled(false);
                    settings.setZoomEnabled(false);
                    settings.setDoubleTapEnabled(false);
                }
                downX = event.getX();
                downY = event.getY();
                outlineObject = null;
                outlineIndex = MODE_NONE;
                if (needDrawOutline && selectedSticker != null) {
                    for (StickerIcon icon : icons) {
                        // Icons are checked before stickers, and only while the border is shown,
                        // so a tap on an icon wins over any sticker under it.
                        if (icon.iconEvent != null && icon.contains(downX, downY)) {
                            outlineObject = icon;
                            outlineIndex = MODE_ICON;
                            downMatrix.set(selectedSticker.matrix);
                            icon.iconEvent.onActionDown(this, event);
                            return true;
                        }
                    }
                }
                currentSticker = null;
                // Stickers are drawn in list order, so searching backwards gives the touch to the
                // one on top.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(downX, downY)) {
                        currentSticker = stickers.get(i);
                        break;
                    }
                }
                if (currentSticker != null) {
                    // lastSticker changes only when the selection does.
                    if (currentSticker != selectedSticker) {
                        lastSticker = selectedSticker;
                        selectedSticker = currentSticker;
                    }
                    downMatrix.set(currentSticker.matrix);
                    outlineIndex = MODE_DRAG;
                }
                // A touch on empty space keeps the selection and stays in MODE_NONE; returning
                // true still delivers the rest of the gesture.
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger zooms and pans the whole picture instead.
                outlineIndex = MODE_NONE;
                if (gestureLayout != null) {
                    Settings settings = gestureLayout.getController().getSettings();
                    // Zoom is capped at 4x, double-tap zoom is off, and overzoom is allowed up to
                    // a factor of 2 without overscroll.
                    settings.setMaxZoom(4f);
                    settings.setDoubleTapZoom(-1f);
                    settings.setPanEnabled(true);
                    settings.setZoomEnabled(true);
                    settings.setDoubleTapEnabled(false);
                    settings.setOverscrollDistance(0f, 0f);
                    settings.setOverzoomFactor(2f);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (outlineIndex == MODE_DRAG && currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    // The offset is the total distance since ACTION_DOWN, applied to the starting
                    // matrix.
                    currentSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                } else if (outlineIndex == MODE_ICON && outlineObject != null) {
                    outlineObject.iconEvent.onActionMove(this, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (outlineIndex == MODE_ICON && outlineObject != null) {
                    outlineObject.iconEvent.onActionUp(this, event);
                }
                outlineIndex = MODE_NONE;
                outlineObject = null;
                currentSticker = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
