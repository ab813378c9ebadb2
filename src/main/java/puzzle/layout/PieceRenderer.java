/*
 * Draws one photo inside one puzzle cell and keeps track of how that photo is placed. The photo's
 * intrinsic-size rectangle is mapped by matrix and clipped to the cell, inset by the four padding
 * fields. When drawn fully opaque, it is also cut to a path through an offscreen mask bitmap that
 * updateMask sizes. The geometry helpers map the same rectangle through matrix so callers can
 * compare it with the cell. After release the matrices and drawable are null, so the geometry
 * helpers can no longer be used.
 */
package puzzle.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telvivo.photolib.puzzle.PuzzleView;

import puzzle.layout.cell.PuzzleCell;

public class PieceRenderer {
    public Drawable drawable;   // original drawable
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    /**
     * Forces updateMask to allocate a fresh mask bitmap on its next size change even when one
     * exists; updateMask then clears this flag.
     */
    public boolean maskPending = false;
    public Matrix matrix;
    public final int index;
    public PuzzleCell cell;
    public Paint maskPaint;
    public Rect drawBounds;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public Matrix tempMatrix;
    public boolean selected = false;
    public boolean hidden = false;
    public Paint fillPaint;
    public float marginX = 0.0F;
    public float marginY = 0.0F;
    /**
     * Size last seen by updateMask; it starts empty, so a zero-sized first call changes nothing.
     */
    public Rect bounds;
    public PuzzleView view;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;


    public PieceRenderer(PuzzleView view, Drawable drawable, PuzzleCell cell, Matrix matrix, int pieceNumber) {
        this.index = pieceNumber;
        this.matrix = matrix;
        this.cell = cell;
        this.tempMatrix = new Matrix();
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.drawable = drawable;
        this.drawBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        this.bounds = new Rect();
        this.view = view;
    }

    public boolean containsPoint(float x, float y) {
        return this.cell.getRectF().contains(x, y);
    }

    /**
     * An alpha of 255 draws the photo and masks it to path; any other alpha draws it with that
     * alpha and no mask.
     */
    public void draw(Canvas canvas, Path path, int alpha) {
        System.currentTimeMillis();
        // The layer is bounded by the cell so the DST_IN mask below erases only this piece's
        // pixels, not what was drawn before; restoreToCount composites the layer back.
        int restoreCount = canvas.saveLayer((float)this.cell.left(), (float)this.cell.top(), (float)this.cell.right(), (float)this.cell.bottom(), (Paint)null, 31);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        if (alpha != 255) {
            canvas.save();
            Rect clipBounds = canvas.getClipBounds();
            // Each side moves in by its padding, e.g. clip (0,0,500,400) with all paddings 10
            // becomes (10,10,490,390).
            clipBounds.left = clipBounds.left + paddingLeft;
            clipBounds.top = clipBounds.top + this.paddingTop;
            clipBounds.right = clipBounds.right - this.paddingRight;
            clipBounds.bottom = clipBounds.bottom - this.paddingBottom;
            canvas.clipRect(clipBounds);
            canvas.concat(this.matrix);
            // A null drawable or a missing or recycled bitmap skips drawing; any drawable other
            // than a BitmapDrawable makes the cast throw.
            if (this.drawable != null && ((BitmapDrawable)this.drawable).getBitmap() != null && !((BitmapDrawable)this.drawable).getBitmap().isRecycled()) {
                this.drawable.setBounds(this.drawBounds);
                this.drawable.setAlpha(alpha);
                this.drawable.draw(canvas);
            }

            canvas.restore();
        } else {
            canvas.save();
            Rect clipBounds = canvas.getClipBounds();
            clipBounds.left = clipBounds.left + this.paddingLeft;
            clipBounds.top = clipBounds.top + this.paddingTop;
            clipBounds.right = clipBounds.right - this.paddingRight;
            clipBounds.bottom = clipBounds.bottom - this.paddingBottom;
            canvas.clipRect(clipBounds);
            canvas.concat(this.matrix);
            if (this.drawable != null && ((BitmapDrawable)this.drawable).getBitmap() != null && !((BitmapDrawable)this.drawable).getBitmap().isRecycled()) {
                this.drawable.setBounds(this.drawBounds);
                this.drawable.setAlpha(255);
                this.drawable.draw(canvas);
            }

            // Restoring before the mask drops the padding clip and the matrix, so the mask is
            // drawn in plain layer coordinates.
            canvas.restore();
            if (this.maskCanvas != null) {
                this.maskCanvas.save();
                // Clearing removes the previous path, and after filling, the mask is opaque only
                // inside path. DST_IN then keeps layer pixels only where the mask is opaque. The
                // mask is drawn at (0,0), so path must use canvas coordinates.
                this.maskCanvas.drawColor(-1, PorterDuff.Mode.CLEAR);
                this.maskCanvas.drawPath(path, this.fillPaint);
                canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
                this.maskCanvas.restore();
            }
        }

        canvas.restoreToCount(restoreCount);
        System.currentTimeMillis();
    }

    public RectF getCellRect(int padding) {
        RectF rect = this.cell.getPaddedRect(padding);
        rect.left += (float)this.paddingLeft;
        rect.top += (float)this.paddingTop;
        rect.right -= (float)this.paddingRight;
        rect.bottom -= (float)this.paddingBottom;
        return rect;
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Axis-aligned bounds of the mapped photo: a 100x50 image scaled by 2 and moved by (10,0)
     * gives (10,0,210,100); under rotation it is the box around the rotated corners.
     */
    public RectF getBoundingRect() {
        RectF rect = new RectF();
        matrix.mapRect(rect, new RectF(0, 0, getWidth(), getHeight()));
        return rect;
    }

    public PointF getCenter() {
        // Integer division: a 101-pixel-wide image starts from x 50 before mapping.
        PointF points = new PointF((float) (getWidth()/ 2), (float) (getHeight() / 2));
        float[] src = new float[]{points.x, points.y};
        float[] dst = new float[2];
        matrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    /**
     * True only when the image bounds cover the cell on all four sides, touching edges included:
     * bounds (0,0,200,200) over cell (10,10,190,190) gives true, and over cell (0,0,210,100) gives
     * false.
     */
    public boolean isInside() {
        RectF boundingRect = getBoundingRect();
        return (boundingRect.left > cell.left()) || (boundingRect.top > cell.top()) || (boundingRect.right < cell.right()) || (boundingRect.bottom < cell.bottom()) ? false : true;
    }

    /**
     * Recycles the drawable's bitmap, so nothing else may still draw that bitmap afterwards.
     */
    public void release() {
        if (matrix != null) {
            matrix.reset();
            matrix = null;
        }
        if (tempMatrix != null) {
            tempMatrix.reset();
            tempMatrix = null;
        }
        if (drawable != null) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable)drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            drawable = null;
        }

        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

    }

    public void updateMask(Rect rect) {
        try {
            // Only a size change does anything. bounds is set before allocating, so after a failed
            // allocation a later call with that size does not retry. Without maskPending, an
            // existing mask keeps its old size.
            if (this.bounds.width() != rect.width() || this.bounds.height() != rect.height()) {
                this.bounds.set(rect);
                if ((this.maskBitmap == null || this.maskPending) && this.bounds != null && this.bounds.width() > 0 && this.bounds.height() > 0) {
                    this.maskBitmap = Bitmap.createBitmap(this.bounds.width(), this.bounds.height(), Bitmap.Config.ARGB_8888);
                    this.maskBitmap.getWidth();
                    this.maskBitmap.getHeight();
                    if (this.maskCanvas == null) {
                        this.maskCanvas = new Canvas(this.maskBitmap);
                    } else {
                        this.maskCanvas.setBitmap(this.maskBitmap);
                    }

                    if (this.maskPending) {
                        this.maskPending = false;
                    }
                }
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }

    }
}
