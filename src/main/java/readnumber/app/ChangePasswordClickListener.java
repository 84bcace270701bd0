/*
 * Dialog button handler that opens ChangePasswordActivity on top of the main activity, using an
 * explicit intent built from the activity and the target class.
 */
package readnumber.app;

import android.content.DialogInterface;
import android.content.Intent;

import readnumber.login.ChangePasswordActivity;

class ChangePasswordClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    ChangePasswordClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
