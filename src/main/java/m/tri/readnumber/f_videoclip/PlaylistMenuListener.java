/*
 * Menu action that switches the player to panel index 2, next to the indices 0 and 1 used by the
 * other listeners, and consumes the click.
 */
package m.tri.readnumber.f_videoclip;

import android.view.MenuItem;

class PlaylistMenuListener implements MenuItem.OnMenuItemClickListener {
    final PlayVideo player;

    PlaylistMenuListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.player.switchPanel(2);
        return true;
    }
}
