/*
 * Shows a Facebook comments box in a WebView. The intent's "title" extra becomes the toolbar
 * title. The "url" extra is both the page the comments belong to and the base URL of a small
 * inline HTML page that loads the Facebook JavaScript SDK. The toolbar's up arrow closes the
 * screen.
 */
package readnumber.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import m.tri.readnumber.R;

// Facebook comments of a video page, shown in a WebView
public class FbCommentsActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_comments);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        String url = getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.webview_comments);
        // The comments box is drawn by the SDK script, so without JavaScript the page stays empty.
        webView.getSettings().setJavaScriptEnabled(true);
        // data-numposts asks for ten comments, and data-width 100% stretches the box to the width
        // of the view.
        String html = "<html><body><div id=\"fb-root\"></div>"
                + "<script src=\"https://connect.facebook.net/vi_VN/sdk.js#xfbml=1&version=v2.8\"></script>"
                + "<div class=\"fb-comments\" data-href=\"" + url + "\" data-width=\"100%\" data-numposts=\"10\"></div>"
                + "</body></html>";
        // Using the page URL as the base gives the inline HTML that origin instead of a blank one;
        // the final null leaves no history URL.
        webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back: finish returns to the calling screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
