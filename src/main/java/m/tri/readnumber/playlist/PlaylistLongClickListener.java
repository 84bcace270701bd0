/*
 * Opens a bottom menu for one playlist row on long press. The menu is titled with the playlist
 * name, with a subtitle of its song count plus a localized suffix. Its entries come from a string
 * array paired with a delete icon and an edit icon. A tap is handed to PlaylistMenuClickListener,
 * which reads the adapter, playlist and position kept here.
 */
package m.tri.readnumber.playlist;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.data.Playlist;
import m.tri.readnumber.utils.DialogUtils;

class PlaylistLongClickListener implements View.OnLongClickListener {
    final PlaylistListAdapter adapter;
    final Playlist playlist;
    final int position;

    PlaylistLongClickListener(PlaylistListAdapter adapter, Playlist playlist, int position) {
        this.adapter = adapter;
        this.playlist = playlist;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        String[] itemMenu = adapter.context.getResources().getStringArray(R.array.menu_settings_playlist);
        MenuAdapter baseAdapter = new MenuAdapter(
                adapter.context,
                itemMenu,
                new int[]{
                        R.drawable.ic_delete_white_24dp,
                        R.drawable.ic_edit_white_24dp
                }
        );

        DialogUtils.showMenuDialog(
                adapter.context,
                playlist.getName(),
                playlist.getSongCount() + adapter.context.getString(R.string.songs_include),
                Gravity.BOTTOM,
                baseAdapter,
                new PlaylistMenuClickListener(this)
        );
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
