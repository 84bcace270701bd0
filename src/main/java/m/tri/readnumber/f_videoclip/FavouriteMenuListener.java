/*
 * Favourite menu action that toggles the current source's favourite state through
 * FavouriteToggler, after checking the network and the login.
 */
package m.tri.readnumber.f_videoclip;

import android.view.MenuItem;

import readnumber.login.FavouriteToggler;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.NetworkUtils2;

class FavouriteMenuListener implements MenuItem.OnMenuItemClickListener {
    final PlayVideo player;

    FavouriteMenuListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (NetworkUtils2.checkNetworkOrToast(this.player)) {
            return true;
        }
        // No stored cookies, whether null or an empty collection, is treated as logged out, so the
        // login dialog is shown instead.
        if (CookieStore.getCookies(this.player.context) == null || CookieStore.getCookies(this.player.context).size() == 0) {
            AppUtils.showLoginDialog(this.player.context);
            return true;
        }
        // Passes the current source's URL and the playlist's current favourite flag; the flag
        // itself is flipped only in FavouriteToggleResultListener, and only when the toggle
        // reports success.
        new FavouriteToggler(this.player.context, this.player.playlist.getSources().get(this.player.playlist.getCurrentIndex()).getUrl(), this.player.playlist.isFavorite(), new FavouriteToggleResultListener(this));
        return true;
    }
}
