/*
 * Handles the positive button of the song selection dialog. If at least one song is marked
 * selected, it opens a PlaylistDialog for the whole list and closes this dialog; otherwise it
 * shows an error toast.
 */
package m.tri.readnumber.playlist;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import m.tri.readnumber.R;

class ConfirmSelectionListener implements View.OnClickListener {
    final SongSelectDialog dialog;
    final AlertDialog alertDialog;

    ConfirmSelectionListener(SongSelectDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        boolean hasSelection = false;
        for (int i = 0; i < dialog.songs.size(); i++) {
            // Display state 10 is what counts as selected. One match is enough, so the scan stops
            // at the first one.
            if (dialog.songs.get(i).getDisplayState() == 10) {
                hasSelection = true;
                break;
            }
        }
        if (hasSelection) {
            new PlaylistDialog(dialog.context, dialog.songs);
            // With no selection the dialog is left open, so the user can still pick songs.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } else {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.pl_error_no_select_baihat), Toast.LENGTH_LONG).show();
        }
    }
}
