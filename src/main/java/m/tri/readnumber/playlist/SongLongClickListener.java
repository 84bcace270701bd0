/*
 * Opens a bottom menu for a long-pressed song row, titled with the song's title and artist, and
 * hands the chosen item to SongMenuClickListener.
 */
package m.tri.readnumber.playlist;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.utils.DialogUtils;

class SongLongClickListener implements View.OnLongClickListener {

    final PlaylistAdapter adapter;

    final int position;

    final SongViewHolder holder;

    SongLongClickListener(PlaylistAdapter adapter, int position, SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        String[] list_menu = adapter.context.getResources().getStringArray(R.array.menu_settings_playlist_in);
        // The three icons line up with the string-array entries; SongMenuClickListener treats item
        // 0 as remove, 1 as select and 2 as add to now playing.
        final MenuAdapter menuAdapter = new MenuAdapter(adapter.context, list_menu, new int[]{R.drawable.ic_remove_white_24dp, R.drawable.ic_playlist_add_white_24dp, R.drawable.ic_add_circle_outline_white_24dp});

        DialogUtils.showMenuDialog(adapter.context, adapter.songs.get(position).getTitle(), adapter.songs.get(position).getArtist(), Gravity.BOTTOM, menuAdapter, new SongMenuClickListener(this));
        // Returning true consumes the long press so the row's normal click doesn't also fire.
        return true;
    }
}
