/*
 * Receives the song once its background loading completes.
 */
package m.tri.readnumber.services.music_playing;

import m.tri.readnumber.data.Baihat;

public interface SongLoadListener {
    public void onSongLoaded(Baihat result);
}
