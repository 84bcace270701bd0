/*
 * Adds a song to or removes it from the chiasenhac.vn favourites by requesting a URL derived from
 * its page URL, with the stored cookies. After that it requests the favourites page once more.
 * Construction starts FavouriteToggleTask, which reads context and remove for its dialog, calls
 * toggleFavourite on a pool thread and passes the boolean to callback on the UI thread.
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

public class FavouriteToggler {

    Context context;
    FavouriteToggleCallback callback;
    /**
     * Selects the "_remove" or "_add" suffix. It is set once at construction and read both by the
     * task's dialog and by toggleFavourite.
     */
    boolean remove;

    public FavouriteToggler(Context context, String url, boolean remove, FavouriteToggleCallback callback) {
        this.context = context;
        this.callback = callback;
        this.remove = remove;
        new FavouriteToggleTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public boolean toggleFavourite(String url) {
        String preUrl = "https://chiasenhac.vn/mp3/favourite/";
        // These steps sit before the try, so a null url throws out of toggleFavourite instead of
        // returning false. Example: ".../x/song-a.html" gives songId "song-a.html".
        String songId = url.substring(url.lastIndexOf("/") + 1);
        url = preUrl + songId;
        try {
            if (remove) {
                // replace changes every ".html", so the example becomes
                // ".../favourite/song-a_remove.html", or "song-a_add.html" when adding. A url
                // without ".html" is requested unchanged.
                url = url.replace(".html", "_remove.html");
            } else {
                url = url.replace(".html", "_add.html");
            }
            Log.d("Favourite", url);
            Connection connection = Jsoup.connect(url);
            connection.cookies(CookieStore.getCookies(context));
            connection.method(Connection.Method.GET)
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .timeout(AppConfig.timeout)
                    .execute();
            // This static flag on CookieStore is shared with the other request classes and is set
            // only after a request completes.
            if (!CookieStore.cookiesEnabled) {
                CookieStore.cookiesEnabled = true;
            }
            // This second GET goes over http, without cookies and with no body size limit
            // (maxBodySize 0). Its response is discarded, but if it throws, the method returns
            // false even though the toggle request already went through.
            Jsoup.connect("http://chiasenhac.vn/mp3/favourite/")
                    .userAgent(DownloadHelper.getUserAgent(context))
                    .header("Upgrade-Insecure-Requests", "1")
                    .maxBodySize(0)
                    .timeout(AppConfig.timeout)
                    .method(Connection.Method.GET)
                    .execute();
            return true;
        } catch (Exception ex) {
            Log.e("Response Delete", "Exception : " + ex.getMessage());
        }
        return false;
    }
}
