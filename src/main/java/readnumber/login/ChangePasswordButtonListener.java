/*
 * Click handler that passes a button press to its ChangePasswordActivity, which runs
 * submitNewPassword; it keeps no state of its own.
 */
package readnumber.login;

import android.view.View;

class ChangePasswordButtonListener
        implements android.view.View.OnClickListener
{
    final ChangePasswordActivity activity;

                ChangePasswordButtonListener(ChangePasswordActivity changepasswordactivity)
    {
        activity = changepasswordactivity;
    }

    public void onClick(View view)
    {
        activity.submitNewPassword();
    }
}
