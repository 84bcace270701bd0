/*
 * Receives on the UI thread the login check result, either straight from LoginCheckTask or after
 * its retry login.
 */
package readnumber.login;

public interface LoginCheckCallback {
    void onResult(boolean result);
}
