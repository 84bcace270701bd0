/*
 * Delete-button handler of the search confirm dialog that clears saved searches through a new
 * PlaylistDatabase.
 */
package readnumber.app;

import android.content.DialogInterface;

import m.tri.readnumber.data.PlaylistDatabase;

class DeleteSearchConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The activity comes from the click listener's fragment, so that fragment must still be
        // attached to an activity when the user confirms.
        PlaylistDatabase db = new PlaylistDatabase(clickListener.fragment.getActivity());
        db.clearSearchHistory();
    }

    DeleteSearchConfirmListener(DeleteSearchClickListener deleteSearchClickListener) {
        this.clickListener = deleteSearchClickListener;
    }

    final DeleteSearchClickListener clickListener;
}
