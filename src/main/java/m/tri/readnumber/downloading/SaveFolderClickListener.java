/*
 * Stores the picker's currentPath with a trailing slash under the download-folder preference key,
 * then closes the picker if it is still showing. Example: "/storage/emulated/0/Music" is saved as
 * "/storage/emulated/0/Music/". The accept dialog closes itself after its button is clicked.
 */
package m.tri.readnumber.downloading;

import android.content.DialogInterface;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.PreferenceUtils;

class SaveFolderClickListener
        implements DialogInterface.OnClickListener {
    final FolderPickerDialog folderDialog;

    SaveFolderClickListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.putString(folderDialog.context, folderDialog.context.getString(R.string.sk_download_folder), folderDialog.currentPath + "/");
        if ((folderDialog.dialog != null) && (folderDialog.dialog.isShowing())) {
            folderDialog.dialog.dismiss();
        }
    }
}
