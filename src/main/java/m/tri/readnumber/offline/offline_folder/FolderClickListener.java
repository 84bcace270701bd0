/*
 * Receives a folder row's tap, with the row view and its position.
 */
package m.tri.readnumber.offline.offline_folder;

import android.view.View;

public interface FolderClickListener {
    void onItemClick(View v, int position);
}
