/*
 * Finishes a LoginCheckTask whose check failed and led to a retry login. It forwards the retry's
 * result to the original checker callback and then closes the check dialog.
 */
package readnumber.login;

class LoginRetryCallback implements LoginCompleteCallback {
    final LoginCheckTask owner;

    LoginRetryCallback(LoginCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        owner.checker.callback.onResult(result);
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }
}
