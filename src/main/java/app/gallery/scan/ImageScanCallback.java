package app.gallery.scan;

import app.gallery.folder.Folder;

import java.util.ArrayList;

/**
 * Told the scanned folders by ImageScanTask, on its worker thread.
 */
public interface ImageScanCallback {
    void onScanComplete(ArrayList<Folder> folders);
}
