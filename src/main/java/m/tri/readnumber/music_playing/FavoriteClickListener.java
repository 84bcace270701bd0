/*
 * Favourite button on the cover page. It checks the network and asks a logged-out user to log in.
 * Otherwise it starts a FavouriteToggler with the playing source's url and the song's present
 * favourite state.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.NetworkUtils2;
import readnumber.login.FavouriteToggler;

class FavoriteClickListener implements View.OnClickListener {
    final Frag_Cover cover;

    FavoriteClickListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils2.checkNetworkOrToast(cover.context)) return;
        // No stored cookies, whether null or an empty list, counts as not logged in.
        if (CookieStore.getCookies(cover.context) == null || CookieStore.getCookies(cover.context).size() == 0) {
            AppUtils.showLoginDialog(cover.context);
            return;
        }
        String url = cover.currentSong.getSources().get(cover.currentSong.getCurrentIndex()).getUrl();
        // The local favourite flag is flipped only later, by FavoriteResultListener, once the
        // toggle reports success.
        new FavouriteToggler(cover.context, url, cover.currentSong.isFavorite(), new FavoriteResultListener(cover));
    }
}
