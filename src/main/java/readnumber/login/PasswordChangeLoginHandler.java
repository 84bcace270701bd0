/*
 * Serves as the login-check callback in ChangePasswordActivity's password change flow. A positive
 * check starts PasswordChanger with the new password, and its result goes through
 * PasswordChangeResultHandler. A negative check shows a toast and opens LoginActivity instead.
 */
package readnumber.login;

import android.content.Intent;
import android.widget.Toast;

import m.tri.readnumber.R;

class PasswordChangeLoginHandler implements LoginCheckCallback {
    final ChangePasswordActivity activity;
    final String newPassword;

    PasswordChangeLoginHandler(ChangePasswordActivity activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {    //da login
            // The result handler keeps a reference to this object so it can reach the activity
            // when the change finishes.
            new PasswordChanger(activity.context, newPassword, new PasswordChangeResultHandler(this));
        } else {         //chua login
            Toast.makeText(activity.context, activity.getString(R.string.login_request), Toast.LENGTH_LONG).show();
            // Opens the login screen from the activity. The password change is not resumed after
            // that login.
            Intent mIntent = new Intent(activity, LoginActivity.class);
            activity.startActivity(mIntent);
        }
    }
}
