/*
 * Carries out the choice made in a playlist's long-press menu: entry 0 deletes the playlist and
 * its songs, and entry 1 opens the rename dialog. It finds the playlist by the row position
 * captured in PlaylistLongClickListener, reading the adapter's current list.
 */
package m.tri.readnumber.playlist;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import m.tri.readnumber.data.PlaylistDatabase;

class PlaylistMenuClickListener implements OnItemClickListener {

    final PlaylistLongClickListener longClickListener;

    PlaylistMenuClickListener(PlaylistLongClickListener playlistLongClickListener) {
        longClickListener = playlistLongClickListener;
    }

    @Override
    public void onItemClick(DialogPlus dialogMenu, Object item, View view, int position) {

        // The captured position may no longer exist in the list, so nothing happens unless it is
        // below the current size.
        if (longClickListener.adapter.playlists.size() > 0 && longClickListener.position < longClickListener.adapter.playlists.size()) {
            if (position == 0) {
                //Xoa Playlist
                longClickListener.adapter.database = new PlaylistDatabase(longClickListener.adapter.context);

                int songs = longClickListener.adapter.database.deleteSongs(longClickListener.adapter.playlists.get(longClickListener.position).getId());
                // The playlist is deleted and removed from the view only when deleteSongs returns
                // zero or more.
                if (songs >= 0) {
                    longClickListener.adapter.database.deletePlaylist(longClickListener.adapter.playlists.get(longClickListener.position).getId());
                    longClickListener.adapter.playlists.remove(longClickListener.position);
                    longClickListener.adapter.notifyDataSetChanged();
                }
            }
            if (position == 1) {
                //Sua Playlist
                longClickListener.adapter.showRenameDialog(longClickListener.adapter.playlists.get(longClickListener.position).getId(), longClickListener.adapter.playlists.get(longClickListener.position).getName());
            }
        }
    }
}
