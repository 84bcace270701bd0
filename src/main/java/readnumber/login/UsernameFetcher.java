/*
 * Reads the signed-in account's name from the chiasenhac.vn password page using the stored
 * cookies, and saves it in preferences. The fetch starts on construction through
 * UsernameFetchTask, which discards the result.
 */
package readnumber.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.jsoup.Jsoup;

import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.PreferenceUtils;

public class UsernameFetcher {

    Context context;

    public UsernameFetcher(Context context) {
        this.context = context;
        new UsernameFetchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean fetchUsername() {
        try {
            // Takes the text of the bold elements inside the first span whose class is exactly
            // "genmed". If that span is missing, first() returns null, and the caught exception
            // makes the method return false.
            String result = Jsoup.connect("https://chiasenhac.vn/member.php?mode=password")
                    .cookies(CookieStore.getCookies(context))
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .get()
                    .select("span[class=genmed]")
                    .first()
                    .select("b")
                    .text();
            if (!TextUtils.isEmpty(result)) {
                Log.i("Response", "username : " + result);
                // Saved under "email", the key LoginCheckTask passes as the user name when
                // retrying a login. An empty result or an exception leaves the stored value
                // unchanged.
                PreferenceUtils.putString(context, "email", result);
                return true;
            }
        } catch (Exception ex) {
            Log.e("Response", "Exception : " + ex.getMessage());
        }
        return false;
    }

}
