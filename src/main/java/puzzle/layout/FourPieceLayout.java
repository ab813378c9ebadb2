package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.PuzzleCell;

import java.util.List;

/**
 * The 8 themes of the four-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class FourPieceLayout extends PuzzleLayout {
    public FourPieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 7. Any other value leaves root as one cell.
        switch (layoutType) {
            case 0: {
                // Four quarters, with both split positions at the middle.
                splitCross(root, 0.5f, 0.5f);
                break;
            }
            case 1: {
                strips(root, 4, Line.Direction.HORIZONTAL);
                break;
            }
            case 2: {
                strips(root, 4, Line.Direction.VERTICAL);
                break;
            }
            case 3: {
                // One half stays whole and the other takes three strips: 1 + 3. Themes 4 to 6 vary
                // which half and the direction.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(1), 3, Line.Direction.VERTICAL);
                break;
            }
            case 4: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                break;
            }
            case 5: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(1), 3, Line.Direction.HORIZONTAL);
                break;
            }
            case 6: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 3, Line.Direction.HORIZONTAL);
                break;
            }
            case 7: {
                // This has the same 1 + 3 count as theme 4, but the stripped part takes two
                // thirds.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.6666667f);
                strips(parts.get(0), 3, Line.Direction.VERTICAL);
                break;
            }
            default:
                break;
        }
    }
}
