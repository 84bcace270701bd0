/*
 * Scrapes a track list from a page, using MainActivity.documentCache and the same five-minute
 * freshness rule as the album parser. A page is fetched after a cache miss, through the translate
 * proxy and its iframe when that is enabled. The fetch time is stamped into its title and the page
 * is then stored. A page with a playlist div yields one Sourse per table row that has a non-blank
 * link. Otherwise a single track is read from the plt-text block. Any exception returns what was
 * collected, and an empty result evicts the cached page.
 */
package m.tri.readnumber.f_album;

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
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.NetworkUtils;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.firebase.download.DownloadHelper;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PlaylistParser {
    /**
     * Unlike the album parser, this method has no flag to skip the cache.
     */
    public ArrayList<Sourse> fetchPlaylist(Context context, String urlString) {
        ArrayList<Sourse> sourseList = new ArrayList<>();
        try {
            Document doc = null;
            if (MainActivity.documentCache != null) {
                if ((MainActivity.documentCache.get(urlString) != null)) {
                    // doc.title() carries the fetch time written further down, so a page stored at
                    // time t is reused until t+300000 ms.
                    doc = MainActivity.documentCache.get(urlString);
                    // cached pages stay valid for five minutes
                    if (Long.parseLong(doc.title()) + 300000 > System.currentTimeMillis()) {
                        Log.d("Get_Album", "load");
                    } else {
                        // A stale entry is set to null, which the lookup treats as missing.
                        MainActivity.documentCache.put(urlString, null);
                        doc = null;
                    }
                }
            } else {
                MainActivity.documentCache = new HashMap<>();
            }
            if (doc == null) {
                String urlTrans;
                // load the page through Google Translate when the proxy is wanted
                if (!urlString.contains("https://translate") && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                    urlTrans = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(urlString, "UTF-8");
                } else {
                    urlTrans = urlString;
                }
                Log.d("Get_Music", "go 1 " + urlTrans);
                Connection connection = Jsoup.connect(urlTrans);
                connection.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                doc = connection.get();
                // Through the proxy the real page sits in an iframe; its src is fetched and
                // cleaned of the translator's extra markup.
                if (!doc.select("iframe").isEmpty() && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                    urlTrans = doc.select("iframe").first().attr("src");
                    Log.d("Get_Album", "go 2 " + urlTrans);
                    Connection connection2 = Jsoup.connect(urlTrans);
                    connection2.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                    doc = connection2.get();
                    // strip the original text the translator keeps next to its output
                    if (!doc.select("span[class=\"google-src-text\"]").isEmpty()) {
                        doc.select("span[class=\"google-src-text\"]").remove();
                    }
                    if (!doc.select("span[class=\"notranslate\"]").isEmpty()) {
                        for (Element el : doc.select("span[class=\"notranslate\"]")) {
                            el.before(el.html());
                        }
                        doc.select("span[class=\"notranslate\"]").remove();
                    }
                }
                // Stamps the fetch time into the title so the freshness check can parse it back.
                doc.title(System.currentTimeMillis() + "");
                if (MainActivity.documentCache != null) {
                    MainActivity.documentCache.put(urlString, doc);
                } else {
                    MainActivity.documentCache = new HashMap<>();
                }
            }
            if (!doc.select("div[id=playlist]").isEmpty()) {
                Iterator<Element> tblIt = doc.select("div[id=playlist]").first().select("tbody").first().select("tr").iterator();
                // Skips the first row, which is not read as a track.
                tblIt.next();
                while (tblIt.hasNext()) {
                    Sourse sourse = new Sourse();
                    Element row = tblIt.next();
                    String lyric = row.attr("title");
                    sourse.setLyric(lyric.trim());
                    Log.d("lyric", lyric);

                    // In the second cell, the second link gives the track URL and the last link
                    // gives the title.
                    Element cell = row.select("td").get(1);
                    // abs:href resolves relative links against the page URL.
                    String url = cell.select("a").get(1).attr("abs:href");
                    if (url.contains("https://translate")) {
                        url = url.substring(url.indexOf("&u=") + 3, url.indexOf("html") + 4);
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    sourse.setUrl(url);
                    Log.d("link", url);

                    // Rows without a link are dropped, so the list can be shorter than the table.
                    if (!StringUtils.isBlank(url)) {
                        String baiHat = cell.select("a").last().text();
                        sourse.setTitle(baiHat);
                        Log.d("ten bh", baiHat);

                        String origin = cell.text();
                        // The artist is the text that follows the last hyphen and one more
                        // character. For example, "Song - Singer" gives "Singer". With no hyphen,
                        // the index becomes 1 and only the first character is dropped.
                        String caSi = origin.substring(origin.lastIndexOf("-") + 2);
                        sourse.setArtist(caSi);
                        Log.d("ca si", caSi);

                        sourseList.add(sourse);
                    }
                }
            } else {
                Sourse sourse = new Sourse();
                // On a single-track page, the last link in the plt-text block gives the URL, and
                // its title attribute gives the track name.
                Element a = doc.select("div[class=plt-text]").first().select("a").last();
                String url = a.attr("abs:href");
                if (url.contains("https://translate")) {
                    url = url.substring(url.indexOf("&u=") + 3, url.indexOf("html") + 4);
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                sourse.setUrl(url);
                Log.d("link", url);

                String baiHat = a.attr("title");
                Log.d("ten bh", baiHat);

                // The artist comes from the first link in the first genmed span.
                String caSi = doc.select("span[class=genmed]").first().select("a").first().text();
                Log.d("ca si", caSi);

                sourse.setTitle(baiHat);
                sourse.setArtist(caSi);
                sourse.setUrl(url);
                sourseList.add(sourse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty results evict the page so the next call fetches it again.
        if (sourseList.size() == 0) {
            if (MainActivity.documentCache != null) {
                MainActivity.documentCache.put(urlString, null);
            } else {
                MainActivity.documentCache = new HashMap<>();
            }
        }
        return sourseList;
    }
}
