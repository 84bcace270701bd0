/*
 * Opens a bottom menu of three items when a song row is long-pressed. A URL beginning with http:
 * or https: counts as online and puts download in the third slot; any other URL puts delete there.
 * Taps on the menu go to a MenuItemClickListener built with this listener and the online flag.
 * Returning true consumes the long press.
 */
package m.tri.readnumber.offline.offline_music;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.DialogUtils;

class SongLongClickListener implements View.OnLongClickListener {

    final MusicAdapter adapter;
    final Sourse song;
    final int position;
    final SongViewHolder holder;

    SongLongClickListener(MusicAdapter adapter, Sourse song, int position, SongViewHolder holder) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean online = song.getUrl().startsWith("http:") ||
                song.getUrl().startsWith("https:");
        // show dialog
        int resArray = R.array.menu_settings_offline;
        // Icon order matches menu positions 0 to 2 as handled by MenuItemClickListener.
        int[] resDrawable = new int[]{R.drawable.ic_playlist_add_white_24dp,
                R.drawable.ic_add_circle_outline_white_24dp,
                R.drawable.ic_delete_white_24dp};
        if(online) {
            resArray = R.array.menu_settings_online;
            resDrawable = new int[]{R.drawable.ic_playlist_add_white_24dp,
                    R.drawable.ic_add_circle_outline_white_24dp,
                    R.drawable.ic_file_download_white_24dp};
        }
        String[] arr_settings = adapter.context.getResources().getStringArray(resArray);
        MenuAdapter menuAdapter = new MenuAdapter(adapter.context,
                arr_settings,
                resDrawable);
        // The header's title and artist are read from the list at the captured position rather
        // than from the captured song.
        DialogUtils.showMenuDialog(adapter.context,
                adapter.songs.get(position).getTitle(),
                adapter.songs.get(position).getArtist(),
                Gravity.BOTTOM, menuAdapter, new MenuItemClickListener(this, online));
        Log.d("click", "menu");
        return true;
    }
}
