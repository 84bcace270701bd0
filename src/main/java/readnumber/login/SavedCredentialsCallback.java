/*
 * Completes an email and password login. On success the activity proceeds, and both values are
 * written to preferences under "email" and "password". On failure the activity shows its failure
 * message and any saved values stay as they were.
 */
package readnumber.login;

import m.tri.readnumber.utils.PreferenceUtils;

class SavedCredentialsCallback
        implements LoginCompleteCallback
{
    final LoginActivity activity;
    final String email;
    final String password;

                SavedCredentialsCallback(LoginActivity loginactivity, String email, String password)
    {
        activity = loginactivity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onResult(boolean loggedIn)
    {
        if (loggedIn)
        {
            activity.proceed();
            PreferenceUtils.putString(activity.context, "email", email);
            PreferenceUtils.putString(activity.context, "password", password);
            return;
        } else
        {
            activity.showLoginFailure();
            return;
        }
    }
}
