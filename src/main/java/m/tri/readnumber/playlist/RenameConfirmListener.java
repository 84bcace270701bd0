/*
 * Saves the name typed in the rename dialog and refreshes the playlist list shown by the adapter.
 */
package m.tri.readnumber.playlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import m.tri.readnumber.R;

class RenameConfirmListener implements DialogInterface.OnClickListener {
    final PlaylistListAdapter adapter;
    final EditText input;
    final long playlistId;

    RenameConfirmListener(PlaylistListAdapter playlistAdapter, EditText editText, long playlistId) {
        adapter = playlistAdapter;
        input = editText;
        this.playlistId = playlistId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String editString = input.getText().toString();
        // Uses the database that showRenameDialog stored on the adapter before building this
        // dialog. A result of 0 is treated as failure.
        long resultDb = adapter.database.renamePlaylist(editString, playlistId);
        if (resultDb == 0) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.pl_error_rename_pl), Toast.LENGTH_LONG).show();
            // On failure only a toast is shown; focus and the keyboard are left as they are.
            return;
        }
        // The adapter's list is replaced by a fresh read of all playlists rather than edited in
        // place, so the new name comes from the database.
        adapter.playlists = adapter.database.getPlaylists();
        adapter.notifyDataSetChanged();
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialogInterface.dismiss();
    }
}
