/*
 * A SignUpUrlTask runs two plain HTTP steps while the web view shows the pages. fetchSignUpUrl
 * reads where the site redirects to, and submitSignUp follows a later page back to the site. The
 * cookies map collects the cookies from both requests and is saved only when the chain does not
 * end on login.php. Both methods block on the network.
 */
package readnumber.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.util.HashMap;
import java.util.Map;

import m.tri.readnumber.R;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.CookieStore;

// the site's Google or Yahoo login (extra "url") in a web view
public class SignUpActivity extends AppCompatActivity {

    Context context;
    WebView webView;
    View progressBar;
    private String url;
    /**
     * Shared by both requests: the first one fills it, and the second sends it back and adds the
     * new cookies.
     */
    private Map<String, String> cookies = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        context = this;
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SignUpWebViewClient(this));
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
        // the serial queue.
        new SignUpUrlTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // the site sends its visitor on to the sign-in page of the service
    String fetchSignUpUrl() {
        try {
            // followRedirects(false) keeps the redirect answer itself, so its Location header can
            // be read instead of being followed.
            Connection.Response response = Jsoup.connect(url)
                    .followRedirects(false)
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .method(Connection.Method.GET)
                    .execute();
            cookies.putAll(response.cookies());
            // Returns null when the answer carries no Location header.
            return response.header("Location");
        } catch (Exception ex) {
            Log.e("Response SignUp", "Exception : " + ex.getMessage());
        }
        // When a request throws, the error is logged and an empty string is returned, not null.
        return "";
    }

    // the service sends the visitor back to the site, which logs the member in; returns where the site ends
    String submitSignUp(String pageUrl) {
        try {
            // Redirects are followed here, which is Jsoup's default, so response.url() is the page
            // where the chain ended.
            Connection.Response response = Jsoup.connect(pageUrl)
                    .cookies(cookies)
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .method(Connection.Method.GET)
                    .execute();
            cookies.putAll(response.cookies());
            String result = response.url().toString();
            // Ending anywhere other than a login.php page counts as logged in; a redirect back to
            // login.php leaves the cookies unsaved.
            if (!result.contains("login.php")) {
                CookieStore.saveCookies(context, cookies);
            }
            return result;
        } catch (Exception ex) {
            Log.e("Response SignUp", "Exception : " + ex.getMessage());
        }
        return "";
    }
}
