/*
 * Scrapes album entries from an HTML table and reuses pages kept in the shared
 * MainActivity.documentCache. A page is fetched with Jsoup, through the translate proxy and its
 * inner iframe when that is enabled. Its fetch time is stamped into its title, and it is cached
 * unless forceRefresh is set. The chosen table's rows are read in pairs: the first row of a pair
 * creates Album objects and the second fills them in by position. Any exception ends parsing with
 * whatever was collected. An empty result without forceRefresh evicts the cached page.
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
import m.tri.readnumber.data.Album;
import m.tri.readnumber.utils.NetworkUtils;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.firebase.download.DownloadHelper;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class AlbumSongParser {
    /**
     * tableIndex picks which tbtable on the page to read. forceRefresh bypasses the cache for both
     * lookup and store, and it also keeps the first row, which is skipped otherwise.
     */
    public ArrayList<Album> fetchAlbumSongs(Context context, String urlString, boolean forceRefresh, int tableIndex) {
        ArrayList<Album> albumList = new ArrayList<>();
        try {
            Document doc = null;
            if (!forceRefresh) {
                if (MainActivity.documentCache != null) {
                    if ((MainActivity.documentCache.get(urlString) != null)) {
                        // The title holds the fetch time in milliseconds, written further down, so
                        // a page stored at time t is reused until t+300000, which is five minutes
                        // later.
                        doc = MainActivity.documentCache.get(urlString);
                        // cached pages stay valid for five minutes
                        if (Long.parseLong(doc.title()) + 300000 > System.currentTimeMillis()) {
                            Log.d("GetAlbum", "load");
                        } else {
                            // Expired entries are set to null rather than removed, and null counts
                            // as a miss.
                            MainActivity.documentCache.put(urlString, null);
                            doc = null;
                        }
                    }
                } else {
                    // A missing cache is created here, and the page is then fetched rather than
                    // looked up.
                    MainActivity.documentCache = new HashMap<>();
                }
            }
            if (doc == null) {
                String urlTrans;
                // load the page through Google Translate when the proxy is wanted
                if (!urlString.contains("https://translate") && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                    // URLEncoder escapes the whole target so its own query survives inside the u
                    // parameter.
                    urlTrans = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(urlString, "UTF-8");
                } else {
                    urlTrans = urlString;
                }
                Log.d("GetAlbum", "go 1 " + urlTrans);
                Connection connection = Jsoup.connect(urlTrans);
                // maxBodySize(0) lifts Jsoup's body size limit, so long tables are not cut off.
                connection.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                doc = connection.get();
                // A proxied response wraps the real page in an iframe, so its src is fetched as
                // the page to parse.
                if (!doc.select("iframe").isEmpty() && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                    urlTrans = doc.select("iframe").first().attr("src");
                    Log.d("GetAlbum", "go 2 " + urlTrans);
                    Connection connection2 = Jsoup.connect(urlTrans);
                    connection2.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                    doc = connection2.get();
                    // strip the original text the translator keeps next to its output
                    if (!doc.select("span[class=\"google-src-text\"]").isEmpty()) {
                        doc.select("span[class=\"google-src-text\"]").remove();
                    }
                    if (!doc.select("span[class=\"notranslate\"]").isEmpty()) {
                        for (Element el : doc.select("span[class=\"notranslate\"]")) {
                            // The inner HTML of each notranslate span is copied in front of it
                            // before the spans are removed, which keeps their text without the
                            // wrapper.
                            el.before(el.html());
                        }
                        doc.select("span[class=\"notranslate\"]").remove();
                    }
                }
                // Overwrites the title with the fetch time so the freshness check can read it
                // back.
                doc.title(System.currentTimeMillis() + "");
                if (!forceRefresh) {
                    if (MainActivity.documentCache != null) {
                        MainActivity.documentCache.put(urlString, doc);
                    } else {
                        // When the cache is null at this point it is only created, and this page
                        // is not stored.
                        MainActivity.documentCache = new HashMap<>();
                    }
                }
            }

            // Throws if the table index or the tbody is absent; the outer catch then returns an
            // empty list.
            Iterator<Element> tblIt = doc.select("table[class=tbtable]").get(tableIndex).select("tbody").first().select("tr").iterator();
            if (!forceRefresh) {
                tblIt.next();
            }
            // rows alternate: one row creates the entries, the next one fills in their details
            boolean flag = true;
            // i indexes albumList for detail rows, so each detail cell fills the album made by the
            // cell in the same position of the previous row. For example, a creating row with four
            // cells makes albums 0 to 3, the next row's four cells fill them, and i ends at 4.
            int i = 0;
            while (tblIt.hasNext()) {
                for (Element entry : tblIt.next().select("td")) {
                    if (flag) {
                        Album album = new Album();
                        String title = entry.attr("title");
                        album.setLyric(title);
                        // Only cells whose first span holds a link get an image link.
                        if(!entry.select("span").first().select("a").isEmpty()){
                            String linkimg = entry.select("span").first().select("a").first().select("img").attr("src");
                            album.setImageLink(linkimg);
                            Log.d("link anh",linkimg);
                        }

                        albumList.add(album);
                    } else {
                        Album album = albumList.get(i);
                        String name = entry.select("span").first().select("a").first().text();
                        album.setTitle(name);

                        String url = entry.select("a").first().attr("href");
                        if (url.contains("https://translate")) {
                            // Keeps the text between "&u=" and "&xid=" of a translated link and
                            // URL-decodes it.
                            url = url.substring(url.indexOf("&u=") + 3, url.indexOf("&xid="));
                            try {
                                url = URLDecoder.decode(url, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        if (forceRefresh && (album.getLink().equals(""))) {
                            url = entry.select("a").last().attr("href");
                            if (url.contains("https://translate")) {
                                url = url.substring(url.indexOf("&u=") + 3, url.indexOf("&xid="));
                                try {
                                    url = URLDecoder.decode(url, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            album.setLink(url);
                        }
                        album.setLink(url);

                        // Quality is the text of the first span that carries a style attribute.
                        String chatLuong = entry.select("span[style]").first().text();
                        album.setQuality(chatLuong);

                        // Year and artist are cut from the raw cell HTML. The year lies between
                        // the first </a> and the first <br>, and the artist between that <br> and
                        // the next one. For example, "…</a> 2015<br>Artist<br>" gives "2015" and
                        // "Artist" once Jsoup strips the tags.
                        String content = entry.html();
                        int firstindx = content.indexOf("<br>");
                        int lastindx = content.indexOf("</a>");
                        int firstindx2 = content.indexOf("<br>", firstindx + 4);
                        String year = content.substring(lastindx + 4, firstindx);
                        String caSi = content.substring(firstindx + 4, firstindx2);
                        year = Jsoup.parse(year).text();
                        album.setYear(year);
                        caSi = Jsoup.parse(caSi).text();
                        album.setArtist(caSi);

                        Log.d("lyric", album.getLyric());
                        Log.d("ten bh", album.getTitle());
                        Log.d("link", album.getLink());
                        Log.d("chat luong", album.getQuality());
                        Log.d("nam", album.getYear());
                        Log.d("ca si", album.getArtist());

                        albumList.set(i, album);
                        i++;
                    }
                }
                // Toggles once per row, not per cell, so rows alternate between creating albums
                // and filling them in.
                flag = !flag;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result marks the URL as uncached, so a page that yielded nothing is not reused
        // for five minutes.
        if (albumList.size() == 0 && !forceRefresh) {
            if (MainActivity.documentCache != null) {
                MainActivity.documentCache.put(urlString, null);
            } else {
                MainActivity.documentCache = new HashMap<>();
            }
        }
        return albumList;
    }
}
