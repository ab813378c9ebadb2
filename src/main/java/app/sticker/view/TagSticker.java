/*
 * Holds a tag sticker's bitmap, transform matrix and the rectangles used to draw it and hit-test
 * it. borderRect frames the content, boundsRect is that frame plus a 25-pixel margin, and four
 * handle rects sit at its corners. translate, scaleByDrag and rotateByDrag update the matrix and
 * these rects together, so changes must go through them to keep everything aligned. The delete and
 * rotate icons are static and shared by all instances.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.strings.AppHelpers;
import app.resource.DrawableIds;
import app.ui.listeners.AppPrefsUtils;

public class TagSticker {
    public static Bitmap deleteIcon = null;
    public static Bitmap rotateIcon = null;

    public Bitmap stickerBitmap;
    public Matrix matrix;
    public Paint fillPaint;
    public Paint borderPaint;
    public Paint strokePaint;

    public RectF scaleHandle;
    public RectF deleteHandle;
    public RectF topLeftHandle;
    public RectF borderRect;


    public RectF boundsRect;

    public RectF rotateHandle;
    public Paint handlePaint;
    public String label;

    public float rotation = 0f;
    public float baseWidth;
    public boolean selected = false;

    public Rect clipRect;
    public TagSticker(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        borderPaint = AppHelpers.newPaintWithStroke(strokePaint,5f);
        borderPaint.setColor(Color.RED);
        borderPaint.setAlpha(120);

        handlePaint = new Paint();
        handlePaint.setColor(Color.GREEN);
        handlePaint.setAlpha(120);

        // Loaded only while the static field is null, so later instances reuse the first bitmap.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sticker_delete_white);
        }

        if (rotateIcon == null) {
            rotateIcon = AppPrefsUtils.loadRotatedStickerBitmap(context);
        }


    }


    /**
     * The scale is the handle's distance from the border center after the drag divided by its
     * distance before. With the handle 100 px right of center and a drag of (50, 0), the distances
     * are 100 and 150, so the scale is 1.5.
     */
    public void scaleByDrag(float x, float y) {
        float cx = this.borderRect.centerX();
        float cy = this.borderRect.centerY();

        float ox = scaleHandle.centerX();
        float oy = scaleHandle.centerY();

        float dx1 = ox - cx;
        float dy1 = oy - cy;
        float dx2 = x + ox - cx;
        float dy2 = y + oy - cy;

        float l1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        float l2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);

        float scale = l2 / l1;
        float newWidth = borderRect.width() * scale;

        // A step that would leave the width under 15% of baseWidth is dropped whole, with no state
        // changed.
        if (newWidth / this.baseWidth < 0.15f) return;

        this.matrix.postScale(scale, scale, borderRect.centerX(), borderRect.centerY());

        AppPrefsUtils.expandRect(borderRect, scale);

        boundsRect.set(borderRect);
        this.expandBounds();

        // Each handle's top-left is placed 30 px above and left of a boundsRect corner. The scale
        // and rotate handles are then turned by the accumulated rotation about the center.
        deleteHandle.offsetTo(boundsRect.right - 30f, boundsRect.bottom - 30f);
        topLeftHandle.offsetTo(boundsRect.left - 30f, boundsRect.top - 30f);
        scaleHandle.offsetTo(boundsRect.right - 30f, boundsRect.bottom - 30f);
        rotateHandle.offsetTo(boundsRect.left - 30f, boundsRect.top - 30f);
        // Rotating by zero leaves the matrix and rotation unchanged.
        float degree = 0;
        this.rotation += degree;
        matrix.postRotate(degree, borderRect.centerX(), borderRect.centerY());

        AppPrefsUtils.rotateRectAboutPivot(scaleHandle, borderRect.centerX(), borderRect.centerY(), rotation);
        AppPrefsUtils.rotateRectAboutPivot(rotateHandle, borderRect.centerX(), borderRect.centerY(), rotation);
    }



    public final void expandBounds() {
        this.boundsRect.left -= 25f;
        this.boundsRect.right += 25f;
        this.boundsRect.top -= 25f;
        this.boundsRect.bottom += 25f;
    }

    /**
     * Moves the matrix and every rect by the same amount, so the drawing and the hit areas stay
     * together.
     */
    public void translate(float x, float y) {
        matrix.postTranslate(x,y);
        borderRect.offset(x, y);
        boundsRect.offset(x, y);

        topLeftHandle.offset(x, y);
        deleteHandle.offset(x, y);
        scaleHandle.offset(x, y);
        rotateHandle.offset(x, y);
    }



    /**
     * Scales exactly as scaleByDrag does, then rotates by the angle between the handle vectors
     * before and after the drag. Handle vector (100, 0) and drag (0, 100) give (100, 100), a scale
     * of about 1.41 and a cosine of about 0.707, so 45 degrees. The cross product, 100*100, is
     * positive, so the angle stays positive.
     */
    public void rotateByDrag(float x, float y) {
        float cx = this.borderRect.centerX();
        float cy = this.borderRect.centerY();

        float ox = scaleHandle.centerX();
        float oy = scaleHandle.centerY();

        float dx1 = ox - cx;
        float dy1 = oy - cy;
        float dx2 = x + ox - cx;
        float dy2 = y + oy - cy;

        float l1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        float l2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);

        float scale = l2 / l1;

        float newWidth = borderRect.width() * scale;

        if (newWidth / this.baseWidth < 0.15f)
            return;

        this.matrix.postScale(scale, scale, borderRect.centerX(), borderRect.centerY());

        AppPrefsUtils.expandRect(borderRect, scale);

        boundsRect.set(borderRect);
        this.expandBounds();

        deleteHandle.offsetTo(boundsRect.right - 30f, boundsRect.bottom - 30f);
        topLeftHandle.offsetTo(boundsRect.left - 30f, boundsRect.top - 30f);
        scaleHandle.offsetTo(boundsRect.right - 30f, boundsRect.bottom - 30f);
        rotateHandle.offsetTo(boundsRect.left - 30f, boundsRect.top - 30f);

        // cosine of the angle between the old and the dragged handle vector
        float dot = dx1 * dx2 + dy1 * dy2;
        float cos = dot / (l1 * l2);
        // Rounding can push the cosine just outside [-1, 1], where acos has no real result. The
        // rotation is then skipped, though the scaling above has already been applied.
        if (cos > 1.0D || cos < -1.0D) {
            return;
        }
        // the sign of the cross product gives the rotation direction
        float degree = (float)(dx1 * dy2 - dx2 * dy1 > 0.0F ? 1 : -1) * (float)Math.toDegrees(Math.acos(cos));

        this.rotation += degree;
        matrix.postRotate(degree, borderRect.centerX(), borderRect.centerY());

        AppPrefsUtils.rotateRectAboutPivot(scaleHandle, borderRect.centerX(), borderRect.centerY(), rotation);
        AppPrefsUtils.rotateRectAboutPivot(rotateHandle, borderRect.centerX(), borderRect.centerY(), rotation);

    }
}
