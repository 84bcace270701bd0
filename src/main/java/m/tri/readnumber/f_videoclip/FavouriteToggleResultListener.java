/*
 * Callback for a favourite toggle. On success it flips the playlist's favourite flag, refreshes
 * the menu icon and broadcasts ACTION_FAVOURITE_CHANGED for any registered receiver; on failure
 * nothing changes.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Intent;

import readnumber.login.Frag_Favourite;
import readnumber.login.FavouriteToggleCallback;

class FavouriteToggleResultListener implements FavouriteToggleCallback {
    final FavouriteMenuListener menuListener;

    FavouriteToggleResultListener(FavouriteMenuListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            this.menuListener.player.playlist.setFavorite(!this.menuListener.player.playlist.isFavorite());
            this.menuListener.player.updateFavouriteIcon();
            this.menuListener.player.context.sendBroadcast(new Intent(Frag_Favourite.ACTION_FAVOURITE_CHANGED));
        }
    }
}
