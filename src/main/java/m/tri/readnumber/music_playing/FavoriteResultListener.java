/*
 * Flips the song's favourite flag and refreshes the cover's icon when a toggle succeeds.
 */
package m.tri.readnumber.music_playing;

import readnumber.login.FavouriteToggleCallback;

class FavoriteResultListener implements FavouriteToggleCallback {
    final Frag_Cover cover;

    FavoriteResultListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void onResult(boolean success) {
        // The null check skips the update when the cover no longer holds a song by the time the
        // result arrives.
        if (success && cover.currentSong != null) {
            cover.currentSong.setFavorite(!cover.currentSong.isFavorite());
            cover.updateFavoriteIcon();
        }
    }
}
