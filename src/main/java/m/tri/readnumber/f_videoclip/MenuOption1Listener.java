package m.tri.readnumber.f_videoclip;

import android.view.MenuItem;

class MenuOption1Listener implements MenuItem.OnMenuItemClickListener {
    final PlayVideo player;

    MenuOption1Listener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.player.switchPanel(1);
        return true;
    }
}
