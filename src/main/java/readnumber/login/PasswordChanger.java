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
            Connection connection = Jsoup.b("http://chiasenhac.vn/member.php?mode=password");
            if (!CookieStore.cookiesEnabled) {
                connection.a(CookieStore.getCookies(context));
            }
            Document doc = connection.b(DownloadHelper.getUserAgent(context))
                    .a("password_new", newPassword)
                    .a("password_confirm", newPassword)
                    .a("submit", "Thay đổi mật khẩu")
                    .a(AppConfig.TIMEOUT)
                    .b();
            if (!CookieStore.cookiesEnabled) {
                CookieStore.cookiesEnabled = true;
            }
            Log.i("Response", "document : " + doc.c("div[class=pad1]").e().toString());
            if (doc.c("input[id=password_new]") != null
                    && doc.c("input[id=password_new]").size() > 0) {   //van con o nhap mat khau moi: doi mat khau that bai
                return false;
            }
        } catch (Exception ex) {
            Log.e("Response", "Exception : " + ex.getMessage());
        }
        PreferenceUtils.putString(context, "password", newPassword);
        return true;
    }

}
