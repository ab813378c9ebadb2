package app.collage.core.free.layout;

import com.telvivo.photolib.FreePath.Json.Direction;

import java.util.ArrayList;
import java.util.List;

/**
 * A draggable edge of a free-path layout (JsonMoveButton). handles are the two points between
 * which the edge is shown and grabbed; startHandles and endHandles are the points that move with
 * it (those at its start side and those at its end side).
 */
public class LayoutEdge {
    /**
     * Defaults to UP_DOWN; EdgeHandle moves points in y for UP_DOWN and in x for any other
     * direction.
     */
    public Direction direction = Direction.UP_DOWN;
    public List<EdgeHandle> handles = new ArrayList<>();
    public List<EdgeHandle> startHandles = new ArrayList<>();
    public List<EdgeHandle> endHandles = new ArrayList<>();
}
