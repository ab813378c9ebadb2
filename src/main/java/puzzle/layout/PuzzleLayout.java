/*
 * Keeps a rectangular layout as a list of cells produced by cutting a root cell with lines.
 * setBounds builds the root cell and four border lines from a rectangle. Each split method then
 * removes a cell from pieces, records the new lines in lines and adds sub-cells whose edges
 * reference those lines. It then relinks every line's upper and lower neighbour and re-sorts
 * pieces with comparator. Subclasses implement layoutPieces to apply their own series of splits,
 * and reset drops all cuts so that a layout can run again from the root.
 */
package puzzle.layout;

import android.graphics.PointF;
import android.graphics.RectF;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.CellComparator;
import puzzle.layout.cell.PuzzleCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PuzzleLayout {
    // Cell covering the whole layout bounds
    public PuzzleCell root;

    // Current cells of the layout
    public List<PuzzleCell> pieces = new ArrayList<>();

    // All lines created internally when splitting cells
    public List<Line> lines = new ArrayList<>();

    // Four border lines of the entire layout
    public List<Line> borderLines = new ArrayList<>(4);

    // Orders the pieces after each split
    public Comparator<PuzzleCell> comparator = new CellComparator();

    public int layoutType;

    /**
     * widthPercent places the horizontal line and heightPercent the vertical one; the four new
     * cells share both lines, each using them on the two sides that face the centre.
     */
    public List<PuzzleCell> splitCross(PuzzleCell cell, float widthPercent, float heightPercent) {
        // Removing first keeps the replaced cell from sitting in pieces beside its own sub-cells.
        pieces.remove(cell);

        Line hLine = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, widthPercent);
        Line vLine = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, heightPercent);
        lines.add(hLine);
        lines.add(vLine);

        ArrayList<PuzzleCell> result = new ArrayList<>();
        PuzzleCell topLeft = new PuzzleCell(cell);
        topLeft.lineBottom = hLine;
        topLeft.lineRight = vLine;

        PuzzleCell topRight = AppHelpers.addAndCopy(result, topLeft, cell);
        topRight.lineBottom = hLine;
        topRight.lineLeft = vLine;

        PuzzleCell bottomRight = AppHelpers.addAndCopy(result, topRight, cell);
        bottomRight.lineTop = hLine;
        bottomRight.lineRight = vLine;

        PuzzleCell bottomLeft = AppHelpers.addAndCopy(result, bottomRight, cell);
        bottomLeft.lineTop = hLine;
        bottomLeft.lineLeft = vLine;
        result.add(bottomLeft);

        pieces.addAll(result);
        // Neighbours are relinked only once the new lines are in lines. pieces is then sorted so
        // index order follows comparator rather than insertion order.
        updateLineNeighbors();

        if (comparator == null) {
            comparator = new CellComparator();
        }
        java.util.Collections.sort(pieces, comparator);

        return result;
    }

    // Split either horizontally or vertically
    public List<PuzzleCell> splitDirection(PuzzleCell cell, Line.Direction dir, float percent) {
        pieces.remove(cell);

        Line line = AppPrefsUtils.createLine(cell, dir, percent);
        lines.add(line);

        ArrayList<PuzzleCell> result = new ArrayList<>();
        // Branches on the created line's direction: the top or left cell takes the line as its
        // bottom or right edge, and the other cell takes it as its top or left edge.
        if (line.direction == Line.Direction.HORIZONTAL) {
            PuzzleCell top = new PuzzleCell(cell);
            top.lineBottom = line;

            PuzzleCell bottom = AppHelpers.addAndCopy(result, top, cell);
            bottom.lineTop = line;
            result.add(bottom);
        } else if (line.direction == Line.Direction.VERTICAL) {
            PuzzleCell left = new PuzzleCell(cell);
            left.lineRight = line;

            PuzzleCell right = AppHelpers.addAndCopy(result, left, cell);
            right.lineLeft = line;
            result.add(right);
        }

        pieces.addAll(result);
        updateLineNeighbors();
        Collections.sort(pieces, comparator);

        return result;
    }

    // Split repeatedly in the same direction
    public void splitRepeatedly(PuzzleCell cell, int repeat, Line.Direction dir) {
        // Each pass splits at (i-1)/i and continues on the first returned cell, so repeat 3 splits
        // at 0.6667 and then at 0.5; repeat 1 or less does nothing.
        PuzzleCell current = cell;
        for (int i = repeat; i > 1; i--) {
            float percent = ((float) (i - 1)) / i;
            ArrayList<PuzzleCell> newCells = (ArrayList<PuzzleCell>) splitDirection(current, dir, percent);
            current = newCells.get(0); // Continue splitting from the first piece
        }
    }

    public abstract void layoutPieces();

    // Splits a cell into count equal strips and returns them in reading order
    public List<PuzzleCell> strips(PuzzleCell cell, int count, Line.Direction dir) {
        List<PuzzleCell> result = new ArrayList<>();
        PuzzleCell rest = cell;
        // Each pass splits the remaining cell at 1/i, keeps the first returned cell and cuts the
        // second further. With count 3 the cuts fall at 1/3, then at 1/2 of the rest. A count of 1
        // or less returns just the unsplit cell.
        for (int i = count; i > 1; i--) {
            List<PuzzleCell> two = splitDirection(rest, dir, 1.0f / i);
            result.add(two.get(0));
            rest = two.get(1);
        }
        result.add(rest);
        return result;
    }

    // Divide area in a grid (rows, columns)
    public List<PuzzleCell> splitGrid(PuzzleCell cell, int rows, int cols) {
        // The check counts (rows+1)*(cols+1) cells: rows 2 with cols 2 gives 9 and is allowed,
        // while rows 3 with cols 2 gives 12 and returns null before cell is removed.
        int totalPieces = (rows + 1) * (cols + 1);
        if (totalPieces > 9) {
            return null; // limit to nine pieces
        }

        pieces.remove(cell);
        ArrayList<PuzzleCell> newCells = new ArrayList<>();

        // rows is the number of horizontal lines and cols the number of vertical lines, so rows 2,
        // cols 1 makes two horizontal lines and one vertical line.
        switch (rows) {
            case 1:
                if (cols == 1) {
                    // splitCross removes, links and sorts on its own, so this case returns its
                    // result directly.
                    return splitCross(cell, 0.5f, 0.5f);
                } else if (cols == 2) {
                    // Two vertical lines at the thirds plus a horizontal line at the middle give
                    // six cells.
                    Line v1 = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.33333334f);
                    Line v2 = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.6666667f);
                    Line hCenter = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.5f);
                    lines.add(v1);
                    lines.add(v2);
                    lines.add(hCenter);
                    newCells.addAll(AppPrefsUtils.buildTriplePoints(cell, v1, v2, hCenter, Line.Direction.VERTICAL));
                } else if (cols == 3) {
                    Line v1 = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.25f);
                    Line v2 = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.5f);
                    Line v3 = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.75f);
                    Line hCenter = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.5f);
                    lines.add(v1);
                    lines.add(v2);
                    lines.add(v3);
                    lines.add(hCenter);
                    newCells.addAll(AppPrefsUtils.buildQuadPoints(cell, v1, v2, v3, hCenter, Line.Direction.VERTICAL));
                }
                break;

            case 2:
                if (cols == 1) {
                    Line h1 = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.33333334f);
                    Line h2 = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.6666667f);
                    Line vCenter = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.5f);
                    lines.add(h1);
                    lines.add(h2);
                    lines.add(vCenter);
                    newCells.addAll(AppPrefsUtils.buildTriplePoints(cell, h1, h2, vCenter, Line.Direction.HORIZONTAL));
                } else if (cols == 2) {
                    // Nine cells in reading order: each row's three cells share the same top and
                    // bottom lines, and v1 and v2 bound the middle column.
                    Line h1 = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.33333334f);
                    Line h2 = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.6666667f);
                    Line v1 = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.33333334f);
                    Line v2 = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.6666667f);
                    lines.add(h1);
                    lines.add(h2);
                    lines.add(v1);
                    lines.add(v2);

                    ArrayList<PuzzleCell> subCells = new ArrayList<>();
                    PuzzleCell cellA = new PuzzleCell(cell);
                    cellA.lineRight = v1;
                    cellA.lineBottom = h1;

                    PuzzleCell cellB = AppHelpers.addAndCopy(subCells, cellA, cell);
                    cellB.lineLeft = v1;
                    cellB.lineRight = v2;
                    cellB.lineBottom = h1;

                    PuzzleCell cellC = AppHelpers.addAndCopy(subCells, cellB, cell);
                    cellC.lineLeft = v2;
                    cellC.lineBottom = h1;

                    PuzzleCell cellD = AppHelpers.addAndCopy(subCells, cellC, cell);
                    cellD.lineRight = v1;
                    cellD.lineTop = h1;
                    cellD.lineBottom = h2;

                    PuzzleCell cellE = AppHelpers.addAndCopy(subCells, cellD, cell);
                    cellE.lineLeft = v1;
                    cellE.lineRight = v2;
                    cellE.lineTop = h1;
                    cellE.lineBottom = h2;

                    PuzzleCell cellF = AppHelpers.addAndCopy(subCells, cellE, cell);
                    cellF.lineLeft = v2;
                    cellF.lineTop = h1;
                    cellF.lineBottom = h2;

                    PuzzleCell cellG = AppHelpers.addAndCopy(subCells, cellF, cell);
                    cellG.lineRight = v1;
                    cellG.lineTop = h2;

                    PuzzleCell cellH = AppHelpers.addAndCopy(subCells, cellG, cell);
                    cellH.lineLeft = v1;
                    cellH.lineRight = v2;
                    cellH.lineTop = h2;

                    PuzzleCell cellI = AppHelpers.addAndCopy(subCells, cellH, cell);
                    cellI.lineLeft = v2;
                    cellI.lineTop = h2;
                    subCells.add(cellI);

                    newCells.addAll(subCells);
                }
                break;

            case 3:
                if (cols == 1) {
                    // Three horizontal lines at the quarters plus a vertical centre line give
                    // eight cells.
                    Line h1 = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.25f);
                    Line h2 = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.5f);
                    Line h3 = AppPrefsUtils.createLine(cell, Line.Direction.HORIZONTAL, 0.75f);
                    Line vCenter = AppPrefsUtils.createLine(cell, Line.Direction.VERTICAL, 0.5f);
                    lines.add(h1);
                    lines.add(h2);
                    lines.add(h3);
                    lines.add(vCenter);
                    newCells.addAll(AppPrefsUtils.buildQuadPoints(cell, h1, h2, h3, vCenter, Line.Direction.HORIZONTAL));
                }
                break;
        }

        pieces.addAll(newCells);
        updateLineNeighbors();
        Collections.sort(pieces, comparator);

        return newCells;
    }

    public PuzzleCell getPiece(int index) {
        return pieces.get(index);
    }

    public int getPieceCount() {
        return pieces.size();
    }

    /**
     * Drops every cut line and cell but keeps borderLines and root, so layoutPieces can run again;
     * root must already have been set by setBounds.
     */
    public void reset() {
        lines.clear();
        pieces.clear();
        pieces.add(root);
    }

    /**
     * The rectangle becomes both the root cell and four border lines, stored as left, top, right,
     * bottom; pieces restarts from root alone, while lines is left as it is.
     */
    public void setBounds(RectF padding) {
        float width = padding.width();
        float height = padding.height();

        PointF topLeft = new PointF(padding.left, padding.top);
        PointF topRight = new PointF(padding.right, padding.top);
        PointF bottomLeft = new PointF(padding.left, padding.bottom);
        PointF bottomRight = new PointF(padding.right, padding.bottom);

        Line left = new Line(topLeft, bottomLeft);
        Line top = new Line(topLeft, topRight);
        Line right = new Line(topRight, bottomRight);
        Line bottom = new Line(bottomLeft, bottomRight);

        borderLines.clear();
        borderLines.add(left);
        borderLines.add(top);
        borderLines.add(right);
        borderLines.add(bottom);

        root = new PuzzleCell(padding);
        pieces.clear();
        pieces.add(root);
    }

    /**
     * For each line, narrows upperLine to the nearest line with a greater position() and lowerLine
     * to the nearest with a smaller one. Only lines of the same direction whose extents overlap
     * count. Both links must be non-null beforehand, because their positions are read.
     */
    public final void updateLineNeighbors() {
        // Link lines for neighbors
        for (Line line1 : lines) {
            for (Line possibleNeighbor : lines) {
                // A candidate must lie strictly between line1 and its current upperLine, so each
                // assignment tightens the bound. With lines at 0.3 and 0.6 above a line at 0.2,
                // upperLine ends at 0.3 whatever the scan order.
                if (possibleNeighbor.position() < line1.upperLine.position() && possibleNeighbor.position() > line1.position()) {
                    Line.Direction direction = possibleNeighbor.direction;
                    // Horizontal lines must overlap in x and vertical lines in y. The comparisons
                    // are strict, so lines that only touch at an end, such as x 0-50 and x 50-100,
                    // are not neighbours.
                    if (direction == line1.direction && (direction != Line.Direction.HORIZONTAL
                            || !(possibleNeighbor.end.x <= line1.start.x) && !(possibleNeighbor.start.x >= line1.end.x)) && (possibleNeighbor.direction
                            != Line.Direction.VERTICAL || !(possibleNeighbor.end.y <= line1.start.y) && !(possibleNeighbor.start.y >= line1.end.y))) {
                        line1.upperLine = possibleNeighbor;
                    }
                }
            }

            for (Line possibleNeighbor : lines) {
                // Mirror of the scan above, finding the closest overlapping line with a smaller
                // position().
                if (possibleNeighbor.position() > line1.lowerLine.position() && possibleNeighbor.position() < line1.position()) {
                    Line.Direction direction = possibleNeighbor.direction;
                    if (direction == line1.direction && (direction != Line.Direction.HORIZONTAL
                            || !(possibleNeighbor.end.x <= line1.start.x) && !(possibleNeighbor.start.x >= line1.end.x)) && (possibleNeighbor.direction
                            != Line.Direction.VERTICAL || !(possibleNeighbor.end.y <= line1.start.y) && !(possibleNeighbor.start.y >= line1.end.y))) {
                        line1.lowerLine = possibleNeighbor;
                    }
                }
            }
        }
    }
}
