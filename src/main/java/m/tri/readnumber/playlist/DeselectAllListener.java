/*
 * Cancel handler for the song selection dialog: it sets every song's display state to 8, which
 * clears any selection made with state 10, then closes the dialog.
 */
package m.tri.readnumber.playlist;

import android.content.DialogInterface;

class DeselectAllListener implements DialogInterface.OnClickListener {
    final SongSelectDialog dialog;

    DeselectAllListener(SongSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        for (int k = 0; k < dialog.songs.size(); k++) {
            dialog.songs.get(k).setDisplayState(8);
        }
        dialogInterface.dismiss();
    }
}
