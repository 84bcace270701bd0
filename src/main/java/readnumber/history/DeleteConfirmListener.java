/*
 * Runs when the delete-all confirmation is accepted: wipes the stored history through the
 * database, then empties the adapter behind the long-pressed row so the list matches.
 */
package readnumber.history;

import android.content.DialogInterface;

import m.tri.readnumber.data.PlaylistDatabase;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MenuItemListener menuListener;

    DeleteConfirmListener(MenuItemListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        new PlaylistDatabase(menuListener.longClickOwner.adapter.context).clearHistory();
        menuListener.longClickOwner.adapter.clear();
    }
}
