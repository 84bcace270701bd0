/*
 * Forwards a click on the login button to LoginActivity.performLogin and holds no state besides
 * the activity.
 */
package readnumber.login;

import android.view.View;

class LoginButtonListener
        implements android.view.View.OnClickListener
{
    final LoginActivity activity;

                LoginButtonListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    public void onClick(View view)
    {
        activity.performLogin();
    }
}
