/*
 * Opens a tapped list entry in the picker when its path is a directory; taps on files do nothing.
 * entries is read at the tapped position, so it must match what the list shows.
 */
package m.tri.readnumber.downloading;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FolderItemClickListener
        implements AdapterView.OnItemClickListener {
    final FolderPickerDialog folderDialog;

    FolderItemClickListener(FolderPickerDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        File itemDir = new File(folderDialog.entries.get(position));
        if (itemDir.isDirectory())
            folderDialog.loadFolder(folderDialog.entries.get(position));
    }
}
