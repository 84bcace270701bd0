/*
 * Adds every song the owner dialog has marked as checked (display state 10) to the playlist tapped
 * in the list, then reports the result in a toast. It then resets every mark back to 8 and closes
 * the dialog. The owner's songs, playlists, database and context are shared with the other dialog
 * listeners.
 */
package m.tri.readnumber.playlist;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

class AddToPlaylistItemListener implements AdapterView.OnItemClickListener {

    final PlaylistDialog owner;

    final AlertDialog dialog;

    AddToPlaylistItemListener(PlaylistDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean status = true;
        int count = 0;
        for (int i = 0; i < owner.songs.size(); i++) {
            Sourse song = owner.songs.get(i);
            if (song.getDisplayState() == 10) {
                long playlistId = owner.playlistDb.addSong(owner.playlists.get(position).getId(), song);
                count++;
                if (playlistId != -1) {
                    status = true;
                } else {
                    status = false;
                }
            }
        }
        // status is overwritten on each add, so it holds the outcome of the last checked song
        // only. The error toast appears only when exactly one song was checked and its add
        // returned -1. For example, two checked songs with one failure still show pl_add_ok.
        if (count==1 && status ==false){
            Toast.makeText(owner.context,owner.context.getString(R.string.pl_error_add_source),Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(owner.context,owner.context.getString(R.string.pl_add_ok),Toast.LENGTH_LONG).show();
        }

        // The reset runs whether or not the adds succeeded, so the next dialog starts with nothing
        // checked.
        for (int j = 0; j < owner.songs.size(); j++) {
            owner.songs.get(j).setDisplayState(8);
        }

        dialog.dismiss();
    }
}
