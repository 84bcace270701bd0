/*
 * Scrapes the user's favourites from the site's HTML pages with Jsoup. Building a loader at once
 * starts a FavouriteLoadTask, which calls fetchSongs on a pool thread. fetchSongs reads one page,
 * appends its rows to the shared songs list, and calls itself for the next page while the current
 * page links to it. The task passes the collected list to the callback. Each loader starts a
 * single crawl.
 */
package readnumber.login;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.AppConfig;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class FavouriteLoader
    {
    private Context context;
    /**
     * Number of the page just fetched. It begins at 1 and is raised after each non-empty page to
     * build the next page's file name.
     */
    private int page;
    LoadCallback callback;
    /**
     * Collects rows across the recursive page calls. This is the list fetchSongs returns, not the
     * per-call songList.
     */
    private ArrayList<Sourse> songs;

    public FavouriteLoader(Context context, LoadCallback callback)
        {
        page = 1;
        this.context = context;
        this.callback = callback;
        songs = new ArrayList<>();
        // The callback is assigned before the task starts, so it is already set when the task
        // finishes.
        new FavouriteLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * url is a path suffix: empty for the first page, or a page file name such as "page2.html".
     * Any exception, from a network error to a missing table or cell, ends the crawl and returns
     * whatever earlier pages added.
     */
    public ArrayList<Sourse> fetchSongs( String url)
        {
        ArrayList<Sourse> songList;
        Element body;
        songList = new ArrayList<>();
        try
        {
            Log.d("Favourite", "go");
            Connection connect =
                    Jsoup.connect("https://chiasenhac.vn/mp3/favourite/" + url);
            connect.header("Cache-Control", "max-age=0");
            connect.cookies(CookieStore.getCookies(context));
            connect.header("Upgrade-Insecure-Requests", "1");
            // Zero removes Jsoup's body size limit, so a long favourites page is not cut off.
            connect.maxBodySize(0);
            Document document = connect.userAgent(AppConfig.userAgent).method(Connection.Method.GET).execute().parse();
            // Takes the second tbody on the page. A page with fewer than two throws, and the catch
            // ends the crawl.
            body = document.select("tbody").get(1);
            Log.d("body", body.toString());
            String quality;
            Sourse song;
            String title;
            String lyric;
            Element row;
            String link;
            String singer;
            String length;
            String downloadCount;
            Element info;
            Element genreSpan;
            Iterator<Element> trIterator = body.select("tr").iterator();
            // the first row is the table header
            trIterator.next();
            while(trIterator.hasNext())
            {
                song = new Sourse();
                row = trIterator.next();
                // The row's title attribute supplies the lyric text.
                lyric = row.attr("title");
                song.setLyric(lyric.trim());
                Log.d("lyric", lyric);
                info = row.select("td").get(2);
                // abs:href resolves the link against the page's address, so the stored URL is
                // absolute.
                link = info.select("span[class=musictitle]").select("a").first().attr("abs:href");
                song.setUrl(link);
                Log.d("link", link);
                title = info.select("span[class=musictitle]").select("a").text();
                song.setTitle(title);
                Log.d("ten bh", title);
                singer = info.select("span[class=gen]").text();
                song.setArtist(singer);
                Log.d("ca si", singer);
                length = row.select("td").get(2).select("div").select("div").first().text();
                // Splits the first div's text on whitespace. For example, "3:45 320 kbps" gives
                // duration "3:45" and quality "320 kbps"; the quality is rebuilt from the
                // remaining parts with single spaces, then trimmed.
                String[] parts = length.split("\\s+");
                length = parts[0];
                song.setDuration(length);
                Log.d("len", length);
                quality = "";
                for (int i = 1; i < parts.length; i++)
                {
                    quality = quality + parts[i] + " ";
                }
                song.setQuality(quality.trim());
                Log.d("chat luong", quality);
                downloadCount = row.select("td").get(3).select("span").first().text();
                song.setDownloadCount(downloadCount);
                Log.d("download", downloadCount);
                // A link inside the first cell's genre span marks the row as a video clip. Other
                // rows keep whatever type Sourse starts with.
                genreSpan = row.select("td").get(0).select("span[class=gen]").first();
                if (genreSpan.select("a") != null && genreSpan.select("a").size() > 0)
                {
                    song.setType("Video Clip");
                    Log.d("The lo\u1ea1i", "Video clip");
                }
                songList.add(song);
            }
            // Rows are added only after the whole page has parsed, so a failure partway through
            // drops that page's rows but keeps earlier pages. An empty page stops the crawl.
            if (songList.size() > 0)
            {
                songs.addAll(songList);
                page++;
                // The next page is found by searching the page's HTML as text for this exact
                // address. For example, after page 1 the counter is 2, and the check looks for the
                // address ending in page2.html.
                String nextPage = "http://chiasenhac.vn/mp3/favourite/" + "page" + page + ".html";
                // load the next page while the current one links to it
                if (document.html().contains(nextPage))
                {
                    // The recursive call's return value is ignored because it adds into the same
                    // songs field. Each further page adds one more level of recursion.
                    fetchSongs("page" + page + ".html");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The list is returned even after an exception, so the caller gets a partial list rather
        // than an error.
        return songs;
    }
}
