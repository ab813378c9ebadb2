/*
 * Holds a sticker's on-screen geometry: a transform matrix, the border rectangle, a frame padded
 * around it and four handle rectangles at the frame's corners. scaleByDrag turns a drag of the
 * rotate handle into a uniform scale about the border's centre and updates matrix, borderRect,
 * frame and handles together. The delete and scale icons are static, so they are loaded once and
 * shared.
 */
package sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.resource.DrawableIds;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

public class StickerFrame {
    public Paint borderPaint = new Paint();
    public Paint strokePaint;
    public static Bitmap deleteIcon;
    public static Bitmap scaleIcon;

    public Paint highlightPaint;

    public Bitmap image;
    public Rect displayRect;

    public Matrix matrix;
    public String text;
    public float baseWidth;
    public RectF frame;
    public RectF borderRect;
    public RectF scaleHandle;
    public RectF deleteHandle;
    public RectF flipHandle;
    public RectF rotateHandle;

    public float rotation = 0f;
    public boolean selected = false;

    public StickerFrame(Context context) {
        new Paint();
        strokePaint = new Paint();
        highlightPaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        borderPaint = AppHelpers.newPaintWithStroke(strokePaint, 5f);
        borderPaint.setColor(Color.RED);
        borderPaint.setAlpha(120);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.GREEN);
        highlightPaint.setAlpha(120);

        // Only the first construction loads the icons; later instances reuse them whatever context
        // they pass.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sticker_delete_white);
        }
        if (scaleIcon == null) {
            scaleIcon = AppPrefsUtils.loadRotatedStickerBitmap(context);
        }
    }

    public String getText() {
        return text;
    }

    public void scaleByDrag(float dx, float dy) {
        // Sticker center (current handle should be the rotate handle)
        float cx = borderRect.centerX();
        float cy = borderRect.centerY();

        // Vector from center to rotate handle before drag
        float rx = rotateHandle.centerX();
        float ry = rotateHandle.centerY();
        float startVecX = rx - cx;
        float startVecY = ry - cy;

        // Vector after drag
        float newRx = rx + dx;
        float newRy = ry + dy;
        float endVecX = newRx - cx;
        float endVecY = newRy - cy;

        float startDist = (float) Math.sqrt(startVecX * startVecX + startVecY * startVecY);
        float endDist = (float) Math.sqrt(endVecX * endVecX + endVecY * endVecY);

        // Scale is the ratio of the handle's distance from the centre after the drag to its
        // distance before it: 100 moved to 150 gives 1.5, and 100 moved to 50 gives 0.5. A result
        // that would shrink the border below 0.15 of baseWidth is ignored, e.g. baseWidth 400
        // needs at least 60 pixels.
        float scale = endDist / startDist;

        // Enforce min size threshold
        if (borderRect.width() * scale / baseWidth < 0.15f) return;

        // Transform matrix
        matrix.postScale(scale, scale, borderRect.centerX(), borderRect.centerY());

        // Scale borderRect
        AppPrefsUtils.expandRect(borderRect, scale);

        // frame is rebuilt from the scaled border and padded, so it sits 25 pixels outside
        // borderRect on each side.
        frame.set(borderRect);
        padFrame();

        // Update handle positions (scale + delete + rotate + flip)
        scaleHandle.offsetTo(frame.right - 30, frame.bottom - 30);
        // Each handle's top-left lands 30 pixels up and left of a frame corner; delete and flip
        // share the top-left corner, while scale and rotate share the bottom-right.
        deleteHandle.offsetTo(frame.left - 30, frame.top - 30);
        rotateHandle.offsetTo(frame.right - 30, frame.bottom - 30);
        flipHandle.offsetTo(frame.left - 30, frame.top - 30);

        // Maintain rotation
        rotation += 0;
        matrix.postRotate(0, borderRect.centerX(), borderRect.centerY());
        // The rotate and flip handles are then turned about the border's centre by the stored
        // rotation.
        AppPrefsUtils.rotateRectAboutPivot(rotateHandle, borderRect.centerX(), borderRect.centerY(), rotation);
        AppPrefsUtils.rotateRectAboutPivot(flipHandle, borderRect.centerX(), borderRect.centerY(), rotation);

    }

    /**
     * Grows frame by 25 pixels on every side, e.g. (100,100,300,200) becomes (75,75,325,225); each
     * call pads again.
     */
    public final void padFrame() {
        int PAD_FRAME = 25;
        frame.left -= PAD_FRAME;
        frame.right += PAD_FRAME;
        frame.top -= PAD_FRAME;
        frame.bottom += PAD_FRAME;
    }
}
