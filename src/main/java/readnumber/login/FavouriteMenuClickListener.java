/*
 * Chooses a menu and its icons from the row's source type, then opens a dialog at the bottom of
 * the screen titled with the source's title and artist. MenuItemClickListener receives this
 * listener, which gives it access to the adapter, the position and the holder.
 */
package readnumber.login;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.DialogUtils;

// menu button of a favourite row: shows the row menu
class FavouriteMenuClickListener implements View.OnClickListener {
    final SourceListAdapter sourceAdapter;
    /**
     * The position is fixed when the listener is created and is looked up in the adapter's list
     * only at click time.
     */
    final int position;
    final SongViewHolder holder;

    FavouriteMenuClickListener(SourceListAdapter sourceAdapter, int position, SongViewHolder holder) {
        this.sourceAdapter = sourceAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Sourse sourse = sourceAdapter.sources.get(position);
        int menu;
        int[] icons;
        // The check uses contains, not equals: any type that includes "Video Clip" gets the video
        // menu with four icons, and every other type gets six.
        if (sourse.getType().contains("Video Clip")) {
            // Icons pair with the array's strings by index, so each string array must match its
            // icon list in length and order.
            menu = R.array.menu_settings_favourite_video;
            icons = new int[]{R.drawable.ic_details_white_24dp, R.drawable.ic_file_download_white_24dp, R.drawable.ic_cloud_download_white_24dp, R.drawable.ic_delete_white_24dp};
        } else {
            menu = R.array.menu_settings_favourite;
            icons = new int[]{R.drawable.ic_details_white_24dp, R.drawable.ic_file_download_white_24dp, R.drawable.ic_cloud_download_white_24dp, R.drawable.ic_delete_white_24dp, R.drawable.ic_playlist_add_white_24dp, R.drawable.ic_add_circle_outline_white_24dp};
        }
        MenuAdapter menuAdapter = new MenuAdapter(sourceAdapter.context, sourceAdapter.context.getResources().getStringArray(menu), icons);
        DialogUtils.showMenuDialog(sourceAdapter.context, sourse.getTitle(), sourse.getArtist(), Gravity.BOTTOM, menuAdapter, new MenuItemClickListener(this));
    }
}
