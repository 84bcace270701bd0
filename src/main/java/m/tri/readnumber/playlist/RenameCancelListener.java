/*
 * Closes the rename dialog without saving. It drops focus from the name field, hides the soft
 * keyboard opened by showRenameDialog using the field's window token, then dismisses the dialog.
 */
package m.tri.readnumber.playlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class RenameCancelListener implements DialogInterface.OnClickListener {
    final PlaylistListAdapter adapter;
    final EditText input;

    RenameCancelListener(PlaylistListAdapter playlistAdapter, EditText editText) {
        adapter = playlistAdapter;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialogInterface.dismiss();
    }
}
