/*
 * Receives the folders that MediaLoadTask builds once its scan is done.
 */
package app.loader;

import app.folders.Folder;

import java.util.ArrayList;

public interface LoadCallback {
    void onImagesLoaded(ArrayList<Folder> folders);
}
