/*
 * Lays a set of photos into the cells of a collage layout and lets the user edit them by touch.
 * Each photo is a PuzzlePiece kept in pieces, and the cell outline with the same index is kept in
 * piecePaths; applyBounds and setCollageLayoutModel rebuild those outlines, while addPiece and
 * fitPiece scale each photo so it covers its cell. onTouchEvent runs a small state machine over
 * Mode: pressing near a layout edge drags that edge, pressing a piece drags the piece, a second
 * finger pinches and rotates it, and holding for 500 ms turns the drag into a swap with the piece
 * under the finger. onDraw paints the clipped pieces, then the optional borders, then the
 * selection highlight. onSizeChanged sets contentRect and innerRect once and refits the pieces if
 * a model is already set.
 */
package com.telvivo.photolib.FreePath;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.ImageUtils;
import app.ui.listeners.AppPrefsUtils;
import app.resource.ColorResources;
import app.puzzle.lib.model.PuzzlePiece;
import app.puzzle.lib.model.geometry.Point2F;
import app.collage.core.free.layout.EdgeHandle;
import app.collage.core.free.layout.LayoutCell;
import app.collage.core.free.layout.LayoutEdge;
import app.strings.AppHelpers;
import app.util.DensityUtils;

import com.telvivo.photolib.FreePath.Json.Direction;
import com.telvivo.photolib.FreePath.model.CollageLayoutModel;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collage editing view whose geometry lives in two rectangles: contentRect is the view minus its
 * padding, and innerRect is contentRect inset by half of borderMargin. Edge hit tests and drag
 * limits use innerRect.
 */
public class FreePathView extends View {

    /**
     * Cell outlines, read by index alongside pieces in onDraw, so the list must hold at least as
     * many entries as pieces.
     */
    public List<Path> piecePaths;
    public List<PuzzlePiece> pieces;
    public ArrayList<LayoutCell> layoutCells;
    /**
     * Scratch list that AppPrefsUtils.fillCurvePoints refills for each edge. A two-point result is
     * read as the edge's start and end.
     */
    public List<Point2F> edgeEndpoints = new ArrayList<>();
    /**
     * Set from the view size minus padding on the first onSizeChanged only. It stays empty until
     * then.
     */
    public Rect contentRect;
    /**
     * contentRect inset by half the border margin. Code that reads it falls back to contentRect
     * when it has zero width or height.
     */
    public Rect innerRect;
    public boolean ratioChanged;
    public Paint shadowPaint;
    public Paint linePaint;
    public Paint borderPaint = new Paint();
    public Paint selectedBorderPaint;
    public Paint basePaint;
    public Paint whiteBorderPaint;
    public RectF clipBounds;
    /**
     * Finger distance and angle at the last pinch update. ZOOM handling replaces both on every
     * move, so scale and rotation are applied step by step rather than from the start of the
     * gesture.
     */
    public float pinchStartDistance;
    public float pinchStartAngle;
    public float borderStrokeWidth;
    public float shadowStrokeWidth;
    /**
     * Gap between cells in pixels. Half of it insets both the cell bounds used for fitting and
     * innerRect.
     */
    public float borderMargin;
    /**
     * Piece under the finger while in SWAP mode, other than the dragged piece. It is null when the
     * finger is over no other piece.
     */
    public PuzzlePiece swapTarget;
    /**
     * Midpoint of the two fingers at ACTION_POINTER_DOWN. It is not updated during the pinch, so
     * every scale step pivots on this point.
     */
    public PointF pinchCenter;
    public boolean drawPathBorder = false;
    public boolean drawOuterBorder = false;
    /**
     * When true, the selected piece's outline is stroked and edge highlighting runs in every mode.
     * When false, edges are highlighted only in NONE, MOVE and SWAP.
     */
    public boolean drawRedLine = true;
    public boolean drawWhiteBorder;
    /**
     * Piece selected at the previous ACTION_UP in DRAG mode. Comparing it with selectedPiece
     * separates a repeat tap from a tap on a new piece.
     */
    public PuzzlePiece lastTappedPiece;
    public PuzzlePiece selectedPiece;
    public Mode mode = Mode.NONE;
    public Context context;
    public CollageLayoutModel layoutModel;
    public Point2F dragOffset = new Point2F();
    public Point2F touchPoint = new Point2F();
    public float touchSlop;
    /**
     * Closest distance, 15 dp converted to pixels, that a dragged edge handle may come to a side
     * of innerRect.
     */
    public float edgeTolerance;
    /**
     * Finger position at the last handled event. Move deltas are measured from here, and
     * ACTION_MOVE resets it after every handled move.
     */
    public float lastX;
    public float lastY;
    /**
     * Position of ACTION_DOWN, used for the touch-slop check and the 10 dp tap test on release.
     */
    public float downX;
    public float downY;
    /**
     * Layout edge picked at ACTION_DOWN. While it is non-null the gesture is in MOVE mode.
     */
    public LayoutEdge selectedEdge;
    public ArrayList<LayoutEdge> layoutEdges;
    /**
     * Becomes true once the finger has travelled beyond touchSlop on either axis. Until then
     * ACTION_MOVE changes nothing.
     */
    public boolean hasMoved;
    /**
     * True after a tap opened the change-photo dialog for the selected piece. A second tap on the
     * same piece, without moving, clears the selection and this flag.
     */
    public boolean popupShown;
    /**
     * Lets onSizeChanged set up the rectangles only once. Later size changes leave contentRect and
     * innerRect unchanged.
     */
    public boolean needsLayout = true;
    /**
     * Corner effect shared by the view's paints and every piece's paints. setCircleRadius replaces
     * it, and addPiece applies it to each new piece.
     */
    public CornerPathEffect cornerEffect;
    public float cornerRadius;
    public PieceSelectedListener pieceSelectedListener;
    /**
     * Runs the delayed switch from DRAG to SWAP. ACTION_UP removes its callbacks, and so does any
     * handled move outside SWAP mode.
     */
    public Handler handler;

    public FreePathView(Context context) {
        super(context);
        init(context);
    }

    public FreePathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreePathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the piece for layout cell position and appends it to pieces, so pieces must be added
     * in cell order. layoutModel must already be set and position must index layoutModel.lines.
     * The bitmap is centred on the cell and scaled to cover it.
     */
    public void addPiece(Bitmap bitmap, int position) {
        RectF bounds = null;
        if (layoutModel != null) {
            LayoutCell cell = layoutModel.lines.get(position);
            bounds = new RectF();
            cell.buildPath(contentRect).computeBounds(bounds, true);
        }

        // Translation is applied first and scaling second, pivoting on the cell centre, so the
        // photo stays centred while it grows or shrinks.
        Matrix matrix = new Matrix();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        if (bounds != null) {
            // bw / 2 and bh / 2 use integer division, so an odd-sized bitmap is off by up to half
            // a pixel.
            matrix.postTranslate(bounds.centerX() - bw / 2, bounds.centerY() - bh / 2);
            float scale;
            // The inset is symmetric, so it shrinks the target area without moving the centre that
            // was used for the translation above.
            bounds.inset(borderMargin * 0.5f, borderMargin * 0.5f);
            // Picks the larger of the two fill ratios so the photo covers the inset cell. For
            // example, with a 200x100 cell and a 400x400 bitmap, 100*400 is not greater than
            // 200*400, so scale is 200/400 = 0.5, giving 200x200 over a 200x100 cell.
            if (bounds.height() * bw > bounds.width() * bh) {
                scale = (bounds.height() + 0f) / bh;
            } else {
                scale = (bounds.width() + 0f) / bw;
            }
            matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
        }
        // The piece receives contentRect, its layout cell, the matrix and its index. The corner
        // effect and the border stroke width are copied onto its paints below.
        PuzzlePiece piece = new PuzzlePiece(bitmap, contentRect, layoutModel.lines.get(position), matrix, position);
        piece.shadowPaint.setPathEffect(cornerEffect);
        piece.strokePaint.setPathEffect(cornerEffect);
        piece.strokePaint.setStrokeWidth(borderMargin);
        pieces.add(piece);
    }

    /**
     * Adds one piece per bitmap, using each list index as the cell position. A null list adds
     * nothing.
     */
    public void addPieces(List<Bitmap> bitmaps) {
        if (bitmaps == null) return;
        int count = bitmaps.size();
        for (int i = 0; i < count; i++) {
            addPiece(bitmaps.get(i), i);
        }
    }

    /**
     * Euclidean distance between pointer 0 and pointer 1, so the event must carry at least two
     * pointers.
     */
    public final float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180. Rotation
     * uses the change in this value between moves.
     */
    public final float pointerAngle(MotionEvent event) {
        double theta = Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1));
        return (float) Math.toDegrees(theta);
    }

    /**
     * Moves the piece by the finger's movement since the last handled event, not since the touch
     * began. A null piece is ignored.
     */
    public final void movePiece(PuzzlePiece piece, MotionEvent event) {
        if (piece == null) return;
        float dx = event.getX() - lastX;
        float dy = event.getY() - lastY;
        piece.translate(dx, dy);
    }

    /**
     * Strokes the piece outline when drawRedLine is set, then draws a thick line along each layout
     * edge that the piece borders.
     */
    public final void drawPieceEdges(Canvas canvas, PuzzlePiece piece) {
        Path outlinePath = piece.outlinePath;
        if (drawRedLine) {
            canvas.drawPath(outlinePath, selectedBorderPaint);
        }
        // With red lines off, edge highlighting is skipped in DRAG and ZOOM, the two modes not
        // listed here.
        if (!drawRedLine && mode != Mode.NONE && mode != Mode.SWAP && mode != Mode.MOVE) {
            return;
        }
        layoutEdges = layoutModel.overlays;
        for (int i = 0; i < layoutEdges.size(); i++) {
            LayoutEdge edge = layoutEdges.get(i);
            Direction direction = edge.direction;
            // Guards against an empty innerRect, such as before any inset was applied, by falling
            // back to the full content area.
            if (innerRect.width() <= 0 || innerRect.height() <= 0) {
                innerRect.set(contentRect);
            }
            AppPrefsUtils.fillCurvePoints(edgeEndpoints, edge, innerRect);
            if (edgeEndpoints != null && edgeEndpoints.size() == 2) {
                Point2F start = edgeEndpoints.get(0);
                Point2F end = edgeEndpoints.get(1);
                // Highlight an edge only if the piece lies along it on one side
                boolean visible = false;
                if (direction == Direction.UP_DOWN) {
                    // UP_DOWN edges are probed above and below, LEFT_RIGHT edges to the left and
                    // right. For example, with an edge from (0,100) to (200,100) and borderMargin
                    // 10, the piece must contain both (0,111) and (200,111), or both (0,89) and
                    // (200,89).
                    visible = (piece.containsPoint(start.x, start.y + 1 + borderMargin) && piece.containsPoint(end.x, end.y + 1 + borderMargin)) ||
                            (piece.containsPoint(start.x, start.y - 1 - borderMargin) && piece.containsPoint(end.x, end.y - 1 - borderMargin));
                } else if (direction == Direction.LEFT_RIGHT) {
                    visible = (piece.containsPoint(start.x + 1 + borderMargin, start.y) && piece.containsPoint(end.x + 1 + borderMargin, end.y)) ||
                            (piece.containsPoint(start.x - 1 - borderMargin, start.y) && piece.containsPoint(end.x - 1 - borderMargin, end.y));
                }
                if (visible) {
                    // The highlight uses a 12 px stroke, and the paint is then set to 4 px, so
                    // selectedBorderPaint keeps a 4 px width after the first highlighted edge.
                    selectedBorderPaint.setStrokeWidth(12f);
                    canvas.drawLine(start.x, start.y, end.x, end.y, selectedBorderPaint);
                    selectedBorderPaint.setStrokeWidth(4f);
                }
            }
        }
    }

    /**
     * Re-centres the piece on its pieceBounds and scales it to cover that area inset by half the
     * margin. It uses the same cover rule as addPiece, applied to the piece's own transform.
     */
    public final void fitPiece(PuzzlePiece piece) {
        piece.transformPath.reset();
        if (innerRect.width() <= 0 || innerRect.height() <= 0) {
            innerRect.set(contentRect);
        }
        RectF bounds = piece.pieceBounds;
        // transformPath has already been reset, so a piece without bounds is left with a cleared
        // path and no new fit.
        if (bounds == null) return;

        // Moves the bitmap so its centre lands on the bounds centre. For example, with a 400x300
        // bitmap and a centre at (500,400), it translates by (300,250).
        piece.translate(bounds.centerX() - piece.pieceWidth / 2, bounds.centerY() - piece.pieceHeight / 2);
        RectF display = new RectF(piece.pieceBounds);
        display.inset(borderMargin * 0.5f, borderMargin * 0.5f);

        float scale;
        // Cross-multiplied comparison of aspect ratios, which avoids division. The larger ratio
        // wins, so no part of the cell is left uncovered.
        if (display.height() * piece.pieceWidth > display.width() * piece.pieceHeight) {
            scale = (display.height() + 0f) / piece.pieceHeight;
        } else {
            scale = (display.width() + 0f) / piece.pieceWidth;
        }
        piece.scaleAt(scale, bounds.centerX(), bounds.centerY());
    }

    // Puts a new photo into the piece at the given position, refitted to cover its cell
    public void replace(int position, Bitmap bitmap) {
        // position must index an existing piece. The piece keeps its layout cell, and only its
        // bitmap and natural size change before fitPiece re-centres and rescales it from the new
        // size.
        PuzzlePiece piece = pieces.get(position);
        piece.bitmap = bitmap;
        piece.pieceWidth = bitmap.getWidth();
        piece.pieceHeight = bitmap.getHeight();
        fitPiece(piece);
        invalidate();
    }

    /**
     * Refits every piece to its cell. Calling it after an edge drag or a resize replaces any pan,
     * zoom or rotation the user gave a piece.
     */
    public void fitAllPieces() {
        if (pieces == null || pieces.size() <= 0) return;
        for (int i = 0; i < pieces.size(); i++) {
            fitPiece(pieces.get(i));
        }
    }

    /**
     * Shared by all constructors. It creates the lists and rectangles, reads the touch slop, and
     * builds the paints, which later setters only modify.
     */
    public final void init(Context context) {
        this.context = context;
        piecePaths = new ArrayList<>();
        pieces = new ArrayList<>();
        new ArrayList<>();
        contentRect = new Rect();
        innerRect = new Rect();
        new ArrayList<>();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // 15 dp expressed in pixels for the current density. At density 3 this is 45 px.
        edgeTolerance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics());

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint(basePaint);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(4f);

        // The 1 dp border width is rounded to whole pixels by dpToPxInt.
        borderStrokeWidth = AppPrefsUtils.dpToPxInt(this.context.getApplicationContext(), 1f);

        borderPaint = new Paint(basePaint);
        borderPaint.setColor(0xFF999999);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);

        selectedBorderPaint = new Paint(basePaint);
        // The selected outline colour comes from resources. Its stroke width is only set later, to
        // 4 px, by drawPieceEdges.
        selectedBorderPaint.setColor(this.context.getResources().getColor(ColorResources.collage_selected_border_color));
        selectedBorderPaint.setStyle(Paint.Style.STROKE);

        // whiteBorderPaint is built from selectedBorderPaint with a 4 px stroke, then recoloured
        // for the outer frame.
        whiteBorderPaint = AppHelpers.newPaintWithStroke(selectedBorderPaint, 4f);
        whiteBorderPaint.setAntiAlias(true);
        whiteBorderPaint.setColor(this.context.getResources().getColor(ColorResources.collage_border_bg_thumb));

        shadowPaint = new Paint();
        // The shadow stroke is 3 dp wider than the border stroke. setBorderStrokeWidth recomputes
        // it the same way.
        shadowStrokeWidth = AppPrefsUtils.dpToPxInt(this.context.getApplicationContext(), 3f) + borderStrokeWidth;
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xFF272727);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(shadowStrokeWidth);

        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Created on the constructing thread's looper, so the long-press callback runs on that
        // thread.
        handler = new Handler();
    }

    /**
     * Turns off outline stroking and makes the selected-border colour fully transparent. Any null
     * entry in pieces throws NullPointerException before anything changes.
     */
    public void disableRedLines() {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i) == null) {
                throw new NullPointerException();
            }
        }
        drawRedLine = false;
        // A colour of 0 is transparent black, so even code paths that still stroke with this paint
        // draw nothing visible.
        setSelectedBorderColor(0);
        invalidate();
    }

    /**
     * Re-targets every piece to the given layout bounds and marks it for a path update. It
     * rebuilds piecePaths only when the bounds have positive width and height.
     */
    public final void applyBounds(Rect bounds) {
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            // Pieces keep contentRect as their outer bounds, while bounds, usually innerRect,
            // becomes their layout area.
            piece.setBounds(contentRect);
            piece.needsUpdate = true;
            piece.layoutBounds = bounds;
            piece.updatePath();
        }
        // With empty bounds the old piecePaths are kept, so onDraw still has one path per piece.
        if (bounds.width() > 0 && bounds.height() > 0) {
            piecePaths.clear();
            AppPrefsUtils.addLayoutPaths(piecePaths, layoutModel, bounds);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // An exception thrown while drawing, such as when piecePaths is shorter than pieces, is
        // caught and ends this frame's drawing.
        try {
            System.currentTimeMillis();
            // Nothing is painted, not even the background, until a layout model is set.
            if (layoutModel == null) return;

            Drawable background = getBackground();
            if (background != null) {
                background.draw(canvas);
            }

            System.currentTimeMillis();

            pieces.size();

            for (int i = 0; i < pieces.size(); i++) {
                PuzzlePiece piece = pieces.get(i);
                // In SWAP mode the dragged piece is left out here and painted half-transparent on
                // top at the end.
                if (piece == selectedPiece && mode == Mode.SWAP) {
                    continue;
                }
                Path path = piecePaths.get(i);
                if (clipBounds == null) {
                    clipBounds = new RectF();
                }
                // The clip is the bounding rectangle of the cell path, written into the reused
                // clipBounds. save and restore keep one piece's clip from affecting the next.
                path.computeBounds(this.clipBounds, true);
                canvas.save();
                canvas.clipRect(clipBounds);
                piece.draw(canvas, 255);
                canvas.restore();
            }

            if (drawWhiteBorder) {
                canvas.drawRect(contentRect, whiteBorderPaint);
                // The shadow stroke is doubled only for these outlines and restored afterward, so
                // other users of shadowPaint keep the base width.
                shadowPaint.setStrokeWidth(shadowStrokeWidth * 2f);
                for (int i = 0; i < piecePaths.size(); i++) {
                    canvas.drawPath(piecePaths.get(i), shadowPaint);
                }
                shadowPaint.setStrokeWidth(shadowStrokeWidth);
            }

            if (drawPathBorder) {
                for (int i = 0; i < piecePaths.size(); i++) {
                    Path path = piecePaths.get(i);
                    path.toString();
                    canvas.drawPath(path, borderPaint);
                }
            }

            if (drawOuterBorder) {
                // The outer frame is drawn at twice the border width, and the width is put back so
                // the per-path borders stay thin.
                borderPaint.setStrokeWidth(borderStrokeWidth * 2f);
                canvas.drawRect(contentRect, borderPaint);
                borderPaint.setStrokeWidth(borderStrokeWidth);
            }

            System.currentTimeMillis();

            // Outside SWAP mode the selected piece's outline and adjacent edges go on top of
            // everything.
            if (selectedPiece != null && mode != Mode.SWAP) {
                drawPieceEdges(canvas, selectedPiece);
            }

            // In SWAP mode the dragged piece is painted at alpha 128 over the layout, and the
            // piece under the finger gets the edge highlight.
            if (selectedPiece != null && mode == Mode.SWAP) {
                selectedPiece.draw(canvas, 128);
                if (swapTarget != null) {
                    drawPieceEdges(canvas, swapTarget);
                }
            }

            System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getWidth();
        getHeight();
        // Every layout pass switches the view to a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change sets up the rectangles. For example, a 1080x1080 view with no
        // padding and a margin of 20 gives contentRect (0,0,1080,1080) and innerRect
        // (10,10,1070,1070).
        if (needsLayout) {
            needsLayout = false;
            contentRect.left = getPaddingLeft();
            contentRect.top = getPaddingTop();
            contentRect.right = w - getPaddingRight();
            contentRect.bottom = h - getPaddingBottom();
            innerRect.set(contentRect);
            innerRect.inset(
                    (int) (borderMargin * 0.5f),
                    (int) (borderMargin * 0.5f)
            );
            // With a model already set, the pieces are re-targeted to innerRect and refitted.
            // Pieces added later are fitted by addPiece itself.
            if (layoutModel != null) {
                applyBounds(innerRect);
                fitAllPieces();
            }
            invalidate();
        }
    }

    /**
     * Consumes every event. ACTION_DOWN chooses between dragging an edge and dragging a piece,
     * ACTION_POINTER_DOWN begins a pinch, ACTION_MOVE applies the current mode, and ACTION_UP
     * finishes a tap or a swap and resets the mode to NONE.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Masking removes the pointer index bits, so a second finger arrives as
        // ACTION_POINTER_DOWN rather than a plain down event.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            downX = lastX;
            lastY = y;
            downY = lastY;
            // layoutModel is read without a null check, so touches need a model to be set.
            ArrayList<LayoutEdge> edges = layoutModel.overlays;
            // Tolerance of 10 dp in whole pixels. It is compared below as a squared distance to
            // avoid a square root.
            float tolerance = AppPrefsUtils.dpToPxInt(getContext().getApplicationContext(), 10f);
            LayoutEdge found = null;
            for (int i = 0; i < edges.size(); i++) {
                LayoutEdge edge = edges.get(i);
                AppPrefsUtils.fillCurvePoints(edgeEndpoints, edge, innerRect);
                if (edgeEndpoints != null && edgeEndpoints.size() == 2) {
                    Point2F origin = edgeEndpoints.get(0);
                    Point2F tip = edgeEndpoints.get(1);

                    touchPoint.x = downX;
                    touchPoint.y = downY;

                    Direction direction = edge.direction;
                    Math.atan2(origin.y - tip.y, origin.x - tip.x);

                    float ox = origin.x;
                    float tx = tip.x;
                    float oy = origin.y;
                    float ty = tip.y;
                    float px = touchPoint.x;
                    float py = touchPoint.y;

                    // Linear interpolation of the edge at the touch position: the edge's y at the
                    // touch x, and its x at the touch y. Each value is used only when its edge
                    // span is nonzero.
                    float interpolatedY = (px - ox) / (tx - ox) * (ty - oy) + oy;
                    float interpolatedX = (py - oy) / (ty - oy) * (tx - ox) + ox;

                    // Squared distance from the touch to the edge, -1 when outside the edge's span
                    double distance = -1.0;

                    // An UP_DOWN edge is tested by vertical distance and only when the touch x
                    // lies within the edge's x span. LEFT_RIGHT edges do the same with the axes
                    // swapped. An edge whose span on its axis is zero never matches.
                    if (direction == Direction.UP_DOWN) {
                        if (ox < tx) {
                            if (px >= ox && px <= tx) {
                                distance = Math.pow(py - interpolatedY, 2.0) + Math.pow(px - px, 2.0);
                            }
                        } else if (tx < ox) {
                            if (px >= tx && px <= ox) {
                                distance = Math.pow(py - interpolatedY, 2.0) + Math.pow(px - px, 2.0);
                            }
                        }
                    } else if (direction == Direction.LEFT_RIGHT) {
                        if (oy < ty) {
                            if (py >= oy && py <= ty) {
                                distance = Math.pow(py - py, 2.0) + Math.pow(px - interpolatedX, 2.0);
                            }
                        } else if (ty < oy) {
                            if (py >= ty && py <= oy) {
                                distance = Math.pow(py - py, 2.0) + Math.pow(px - interpolatedX, 2.0);
                            }
                        }
                    }

                    // Example: at density 3 the tolerance is 30 px and the squared limit is 900. A
                    // touch 20 px off the edge gives 400, so that edge is picked.
                    boolean withinTolerance = distance != -1.0 && distance <= Math.pow((double) tolerance, 2.0);
                    if (withinTolerance) {
                        found = edge;
                        break;
                    }
                }
            }
            selectedEdge = found;
            // A picked edge takes priority over any piece under the finger.
            if (selectedEdge != null) {
                mode = Mode.MOVE;
                return true;
            }
            // The first piece in list order that contains the point wins. selectedPiece is not
            // cleared beforehand, so a press outside every piece keeps any earlier selection and
            // still enters DRAG.
            for (int i = 0; i < pieces.size(); i++) {
                PuzzlePiece piece = pieces.get(i);
                if (piece != null && piece.containsPoint(downX, downY)) {
                    selectedPiece = piece;
                    break;
                }
            }
            if (selectedPiece != null) {
                mode = Mode.DRAG;
                // A long press switches dragging into swap mode
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mode = Mode.SWAP;
                        invalidate();
                    }
                }, 500L);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Switches on the Mode ordinal, so case 2 is DRAG and case 4 is SWAP. Reordering the
            // enum would change which branch runs.
            switch (mode.ordinal()) {
                case 2: {
                    // A repeat tap on the same piece without movement closes the selection when
                    // the dialog was open for it. A tap on a different piece within 10 dp of the
                    // press point opens the change-photo dialog.
                    if (lastTappedPiece == selectedPiece && !hasMoved) {
                        if (popupShown) {
                            selectedPiece = null;
                            popupShown = false;
                        }
                    } else if (lastTappedPiece != selectedPiece && !hasMoved &&
                            Math.abs(downX - event.getX()) < DensityUtils.dpToPx(10f) &&
                            Math.abs(downY - event.getY()) < DensityUtils.dpToPx(10f)) {
                        PieceSelectedListener listener = pieceSelectedListener;
                        if (listener != null && selectedPiece != null) {
                            // The listener must be a PuzzleSelfie15Activity.FreePathListener,
                            // because the cast throws for any other implementation.
                            PuzzleSelfie15Activity.FreePathListener activityListener = (PuzzleSelfie15Activity.FreePathListener) listener;
                            PuzzleSelfie15Activity activity = activityListener.activity;
                            // The dialog's vertical offset depends on the activity's currentMode;
                            // text editing only applies when the currentMode matches none of the
                            // listed values.
                            if (activity.dialogParams != null && !activity.filterActive) {
                                activity.dialogParams.width = (int) activity.dialogWidth;
                                activity.dialogParams.height = (int) activity.dialogHeight;
                                activity.dialogParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                if (activity.currentMode == 8) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(113f);
                                } else if (activity.currentMode == 4) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(143f);
                                } else if (activity.currentMode == 5) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(113f);
                                } else if (activity.currentMode == 6) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(113f);
                                } else if (activity.currentMode == 2) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(233f);
                                } else if (activity.currentMode == 7) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(113f);
                                } else if (activity.currentMode == 1) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(113f);
                                } else if (activity.textEditing) {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(370f);
                                } else {
                                    activity.dialogParams.x = 0;
                                    activity.dialogParams.y = DensityUtils.dpToPx(123f);
                                }
                                // The dialog window receives the adjusted layout params before the
                                // dialog is shown.
                                activityListener.activity.dialogWindow.setAttributes(activityListener.activity.dialogParams);
                                activityListener.activity.changePhotoDialog.show();
                            }
                        }
                        // Marked as shown even when no listener is set or the dialog was skipped.
                        popupShown = true;
                    }
                    // Recorded for DRAG releases, so the next tap can be compared with this one.
                    lastTappedPiece = selectedPiece;
                    break;
                }
                case 4: {
                    // A swap needs both the dragged piece and a target. Releasing over no other
                    // piece just drops the selection.
                    if (selectedPiece != null && swapTarget != null) {
                        Intent intent = new Intent();
                        // The two bitmaps are broadcast locally under the action and extra keys
                        // the receiver expects. Both pieces are then refitted to their own cells.
                        intent.setAction("receiver_switch_bitmap");
                        intent.putExtra("switch_bitmap_replace", selectedPiece.bitmap);
                        intent.putExtra("switch_bitmap_will_replace", swapTarget.bitmap);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        fitPiece(selectedPiece);
                        fitPiece(swapTarget);
                        if (selectedPiece != null) {
                            lastTappedPiece = null;
                        }
                    }
                    selectedPiece = null;
                    swapTarget = null;
                    break;
                }
            }
            // Removes the pending long-press callback so it cannot switch a later gesture into
            // SWAP.
            handler.removeCallbacksAndMessages(null);
            mode = Mode.NONE;
            hasMoved = false;
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // Without a selected piece the mode is unchanged, but the pinch start values are still
            // recorded.
            if (selectedPiece != null) {
                mode = Mode.ZOOM;
                AppHelpers.newBuilderFrom("ACTION_POINTER_DOWN: mCurrentMode - ").append(mode).toString();
            }
            pinchStartDistance = pointerDistance(event);
            pinchStartAngle = pointerAngle(event);
            // The midpoint of the two pointers, fixed as the scaling pivot for the rest of the
            // pinch.
            pinchCenter = new PointF(
                    (event.getX(0) + event.getX(1)) * 0.5f,
                    (event.getY(0) + event.getY(1)) * 0.5f);

            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Movement is tracked from the press point, not from the last event. Small jitters
            // inside touchSlop leave hasMoved false, and nothing moves.
            if (!hasMoved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                hasMoved = true;
            }
            if (hasMoved && mode != Mode.NONE) {
                // The ordinals are 1 MOVE, 2 DRAG, 3 ZOOM and 4 SWAP, matching the enum order.
                switch (mode.ordinal()) {
                    case 1: {
                        // The edge offset is the finger movement since the last handled event,
                        // stored in the shared dragOffset that the handle methods receive.
                        float dx = event.getX() - lastX;
                        float dy = event.getY() - lastY;
                        Point2F offset = dragOffset;
                        offset.x = dx;
                        offset.y = dy;
                        LayoutEdge edge = selectedEdge;
                        Rect rect = innerRect;
                        boolean isOutOfBounds = false;
                        float tolerance = edgeTolerance;
                        if (edge != null) {
                            Direction direction = edge.direction;
                            List<EdgeHandle> startHandles = edge.startHandles;
                            List<EdgeHandle> endHandles = edge.endHandles;

                            // Every start handle, and then every end handle, is checked against
                            // innerRect shrunk by edgeTolerance on the axis the edge moves along.
                            // The first failing handle stops the checks.
                            for (int i = 0; i < startHandles.size(); i++) {
                                Point2F pt = startHandles.get(i).getPoint(rect);
                                float newX = pt.x + offset.x;
                                float newY = pt.y + offset.y;
                                // Example: with innerRect.left 10 and a tolerance of 45, a
                                // LEFT_RIGHT handle at x 60 dragged by -20 reaches 40, which is
                                // below 55, so the whole move is rejected.
                                if (direction == Direction.LEFT_RIGHT) {
                                    isOutOfBounds = (newX < rect.left + tolerance) || (newX > rect.right - tolerance);
                                } else {
                                    isOutOfBounds = (newY < rect.top + tolerance) || (newY > rect.bottom - tolerance);
                                }
                                if (isOutOfBounds) break;
                            }
                            if (!isOutOfBounds) {
                                for (int i = 0; i < endHandles.size(); i++) {
                                    Point2F pt = endHandles.get(i).getPoint(rect);
                                    float newX = pt.x + offset.x;
                                    float newY = pt.y + offset.y;
                                    if (direction == Direction.LEFT_RIGHT) {
                                        isOutOfBounds = (newX < rect.left + tolerance) || (newX > rect.right - tolerance);
                                    } else {
                                        isOutOfBounds = (newY < rect.top + tolerance) || (newY > rect.bottom - tolerance);
                                    }
                                    if (isOutOfBounds) break;
                                }
                            }
                        }
                        // A rejected move still advances lastX and lastY, so the blocked distance
                        // is dropped rather than stored up.
                        if (isOutOfBounds) {
                            lastX = x;
                            lastY = y;
                        } else {
                            LayoutEdge e = selectedEdge;
                            Point2F op = dragOffset;
                            Rect bounds = contentRect;
                            // All handles are resized before any is moved, and this order is kept
                            // for both lists. The handles use contentRect, while the check above
                            // used innerRect.
                            for (EdgeHandle eh : e.startHandles) eh.resizeHandle(e.direction, op, bounds);
                            for (EdgeHandle eh : e.endHandles) eh.resizeHandle(e.direction, op, bounds);
                            for (EdgeHandle eh : e.startHandles) eh.moveHandle(e.direction, op, bounds);
                            for (EdgeHandle eh : e.endHandles) eh.moveHandle(e.direction, op, bounds);
                            // Re-applying the same model rebuilds each piece's path and piecePaths
                            // from the moved handles. fitAllPieces then refits every photo to its
                            // new cell.
                            setCollageLayoutModel(layoutModel);
                            fitAllPieces();
                        }
                        break;
                    }
                    case 2: {
                        movePiece(selectedPiece, event);
                        break;
                    }
                    case 3: {
                        if (selectedPiece != null && event.getPointerCount() >= 2) {
                            float newDistance = pointerDistance(event);
                            // The ratio is relative to the previous move, because
                            // pinchStartDistance is replaced after each accepted step.
                            float ratio = newDistance / pinchStartDistance;
                            PuzzlePiece piece = selectedPiece;
                            RectF scaled = piece.scaledBounds;
                            // The width after scaling is estimated from scaledBounds. When
                            // scaledBounds is null the estimate is negative, so the step counts as
                            // too small and is skipped.
                            float theoreticalWidth = (scaled != null ? scaled.width() : -1f) * ratio;
                            // Rejects scales below 10% of the bitmap's width. For example, a 1000
                            // px wide bitmap shown 120 px wide with ratio 0.8 gives 96/1000, which
                            // is below 0.1, so the step is skipped.
                            boolean tooSmall = theoreticalWidth / piece.pieceWidth < 0.1f;
                            if (!tooSmall) {
                                PointF center = pinchCenter;
                                piece.scaleAt(ratio, center.x, center.y);
                                pinchStartDistance = newDistance;
                            }
                        }
                        // Rotation is applied even when the scale step was rejected, using the
                        // angle change since the last move.
                        if (selectedPiece != null && event.getPointerCount() >= 2) {
                            float newAngle = pointerAngle(event);
                            float delta = newAngle - pinchStartAngle;
                            PuzzlePiece piece = selectedPiece;
                            piece.rotate(delta);
                            pinchStartAngle = newAngle;
                        }
                        break;
                    }
                    case 4: {
                        PuzzlePiece sel = selectedPiece;
                        PuzzlePiece found = null;
                        Iterator<PuzzlePiece> iter = pieces.iterator();
                        while (true) {
                            if (!iter.hasNext()) {
                                break;
                            }
                            PuzzlePiece p = iter.next();
                            // The target is the first piece in list order under the finger,
                            // excluding the dragged piece. It becomes null when the finger is over
                            // none.
                            if (p.containsPoint(event.getX(), event.getY()) && p != sel) {
                                found = p;
                                break;
                            }
                        }
                        swapTarget = found;
                        // The dragged piece follows the finger while the target is tracked, and it
                        // is refitted to its own cell on release.
                        movePiece(selectedPiece, event);
                        break;
                    }
                }
                // A real move in DRAG, ZOOM or MOVE cancels the long press, so a swap begins only
                // when the finger stays within the slop for 500 ms.
                if (mode != Mode.SWAP) {
                    handler.removeCallbacksAndMessages(null);
                }
                lastX = x;
                lastY = y;
                invalidate();
                ImageUtils.isSave = false;
                return true;
            }
        }
        // Events that change nothing, such as moves inside the slop or with mode NONE, are still
        // consumed.
        return true;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Applies the gap to every piece's stroke and shrinks innerRect by half of it on each side.
     * For example, a margin of 20 gives padding 10. Pieces are re-targeted but not refitted.
     */
    public void setBorderMargin(float margin) {
        borderMargin = margin;
        int i = 0;
        while (i < pieces.size()) {
            PuzzlePiece p = pieces.get(i);
            p.strokePaint.setStrokeWidth(margin);
            ++i;
        }
        setOuterBorderPadding(margin * 0.5f);
        invalidate();
    }

    public void setBorderStrokeWidth(float width) {
        borderStrokeWidth = width;
        borderPaint.setStrokeWidth(width);
        // The shadow stays 3 dp, in whole pixels, wider than the new border width.
        float shadow = AppPrefsUtils.dpToPxInt(context.getApplicationContext(), 3f) + borderStrokeWidth;
        shadowStrokeWidth = shadow;
        shadowPaint.setStrokeWidth(shadow);
        invalidate();
    }

    /**
     * The given radius is multiplied by 3 before use, so 4 becomes 12 px corners. The new effect
     * is shared by the view's line paint, its selected-border paint and every piece's fill, stroke
     * and shadow paints.
     */
    public void setCircleRadius(float radius) {
        float scale = 3f;
        radius = radius * scale;
        cornerRadius = radius;
        cornerEffect = null;
        CornerPathEffect effect = new CornerPathEffect(radius);
        cornerEffect = effect;
        linePaint.setPathEffect(effect);
        selectedBorderPaint.setPathEffect(cornerEffect);
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            piece.fillPaint.setPathEffect(cornerEffect);
            piece.strokePaint.setPathEffect(cornerEffect);
            piece.shadowPaint.setPathEffect(cornerEffect);
        }
        invalidate();
    }

    /**
     * model must be non-null. Every piece is re-targeted to contentRect and innerRect, and its
     * layout cell is reassigned by index only when the piece count equals the model's cell count.
     */
    public void setCollageLayoutModel(CollageLayoutModel model) {
        layoutModel = model;
        model.hashCode();
        int i = 0;
        for (int i2 = 0; i2 < pieces.size(); i2++) {
            PuzzlePiece p = pieces.get(i2);
            p.setBounds(contentRect);
            p.layoutBounds = innerRect;
            p.updatePath();
        }
        layoutCells = layoutModel.lines;
        List<PuzzlePiece> list = pieces;
        // When the counts differ, pieces keep their previous cells, and piecePaths is rebuilt from
        // the model's cells regardless.
        if (list != null && list.size() == layoutCells.size()) {
            while (i < pieces.size()) {
                PuzzlePiece p = pieces.get(i);
                p.layoutCell = layoutCells.get(i);
                p.updatePath();
                i++;
            }
        }
        // Unlike applyBounds, which uses innerRect, these paths are built against contentRect.
        // piecePaths therefore reflects whichever of the two methods ran last.
        if (contentRect.width() > 0 && contentRect.height() > 0) {
            String modelId = layoutModel.name;
            piecePaths.clear();
            AppPrefsUtils.addLayoutPaths(piecePaths, layoutModel, contentRect);
        }
        invalidate();
    }

    /**
     * These flag setters do not invalidate, so the change appears on the next redraw.
     */
    public void setNeedDrawOuterBorder(boolean draw) {
        drawOuterBorder = draw;
    }

    public void setNeedDrawPathBorder(boolean draw) {
        drawPathBorder = draw;
    }

    public void setNeedDrawRedLine(boolean draw) {
        drawRedLine = draw;
    }

    public void setNeedDrawWhiteBorder(boolean draw) {
        drawWhiteBorder = draw;
    }

    /**
     * A null listener is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setOnPieceSelectedListener(PieceSelectedListener listener) {
        if (listener != null) {
            pieceSelectedListener = listener;
        }
    }

    /**
     * Rebuilds innerRect from contentRect with the padding cut to whole pixels, so 7.5 becomes 7,
     * and then re-targets every piece to it.
     */
    public void setOuterBorderPadding(float padding) {
        innerRect.set(contentRect);
        innerRect.inset((int) padding, (int) padding);
        applyBounds(innerRect);
    }

    /**
     * No invalidate here. The new colour shows on the next draw.
     */
    public void setSelectedBorderColor(int color) {
        selectedBorderPaint.setColor(color);
    }

    /**
     * Carries no methods. onTouchEvent casts it to the activity's listener type to reach the
     * dialog state.
     */
    public interface PieceSelectedListener {
    }

    /**
     * The switch statements in onTouchEvent select cases by ordinal, so the order of these
     * constants matters.
     */
    public enum Mode {
        NONE,
        MOVE,
        DRAG,
        ZOOM,
        SWAP
    }
}
