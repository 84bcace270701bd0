/*
 * Dialog button handler that drops the current selection by setting the display state of every
 * song in the owner's list to 8.
 */
package m.tri.readnumber.playlist;

import android.content.DialogInterface;

class ClearSelectionListener implements DialogInterface.OnClickListener {

    final PlaylistDialog owner;

    ClearSelectionListener(PlaylistDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < owner.songs.size(); i++) {
            owner.songs.get(i).setDisplayState(8);
        }
    }
}
