/*
 * Closes whichever dialog it is attached to when clicked; FolderPickerDialog attaches it as the
 * create-folder dialog's cancel button.
 */
package m.tri.readnumber.downloading;

import android.content.DialogInterface;

class CancelDialogListener
        implements DialogInterface.OnClickListener {
    final FolderPickerDialog folderDialog;

    CancelDialogListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
