/*
 * Opens the bottom options dialog for a hot-music row. It loads the menu labels from resources and
 * shows them with the song's title and artist. HotMusicMenuItemClickListener handles the chosen
 * entry, and it reads this object's adapter, position and holder.
 */
package m.tri.readnumber.f_music;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.utils.DialogUtils;

class HotMusicMenuClickListener implements View.OnClickListener {
    final HotMusicAdapter adapter;
    final int position;
    final SongViewHolder holder;

    HotMusicMenuClickListener(HotMusicAdapter adapter, int position, SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View w) {
        String[] menuItems = adapter.context.getResources().getStringArray(R.array.menu_settings);

        // Icons pair with labels by index, so this order must stay in step with the menu_settings
        // array.
        int[] icons = new int[]{R.drawable.ic_details_white_24dp, R.drawable.ic_file_download_white_24dp, R.drawable.ic_cloud_download_white_24dp, R.drawable.ic_favorite_border_white_24dp, R.drawable.ic_playlist_add_white_24dp, R.drawable.ic_add_circle_outline_white_24dp};


        MenuAdapter menuAdapter = new MenuAdapter(adapter.context, menuItems, icons);
        DialogUtils.showMenuDialog(adapter.context, adapter.songs.get(position).getTitle(), adapter.songs.get(position).getArtist(), Gravity.BOTTOM, menuAdapter, new HotMusicMenuItemClickListener(this));
    }
}
