package app.editor.core.edit.adapter.filter.common;

/**
 * A filter list adapter that frees its bitmaps and drops its listener when its tab is left.
 */
public interface Releasable {
    /**
     * Afterwards the filter click listeners find a null listener and ignore taps.
     */
    void release();
}
