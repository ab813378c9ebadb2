package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

/**
 * The 7 themes of the two-photo grid; the theme is kept in layoutType.
 * layoutPieces runs after setBounds and splits root.
 */
public class TwoPieceLayout extends PuzzleLayout {
    public TwoPieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 6. Any other value leaves root as one cell.
        switch (layoutType) {
            case 0: {
                // A single split always gives two cells; the themes differ only in direction and
                // position.
                splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                break;
            }
            case 1: {
                splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                break;
            }
            case 2: {
                // 0.33333334f and 0.6666667f are the floats nearest 1/3 and 2/3, so themes 2 and 3
                // mirror each other.
                splitDirection(root, Line.Direction.HORIZONTAL, 0.33333334f);
                break;
            }
            case 3: {
                splitDirection(root, Line.Direction.HORIZONTAL, 0.6666667f);
                break;
            }
            case 4: {
                splitDirection(root, Line.Direction.VERTICAL, 0.33333334f);
                break;
            }
            case 5: {
                splitDirection(root, Line.Direction.VERTICAL, 0.6666667f);
                break;
            }
            case 6: {
                // The quarter split exists in this direction only.
                splitDirection(root, Line.Direction.HORIZONTAL, 0.25f);
                break;
            }
            default:
                break;
        }
    }
}
