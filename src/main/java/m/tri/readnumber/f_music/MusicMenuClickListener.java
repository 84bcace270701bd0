/*
 * Opens the bottom options dialog for a SongAdapter row and chooses the menu by the song's type.
 * Songs whose type contains "Video Clip" get the video label array and four icons; all others get
 * the standard array and six icons. The dialog shows the song's title and artist, and
 * MusicMenuItemClickListener, built from this listener, handles the selection.
 */
package m.tri.readnumber.f_music;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.utils.DialogUtils;

class MusicMenuClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    final int position;

    MusicMenuClickListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View w) {
        int[] icons;
        int menuSeting;
        // Icons pair with labels by index, so each icon array must stay in step with its string
        // array.
        if(adapter.songs.get(position).getType().contains("Video Clip")){
            menuSeting = R.array.menu_settings_video;
            icons = new int[]{R.drawable.ic_details_white_24dp, R.drawable.ic_file_download_white_24dp, R.drawable.ic_cloud_download_white_24dp, R.drawable.ic_favorite_border_white_24dp};
        }else {
            menuSeting = R.array.menu_settings;
            icons = new int[]{R.drawable.ic_details_white_24dp, R.drawable.ic_file_download_white_24dp, R.drawable.ic_cloud_download_white_24dp, R.drawable.ic_favorite_border_white_24dp, R.drawable.ic_playlist_add_white_24dp, R.drawable.ic_add_circle_outline_white_24dp};
        }
        String[] menuItems = adapter.context.getResources().getStringArray(menuSeting);

        MenuAdapter menuAdapter = new MenuAdapter(adapter.context, menuItems, icons);
        DialogUtils.showMenuDialog(adapter.context, adapter.songs.get(position).getTitle(), adapter.songs.get(position).getArtist(), Gravity.BOTTOM, menuAdapter, new MusicMenuItemClickListener(this));
    }
}
