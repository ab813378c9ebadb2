/*
 * Receives the folder list built by MediaQueryTask once its media query completes.
 */
package app.media2;

import app.folders.Folder;

import java.util.ArrayList;

public interface FoldersLoadedCallback {
    void onFoldersLoaded(ArrayList<Folder> folders);
}
