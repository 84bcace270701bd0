/*
 * Moves the picker to the parent of currentPath by cutting at the last slash. Example:
 * "/storage/emulated/0" loads "/storage/emulated", while "/storage", or a path with no slash,
 * reloads itself.
 */
package m.tri.readnumber.downloading;

import android.util.Log;
import android.view.View;

class ParentFolderClickListener
        implements View.OnClickListener {
    final FolderPickerDialog folderDialog;

    ParentFolderClickListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(View v) {
        Log.e("currentRoot", folderDialog.currentPath);
        int indexEndDelimiter = folderDialog.currentPath.lastIndexOf("/");
        if (indexEndDelimiter <= 0) {
            folderDialog.loadFolder(folderDialog.currentPath);
        } else {
            folderDialog.loadFolder(folderDialog.currentPath.substring(0, indexEndDelimiter));
        }
    }
}
