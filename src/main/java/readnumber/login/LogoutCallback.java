/*
 * Receives on the UI thread whether LogoutPerformer's logout request finished without an
 * exception.
 */
package readnumber.login;

public interface LogoutCallback {
    void onResult(boolean result);
}
