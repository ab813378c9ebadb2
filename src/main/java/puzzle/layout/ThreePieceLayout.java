package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

import puzzle.layout.cell.PuzzleCell;

import java.util.List;

/**
 * The 6 themes of the three-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class ThreePieceLayout extends PuzzleLayout {
    public ThreePieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 5. Any other value leaves root as one cell.
        switch (layoutType) {
            case 0: {
                // Three strips of root. Theme 1 is the same the other way.
                strips(root, 3, Line.Direction.HORIZONTAL);
                break;
            }
            case 1: {
                strips(root, 3, Line.Direction.VERTICAL);
                break;
            }
            case 2: {
                // One half stays whole and the other takes two strips: 1 + 2. Themes 3 to 5 vary
                // which half and the direction.
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(1), 2, Line.Direction.VERTICAL);
                break;
            }
            case 3: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                strips(parts.get(0), 2, Line.Direction.VERTICAL);
                break;
            }
            case 4: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(1), 2, Line.Direction.HORIZONTAL);
                break;
            }
            case 5: {
                List<PuzzleCell> parts = splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                strips(parts.get(0), 2, Line.Direction.HORIZONTAL);
                break;
            }
            default:
                break;
        }
    }
}
