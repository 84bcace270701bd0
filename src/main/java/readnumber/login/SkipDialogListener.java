/*
 * Skip button of the post-login dialog: the login activity proceeds without opening the
 * change-password screen.
 */
package readnumber.login;

import android.content.DialogInterface;

class SkipDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    final LoginResultHandler owner;

                SkipDialogListener(LoginResultHandler loginResultHandler)
    {
        owner = loginResultHandler;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.activity.proceed();
    }
}
