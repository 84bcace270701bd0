/*
 * Menu action that switches the player to panel index 1 and consumes the click by returning true.
 */
package m.tri.readnumber.f_videoclip;

import android.view.MenuItem;

class LyricMenuListener implements MenuItem.OnMenuItemClickListener {
    final PlayVideo player;

    LyricMenuListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.player.switchPanel(1);
        return true;
    }
}
