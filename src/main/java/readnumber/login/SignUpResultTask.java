/*
 * Sends a URL that the sign-up web view intercepted to SignUpActivity.submitSignUp on a background
 * thread. Back on the main thread, the returned text decides the outcome. A result that does not
 * mention the login page sets RESULT_OK; one that does shows a toast instead. An empty or null
 * result leaves the activity open.
 */
package readnumber.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import m.tri.readnumber.R;

public class SignUpResultTask extends AsyncTask
{
    public SignUpResultTask(SignUpActivity signupactivity)
    {
        super();
        activity = signupactivity;
    }

    protected Object doInBackground(Object aobj[])
    {
        return submitForm((String[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        finishWithResult((String)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected String submitForm(String as[])
    {
        // Only the first parameter is used; SignUpWebViewClient passes exactly one URL.
        return activity.submitSignUp(as[0]);
    }

    protected void finishWithResult(String result)
    {
        super.onPostExecute(result);
        // A null or empty result reports nothing, and the activity stays on screen.
        if (!TextUtils.isEmpty(result))
        {
            // a redirect back to the login page means the account already exists
            if (!result.contains("login.php"))
            {
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
            } else
            {
                Toast.makeText(activity.context, activity.getString(R.string.already_account), Toast.LENGTH_LONG).show();
            }
            // The activity closes in both branches, but only one of them sets RESULT_OK; otherwise
            // the caller receives Android's default RESULT_CANCELED.
            activity.finish();
        }
    }

    final SignUpActivity activity;
}
