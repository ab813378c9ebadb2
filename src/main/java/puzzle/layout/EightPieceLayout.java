package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.PuzzleCell;

import java.util.List;

/**
 * The 11 themes of the eight-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class EightPieceLayout extends PuzzleLayout {
    public EightPieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 10. Any other value splits nothing and leaves root as a single cell.
        switch (layoutType) {
            case 0: {
                // Both halves take four strips, so 4 + 4 = 8 cells.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 4, Line.Direction.VERTICAL);
                strips(parts.get(1), 4, Line.Direction.VERTICAL);
                break;
            }
            case 1: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 4, Line.Direction.HORIZONTAL);
                strips(parts.get(1), 4, Line.Direction.HORIZONTAL);
                break;
            }
            case 2: {
                // Four quarters, each halved, so 4 × 2 = 8 cells. Theme 3 halves them the other
                // way.
                for (PuzzleCell quarter : splitCross(root, 0.5f, 0.5f)) {
                    splitDirection(quarter, Line.Direction.VERTICAL, 0.5f);
                }
                break;
            }
            case 3: {
                for (PuzzleCell quarter : splitCross(root, 0.5f, 0.5f)) {
                    splitDirection(quarter, Line.Direction.HORIZONTAL, 0.5f);
                }
                break;
            }
            case 4: {
                // 0.33333334f is the float nearest 1/3. The third takes two strips, so
                // splitGrid(1, 2) must supply the other six cells.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.33333334f);
                strips(parts.get(0), 2, Line.Direction.VERTICAL);
                splitGrid(parts.get(1), 1, 2);
                break;
            }
            case 5: {
                // This mirrors theme 4 at two thirds: the grid part comes first and the strips
                // last.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.6666667f);
                splitGrid(parts.get(0), 1, 2);
                strips(parts.get(1), 2, Line.Direction.VERTICAL);
                break;
            }
            case 6: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.33333334f);
                strips(parts.get(0), 2, Line.Direction.HORIZONTAL);
                splitGrid(parts.get(1), 2, 1);
                break;
            }
            case 7: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.6666667f);
                splitGrid(parts.get(0), 2, 1);
                strips(parts.get(1), 2, Line.Direction.HORIZONTAL);
                break;
            }
            case 8: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                // Rows are uneven at 3 + 5 = 8. Theme 9 swaps them.
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                strips(parts.get(1), 5, Line.Direction.VERTICAL);
                break;
            }
            case 9: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 5, Line.Direction.VERTICAL);
                strips(parts.get(1), 3, Line.Direction.VERTICAL);
                break;
            }
            case 10: {
                // Three rows of 3, 2 and 3 cells make eight. The get indexes rely on strips
                // returning the rows in order.
                List<PuzzleCell> parts = strips(root, 3, Line.Direction.HORIZONTAL);
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                strips(parts.get(1), 2, Line.Direction.VERTICAL);
                strips(parts.get(2), 3, Line.Direction.VERTICAL);
                break;
            }
            default:
                break;
        }
    }
}
