package readnumber.login;

class PasswordChangeResultHandler implements PasswordChangeCallback {
    final LoginResultHandler2 handler;

    PasswordChangeResultHandler(LoginResultHandler2 handler) {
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
