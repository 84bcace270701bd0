/*
 * Dialog button handler that starts a logout. The result arrives later in LogoutResultCallback, so
 * nothing further happens after the constructor call.
 */
package readnumber.app;

import android.content.DialogInterface;

import readnumber.login.LogoutPerformer;

class LogoutClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new LogoutPerformer(activity, new LogoutResultCallback(activity));
    }

    LogoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
