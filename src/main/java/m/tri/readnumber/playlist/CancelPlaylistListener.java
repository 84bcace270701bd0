/*
 * Handles cancelling the create-playlist dialog by unchecking every song in the owner's list
 * (display state 8). It then clears focus from the name field and hides the soft keyboard using
 * that field's window token.
 */
package m.tri.readnumber.playlist;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CancelPlaylistListener implements DialogInterface.OnClickListener {

    final PlaylistDialog owner;

    final EditText input;

    CancelPlaylistListener(PlaylistDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        for (int j = 0; j < owner.songs.size(); j++) {
            owner.songs.get(j).setDisplayState(8);
        }
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

}
