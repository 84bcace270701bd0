/*
 * Handles the positive button of the delete-confirmation dialog for one song. It deletes the
 * song's file and drops its media-store entry. It then removes the row from the adapter's list and
 * shows a toast with the result. The song, list and context are all reached through the
 * MenuItemClickListener and the SongLongClickListener that built it.
 */
package m.tri.readnumber.offline.offline_music;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StorageUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final MenuItemClickListener menuListener;

    DeleteConfirmListener(MenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File f = new File(menuListener.longClick.adapter.songs.get(
                menuListener.longClick.position).getUrl());
        // The media entry and the list row are removed only when the deletion reports success; on
        // failure the list stays unchanged and only the failure toast appears.
        if (StorageUtils.deleteRecursive(f)) {
            StorageUtils
                    .removeMediaEntry(menuListener.longClick.adapter.context
                            .getContentResolver(), f);
            Toast.makeText(
                    menuListener.longClick.adapter.context,
                    menuListener.longClick.adapter.context
                            .getString(R.string.del_success),
                    Toast.LENGTH_LONG).show();
            // The adapter's list is the same object the fragment passed in, so this removal also
            // shortens ListMusic.songs; notifyDataSetChanged then redraws every row, including the
            // trailing footer.
            menuListener.longClick.adapter.songs
                    .remove(menuListener.longClick.position);
            menuListener.longClick.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(
                    menuListener.longClick.adapter.context,
                    menuListener.longClick.adapter.context
                            .getString(R.string.del_unsuccess),
                    Toast.LENGTH_LONG).show();
        }
    }
}
