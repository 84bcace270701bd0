/*
 * Opens the create-folder dialog when the picker's add row is tapped; FolderPickerDialog builds
 * that dialog and its listeners.
 */
package m.tri.readnumber.downloading;

import android.view.View;

class CreateFolderClickListener
        implements View.OnClickListener {
    final FolderPickerDialog folderDialog;

    CreateFolderClickListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(View v) {
        this.folderDialog.showCreateFolderDialog();
    }
}
