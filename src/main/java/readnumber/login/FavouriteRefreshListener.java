/*
 * Sends the pull gesture to Frag_Favourite.checkLogin, which turns on the spinner and runs the
 * login check before anything is loaded.
 */
package readnumber.login;

import android.support.v4.widget.SwipeRefreshLayout;

// pull to refresh reloads the favourites
class FavouriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Frag_Favourite fragment;

    FavouriteRefreshListener(Frag_Favourite fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.checkLogin();
    }
}
