/*
 * Delete-button handler of the history confirm dialog that clears the stored play history through
 * a new PlaylistDatabase.
 */
package readnumber.app;

import android.content.DialogInterface;

import m.tri.readnumber.data.PlaylistDatabase;

class DeleteHistoryConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The activity is reached through the click listener's fragment, so that fragment must
        // still be attached when the button is pressed.
        PlaylistDatabase db = new PlaylistDatabase(clickListener.fragment.getActivity());
        db.clearHistory();
    }

    DeleteHistoryConfirmListener(DeleteHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final DeleteHistoryClickListener clickListener;
}
