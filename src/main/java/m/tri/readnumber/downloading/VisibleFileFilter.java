/*
 * Passes only regular files that are not hidden to File.listFiles; FolderPickerDialog.loadFolder
 * lists these after the folders. The held picker is never consulted.
 */
package m.tri.readnumber.downloading;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileFilter;

public class VisibleFileFilter
        implements FileFilter {

    final FolderPickerDialog folderDialog;

    public VisibleFileFilter(FolderPickerDialog folderFragment) {
        this.folderDialog = folderFragment;
    }

    @SuppressLint({"DefaultLocale"})
    public boolean accept(File pathname) {

        if ((pathname.isFile()) && (!pathname.isHidden())) {
            return true;
        }
        return false;
    }


}
