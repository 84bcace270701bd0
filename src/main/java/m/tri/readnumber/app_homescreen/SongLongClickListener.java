/*
 * Opens the bottom menu for one song on a long press. It keeps the adapter, bind-time position and
 * holder, which MenuItemClickListener reads when an item is chosen.
 */
package m.tri.readnumber.app_homescreen;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.utils.DialogUtils;

class SongLongClickListener implements View.OnLongClickListener {
    final HomeAdapter adapter;
    final int position;
    final SongViewHolder holder;

    SongLongClickListener(HomeAdapter adapter, int i, SongViewHolder holder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        String[] menuItems = adapter.context.getResources().getStringArray(R.array.menu_settings_home);
        // The five icons pair with the menu_settings_home strings by index, and their order fixes
        // the positions 0 to 4 handled by MenuItemClickListener.
        MenuAdapter menuAdapter = new MenuAdapter(adapter.context,
                menuItems,
                new int[]{R.drawable.ic_file_download_white_24dp,
                        R.drawable.ic_cloud_download_white_24dp,
                        R.drawable.ic_favorite_border_white_24dp,
                        R.drawable.ic_playlist_add_white_24dp,
                        R.drawable.ic_add_circle_outline_white_24dp
                        });
        DialogUtils.showMenuDialog(adapter.context, adapter.songs.get(position).getTitle(), adapter.songs.get(position).getArtist(), Gravity.BOTTOM, menuAdapter, new MenuItemClickListener(this));
        // Returning true consumes the long press, so the row's normal click does not fire as well.
        return true;
    }
}
