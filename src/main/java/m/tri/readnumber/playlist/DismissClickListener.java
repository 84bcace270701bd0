/*
 * Click handler that closes the playlist picker dialog first and only then asks the owner to open
 * the create-playlist dialog.
 */
package m.tri.readnumber.playlist;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PlaylistDialog owner;

    final AlertDialog dialog;

    DismissClickListener(PlaylistDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.showCreatePlaylist();
    }
}
