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
    boolean remove;

    public FavouriteToggler(Context context, String url, boolean remove, FavouriteToggleCallback callback) {
        this.context = context;
        this.callback = callback;
        this.remove = remove;
        new FavouriteToggleTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public boolean toggleFavourite(String url) {
        String preUrl = "http://chiasenhac.vn/mp3/favourite/";
        String songId = url.substring(url.lastIndexOf("/") + 1);
        url = preUrl + songId;
        try {
            if (remove) {
                url = url.replace(".html", "_remove.html");
            } else {
                url = url.replace(".html", "_add.html");
            }
            Log.d("Favourite", url);
            Connection connection = Jsoup.b(url);
            if (!CookieStore.cookiesEnabled) {
                connection.a(CookieStore.getCookies(context));
            }
            connection.method(Connection.Method.GET)
                    .b(DownloadHelper.getUserAgent(context))
                    .b("Upgrade-Insecure-Requests", "1")
                    .a(AppConfig.TIMEOUT)
                    .c();
            if (!CookieStore.cookiesEnabled) {
                CookieStore.cookiesEnabled = true;
            }
            Jsoup.b("http://chiasenhac.vn/mp3/favourite/")
                    .b(DownloadHelper.getUserAgent(context))
                    .b("Upgrade-Insecure-Requests", "1")
                    .b(0)
                    .a(AppConfig.TIMEOUT)
                    .method(Connection.Method.GET)
                    .c();
            return true;
        } catch (Exception ex) {
            Log.e("Response Delete", "Exception : " + ex.getMessage());
        }
        return false;
    }
}
