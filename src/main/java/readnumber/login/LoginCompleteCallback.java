/*
 * Receives on the UI thread whether LoginPerformer's credential post returned a page showing the
 * logout link.
 */
package readnumber.login;

public interface LoginCompleteCallback {
    void onResult(boolean result);
}
