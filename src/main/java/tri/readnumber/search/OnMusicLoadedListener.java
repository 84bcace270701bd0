/*
 * Callback fired when a music query has finished and its results can be read.
 */
package tri.readnumber.search;

public interface OnMusicLoadedListener {
    void onLoaded();
}
