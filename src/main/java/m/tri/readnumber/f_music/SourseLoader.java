/*
 * Fetches a song list page and turns the rows of its first table into Sourse objects. Parsed pages
 * are kept in the shared MainActivity.documentCache, keyed by the original url. The fetch time in
 * milliseconds is written into the document title so the age check can read it back. When a proxy
 * is needed or forced and translation is enabled, the page is fetched through the translation
 * service, then through the iframe it returns, and the service's added spans are stripped. Any
 * exception ends the parse but keeps the songs already read.
 */
package m.tri.readnumber.f_music;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import readnumber.app.MainActivity;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Category song list parser: one song a table row, as on the search result pages
 */
public class SourseLoader {

    public ArrayList<Sourse> load(Context context, String url) {
        ArrayList<Sourse> songs = new ArrayList<>();
        try {
            Document doc = null;
            // The cache map is created on the first call.
            if (MainActivity.documentCache != null) {
                if (MainActivity.documentCache.get(url) != null) {
                    doc = MainActivity.documentCache.get(url);
                    // cached pages stay valid for five minutes
                    if (Long.parseLong(doc.title()) + 300000 > System.currentTimeMillis()) {
                        Log.d("GetMusic", "load");
                    } else {
                        // An expired entry is set to null rather than removed, so get returns null
                        // and the page is fetched again.
                        MainActivity.documentCache.put(url, null);
                        doc = null;
                    }
                }
            } else {
                MainActivity.documentCache = new HashMap<>();
            }
            if (doc == null) {
                String urlTrans = url;
                // A url that already points at the translation service is used unchanged, so it is
                // never wrapped twice; otherwise the original url is URL-encoded into the u
                // parameter.
                if (!url.contains("https://translate") && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                    urlTrans = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(url, "UTF-8");
                }
                Log.d("GetMusic", "go 1 " + urlTrans);
                // maxBodySize(0) lifts jsoup's body size limit, so long pages are not truncated.
                doc = Jsoup.connect(urlTrans).userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0).get();
                // A translated response can arrive as a frame page, and the src of its first
                // iframe is fetched for the real content.
                if (!doc.select("iframe").isEmpty() && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                    urlTrans = doc.select("iframe").first().attr("src");
                    Log.d("GetMusic", "go 2 " + urlTrans);
                    doc = Jsoup.connect(urlTrans).userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0).get();
                    // The original-text spans added by translation are removed. Each notranslate
                    // span is unwrapped by inserting its inner HTML before it and then deleting
                    // the span, so the rows parse as they would on the direct page.
                    doc.select("span[class=\"google-src-text\"]").remove();
                    for (Element el : doc.select("span[class=\"notranslate\"]")) {
                        el.before(el.html());
                    }
                    doc.select("span[class=\"notranslate\"]").remove();
                }
                // Stamps the fetch time into the title; the cache check above parses it back with
                // Long.parseLong.
                doc.title(System.currentTimeMillis() + "");
                MainActivity.documentCache.put(url, doc);
            }

            // Only the first tbody is read and its first row is skipped as the header. A page with
            // no tbody throws, and the exception is caught, so the list comes back empty.
            Iterator<Element> rows = doc.select("tbody").first().select("tr").iterator();
            rows.next(); // header
            while (rows.hasNext()) {
                Element row = rows.next();
                Sourse song = new Sourse();
                song.setLyric(row.attr("title").trim());

                // Column 1 holds a div whose first p carries the title link and whose second p
                // carries the artist.
                Element info = row.select("td").get(1).select("div").first();
                String link = info.select("p").select("a").first().attr("abs:href");
                if (link.contains("https://translate")) {
                    // A link rewritten by translation carries the real url between "&u=" and
                    // "&xid="; that part is cut out and URL-decoded.
                    link = link.substring(link.indexOf("&u=") + 3, link.indexOf("&xid="));
                    try {
                        link = URLDecoder.decode(link, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                song.setUrl(link);
                song.setTitle(info.select("p").select("a").text());
                song.setArtist(info.select("p").get(1).text());

                // "4:05 320kbps"
                String[] timeQuality = row.select("td").get(2).text().split("\\s+", 2);
                // With split limit 2, everything after the first whitespace run stays together, so
                // "4:05 320kbps lossless" gives the quality "320kbps lossless". Text with no
                // whitespace gives an empty quality.
                song.setDuration(timeQuality[0]);
                song.setQuality(timeQuality.length > 1 ? timeQuality[1] : "");

                // Column 4 holds the type and then the author in its first two p elements, and
                // column 5 holds the download count; column 3 is not read.
                song.setType(row.select("td").get(4).select("p").first().text());
                song.setAuthor(row.select("td").get(4).select("p").get(1).text());
                song.setDownloadCount(row.select("td").get(5).select("p").first().text());
                songs.add(song);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result, from either a failed fetch or a table with no song rows, clears the
        // cache entry so the next call fetches again.
        if (songs.isEmpty() && MainActivity.documentCache != null) {
            MainActivity.documentCache.put(url, null);
        }
        return songs;
    }
}
