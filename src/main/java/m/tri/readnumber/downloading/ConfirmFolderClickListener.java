/*
 * Handles the picker's positive button. It checks that the current path is an enterable directory
 * and records in preferences whether a probe subfolder could be made there. It then asks for
 * confirmation, or shows an error toast if the path fails the check.
 */
package m.tri.readnumber.downloading;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StorageUtils;

class ConfirmFolderClickListener
        implements View.OnClickListener {
    final FolderPickerDialog folderDialog;

    ConfirmFolderClickListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onClick(View view) {
        File dir = new File(folderDialog.currentPath);
        // A directory must also be searchable (canExecute) to be chosen, even if it cannot be
        // written.
        if ((dir.isDirectory()) && (dir.canExecute())) {
            // Reset to false first, so a failed write probe leaves the flag false rather than a
            // value kept from an earlier folder.
            PreferenceUtils.putBoolean(folderDialog.context, "can_write", false);
            if (dir.canWrite()) {
                File testDir = new File(folderDialog.currentPath, "csnappfb");
                if ((testDir.exists()) || (testDir.mkdir())) {
                    // The probe folder is removed again whether it already existed or was just
                    // created.
                    StorageUtils.deleteRecursive(testDir);
                    PreferenceUtils.putBoolean(folderDialog.context, "can_write", true);
                }
            }
            folderDialog.showAcceptDialog();
        } else {
            Toast.makeText(folderDialog.context, folderDialog.context.getString(R.string.d_msg_set_folder_error), Toast.LENGTH_LONG).show();
        }
    }
}
