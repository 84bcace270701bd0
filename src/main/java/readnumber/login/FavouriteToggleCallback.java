/*
 * Receives on the UI thread whether FavouriteToggler's add or remove requests finished without an
 * exception.
 */
package readnumber.login;

public interface FavouriteToggleCallback {
    void onResult(boolean result);
}
