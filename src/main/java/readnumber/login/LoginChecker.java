/*
 * Decides whether the stored cookies still belong to a signed-in session, and starts that check on
 * construction through LoginCheckTask. That task may retry a login before reporting through
 * callback. With no cookies it answers false without any network call. Otherwise it loads
 * login.php with the cookies and inspects the link inside the b-login block.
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

// kiểm tra nếu đã login thì có nick và pass đã lưu cookie hay chưa
public class LoginChecker {

    Context context;
    /**
     * Called on the UI thread, either by LoginCheckTask or by LoginRetryCallback after a retry
     * login.
     */
    LoginCheckCallback callback;

    public LoginChecker(Context context, LoginCheckCallback callback) {
        this.context = context;
        this.callback = callback;
        new LoginCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean isLoggedIn() {
        boolean isLoggedIn = false;
        // Both a null store and an empty store return false at once, and no request is made.
        if (CookieStore.getCookies(context) == null || CookieStore.getCookies(context).size() == 0) {   //Chưa đăng nhập
            return false;
        } else { //Kiểm tra xem cookies có còn verified hay không?
            try {
                Connection mConnection = Jsoup.connect("https://chiasenhac.vn/login.php");
                mConnection.cookies(CookieStore.getCookies(context));
                Document doc = mConnection.method(Connection.Method.GET)
                        .userAgent(DownloadHelper.getUserAgent(context))
                        .timeout(AppConfig.timeout).get();
                if (!CookieStore.cookiesEnabled) {
                    CookieStore.cookiesEnabled = true;
                }
                // Takes the href of the first link inside the first element whose class attribute
                // is exactly "b-login". If that block or link is missing, first() yields null, the
                // exception is caught, and the answer stays false.
                String result = doc.select("div[class=b-login]").first().select("a").first().attr("href");
                // Only this exact logout link counts as signed in, which is the same test
                // LoginPerformer applies after posting credentials.
                isLoggedIn = result.equals("login.php?logout=true");
                Log.d("Response Check", "Response : " + result);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("Response Check", "Exception : " + ex.getMessage());
            }
        }
        return isLoggedIn;
    }

}
