/*
 * Callback that MusicQueryTask fires on the main thread once a query has finished.
 */
package m.tri.readnumber.offline.offline_music;

public interface OnMusicLoadedListener {
    void onMusicLoaded();
}
