package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.PuzzleCell;

import java.util.List;

/**
 * The 17 themes of the five-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class FivePieceLayout extends PuzzleLayout {
    public FivePieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 16. Any other value leaves root as one cell.
        switch (layoutType) {
            case 0: {
                // Five strips of root with no nesting. Theme 1 is the same the other way.
                strips(root, 5, Line.Direction.HORIZONTAL);
                break;
            }
            case 1: {
                strips(root, 5, Line.Direction.VERTICAL);
                break;
            }
            case 2: {
                // Uneven halves with 2 + 3 = 5 cells. Themes 3 to 5 swap the halves or the
                // direction.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 2, Line.Direction.VERTICAL);
                strips(parts.get(1), 3, Line.Direction.VERTICAL);
                break;
            }
            case 3: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                strips(parts.get(1), 2, Line.Direction.VERTICAL);
                break;
            }
            case 4: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 2, Line.Direction.HORIZONTAL);
                strips(parts.get(1), 3, Line.Direction.HORIZONTAL);
                break;
            }
            case 5: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 3, Line.Direction.HORIZONTAL);
                strips(parts.get(1), 2, Line.Direction.HORIZONTAL);
                break;
            }
            case 6: {
                // Only the second part is crossed, so the first third stays whole: 1 + 4 = 5.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.33333334f);
                splitCross(parts.get(1), 0.5f, 0.5f);
                break;
            }
            case 7: {
                // At two thirds the crossed part comes first and the remaining third stays whole.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.6666667f);
                splitCross(parts.get(0), 0.5f, 0.5f);
                break;
            }
            case 8: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.33333334f);
                splitCross(parts.get(1), 0.5f, 0.5f);
                break;
            }
            case 9: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.6666667f);
                splitCross(parts.get(0), 0.5f, 0.5f);
                break;
            }
            case 10: {
                // One half stays whole and the other takes four strips: 1 + 4. Themes 11 to 13
                // vary which half and the direction.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(1), 4, Line.Direction.VERTICAL);
                break;
            }
            case 11: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 4, Line.Direction.VERTICAL);
                break;
            }
            case 12: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(1), 4, Line.Direction.HORIZONTAL);
                break;
            }
            case 13: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 4, Line.Direction.HORIZONTAL);
                break;
            }
            case 14: {
                // The outer rows are halved and the middle row stays whole: 2 + 1 + 2 = 5.
                List<PuzzleCell> parts = strips(root, 3, Line.Direction.HORIZONTAL);
                splitDirection(parts.get(0), Line.Direction.VERTICAL, 0.5f);
                splitDirection(parts.get(2), Line.Direction.VERTICAL, 0.5f);
                break;
            }
            case 15: {
                List<PuzzleCell> parts = strips(root, 3, Line.Direction.VERTICAL);
                splitDirection(parts.get(0), Line.Direction.HORIZONTAL, 0.5f);
                splitDirection(parts.get(2), Line.Direction.HORIZONTAL, 0.5f);
                break;
            }
            case 16: {
                // This has the same 1 + 4 count as theme 7, but the split is at the middle instead
                // of two thirds.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                splitCross(parts.get(0), 0.5f, 0.5f);
                break;
            }
            default:
                break;
        }
    }
}
