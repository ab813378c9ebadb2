/*
 * Creates a child folder inside the fragment's current folder when the dialog button is clicked,
 * named from the dialog's text field, and reloads the folder list on success. Each failure case
 * shows a short toast instead. Errors raised while showing a toast are swallowed, so the click
 * handler does not throw from those paths.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import app.toast.ToastUtils;

import tapstudio.photoremove.unwanted.object.R;

public class CreateFolderClickListener implements DialogInterface.OnClickListener {
    public final FolderDialogBase fragment;
    public final EditText nameInput;

    public CreateFolderClickListener(FolderDialogBase fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty name does nothing and gives no feedback.
        if (nameInput.getText().length() == 0)
            return;

        try {
            // The text is appended as typed after one separator. A name that contains separators
            // therefore produces nested folders through mkdirs.
            String childName = fragment.currentFolder.getAbsolutePath() + File.separator + nameInput.getText().toString();
            File childFolder = new File(childName);

            if (childFolder.exists()) {
                try {
                    ToastUtils.makeText(fragment.getActivity(), R.string.folder_exists, Toast.LENGTH_SHORT).show();
                } catch (Exception ignore) {
                }
                return;
            }

            // Only a true result from mkdirs reloads the list; false shows the failure toast.
            if (childFolder.mkdirs()) {
                fragment.listFolders();
            } else {
                try {
                    ToastUtils.makeText(fragment.getActivity(), R.string.failed_create_folder, Toast.LENGTH_SHORT).show();
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ex) {
            // Exceptions while building or creating the path end here with the same failure toast,
            // for example when currentFolder is null.
            try {
                ToastUtils.makeText(fragment.getActivity(), R.string.failed_create_folder, Toast.LENGTH_SHORT).show();
            } catch (Exception ignore) {
            }
        }
    }
}
