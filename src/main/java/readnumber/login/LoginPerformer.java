/*
 * Signs in to chiasenhac.vn with a user name and password and, on success, saves that response's
 * cookies through CookieStore for the other request classes to send. Construction launches
 * LoginTask, which shows a dialog, runs login on a pool thread and hands the boolean to callback
 * on the UI thread. LoginCheckTask also creates one to retry a failed check with the email and
 * password stored in preferences.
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

public class LoginPerformer {

    Context context;
    LoginCompleteCallback callback;

    public LoginPerformer(Context context, String user, String pass, LoginCompleteCallback callback) {
        this.context = context;
        this.callback = callback;
        //thực hiện đăng nhập
        new LoginTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,user,pass);
    }

    /**
     * Login a user
     *
     * @return result of login
     */
    public boolean login(String user, String pass) {
        // Stays false unless the parsed reply shows the logout link. Any exception from the three
        // requests or from parsing also leaves it false, and then no cookies are saved.
        boolean isLoggedIn = false;
        try {
            //logout trước khi login
            Jsoup.connect("https://chiasenhac.vn/login.php?logout=true")
                    .method(Connection.Method.GET)
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .execute();
            // Each Jsoup.connect builds an independent request, so no cookies flow from the logout
            // call or from this login.php GET into the POST below. Their responses are discarded,
            // and a failure in either one ends the login as false.
            Jsoup.connect("https://chiasenhac.vn/login.php")
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .method(Connection.Method.GET)
                    .execute();
            // Posts the credentials together with a "login" field holding the submit button's
            // label. This single response is both parsed for the result and used as the source of
            // the saved cookies.
            Connection.Response response = Jsoup.connect("https://chiasenhac.vn/login.php")
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .data("username", user)
                    .data("password", pass)
                    .data("login", "Đăng Nhập")
                    .method(Connection.Method.POST)
                    .execute();

            Document doc = response.parse();
            String result = doc.select("div[class=b-login]").first().select("a").first().attr("href");
            Log.d("Response", "Response : " + result);
            // This uses the same exact-href test as LoginChecker.isLoggedIn, so the saved session
            // is recognised the same way on the next check.
            isLoggedIn = result.equals("login.php?logout=true");
            if (isLoggedIn) {
                // save cookies for next time
                CookieStore.saveCookies(context, response.cookies());
            }
        } catch (Exception ex) {
            Log.e("Response", "Exception : " + ex.getMessage());
        }

        return isLoggedIn;
    }

}
