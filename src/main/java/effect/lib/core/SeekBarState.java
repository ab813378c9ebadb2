package effect.lib.core;

/**
 * One undo/redo entry of the photo-effect screen: the progress of its five seekbars.
 */
public class SeekBarState {
    /**
     * Progress of firstSeekbar through fifthSeekbar, in that order.
     */
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
}
