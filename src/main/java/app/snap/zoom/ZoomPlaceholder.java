package app.snap.zoom;

/**
 * 占位符
 */
public class ZoomPlaceholder {
}
