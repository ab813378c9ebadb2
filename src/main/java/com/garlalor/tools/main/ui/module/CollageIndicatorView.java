package com.garlalor.tools.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the grid of the camera's collage mode (the layouts CollageMaker composes) with the cells
 * already shot filled in and the next cell outlined.
 */
public class CollageIndicatorView extends View {
    // Columns and rows per collage mode 1..6; mode 0 (or any other) shows nothing.
    private static final int[][] GRID = {{0, 0}, {2, 1}, {1, 2}, {2, 2}, {3, 1}, {1, 3}, {3, 3}};

    private int collageFlag = 0;
    private int index = 0;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public CollageIndicatorView(Context context) {
        this(context, null);
    }

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 1.5f * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(stroke);
        framePaint.setColor(0xccffffff);
        filledPaint.setColor(0x99ffffff);
        currentPaint.setStyle(Paint.Style.STROKE);
        currentPaint.setStrokeWidth(stroke * 2);
        currentPaint.setColor(0xffffd200);
    }

    public void setCollageFlag(int flag) {
        this.collageFlag = flag;
        // Changing the mode restarts at the first cell.
        this.index = 0;
        invalidate();
    }

    // The number of cells shot so far.
    public void setIndex(int index) {
        // Not clamped: an index at or past the cell count fills every cell and outlines none.
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps the GRID lookup in range.
        if (collageFlag <= 0 || collageFlag >= GRID.length) {
            return;
        }
        int columns = GRID[collageFlag][0];
        int rows = GRID[collageFlag][1];
        // Inset by the wider current-cell stroke, so its outline is not clipped at the edges.
        float inset = currentPaint.getStrokeWidth();
        // The grid fills a centred square. Cells are square only when columns equal rows; mode 4
        // (3 by 1) gives three tall cells.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        float cellWidth = size / columns;
        float cellHeight = size / rows;
        // Cells are filled row by row, as CollageMaker places the shots.
        for (int i = 0; i < columns * rows; i++) {
            // Example: in a 3 by 3 grid, i = 4 is column 1, row 1, the centre cell.
            float x = left + (i % columns) * cellWidth;
            float y = top + (i / columns) * cellHeight;
            cell.set(x, y, x + cellWidth, y + cellHeight);
            if (i < index) {
                canvas.drawRect(cell, filledPaint);
            }
            // The current cell gets the thicker outline instead of the plain frame.
            canvas.drawRect(cell, i == index ? currentPaint : framePaint);
        }
    }
}
