/*
 * Creates a playlist named after the text in the input field and, if that succeeds, adds every
 * checked song (display state 10) to it, reporting the outcome in a toast. On success it also
 * hides the keyboard and unchecks all songs. When creation returns -1 it shows pl_error_add_pl and
 * returns early, leaving the selection and keyboard as they were.
 */
package m.tri.readnumber.playlist;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

class CreatePlaylistListener implements DialogInterface.OnClickListener {

    final PlaylistDialog owner;

    final EditText input;

    CreatePlaylistListener(PlaylistDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String playlistName = input.getText().toString();
        // createPlaylist returns -1 on failure; any other value is the new playlist's id, used
        // below as the target for addSong.
        long id = owner.playlistDb.createPlaylist(playlistName);
        if (id != -1) {
            boolean status = true;
            int count = 0;
            for (int i = 0; i < owner.songs.size(); i++) {
                Sourse song = owner.songs.get(i);
                if (song.getDisplayState() == 10) {
                    long playlistId = owner.playlistDb.addSong(id, song);
                    count++;
                    if (playlistId != -1) {
                        status = true;
                    } else {
                        status = false;
                    }
                }
            }

            // status holds the result of the last checked song only, so the error toast needs
            // exactly one checked song whose add returned -1. Zero checked songs still report
            // pl_add_ok.
            if (count == 1 && status == false)
                Toast.makeText(owner.context, owner.context.getString(R.string.pl_error_add_source), Toast.LENGTH_LONG).show();
            else Toast.makeText(owner.context, owner.context.getString(R.string.pl_add_ok), Toast.LENGTH_LONG).show();


        } else {
            Toast.makeText(owner.context, owner.context.getString(R.string.pl_error_add_pl), Toast.LENGTH_LONG).show();
            return;
        }

        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

        for (int j = 0; j < owner.songs.size(); j++) {
            owner.songs.get(j).setDisplayState(8);
        }



    }
}
