/*
 * Gets the sign-up page URL from SignUpActivity.fetchSignUpUrl on a background thread and loads it
 * into the activity's web view on the main thread.
 */
package readnumber.login;

import android.os.AsyncTask;
import android.text.TextUtils;

public class SignUpUrlTask extends AsyncTask
{
    public SignUpUrlTask(SignUpActivity signupactivity)
    {
        super();
        activity = signupactivity;
    }

    protected Object doInBackground(Object aobj[])
    {
        return fetchUrl((Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        loadInWebView((String)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected String fetchUrl(Void avoid[])
    {
        return activity.fetchSignUpUrl();
    }

    protected void loadInWebView(String url)
    {
        super.onPostExecute(url);
        // A null or empty URL leaves the web view untouched, and no message is shown.
        if (!TextUtils.isEmpty(url))
        {
            activity.webView.loadUrl(url);
        }
    }

    final SignUpActivity activity;
}
