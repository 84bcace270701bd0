/*
 * Does nothing when called; it only lets the builder create a positive button, whose click
 * handling SongSelectDialog replaces afterwards.
 */
package m.tri.readnumber.playlist;

import android.content.DialogInterface;

class ContinueClickListener implements DialogInterface.OnClickListener {
    final SongSelectDialog dialog;

    ContinueClickListener(SongSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
