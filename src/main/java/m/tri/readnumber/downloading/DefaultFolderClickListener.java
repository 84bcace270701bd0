/*
 * A do-nothing listener for the picker's positive button; FolderPickerDialog replaces that
 * button's handler after show to keep the dialog open.
 */
package m.tri.readnumber.downloading;

import android.content.DialogInterface;

class DefaultFolderClickListener
        implements DialogInterface.OnClickListener {
    final FolderPickerDialog folderDialog;

    DefaultFolderClickListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
