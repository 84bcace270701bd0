package readnumber.login;

/**
 * Receives, on the UI thread, whether the remove request completed without an exception.
 */
public interface DeleteFavouriteCallback {
    void onResult(boolean result);
}
