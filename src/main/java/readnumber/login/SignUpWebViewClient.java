package readnumber.login;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import m.tri.readnumber.utils.NetworkUtils2;

/**
 * Drives the sign-up web view. It shows the activity's progress bar while a page loads and hides
 * it when loading finishes. Navigation back to the site is intercepted so that SignUpResultTask
 * can submit that URL and finish the activity. Main-frame load errors replace the page with a
 * short inline error message and run the network check.
 */
public class SignUpWebViewClient extends WebViewClient
{
    public SignUpWebViewClient(SignUpActivity signupactivity)
    {
        super();
        activity = signupactivity;
    }

    public void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, url, bitmap);
    }

    public void onLoadResource(WebView webview, String url)
    {
        super.onLoadResource(webview, url);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        Log.e("URL loading", url);
        // Any link under the site's root prefix is taken over: returning true stops the web view
        // from loading it, and the URL goes to SignUpResultTask instead. Links to other hosts load
        // normally.
        if (url.startsWith("http://chiasenhac.vn/"))
        {
            (new SignUpResultTask(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                url
            });
            return true;
        } else
        {
            return false;
        }
    }

    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        Log.e("URL finish", url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        // The failed page is replaced with inline HTML, so the web view's default error page is
        // not shown; the charset is given in the MIME type.
        webview.loadData("<html><body style='background: white;'><p style='color: red;'>Không thể kết nối với máy chủ.</p></body></html>", "text/html; charset=UTF-8", null);
        NetworkUtils2.checkNetworkOrToast(activity.context);
    }

    /**
     * This overload exists from API 23. Older versions call the four-argument version above
     * directly.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror)
    {
        // Failures of images, scripts or other sub-resources are ignored, so one missing file does
        // not replace a page that otherwise loaded.
        if (!webresourcerequest.isForMainFrame())
        {
            return;
        }
        onReceivedError(webview, webresourceerror.getErrorCode(), webresourceerror.getDescription().toString(), webresourcerequest.getUrl().toString());
    }

    final SignUpActivity activity;
}
