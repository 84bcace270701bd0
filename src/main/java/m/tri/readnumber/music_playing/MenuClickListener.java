/*
 * Passes a row's menu tap to the adapter and ignores any position outside the item list, such as
 * the -1 a row reports while it is being removed.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

/**
 * Row menu button: opens the row's menu
 */
class MenuClickListener {
    final CurrentPlaylistAdapter adapter;

    MenuClickListener(CurrentPlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    void onMenuClick(View view, int position) {
        if (position >= 0 && position < adapter.items.size()) {
            adapter.showItemMenu(view, position);
        }
    }
}
