package app.collage.core.free.layout;

/**
 * A line between two points of a free-path layout (JsonVector); points lying on it keep to it
 * when an edge is dragged.
 */
public class CellHandle {
    /**
     * EdgeHandle reads both ends without null checks, so both must be set.
     */
    public EdgeHandle start;
    public EdgeHandle end;
}
