/*
 * Passes only directories, hidden ones included, to File.listFiles; FolderPickerDialog.loadFolder
 * uses it to list subfolders before files. The held picker is never consulted.
 */
package m.tri.readnumber.downloading;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter
        implements FileFilter {
    final FolderPickerDialog folderDialog;

    public DirectoryFilter(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    @SuppressLint({"DefaultLocale"})
    public boolean accept(File pathname) {
        if (pathname.isDirectory()) {
            return true;
        }
        return false;
    }
}
