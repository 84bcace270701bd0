/*
 * Positive button of the post-login dialog. It lets the login activity continue through proceed()
 * and then opens ChangePasswordActivity through the activity's context. The button index is
 * ignored.
 */
package readnumber.login;

import android.content.DialogInterface;
import android.content.Intent;

class ChangePasswordDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    final LoginResultHandler owner;

                ChangePasswordDialogListener(LoginResultHandler loginResultHandler)
    {
        owner = loginResultHandler;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.activity.proceed();
        Intent intent = new Intent(owner.activity, ChangePasswordActivity.class);
        owner.activity.context.startActivity(intent);
    }
}
