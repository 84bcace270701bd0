package readnumber.login;

import m.tri.readnumber.utils.PreferenceUtils;

class SavedCredentialsCallback
        implements LoginCompleteCallback
{
    final LoginActivity activity;
    final String email;
    final String password;

                SavedCredentialsCallback(LoginActivity loginactivity, String s, String s1)
    {
        activity = loginactivity;
        email = s;
        password = s1;
    }

    @Override
    public void onResult(boolean flag)
    {
        if (flag)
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
