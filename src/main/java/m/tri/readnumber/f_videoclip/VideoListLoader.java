/*
 * Scrapes one section of a listing page into a list of Sourse entries with Jsoup. Pages are cached
 * in the static MainActivity.documentCache, keyed by the original link. Each page's fetch time is
 * kept in its title, and the page counts as fresh for five minutes. On a cache miss the page is
 * fetched through the same translate wrapping and iframe cleanup as in DetailLoader. index selects
 * which h-main3 block is read, and each of its list rows yields an image, duration, quality,
 * download count, URL, title and artist. Any exception ends parsing early but keeps the rows
 * already built, and an empty result clears the cache entry.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import readnumber.app.MainActivity;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoListLoader {

    /**
     * Blocking call; failures inside the try are caught, so they return a partial or empty list
     * rather than throwing.
     */
    public ArrayList<Sourse> loadVideoList(Context context, String link, int index) {
        Document doc = null;
        Connection conn, conn2;
        ArrayList<Sourse> ds = new ArrayList<>();
        try {
            if (MainActivity.documentCache != null){
                if(MainActivity.documentCache.get(link) != null) {
                    doc = MainActivity.documentCache.get(link);
                    // trang được cache trong 5 phút
                    if (Long.parseLong(doc.title()) + 300000L > System.currentTimeMillis()) {
                        Log.d("GetVideo", "load");
                    } else {
                        // A stale entry is overwritten with null rather than removed, and doc is
                        // reset so the page is fetched again.
                        MainActivity.documentCache.put(link, null);
                        doc = null;
                    }
                }
            }else{
                // A new map leaves doc null, so the first call always fetches.
                MainActivity.documentCache = new HashMap<>();
            }
            if (doc == null){
                Log.d("GetVideo", "connect");
                String attr;
                String url;
                if (!link.contains("https://translate")&&(NetworkUtils.needsProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateEnabled) {
                    String link_google_translate = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=";
                    String reurl = URLEncoder.encode(link, "UTF-8");
                    url = link_google_translate + reurl;
                } else {
                    url = link;
                }
                Log.d("GetVideo", "go 1 " + url);
                conn = Jsoup.connect(url);
                conn.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                doc = conn.get();
                if (!doc.select("iframe").isEmpty()&&(NetworkUtils.needsProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateEnabled) {

                    attr = doc.select("iframe").first().attr("src");

                    Log.d("GetVideo", "go 2 " + attr);
                    conn2 = Jsoup.connect(attr);
                    conn2.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                    doc = conn2.get();
                    if (!doc.select("span[class=\"google-src-text\"]").isEmpty())
                        doc.select("span[class=\"google-src-text\"]").remove();
                    if (!doc.select("span[class=\"notranslate\"]").isEmpty()) {
                        Elements tempEle = doc.select("span[class=\"notranslate\"]");
                        for (Element element : tempEle) {
                            attr = element.html();
                            element.before(attr);
                        }
                        doc.select("span[class=\"notranslate\"]").remove();
                    }
                }
                // Overwrites the page title with the current time so the cache age can be read
                // back on later calls.
                doc.title(""+System.currentTimeMillis());
                if (MainActivity.documentCache != null) {
                    MainActivity.documentCache.put(link, doc);
                } else {
                    MainActivity.documentCache = new HashMap<>();
                }
            }
            // Reads the index-th h-main3 block inside the first tbody. An index beyond the number
            // of blocks throws, and the result is an empty list.
            Element result = doc.select("tbody").first();
            Elements results = result.select("div[class=h-main3]").get(index)
                    .select("div[class=h-center]").first().select("div[class=list-l list-1]");
            // The list-2 rows are appended after all list-1 rows, so the output keeps that order.
            results.addAll(result.select("div[class=h-main3]").get(index)
                    .select("div[class=h-center]").first().select("div[class=list-l list-2]"));
            for (Element song : results) {
                Sourse so = new Sourse();
                // The row's title attribute is stored as the lyric.
                String tempAttr = song.attr("title");
                so.setLyric(tempAttr);

                Log.d("lyric", tempAttr);
                // Thời lượng
                Element imageBlock = song.select("div[class=img-l]").first()
                        .select("div[class=gensmall]").first();

                // Link ảnh
                tempAttr = imageBlock.select("a").first().select("img").first().attr("src");
                // The image URL comes from the first link's image inside the gensmall block; the
                // duration comes from the first div's text there.
                so.setImageUrl(tempAttr);
                Log.d("link anh", tempAttr);

                tempAttr = imageBlock.select("div").first().text();
                Log.d("len", tempAttr);
                so.setDuration(tempAttr);

                // Chất lượng

                Element result2 = song.select("div[class=ma-text]").first()
                        .select("div[class=ext]").first();
                tempAttr = result2.select("span").first().select("span").first().text();
                so.setQuality(tempAttr);
                Log.d("chat luong", tempAttr);

                // The download count is the last whitespace-separated token of the ext block's
                // text; for example, "q x 42" gives "42".
                String line = result2.text();
                String delims = "\\s+";
                String[] tokens = line.split(delims);
                tempAttr = tokens[tokens.length - 1];
                so.setDownloadCount(tempAttr);
                Log.d("download", tempAttr);

                result2 = song.select("div[class=ma-text]").first()
                        .select("div[class=info]").first();
                // abs:href resolves a relative link against the page's base URI. Translated links
                // are unwrapped between "&u=" and "&xid=" and then URL-decoded.
                tempAttr = result2.select("a").first()
                        .attr("abs:href");
                if (tempAttr.contains("https://translate"))
                    try {
                        tempAttr = tempAttr.substring(tempAttr.indexOf("&u=") + 3,
                                tempAttr.indexOf("&xid="));
                        tempAttr = URLDecoder.decode(tempAttr, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                so.setUrl(tempAttr);
                Log.d("link", tempAttr);

                // Tên bài hát
                tempAttr = result2.select("a").first().text();
                so.setTitle(tempAttr);
                Log.d("ten bh", tempAttr);

                // Ca sỹ
                tempAttr = result2.select("p").first().text();
                so.setArtist(tempAttr);
                Log.d("ca si", tempAttr);
                ds.add(so);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the entry keeps a page that produced no rows from being served from cache;
        // partial results leave the cache in place.
        if (ds.size() == 0){
            if (MainActivity.documentCache != null) {
                MainActivity.documentCache.put(link, null);
            } else {
                MainActivity.documentCache = new HashMap<>();
            }
        }
        return ds;
    }
}
