/*
 * Handles the outcome of a login check. On success it shows a confirm dialog whose change-password
 * button opens ChangePasswordActivity and whose skip button simply proceeds; both listeners hold
 * this handler. On failure it shows a toast and closes the activity.
 */
package readnumber.login;

import android.widget.Toast;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.DialogUtils;

class LoginResultHandler
        implements LoginCheckCallback
{
    final LoginActivity activity;

                LoginResultHandler(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public void onResult(boolean loggedIn)
    {
        if (loggedIn)
        {
            // Both dialog listeners reach the activity through this handler's activity field.
            DialogUtils.showConfirmDialog(activity.context.getString(R.string.login_success), activity.context.getString(R.string.change_password_request_mess), activity.context.getString(R.string.change_pass), activity.context.getString(R.string.skip), new ChangePasswordDialogListener(this), new SkipDialogListener(this), activity.context, true);
            return;
        } else
        {
            Toast.makeText(activity.context, activity.getString(R.string.login_unsuccess), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
    }
}
