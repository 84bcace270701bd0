/*
 * Changes the account password by posting a form with the stored cookies, and starts on
 * construction through PasswordChangeTask. Success is judged from the reply page: if the
 * new-password input comes back, the change counts as failed. Otherwise the new password replaces
 * the one in preferences, which LoginCheckTask uses for retry logins.
 */
package readnumber.login;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.PreferenceUtils;

public class PasswordChanger {

    Context context;
    PasswordChangeCallback callback;

    public PasswordChanger(Context context, String newPassword, PasswordChangeCallback callback) {
        this.context = context;
        this.callback = callback;
        new PasswordChangeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newPassword);
    }

    public boolean changePassword(String newPassword) {
        try {
            Connection connection = Jsoup.connect("https://chiasenhac.vn/member.php?mode=password");
            connection.cookies(CookieStore.getCookies(context));
            // Both fields carry the same value, so the confirmation always matches. post() sends
            // the form and parses the reply, and Jsoup throws on timeouts and error statuses.
            Document doc = connection.userAgent(DownloadHelper.getUserAgent(context))
                    .data("password_new", newPassword)
                    .data("password_confirm", newPassword)
                    .data("submit", "Thay đổi mật khẩu")
                    .timeout(AppConfig.timeout)
                    .post();
            if (!CookieStore.cookiesEnabled) {
                CookieStore.cookiesEnabled = true;
            }
            // first() may return null, and string concatenation then logs "null" instead of
            // failing.
            Log.i("Response", "document : " + doc.select("div[class=pad1]").first());
            // Failure is detected only by the input reappearing. Any other reply, whatever message
            // it shows, counts as success.
            if (doc.select("input[id=password_new]") != null
                    && doc.select("input[id=password_new]").size() > 0) {   //van con o nhap mat khau moi: doi mat khau that bai
                return false;
            }
            // The password is stored only on success, so a later retry login in LoginCheckTask
            // uses the new password.
            PreferenceUtils.putString(context, "password", newPassword);
            return true;
        } catch (Exception ex) {
            Log.e("Response", "Exception : " + ex.getMessage());
        }
        return false;
    }

}
