/*
 * Sends a GET that carries the stored cookies to a chiasenhac.vn favourite URL ending in
 * "_remove.html", built from a song page URL. The work starts on construction. The constructor
 * hands itself to DeleteFavouriteTask, which shows a dialog, calls deleteFavourite on a pool
 * thread and passes the boolean to callback on the UI thread.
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

public class FavouriteDeleter {

    Context context;
    DeleteFavouriteCallback callback;

    public FavouriteDeleter(Context context, String url, DeleteFavouriteCallback callback) {
        this.context = context;
        this.callback = callback;
        // The fields are set first because executeOnExecutor runs onPreExecute immediately, and
        // onPreExecute reads context. The pool executor lets this task run alongside other
        // AsyncTasks instead of waiting in the serial queue.
        new DeleteFavouriteTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public boolean deleteFavourite(String url) {
        try {
            // Keeps only the last path segment and swaps every ".html" in it for "_remove.html",
            // so ".../x/song-a.html" becomes ".../mp3/favourite/song-a_remove.html". A url with no
            // slash is used whole. A null url throws here and ends as false.
            url = "https://chiasenhac.vn/mp3/favourite/" + url.substring(url.lastIndexOf("/") + 1).replace(".html", "_remove.html");
            Log.d("Favourite", url);
            Connection connection = Jsoup.connect(url);
            connection.cookies(CookieStore.getCookies(context));
            connection.method(Connection.Method.GET)
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .execute();
            if (!CookieStore.cookiesEnabled) {
                CookieStore.cookiesEnabled = true;
            }

            // True only means the request completed, because the page content is never inspected.
            // Jsoup throws on timeouts and, by default, on error statuses, and the catch turns
            // those into false.
            return true;
        } catch (Exception ex) {
            Log.e("Response Delete", "Exception : " + ex.getMessage());
        }
        return false;
    }
}
