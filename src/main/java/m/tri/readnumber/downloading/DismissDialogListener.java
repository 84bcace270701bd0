/*
 * Closes the dialog it is attached to; FolderPickerDialog uses it as the cancel button of the
 * accept-folder confirmation.
 */
package m.tri.readnumber.downloading;

import android.content.DialogInterface;

class DismissDialogListener
        implements DialogInterface.OnClickListener {
    final FolderPickerDialog folderDialog;

    DismissDialogListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
