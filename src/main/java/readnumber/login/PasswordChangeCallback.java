/*
 * Receives on the UI thread whether PasswordChanger's form post succeeded, meaning the
 * new-password form was not shown again.
 */
package readnumber.login;

public interface PasswordChangeCallback {
    void onResult(boolean result);
}
