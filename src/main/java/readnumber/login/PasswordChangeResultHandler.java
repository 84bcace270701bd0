/*
 * Turns PasswordChanger's boolean into a call to the activity's success method or its failure
 * method, reaching the activity through the login handler it keeps.
 */
package readnumber.login;

class PasswordChangeResultHandler implements PasswordChangeCallback {
    final PasswordChangeLoginHandler handler;

    PasswordChangeResultHandler(PasswordChangeLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            handler.activity.onChangePasswordSuccess();
            return;
        }

        handler.activity.onChangePasswordFailed();
    }
}
