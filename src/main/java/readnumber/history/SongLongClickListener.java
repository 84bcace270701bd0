/*
 * Opens a bottom menu dialog for a long-pressed history row, titled with the song's title and
 * artist, and passes the choice to a MenuItemListener that reads the adapter, song, position and
 * holder kept here.
 */
package readnumber.history;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.DialogUtils;

//on long click on an item -> show menu dialog
class SongLongClickListener implements View.OnLongClickListener {
    final HistoryAdapter adapter;
    final Sourse song;
    final int position;
    final SongViewHolder holder;

    SongLongClickListener(HistoryAdapter adapter, Sourse song, int position, SongViewHolder songViewHolder) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
        this.holder =songViewHolder ;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isOnline = false;
        String link = song.getUrl();
        if(link.startsWith("http:") || link.startsWith("https:"))
            isOnline = true;
        String[] menuString = adapter.context.getResources().getStringArray(R.array.menu_settings_history);
        // Icons pair with the menu strings by index, in the order whose indexes MenuItemListener
        // acts on: two deletes, add to playlist, add to now playing.
        int[] menuImage = new int[]{R.drawable.ic_delete_white_24dp,
                R.drawable.ic_delete_white_24dp,
                R.drawable.ic_playlist_add_white_24dp,
                R.drawable.ic_add_circle_outline_white_24dp
        };
        MenuAdapter menuAdapter = new MenuAdapter(adapter.context,menuString,menuImage);
        DialogUtils.showMenuDialog(adapter.context, adapter.songs.get(position).getTitle(), adapter.songs.get(position).getArtist(), Gravity.BOTTOM, menuAdapter,new MenuItemListener(this));
        Log.d("click","menu");
        // Returning true consumes the long press so the normal click does not also fire.
        return true;
    }
}
