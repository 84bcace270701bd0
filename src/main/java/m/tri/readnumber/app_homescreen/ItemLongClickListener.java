/*
 * Shows an action menu for one home-screen video when its row is long-pressed. VideoAdapter
 * creates one listener per bound row with that row's position; onLongClick builds a three-entry
 * MenuAdapter and opens a bottom dialog titled with the song's title and artist. Taps in the
 * dialog go to VideoMenuItemClickListener, which reads the adapter and position kept here.
 */
package m.tri.readnumber.app_homescreen;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.utils.DialogUtils;

class ItemLongClickListener implements View.OnLongClickListener {
    final VideoAdapter adapter;
    final int position;

    ItemLongClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    /**
     * Returning true consumes the long press, so the row's ordinary click is not also delivered.
     */
    @Override public boolean onLongClick(View view) {

        String[] menu =
            adapter.context.getResources().getStringArray(R.array.menu_settings_video_home);
        // The icons pair with the string-array entries by index, so their order must match the
        // menu's index handling in VideoMenuItemClickListener.
        MenuAdapter menuAdapter = new MenuAdapter(adapter.context, menu, new int[] {
            R.drawable.ic_file_download_white_24dp, R.drawable.ic_cloud_download_white_24dp,
                R.drawable.ic_favorite_border_white_24dp
        });
        DialogUtils.showMenuDialog(adapter.context, adapter.songs.get(position).getTitle(),
            adapter.songs.get(position).getArtist(), Gravity.BOTTOM, menuAdapter,
            new VideoMenuItemClickListener(this));

        return true;
    }


}
