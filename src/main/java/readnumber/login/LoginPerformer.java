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
        boolean isLoggedIn = false;
        try {
            //logout trước khi login
            Jsoup.b("http://chiasenhac.vn/login.php?logout=true")
                    .method(Connection.Method.GET)
                    .b(DownloadHelper.getUserAgent(context))
                    .b("Upgrade-Insecure-Requests", "1")
                    .a(AppConfig.TIMEOUT)
                    .c();
            Jsoup.b("http://chiasenhac.vn/login.php")
                    .b(DownloadHelper.getUserAgent(context))
                    .b("Upgrade-Insecure-Requests", "1")
                    .a(AppConfig.TIMEOUT)
                    .method(Connection.Method.GET)
                    .c();
            Connection.Response response = Jsoup.b("http://chiasenhac.vn/login.php")
                    .b(DownloadHelper.getUserAgent(context))
                    .b("Upgrade-Insecure-Requests", "1")
                    .a(AppConfig.TIMEOUT)
                    .a("username", user)
                    .a("password", pass)
                    .a("login", "Đăng Nhập")
                    .method(Connection.Method.POST)
                    .c();

            Document doc = response.e();
            String result = doc.c("div[class=b-login]").e().c("a").e().k("href");
            Log.d("Response", "Response : " + result);
            isLoggedIn = result.equals("login.php?logout=true");
            if (isLoggedIn) {
                // save cookies for next time
                CookieStore.saveCookies(context, response.d());
            }
        } catch (Exception ex) {
            Log.e("Response", "Exception : " + ex.getMessage());
        }

        return isLoggedIn;
    }

}
