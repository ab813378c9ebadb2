package com.telvivo.photolib.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.PieceRenderer;
import puzzle.layout.PuzzleLayout;
import puzzle.layout.cell.PuzzleCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid collage view: lays a PuzzleLayout out over the view, draws one photo (PieceRenderer) per
 * cell, and lets the user drag the dividing lines, pan a photo inside its cell, swap two photos by
 * dragging one onto the other, and select a photo (a second tap on the selected photo is reported
 * to the OnLayoutChangedListener).
 */
public class PuzzleView extends View {
    public interface OnLayoutChangedListener {
        void onLayoutChanged(PuzzleLayout layout);
    }

    public PuzzleLayout puzzleLayout;
    public List<PieceRenderer> pieces = new ArrayList<>();
    public PieceRenderer selectedPiece;
    public PieceRenderer handlingPiece;
    public PieceRenderer replacePiece;
    public PieceRenderer previousHandlingPiece;
    public boolean ratioChanged;

    public OnLayoutChangedListener onPieceSelectedListener;
    public Line handlingLine;
    public boolean moveLineEnable = true;
    public boolean needDrawBorder;
    public boolean needDrawOuterBorder;
    public boolean needDrawWhiteBorder;
    public boolean showRedBorder;
    public int extraSize;
    public int outLineWidth;
    public int cellGap;
    public int circleRadius;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public boolean moved;
    /**
     * Movement within this many pixels still counts as a tap. It is also the reach for grabbing a
     * line.
     */
    public final int touchSlop;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(4);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.RED);
        selectedPaint.setStrokeWidth(4);
        whitePaint.setColor(Color.WHITE);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.puzzleLayout = layout;
        // The cells must be split before fillArea binds the pieces to them.
        layoutCells();
        for (PieceRenderer piece : pieces) {
            fillArea(piece);
        }
        invalidate();
    }

    /**
     * Splits the layout over the view less extraSize on each side. Before the view has a size the
     * layout is split over a 1-pixel square, so that its cells can already be counted.
     */
    public void layoutCells() {
        if (puzzleLayout == null) {
            return;
        }
        // Example: width 0 and extraSize 10 give right 11, a layout 1 pixel wide from 10 to 11.
        float right = Math.max(getWidth() - extraSize, extraSize + 1);
        float bottom = Math.max(getHeight() - extraSize, extraSize + 1);
        puzzleLayout.setBounds(new RectF(extraSize, extraSize, right, bottom));
        puzzleLayout.reset();
        puzzleLayout.layoutPieces();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size re-splits the layout and refits every photo to its resized cell.
        layoutCells();
        for (PieceRenderer piece : pieces) {
            fillArea(piece);
        }
    }

    /**
     * Puts the bitmap into the cell of the given index (modulo the cell count); a piece already
     * holding that index is replaced.
     */
    public void addBitmap(Bitmap bitmap, int index) {
        PieceRenderer piece = new PieceRenderer(this, new BitmapDrawable(getResources(), bitmap), null, null, index);
        // The piece is fitted before the search, so a replacement is ready to draw as soon as it
        // is stored.
        fillArea(piece);
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).index == index) {
                // The selection moves to the new piece when the old one was selected.
                if (selectedPiece == pieces.get(i)) {
                    selectedPiece = piece;
                }
                pieces.set(i, piece);
                invalidate();
                return;
            }
        }
        // A new index is appended. List order decides which piece is found first by touch.
        pieces.add(piece);
        invalidate();
    }

    // Replaces the photo of the piece at list position, keeping the piece
    public void replace(int position, Bitmap bitmap) {
        // Position is the index into pieces, not the piece's cell index.
        PieceRenderer piece = pieces.get(position);
        piece.drawable = new BitmapDrawable(getResources(), bitmap);
        // The draw bounds follow the new bitmap's size before the refit.
        piece.drawBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fillArea(piece);
        invalidate();
    }

    // Binds the piece to its cell of the current layout and centres its photo to cover the cell
    public void fillArea(PieceRenderer piece) {
        if (puzzleLayout == null) {
            return;
        }
        // The index wraps by the cell count: with 4 cells, index 5 goes to cell 1. Several pieces
        // can therefore share a cell.
        PuzzleCell cell = puzzleLayout.getPiece(piece.index % puzzleLayout.getPieceCount());
        piece.cell = cell;
        piece.matrix = AppPrefsUtils.createAreaMatrix(cell, piece.getWidth(), piece.getHeight(), 0);
    }

    public void setOnPieceSelectedlistener(OnLayoutChangedListener listener) {
        this.onPieceSelectedListener = listener;
    }

    public void setMoveLineEnable(boolean enable) {
        this.moveLineEnable = enable;
    }

    public void setNeedDrawBorder(boolean need) {
        this.needDrawBorder = need;
        invalidate();
    }

    public void setNeedDrawOuterBorder(boolean need) {
        this.needDrawOuterBorder = need;
        invalidate();
    }

    public void setNeedDrawWhiteBorder(boolean need) {
        this.needDrawWhiteBorder = need;
        invalidate();
    }

    public void setShowRedBorder(boolean show) {
        this.showRedBorder = show;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setSelectedBorderColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    // Margin between the outer cells and the view edge
    public void setOutLineWidth(int width) {
        this.outLineWidth = width;
        invalidate();
    }

    // Gap between neighbouring cells
    public void setCellGap(int width) {
        this.cellGap = width;
        invalidate();
    }

    public void setCircleRadius(int radius) {
        this.circleRadius = radius;
        invalidate();
    }

    public void setExtraSize(int size) {
        this.extraSize = size;
        layoutCells();
        for (PieceRenderer piece : pieces) {
            fillArea(piece);
        }
        invalidate();
    }

    // The cell's rectangle less the outer margin at the layout edge and half the gap elsewhere
    public RectF getDrawRect(PuzzleCell cell) {
        PuzzleCell root = puzzleLayout.root;
        // Each neighbour takes half the gap, so two cells end up cellGap apart. A gap of 10 leaves
        // 5 on each side.
        float gap = cellGap / 2f;
        RectF rect = cell.getRectF();
        // A side on the layout's outer line lies at the view edge and takes outLineWidth instead.
        rect.left += cell.lineLeft == root.lineLeft ? outLineWidth : gap;
        rect.top += cell.lineTop == root.lineTop ? outLineWidth : gap;
        rect.right -= cell.lineRight == root.lineRight ? outLineWidth : gap;
        rect.bottom -= cell.lineBottom == root.lineBottom ? outLineWidth : gap;
        return rect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        // White fills go under the photos, one per cell, including cells that hold no photo.
        if (needDrawWhiteBorder) {
            for (PuzzleCell cell : puzzleLayout.pieces) {
                canvas.drawRoundRect(getDrawRect(cell), circleRadius, circleRadius, whitePaint);
            }
        }
        for (PieceRenderer piece : pieces) {
            // Pieces bound while no layout was set, and pieces with no drawable, are skipped.
            if (piece.cell == null || piece.drawable == null) {
                continue;
            }
            Path path = new Path();
            path.addRoundRect(getDrawRect(piece.cell), circleRadius, circleRadius, Path.Direction.CW);
            // The clip is saved and restored per piece so one photo's rounded clip does not cut
            // the next.
            canvas.save();
            canvas.clipPath(path);
            piece.draw(canvas, path, 255);
            canvas.restore();
        }
        if (needDrawBorder) {
            for (Line line : puzzleLayout.lines) {
                canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, borderPaint);
            }
        }
        if (needDrawOuterBorder) {
            for (Line line : puzzleLayout.borderLines) {
                canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, borderPaint);
            }
        }
        // The red frame is drawn last, over the photos and lines.
        if (showRedBorder && selectedPiece != null && selectedPiece.cell != null) {
            canvas.drawRect(getDrawRect(selectedPiece.cell), selectedPaint);
        }
    }

    /**
     * A view whose lines cannot move is a preview (the layout list) and leaves touches to its
     * parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!moveLineEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                handlingLine = findLine(x, y);
                // A line within reach wins over the photo beneath it.
                handlingPiece = handlingLine == null ? findPiece(x, y) : null;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop the gesture stays moved, even if the finger comes back.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (handlingLine != null) {
                    // A horizontal line follows y, a vertical line follows x.
                    moveLine(handlingLine, handlingLine.direction == Line.Direction.HORIZONTAL ? y : x);
                } else if (handlingPiece != null && moved) {
                    // Panning starts only after the slop and uses the step since the last event,
                    // not since the down point.
                    handlingPiece.matrix.postTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A line drag ends here with no selection or swap.
                if (handlingLine == null && handlingPiece != null) {
                    PieceRenderer target = findPiece(x, y);
                    if (!moved) {
                        // A second tap on the selected photo asks for its actions
                        if (selectedPiece == handlingPiece && onPieceSelectedListener != null) {
                            onPieceSelectedListener.onLayoutChanged(puzzleLayout);
                        }
                        // The first tap only selects; the listener is called on a second tap of
                        // the same photo.
                        selectedPiece = handlingPiece;
                    } else if (target != null && target != handlingPiece) {
                        // A drag that ends on another photo swaps the two. A drag that ends on the
                        // same photo or on empty space keeps only the pan.
                        swap(handlingPiece, target);
                        replacePiece = target;
                    }
                    previousHandlingPiece = handlingPiece;
                }
                handlingLine = null;
                handlingPiece = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the gesture without selecting or swapping.
                handlingLine = null;
                handlingPiece = null;
                return true;
            default:
                return true;
        }
    }

    public PieceRenderer findPiece(float x, float y) {
        for (PieceRenderer piece : pieces) {
            // Where pieces share a cell, the first one in list order wins.
            if (piece.cell != null && piece.containsPoint(x, y)) {
                return piece;
            }
        }
        return null;
    }

    // A dividing line within touch reach of the point, inside the line's span
    public Line findLine(float x, float y) {
        for (Line line : puzzleLayout.lines) {
            if (line.direction == Line.Direction.HORIZONTAL) {
                // The span test is strict, so a touch exactly at a line's end point misses.
                if (Math.abs(y - line.position()) < touchSlop && x > line.start.x && x < line.end.x) {
                    return line;
                }
            } else if (Math.abs(x - line.position()) < touchSlop && y > line.start.y && y < line.end.y) {
                return line;
            }
        }
        return null;
    }

    /**
     * Moves the line between its lower and upper neighbours (keeping cells at least two touch
     * slops wide), carries the ends of the lines attached to it, and refits every photo.
     */
    public void moveLine(Line line, float position) {
        // Example: neighbours at 100 and 300 with a slop of 8 allow positions 116 to 284.
        float min = line.lowerLine.position() + touchSlop * 2;
        float max = line.upperLine.position() - touchSlop * 2;
        // When the neighbours are too close for both cells, the line does not move at all.
        if (min > max) {
            return;
        }
        position = Math.max(min, Math.min(max, position));
        if (line.direction == Line.Direction.HORIZONTAL) {
            line.start.y = position;
            line.end.y = position;
        } else {
            line.start.x = position;
            line.end.x = position;
        }
        // Lines that end on this line are carried along with it. A horizontal line's end moves in
        // x, a vertical line's end in y.
        for (Line other : puzzleLayout.lines) {
            if (other.attachStartLine == line) {
                if (other.direction == Line.Direction.HORIZONTAL) {
                    other.start.x = position;
                } else {
                    other.start.y = position;
                }
            }
            if (other.attachEndLine == line) {
                if (other.direction == Line.Direction.HORIZONTAL) {
                    other.end.x = position;
                } else {
                    other.end.y = position;
                }
            }
        }
        // fillArea replaces each matrix, so earlier pans, rotations and flips are lost on every
        // line move.
        for (PieceRenderer piece : pieces) {
            fillArea(piece);
        }
    }

    // Exchanges the photos of two pieces; each keeps its cell
    public void swap(PieceRenderer a, PieceRenderer b) {
        Drawable drawable = a.drawable;
        a.drawable = b.drawable;
        b.drawable = drawable;
        // The bounds must match the swapped drawables before each is refitted to its own cell.
        a.drawBounds.set(0, 0, a.getWidth(), a.getHeight());
        b.drawBounds.set(0, 0, b.getWidth(), b.getHeight());
        fillArea(a);
        fillArea(b);
    }

    // Turns the piece's photo about its centre inside its cell
    public void rotatePiece(PieceRenderer piece, float degrees, boolean redraw) {
        if (piece == null) {
            return;
        }
        PointF center = piece.getCenter();
        // Post-concatenated, so the turn adds to the current pan and any earlier turns.
        piece.matrix.postRotate(degrees, center.x, center.y);
        // Passing false lets a caller make several changes and redraw once.
        if (redraw) {
            invalidate();
        }
    }

    // Mirrors the piece's photo left to right about its centre
    public void flipPieceHorizontally(PieceRenderer piece, boolean redraw) {
        flipPiece(piece, -1f, 1f, redraw);
    }

    // Mirrors the piece's photo top to bottom about its centre
    public void flipPieceVertically(PieceRenderer piece, boolean redraw) {
        flipPiece(piece, 1f, -1f, redraw);
    }

    public void flipPiece(PieceRenderer piece, float sx, float sy, boolean redraw) {
        if (piece == null) {
            return;
        }
        PointF center = piece.getCenter();
        // A scale of -1 on one axis mirrors the photo, and the same flip applied twice restores
        // it.
        piece.matrix.postScale(sx, sy, center.x, center.y);
        if (redraw) {
            invalidate();
        }
    }
}
