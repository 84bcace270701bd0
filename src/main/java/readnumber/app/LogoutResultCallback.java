package readnumber.app;

import readnumber.login.LogoutCallback;

// the cookies are gone: the drawer row reads "login" again
class LogoutResultCallback implements LogoutCallback {
    @Override
    public void onResult(boolean result) {
        activity.refreshMenu();
    }

    LogoutResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
