package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.PuzzleCell;

import java.util.List;

/**
 * The 8 themes of the nine-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class NinePieceLayout extends PuzzleLayout {
    public NinePieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 7. Any other value leaves root as one cell.
        switch (layoutType) {
            case 0: {
                // splitGrid(2, 2) must yield all nine cells by itself.
                splitGrid(root, 2, 2);
                break;
            }
            case 1: {
                // Three rows of three strips give the same nine-cell count as theme 0, built from
                // strips instead.
                for (PuzzleCell row : strips(root, 3, Line.Direction.HORIZONTAL)) {
                    strips(row, 3, Line.Direction.VERTICAL);
                }
                break;
            }
            case 2: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                // Uneven halves with 4 + 5 = 9 cells. Themes 3 to 5 swap the halves or the
                // direction.
                strips(parts.get(0), 4, Line.Direction.VERTICAL);
                strips(parts.get(1), 5, Line.Direction.VERTICAL);
                break;
            }
            case 3: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 5, Line.Direction.VERTICAL);
                strips(parts.get(1), 4, Line.Direction.VERTICAL);
                break;
            }
            case 4: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 4, Line.Direction.HORIZONTAL);
                strips(parts.get(1), 5, Line.Direction.HORIZONTAL);
                break;
            }
            case 5: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 5, Line.Direction.HORIZONTAL);
                strips(parts.get(1), 4, Line.Direction.HORIZONTAL);
                break;
            }
            case 6: {
                // The third takes three strips, so splitGrid(1, 2) must supply the other six
                // cells.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.33333334f);
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                splitGrid(parts.get(1), 1, 2);
                break;
            }
            case 7: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.33333334f);
                strips(parts.get(0), 3, Line.Direction.HORIZONTAL);
                // The splitGrid counts are swapped from theme 6 because the first split runs the
                // other way.
                splitGrid(parts.get(1), 2, 1);
                break;
            }
            default:
                break;
        }
    }
}
