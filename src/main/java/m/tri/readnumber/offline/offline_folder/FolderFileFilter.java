/*
 * Keeps only subdirectories that File.isHidden does not report as hidden. FolderScanner uses it to
 * choose which children to descend into.
 */
package m.tri.readnumber.offline.offline_folder;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileFilter;

//Filter für die Unterverzeichnisse
public class FolderFileFilter implements FileFilter {

    final FolderScanner scanner;

    public FolderFileFilter(FolderScanner scanner) {
        this.scanner = scanner;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory() && !pathname.isHidden();
    }
}
