/*
 * Signs the user out locally and on chiasenhac.vn, starting on construction through LogoutTask,
 * which reports the boolean to callback on the UI thread. It clears the stored cookies, email and
 * password first and only then sends the logout request.
 */
package readnumber.login;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.PreferenceUtils;

public class LogoutPerformer {

    Context context;
    LogoutCallback callback;

    public LogoutPerformer(Context context, LogoutCallback callback) {
        this.context = context;
        this.callback = callback;
        new LogoutTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean logout() {
        try {
            // Local sign-out comes first, so even when the request below throws and false is
            // returned, the cookie store has already been given null. The email and password
            // preferences that LoginCheckTask reads for its retry have also already been emptied.
            CookieStore.saveCookies(context, null);
            PreferenceUtils.putString(context, "email", "");
            PreferenceUtils.putString(context, "password", "");
            // Sent over http without cookies. Its response is not inspected, so true only means
            // the request completed.
            Jsoup.connect("http://chiasenhac.vn/login.php?logout=true")
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .method(Connection.Method.GET)
                    .timeout(AppConfig.timeout)
                    .execute();
            return true;
        } catch (Exception ex) {
            Log.e("Response logout", "Exception : " + ex.getMessage());
        }
        return false;
    }

}
