package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.PuzzleCell;

import java.util.List;

/**
 * The 12 themes of the six-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class SixPieceLayout extends PuzzleLayout {
    public SixPieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 11. Any other value leaves root as one cell.
        switch (layoutType) {
            case 0: {
                // splitGrid alone must supply all six cells. Theme 1 swaps the two counts.
                splitGrid(root, 2, 1);
                break;
            }
            case 1: {
                splitGrid(root, 1, 2);
                break;
            }
            case 2: {
                // Six strips of root. Theme 3 is the same the other way.
                strips(root, 6, Line.Direction.HORIZONTAL);
                break;
            }
            case 3: {
                strips(root, 6, Line.Direction.VERTICAL);
                break;
            }
            case 4: {
                // One half stays whole and the other takes five strips: 1 + 5. Themes 5 to 7 vary
                // which half and the direction.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(1), 5, Line.Direction.VERTICAL);
                break;
            }
            case 5: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 5, Line.Direction.VERTICAL);
                break;
            }
            case 6: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(1), 5, Line.Direction.HORIZONTAL);
                break;
            }
            case 7: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 5, Line.Direction.HORIZONTAL);
                break;
            }
            case 8: {
                // Two strips in the third and four quarters in the rest: 2 + 4.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.33333334f);
                strips(parts.get(0), 2, Line.Direction.VERTICAL);
                splitCross(parts.get(1), 0.5f, 0.5f);
                break;
            }
            case 9: {
                // At two thirds the crossed part comes first and the strips last.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.6666667f);
                splitCross(parts.get(0), 0.5f, 0.5f);
                strips(parts.get(1), 2, Line.Direction.VERTICAL);
                break;
            }
            case 10: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.33333334f);
                strips(parts.get(0), 2, Line.Direction.HORIZONTAL);
                splitCross(parts.get(1), 0.5f, 0.5f);
                break;
            }
            case 11: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.6666667f);
                splitCross(parts.get(0), 0.5f, 0.5f);
                strips(parts.get(1), 2, Line.Direction.HORIZONTAL);
                break;
            }
            default:
                break;
        }
    }
}
