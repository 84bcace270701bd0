/*
 * WebViewClient that hides the given progress bar once the web view reports that a page has
 * finished loading.
 */
package readnumber.app;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class ChangeLogWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE rather than INVISIBLE, so the bar also gives up its layout space to the page.
        progressBar.setVisibility(View.GONE);
    }

    ChangeLogWebViewClient(MainActivity mainActivity, ProgressBar progressBar) {
        this.activity = mainActivity;
        this.progressBar = progressBar;
    }

    final MainActivity activity;
    final ProgressBar progressBar;
}
