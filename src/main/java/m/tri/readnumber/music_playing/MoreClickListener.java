/*
 * More button on the cover page: it shows a bottom menu dialog headed by the source's title and
 * artist, and its choices go to MoreMenuItemListener.
 */
package m.tri.readnumber.music_playing;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.DialogUtils;

class MoreClickListener implements View.OnClickListener {
    final Frag_Cover cover;
    final Sourse sourse;

    MoreClickListener(Frag_Cover cover, Sourse sourse) {
        this.cover = cover;
        this.sourse = sourse;
    }

    @Override
    public void onClick(View v) {
        String[] items = cover.getResources().getStringArray(R.array.menu_player_more);
        // The icons pair with the menu_player_more entries by index. The playlist icon comes first
        // and the timer icon second, matching positions 0 and 1 in MoreMenuItemListener.
        int[] icons = new int[]{R.drawable.ic_playlist_add_white_24dp, R.drawable.ic_timer_white_24dp};
        MenuAdapter menuAdapter = new MenuAdapter(cover.context, items, icons);
        DialogUtils.showMenuDialog(cover.context, sourse.getTitle(), sourse.getArtist(), Gravity.BOTTOM,
                menuAdapter, new MoreMenuItemListener(this));
    }
}
