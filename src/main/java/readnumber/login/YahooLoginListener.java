/*
 * Opens SignUpActivity on the site's Yahoo login page and waits for its result.
 */
package readnumber.login;

import android.content.Intent;
import android.view.View;

class YahooLoginListener
        implements android.view.View.OnClickListener
{
    final LoginActivity activity;

                YahooLoginListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity.context, SignUpActivity.class);
        intent.putExtra("url", "http://chiasenhac.vn/login.php?mode=yahoo");
        // This uses request code 10, the same as the Google button, so onActivityResult cannot
        // tell the two logins apart by code.
        activity.startActivityForResult(intent, 10);
    }
}
