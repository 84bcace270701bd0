/*
 * Creates a subfolder, named by the text field, inside the picker's current path. It reports the
 * result in a toast and refreshes the folder list on success.
 */
package m.tri.readnumber.downloading;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.FileSizeFormatter;

class CreateFolderConfirmListener
        implements DialogInterface.OnClickListener {
    final FolderPickerDialog folderDialog;
    final EditText nameField;

    CreateFolderConfirmListener(FolderPickerDialog folderDialog, EditText nameField) {
        this.folderDialog = folderDialog;
        this.nameField = nameField;
    }

    public void onClick(DialogInterface dialog, int which) {
        String folderName = this.nameField.getText().toString();
        String path = folderDialog.currentPath;
        boolean isSuccess = false;
        // An empty name skips creation, so isSuccess stays false and the error toast shows.
        if (folderName.length() >= 1) {
            File dir = new File(path, folderName);
            isSuccess = FileSizeFormatter.createDirectory(dir);
        }

        if (isSuccess) {
            Toast.makeText(folderDialog.context, folderDialog.context.getString(R.string.d_msg_create_folder_ok) + folderName, Toast.LENGTH_LONG).show();
            // Reloading the same path lists the entries again, so the new folder appears.
            folderDialog.loadFolder(folderDialog.currentPath);
        } else {
            Toast.makeText(folderDialog.context, folderDialog.context.getString(R.string.d_msg_create_folder_error), Toast.LENGTH_SHORT).show();
        }

        // Dismissed in both outcomes.
        dialog.dismiss();
    }
}
