package app.puzzle.lib.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import app.collage.core.free.layout.LayoutCell;

/**
 * One photo of a free-path collage: the bitmap, its transform (transformPath) and the polygon
 * cell it is cut to (outlinePath, built from layoutCell inside layoutBounds, or inside the content
 * bounds until layoutBounds is set). fillPaint draws the cell shape (rounded by the view's corner
 * effect), the photo is drawn into that shape, and strokePaint clears the border margin along the
 * outline. shadowPaint only carries the view's corner effect.
 */
public class PuzzlePiece {
    public Bitmap bitmap;
    public int index;
    public LayoutCell layoutCell;
    public Rect bounds;
    public Rect layoutBounds;
    public Matrix transformPath;
    public Path outlinePath = new Path();
    public RectF pieceBounds = new RectF();
    public RectF scaledBounds = new RectF();
    public int pieceWidth;
    public int pieceHeight;
    public boolean needsUpdate = true;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PuzzlePiece(Bitmap bitmap, Rect bounds, LayoutCell layoutCell, Matrix matrix, int index) {
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.layoutCell = layoutCell;
        this.transformPath = matrix;
        this.index = index;
        // Taken once here. updateScaledBounds maps this rectangle, not the bitmap's current size.
        this.pieceWidth = bitmap.getWidth();
        this.pieceHeight = bitmap.getHeight();
        fillPaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        // CLEAR erases along the outline inside the piece's layer, cutting the border margin out
        // of the drawn photo.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        shadowPaint.setStyle(Paint.Style.STROKE);
        // SRC_IN keeps the photo only where fillPaint already drew the cell, so the photo is
        // clipped to the outline.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // If layoutCell or both rectangles are missing, updatePath returns early and needsUpdate
        // stays true, so draw tries again.
        updatePath();
        // matrix must not be null, since it is mapped through here.
        updateScaledBounds();
    }

    /**
     * Does not set needsUpdate, so the outline keeps the old bounds until updatePath runs again.
     */
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    // Rebuilds the cell outline and its bounding box
    public void updatePath() {
        // layoutBounds takes precedence over bounds once it is set.
        Rect rect = layoutBounds != null ? layoutBounds : bounds;
        if (layoutCell == null || rect == null) {
            return;
        }
        outlinePath = layoutCell.buildPath(rect);
        outlinePath.computeBounds(pieceBounds, true);
        // Only a successful build clears the flag.
        needsUpdate = false;
    }

    public void updateScaledBounds() {
        // The photo's on-screen box under the transform. rotate uses its centre as the pivot.
        transformPath.mapRect(scaledBounds, new RectF(0, 0, pieceWidth, pieceHeight));
    }

    public void translate(float dx, float dy) {
        transformPath.postTranslate(dx, dy);
        updateScaledBounds();
    }

    public void scaleAt(float scale, float px, float py) {
        transformPath.postScale(scale, scale, px, py);
        updateScaledBounds();
    }

    // Turns the photo by degrees about its own centre
    public void rotate(float degrees) {
        transformPath.postRotate(degrees, scaledBounds.centerX(), scaledBounds.centerY());
        updateScaledBounds();
    }

    // True when the point lies inside the cell polygon
    public boolean containsPoint(float x, float y) {
        // The cheap box test comes first, so the Region is built only for points inside the box.
        if (!pieceBounds.contains(x, y)) {
            return false;
        }
        // The box is rounded outward so the clip covers every pixel of the polygon.
        Region clip = new Region((int) Math.floor(pieceBounds.left), (int) Math.floor(pieceBounds.top),
                (int) Math.ceil(pieceBounds.right), (int) Math.ceil(pieceBounds.bottom));
        Region region = new Region();
        region.setPath(outlinePath, clip);
        // Region works in whole pixels. Coordinates are truncated, so 10.9 tests pixel 10.
        return region.contains((int) x, (int) y);
    }

    public void draw(Canvas canvas, int alpha) {
        if (needsUpdate) {
            updatePath();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The layer is bounded by pieceBounds, so SRC_IN and CLEAR act only on this piece and not
        // on pieces drawn earlier. Anything outside the cell box is dropped.
        int layer = canvas.saveLayer(pieceBounds, null);
        canvas.drawPath(outlinePath, fillPaint);
        // Alpha applies to the photo only, not to the cell shape or the cut border.
        bitmapPaint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, transformPath, bitmapPaint);
        canvas.drawPath(outlinePath, strokePaint);
        canvas.restoreToCount(layer);
    }

    // Frees the photo; the piece draws nothing afterwards
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Cleared on every call, so draw's null check stops drawing from then on.
        bitmap = null;
    }
}
