package app.gallery.scan;

/**
 * Marker type; ImageScanTask casts it to the activity's ScanCallback.
 */
public interface ImageScanCallback {
}
