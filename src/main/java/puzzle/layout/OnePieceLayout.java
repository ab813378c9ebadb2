package puzzle.layout;

import com.telvivo.photolib.puzzle.model.Line;

/**
 * The 6 themes of the one-photo grid; the theme is kept in layoutType.
 * Themes for one photo: the photo is repeated in every cell.
 * layoutPieces runs after setBounds and splits root.
 */
public class OnePieceLayout extends PuzzleLayout {
    public OnePieceLayout(int theme) {
        this.layoutType = theme;
    }

    @Override
    public void layoutPieces() {
        // Themes run 0 to 5. Any other value also leaves root whole.
        switch (layoutType) {
            // Theme 0 keeps root as the only cell.
            case 0: {
                break;
            }
            case 1: {
                // From theme 1 on, every cell shows the same photo.
                splitDirection(root, Line.Direction.HORIZONTAL, 0.5f);
                break;
            }
            case 2: {
                splitDirection(root, Line.Direction.VERTICAL, 0.5f);
                break;
            }
            case 3: {
                splitCross(root, 0.5f, 0.5f);
                break;
            }
            case 4: {
                // Three strips of the one photo.
                strips(root, 3, Line.Direction.HORIZONTAL);
                break;
            }
            case 5: {
                strips(root, 3, Line.Direction.VERTICAL);
                break;
            }
            default:
                break;
        }
    }
}
