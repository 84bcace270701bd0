/*
 * Does nothing when clicked; the picker uses it for Cancel, and AlertDialog closes itself after a
 * button click.
 */
package m.tri.readnumber.downloading;

import android.content.DialogInterface;

class NoOpDialogListener
        implements DialogInterface.OnClickListener {
    final FolderPickerDialog folderDialog;

    NoOpDialogListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
