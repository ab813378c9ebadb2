/*
 * Callback told of a file saved or removed, identified by its list index and its name.
 */
package app.clipboard.ui;

public interface ClipboardItemListener {
    void onFileSaved(int index, String fileName);

    void onFileRemoved(int index, String fileName);
}
