package puzzle.layout.cell;

import java.util.Comparator;

/**
 * Orders cells as they are read: top to bottom, then left to right.
 */
public class CellComparator implements Comparator<PuzzleCell> {
    @Override
    public int compare(PuzzleCell a, PuzzleCell b) {
        // Floats are compared exactly, so cells count as one row only when their top values are
        // identical.
        int byTop = Float.compare(a.top(), b.top());
        return byTop != 0 ? byTop : Float.compare(a.left(), b.left());
    }
}
