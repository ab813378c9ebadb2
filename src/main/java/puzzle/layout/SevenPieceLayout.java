package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.PuzzleCell;

import java.util.List;

/**
 * The 9 themes of the seven-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class SevenPieceLayout extends PuzzleLayout {
    public SevenPieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 8. Any other value leaves root as one cell.
        switch (layoutType) {
            case 0: {
                // Uneven halves with 3 + 4 = 7 cells. Themes 1 to 3 swap the halves or the
                // direction.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                strips(parts.get(1), 4, Line.Direction.VERTICAL);
                break;
            }
            case 1: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 4, Line.Direction.VERTICAL);
                strips(parts.get(1), 3, Line.Direction.VERTICAL);
                break;
            }
            case 2: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 3, Line.Direction.HORIZONTAL);
                strips(parts.get(1), 4, Line.Direction.HORIZONTAL);
                break;
            }
            case 3: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 4, Line.Direction.HORIZONTAL);
                strips(parts.get(1), 3, Line.Direction.HORIZONTAL);
                break;
            }
            case 4: {
                // The third takes three strips and the rest is crossed into four: 3 + 4.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.33333334f);
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                splitCross(parts.get(1), 0.5f, 0.5f);
                break;
            }
            case 5: {
                // At two thirds the crossed part comes first and the strips last.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.6666667f);
                splitCross(parts.get(0), 0.5f, 0.5f);
                strips(parts.get(1), 3, Line.Direction.VERTICAL);
                break;
            }
            case 6: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.33333334f);
                strips(parts.get(0), 3, Line.Direction.HORIZONTAL);
                splitCross(parts.get(1), 0.5f, 0.5f);
                break;
            }
            case 7: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.6666667f);
                splitCross(parts.get(0), 0.5f, 0.5f);
                strips(parts.get(1), 3, Line.Direction.HORIZONTAL);
                break;
            }
            case 8: {
                // This is the only theme here with a whole cell. The first third stays unsplit, so
                // splitGrid(1, 2) must supply six.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.33333334f);
                splitGrid(parts.get(1), 1, 2);
                break;
            }
            default:
                break;
        }
    }
}
