package app.res.puzzle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.res.DrawableRes;

import com.telvivo.photolib.FreePuzzle.FreePuzzleView;

/**
 * One photo of the free collage (FreePuzzleView): the photo in imageRect (axis-aligned, drawn
 * turned by rotation about its centre), a frame of borderSize around it filled with the border
 * bitmap, a shadow, and a rotate/scale handle at the frame's bottom-right corner. matrix maps the
 * bitmap onto imageRect and carries the rotation and flips.
 */
public class PuzzlePiece {
    /**
     * Clears no flags and turns on anti-aliasing and bitmap filtering.
     */
    public static final PaintFlagsDrawFilter pieceDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // Room kept around the frame for the shadow, in pixels
    public static final float shadowPadding = 20f;
    /**
     * These paints are static and shared by every piece, so changing one changes them for all.
     */
    public static final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint maskOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Decoded by the first piece and reused by all later ones.
     */
    public static Bitmap rotateIcon;

    static {
        shadowPaint.setColor(0x40000000);
        maskPaint.setColor(Color.BLACK);
        // A hairline over the mask edge keeps the rounded corners smooth
        maskOverlayPaint.setColor(Color.BLACK);
        maskOverlayPaint.setStyle(Paint.Style.STROKE);
        maskOverlayPaint.setStrokeWidth(1f);
        // SRC_IN draws the photo only where the mask is already drawn.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public final FreePuzzleView parent;
    public Bitmap bitmap;
    public final int index;
    public Matrix matrix = new Matrix();
    public float rotation;
    public boolean flipped;
    public boolean selected;
    public RectF imageRect = new RectF();
    public RectF frameRect = new RectF();
    public RectF rotateIconRect = new RectF();
    public RectF rotateHitRect = new RectF();
    public Rect rotateIconSrc;
    public Rect viewRect;
    public Matrix shadowMatrix;
    public RectF shadowClipRect;
    public Matrix clipMatrix;
    public RectF clipRect;
    public RectF shadowRect = new RectF();
    public Path shadowPath = new Path();
    public Path borderPath = new Path();
    public Path imagePath = new Path();
    public Bitmap borderBitmap;
    public int borderSize;
    public float cornerRadius;
    public float shadowBlurRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor = 0x80000000;
    public float scaleRatio = 1f;
    public float rotateDelta;
    public float originalWidth;

    /**
     * count is not used here; arrange takes it again.
     */
    public PuzzlePiece(FreePuzzleView parent, Bitmap bitmap, int index, int count) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.index = index;
        // Read once here, so the piece does not see a later border change in the view.
        this.borderBitmap = parent.getBorderBitmap();
        if (rotateIcon == null) {
            rotateIcon = BitmapFactory.decodeResource(parent.getResources(), DrawableRes.ic_rotate_icon);
        }
        rotateIconSrc = new Rect(0, 0, rotateIcon.getWidth(), rotateIcon.getHeight());
    }

    public void setViewRect(Rect viewRect) {
        this.viewRect = viewRect;
    }

    /**
     * First placement: the view is divided into a grid of about square shape for count pieces and
     * the photo is fitted into 80% of the cell of its index.
     */
    public void arrange(int count) {
        // Grid near square. For example, count 5 gives cols ceil(2.24) = 3 and rows ceil(1.67) =
        // 2.
        int cols = (int) Math.ceil(Math.sqrt(count));
        int rows = (int) Math.ceil(count / (float) cols);
        // setViewRect must be called before this, or viewRect is null.
        float cellW = viewRect.width() / (float) cols;
        float cellH = viewRect.height() / (float) rows;
        // Pieces are placed row by row: column is index % cols and row is index / cols. Adding 0.5
        // gives the cell centre, so index 4 of 5 lands in column 1, row 1.
        float cx = viewRect.left + (index % cols + 0.5f) * cellW;
        float cy = viewRect.top + (index / cols + 0.5f) * cellH;
        // Fits the photo into 80% of the cell with its aspect kept. For example, 1000x500 in a
        // 300x200 cell gives min(0.24, 0.32) = 0.24, so 240x120.
        float scale = Math.min(cellW * 0.8f / bitmap.getWidth(), cellH * 0.8f / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        // Records the width at placement; scale does not change it.
        originalWidth = w;
        rotation = 0;
        // Rebuilding the matrix drops any earlier scale, rotation or flip it held.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), imageRect, Matrix.ScaleToFit.FILL);
        updateFrame();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBorderSize(int size) {
        this.borderSize = size;
        updateFrame();
    }

    // Scales the photo about its centre
    public void scale(float factor) {
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        // The matrix and imageRect are scaled about the same centre so they stay in step.
        matrix.postScale(factor, factor, cx, cy);
        // Half sizes after scaling. For example, 200 wide at factor 1.5 becomes 300 wide around
        // the same centre.
        float w = imageRect.width() * factor / 2;
        float h = imageRect.height() * factor / 2;
        imageRect.set(cx - w, cy - h, cx + w, cy + h);
        updateFrame();
    }

    // Turns the photo by degrees about its centre
    public void rotate(float degrees) {
        // rotation accumulates without wrapping. imageRect stays axis-aligned; only the matrix and
        // the handle's hit area turn.
        rotation += degrees;
        // Uses the same pivot as updateFrame, so the hit area follows the drawn corner.
        matrix.postRotate(degrees, imageRect.centerX(), imageRect.centerY());
        updateFrame();
    }

    /**
     * The frame surrounds the photo by borderSize. The handle is drawn at the frame's corner on
     * the turned canvas (rotateIconRect) and hit-tested where that corner lies on screen
     * (rotateHitRect).
     */
    public void updateFrame() {
        frameRect.set(imageRect);
        // A negative inset grows the rectangle. With borderSize 10, 200x100 becomes 220x120.
        frameRect.inset(-borderSize, -borderSize);
        // The handle is centred on the corner. Its size comes from the icon width alone and is
        // used on both axes.
        float half = rotateIcon.getWidth() / 2f;
        rotateIconRect.set(frameRect.right - half, frameRect.bottom - half, frameRect.right + half, frameRect.bottom + half);
        float[] corner = {frameRect.right, frameRect.bottom};
        Matrix turn = new Matrix();
        // The frame corner is turned about the photo centre to find where the handle appears on
        // screen.
        turn.setRotate(rotation, imageRect.centerX(), imageRect.centerY());
        turn.mapPoints(corner);
        rotateHitRect.set(corner[0] - half, corner[1] - half, corner[0] + half, corner[1] + half);
    }

    // Frees the photo; FreePuzzleView skips a piece whose bitmap is null or recycled
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
