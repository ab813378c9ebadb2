package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Folder picker for the save location (settings): starts in the current save folder, lists its
 * parent ("..") and its folders; OK takes the folder shown as selectedFolder (its name when it lies in
 * DCIM, else its full path, the two forms CameraSession.getSaveDirectory reads). Subclasses store the
 * choice when the dialog is dismissed; cancel leaves selectedFolder null.
 */
public class FolderDialogBase extends DialogFragment {
    public String selectedFolder;
    public File currentFolder;
    public final ArrayList<File> folders = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each new dialog starts again from the save folder, so earlier browsing is not kept.
        currentFolder = new CameraSession(getActivity()).getSaveDirectory();
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position also indexes folders, because listFolders adds to folders and
                // to adapter in the same order.
                currentFolder = folders.get(position);
                listFolders();
            }
        });
        // Filled before the dialog exists. getDialog() is still null here, so the builder sets the
        // first title.
        listFolders();
        return new AlertDialog.Builder(getActivity())
                .setTitle(currentFolder.getAbsolutePath())
                .setView(listView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        // For example, if DCIM is /storage/emulated/0/DCIM, choosing its child
                        // Camera stores "Camera". Any other folder stores its full path.
                        selectedFolder = dcim.equals(currentFolder.getParentFile()) ? currentFolder.getName() : currentFolder.getAbsolutePath();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void listFolders() {
        folders.clear();
        adapter.clear();
        // At the file-system root there is no parent, so no ".." row is added.
        File parent = currentFolder.getParentFile();
        if (parent != null) {
            folders.add(parent);
            adapter.add("..");
        }
        // listFiles returns null when the folder cannot be read. The list then holds only "..".
        File[] children = currentFolder.listFiles();
        if (children != null) {
            // Sorted by path name, so the rows keep a stable order.
            Arrays.sort(children);
            for (File child : children) {
                // Plain files and folders whose names start with a dot are not listed.
                if (child.isDirectory() && !child.getName().startsWith(".")) {
                    folders.add(child);
                    adapter.add(child.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Once the dialog is showing, its title follows the folder being browsed.
        if (getDialog() != null) {
            getDialog().setTitle(currentFolder.getAbsolutePath());
        }
    }
}
