/*
 * Fetches an HTML page with Jsoup, optionally through a translation proxy, and pulls song and
 * album entries from its home-page layout into four lists. The constructor does all the work. It
 * reuses a cached Document younger than five minutes or downloads a fresh one, stamps it with the
 * fetch time, stores it in the shared cache, and then runs the four parse methods in turn. Each
 * parser writes into its own list field and swallows any exception, so a list keeps whatever
 * entries were added before a missing element stopped it. The getters just hand those lists back
 * after construction.
 */
package m.tri.readnumber.app_homescreen;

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
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.NetworkUtils;
import m.tri.readnumber.utils.StringUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HomePageParser {
    /**
     * Prefix for routing a page through the translation service; the target URL is appended
     * URL-encoded as the u parameter.
     */
    private static final String TRANSLATE_LINK = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=";

    /**
     * Stays null until a cached or fetched page is assigned, and every parser skips its work while
     * it is null.
     */
    private Document doc = null;
    private ArrayList<Album> trackList;
    private ArrayList<Sourse> leftSources;
    private ArrayList<Sourse> rightSources;
    /**
     * Filled from the fourth hotman1 block, which has the same layout as the block behind
     * rightSources.
     */
    private ArrayList<Sourse> rightSources2;

    /**
     * Construction performs the fetch and all parsing; callers read the results only through the
     * getters afterwards.
     */
    public HomePageParser(final Context context, final String url) {
        try {
            // The lists are created before anything that can fail, so the getters return empty
            // lists rather than null when the fetch fails.
            trackList = new ArrayList<>();
            leftSources = new ArrayList<>();
            rightSources = new ArrayList<>();
            rightSources2 = new ArrayList<>();
            if (MainActivity.documentCache != null) {
                // The cache is keyed by the URL as passed in, before any translation wrapping.
                if (MainActivity.documentCache.get(url) != null) {
                    Document cacheDocument = MainActivity.documentCache.get(url);
                    // The cached document's title holds its fetch time in milliseconds, written
                    // further down. An entry counts as fresh for 5 * 60 * 1000 = 300000 ms after
                    // that time.
                    Long timestamp = Long.parseLong(cacheDocument.title());
                    if (System.currentTimeMillis() < timestamp + 5 * 60 * 1000) // 5 phut
                    {
                        doc = cacheDocument;
                        Log.d("GetVideo", "load");
                    } else {
                        // An expired entry is replaced by null rather than removed, and the fetch
                        // below then overwrites it.
                        MainActivity.documentCache.put(url, null);
                    }
                }
            } else {
                // When the cache map is missing it is created here, and this request always goes
                // to the network.
                MainActivity.documentCache = new HashMap<>();
            }

            if (doc == null) {
                Log.d("GetHome", "connect");
                String urlParse = url;
                // The URL is wrapped only when all of these hold: it is not already a translate
                // link, a proxy is needed or forced, and translation is enabled.
                if (!url.contains("https://translate") && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy))
                    if (AppConfig.translateEnabled)
                        urlParse = TRANSLATE_LINK+ URLEncoder.encode(url, "UTF-8");
                Log.d("GetHome", "go 1 " + urlParse);
                // Cookies from CookieStore and the configured user agent go on the request.
                // maxBodySize(0) lifts Jsoup's body size limit so long pages are not truncated.
                Connection connection = Jsoup.connect(urlParse);
                connection
                        .cookies(CookieStore.getCookies(context))
                        .userAgent(AppConfig.userAgent)
                        .method(Connection.Method.GET)
                        .maxBodySize(0);

                // connection.get() is synchronous, so the constructor waits for the download. A
                // network error jumps to the outer catch, doc stays null and all four lists stay
                // empty.
                doc = connection.get();
                // Through the proxy the first response is a frame page. The first iframe's src
                // points at the translated content, which is fetched as a second request with the
                // same cookies and agent.
                if (!doc.select("iframe").isEmpty() && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy)) {
                    if (AppConfig.translateEnabled) {
                        Element ifram = doc.select("iframe").first();
                        String src = ifram.attr("src");

                        Log.d("GetHome", "go 2 " + src);
                        Connection conn = Jsoup.connect(src);
                        conn.cookies(CookieStore.getCookies(context))
                                .userAgent(AppConfig.userAgent)
                                .method(Connection.Method.GET)
                                .maxBodySize(0);
                        doc = conn.get();
                        // The translated page keeps the source text in google-src-text spans;
                        // removing them leaves a single copy of each text.
                        if (!doc.select("span[class=\"google-src-text\"]").isEmpty())
                            doc.select("span[class=\"google-src-text\"]").remove();
                        // The inner HTML of each notranslate span is inserted before the span, and
                        // then the spans are removed, which unwraps their content in place.
                        if (!doc.select("span[class=\"notranslate\"]").isEmpty()) {
                            Elements allSpanElement = doc.select("span[class=\"notranslate\"]");
                            for (Element spanElement : allSpanElement) {
                                String html = spanElement.html();
                                spanElement.before(html);
                            }
                            doc.select("span[class=\"notranslate\"]").remove();
                        }
                    }
                }
                // Overwrites the title with the fetch time so the cache check above can read it
                // back with Long.parseLong.
                doc.title(System.currentTimeMillis() + "");

                // Stored under the original URL, not the translated one, so the next call with the
                // same URL finds the entry.
                if (MainActivity.documentCache != null)
                    MainActivity.documentCache.put(url, doc); // luu vao cache de dung lan sau
                else {
                    MainActivity.documentCache = new HashMap<>();
                }
            }

            // The search URL is captured before parsing, and then the four parsers run in this
            // order, none depending on another's result.
            AppUtils.captureSearchUrl(doc);
            parseRightSources();
            parseLeftSources();
            parseRightSources2();
            parseTracks();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the list-l list-1 and list-l list-2 rows from the first hotman1 block's first h-main3
     * centre column. Each row becomes one Sourse. The lyric comes from the row's title attribute,
     * cover and duration from img-l, quality and download count from ext, and link, title and
     * artist from info. A missing element throws inside the try, ending the loop with the earlier
     * rows kept.
     */
    private ArrayList<Sourse> parseLeftSources() {
        if (doc != null) {
            try {
                Element centers = doc.select("div[class=hotman1]").first()
                        .select("div[class=h-main3]").get(0)
                        .select("div[class=h-center]").first();
                // Both row styles come from one query in document order, so alternating rows stay
                // in page order.
                Elements leftSongDivs = centers.select("div[class=list-l list-1], div[class=list-l list-2]");
                for (Element div : leftSongDivs) {
                    Sourse sourse = new Sourse();
                    String title = div.attr("title");
                    sourse.setLyric(title);
                    Log.d("lyric", title);
                    {
                        Element imageLink = div.select("div[class=img-l]").first()
                                .select("div[class=gensmall]").first();
                        String link = imageLink.select("a").first().select("img").first().attr("src");
                        sourse.setImageUrl(link);
                        Log.d("link anh", link);
                        String duration = imageLink.select("div").first().text();
                        Log.d("len", duration);
                        sourse.setDuration(duration);
                    }
                    {
                        Element infoLink = div.select("div[class=ma-text]").first()
                                .select("div[class=ext]").first();
                        String hd = infoLink.select("span").first().select("span").first().text();
                        sourse.setQuality(hd);
                        Log.d("chat luong", hd);
                        // The download count is the last whitespace-separated token of the ext
                        // text, e.g. "Lossless 1,204" splits into two tokens and yields "1,204".
                        String[] dt = infoLink.text().split("\\s+");

                        String down = dt[dt.length - 1];
                        sourse.setDownloadCount(down);
                        Log.d("download", down);
                    }
                    {
                        Element textLink = div.select("div[class=ma-text]").first()
                                .select("div[class=info]").first();
                        // abs:href resolves a relative link against the document's base URL.
                        String link = textLink.select("a").first().attr("abs:href");
                        // A link rewritten by the translation service carries the real URL,
                        // encoded, between "&u=" and "&xid=". That part is cut out and decoded
                        // once, e.g. "...&u=a%2Fb&xid=9" becomes "a/b". If "&xid=" is absent, end
                        // is -1 and substring throws, ending this parser's loop.
                        if(link.contains("https://translate")){
                            int begin = link.indexOf("&u="); //fix mã hóa url 2 lần sau khi dịch
                            int end = link.indexOf("&xid=");
                            link=link.substring(begin+ 3,end);
                            try {
                                link= URLDecoder.decode(link, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        sourse.setUrl(link);
                        Log.d("link", link);
                        String tenBH = textLink.select("a").first().text();
                        sourse.setTitle(tenBH);
                        Log.d("ten bh", tenBH);
                        String casi = textLink.select("p").first().text();
                        sourse.setArtist(casi);
                        Log.d("ca si", casi);
                    }
                    leftSources.add(sourse);
                }
            } catch (Exception e) {

            }
        }
        return leftSources;
    }

    /**
     * Same row pattern, read from the first hotman1 block's h-main4 centre column. Each row gives
     * an optional cover from texte1x; link, title and artist from text2 text2x; and download count
     * and quality from the first two paragraphs of texte2 texte2x.
     */
    private ArrayList<Sourse> parseRightSources() {
        if (doc != null) {
            try {
                Element centers = doc.select("div[class=hotman1]").first()
                        .select("div[class=h-main4]").first()
                        .select("div[class=h-center]").first();
                Elements divs = centers.select("div[class=list-r list-1], div[class=list-r list-2]");
                for (Element div : divs) {
                    Sourse sourse = new Sourse();
                    String title = div.attr("title");
                    sourse.setLyric(title);
                    Log.d("lyric", title);
                    Element texte2 = div.select("div[class=text2 text2x]").first();
                    {
                        // The cover is optional here, so a row without an img keeps no image URL.
                        if (!div.select("div[class=texte1x]").first().select("img").isEmpty()) {
                            String link = div.select("div[class=texte1x]").first().select("img").first().attr("src");
                            sourse.setImageUrl(link);
                            Log.d("link anh", link);
                        }
                        String link = texte2.select("a").first().attr("href");
                        if(link.contains("https://translate")){
                            int begin = link.indexOf("&u="); //fix mã hóa url 2 lần sau khi dịch
                            int end = link.indexOf("&xid=");
                            link=link.substring(begin+ 3,end);
                            try {
                                link= URLDecoder.decode(link, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // A row whose link ends up blank is skipped with continue and never added.
                        if(StringUtils.isBlank(link))
                            continue;
                        sourse.setUrl(link);
                        Log.d("link", link);
                        String tenBH = texte2.select("a").first().text();
                        sourse.setTitle(tenBH);
                        Log.d("ten bh", tenBH);
                        String casi = texte2.select("p").first().text();
                        sourse.setArtist(casi);
                        Log.d("ca si", casi);
                    }
                    Element texte2x = div.select("div[class=texte2 texte2x]").first();
                    {
                        // Paragraph order matters: the first p is the download count and the
                        // second is the quality. A row with fewer than two p elements throws and
                        // ends the loop.
                        String down = texte2x.select("p").first().text();
                        sourse.setDownloadCount(down);
                        Log.d("download", down);
                        String hd = texte2x.select("p").get(1).text();
                        sourse.setQuality(hd);
                        Log.d("chat luong", hd);
                    }
                    rightSources.add(sourse);
                }
            } catch (Exception e) {

            }
        }
        return rightSources;
    }

    /**
     * Same parsing as parseRightSources, but starting from the fourth hotman1 block (index 3).
     * With fewer than four blocks, get(3) throws and this list stays empty.
     */
    private ArrayList<Sourse> parseRightSources2() {
        if (doc != null) {
            try {
                Element centers = doc.select("div[class=hotman1]").get(3)
                        .select("div[class=h-main4]").first()
                        .select("div[class=h-center]").first();
                Elements divs = centers.select("div[class=list-r list-1], div[class=list-r list-2]");
                for (Element div : divs) {
                    Sourse sourse = new Sourse();
                    String title = div.attr("title");
                    sourse.setLyric(title);
                    Log.d("lyric", title);
                    Element texte2 = div.select("div[class=text2 text2x]").first();
                    {
                        if (!div.select("div[class=texte1x]").first().select("img").isEmpty()) {
                            String link = div.select("div[class=texte1x]").first().select("img").first().attr("src");
                            sourse.setImageUrl(link);
                            Log.d("link anh", link);
                        }
                        String link = texte2.select("a").first().attr("href");
                        if(link.contains("https://translate")){
                            int begin = link.indexOf("&u="); //fix mã hóa url 2 lần sau khi dịch
                            int end = link.indexOf("&xid=");
                            link=link.substring(begin+ 3,end);
                            try {
                                link= URLDecoder.decode(link, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        if(StringUtils.isBlank(link))
                            continue;
                        sourse.setUrl(link);
                        Log.d("link", link);
                        String tenBH = texte2.select("a").first().text();
                        sourse.setTitle(tenBH);
                        Log.d("ten bh", tenBH);
                        String casi = texte2.select("p").first().text();
                        sourse.setArtist(casi);
                        Log.d("ca si", casi);
                    }
                    Element texte2x = div.select("div[class=texte2 texte2x]").first();
                    {
                        String down = texte2x.select("p").first().text();
                        sourse.setDownloadCount(down);
                        Log.d("download", down);
                        String hd = texte2x.select("p").get(1).text();
                        sourse.setQuality(hd);
                        Log.d("chat luong", hd);
                    }
                    rightSources2.add(sourse);
                }
            } catch (Exception e) {

            }
        }
        return rightSources2;
    }


    /**
     * Builds Album entries from the first tbtable table. After a header row, data rows come in
     * pairs. The first row of a pair gives each album's lyric and cover, and the following row
     * gives title, link, quality, year and artist for the same albums in cell order.
     */
    private ArrayList<Album> parseTracks() {
        if (doc != null) {
            try {
                Elements tables = doc.select("table[class=tbtable]");
                Element table = tables.get(0);
                Element tbody = table.select("tbody").first();
                Elements trs = tbody.select("tr");
                Iterator<Element> iter = trs.iterator();
                // Skips the first row as a header; an empty table throws here and leaves trackList
                // empty.
                iter.next();
                // Holds 1 on the first, third and fifth data rows and 0 on the rows between,
                // flipped by the XOR at the end of each row.
                int isOdd = 1;
                int i = 0;
                while (iter.hasNext()) {
                    Element tr = iter.next();
                    Elements tds = tr.select("td");
                    for (Element td : tds) {
                        // Odd rows create one Album per cell, and even rows complete albums in the
                        // same order, with i as a running index across all even rows. Example: a
                        // first row of 4 cells adds albums 0 to 3; the next row fills 0 to 3 and
                        // leaves i at 4; the third row adds albums 4 to 7.
                        if (isOdd == 1) {
                            Album album = new Album();
                            String title = td.attr("title");
                            album.setLyric(title);
                            if (!td.select("span").first().select("a").isEmpty()) {
                                String link = td.select("span").first().select("a").first().select("img").attr("src");
                                album.setImageLink(link);
                                Log.d("link anh", link);
                            }
                            trackList.add(album);
                        } else {
                            // An even row with more cells than albums created so far makes get(i)
                            // throw, which ends parsing.
                            Album album = trackList.get(i);
                            String title = td.select("span").first().select("a").first().text();
                            album.setTitle(title);
                            String link = td.select("a").first().attr("href");
                            if(link.contains("https://translate")){
                                int begin = link.indexOf("&u="); //fix mã hóa url 2 lần sau khi dịch
                                int end = link.indexOf("&xid=");
                                link=link.substring(begin+ 3,end);
                                try {
                                    link= URLDecoder.decode(link, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            album.setLink(link);
                            String quality = td.select("span[style]").first().text();
                            album.setQuality(quality);
                            // Year and artist are loose text in the cell's HTML. The year lies
                            // between the first </a> and the first <br>, and the artist between
                            // the first and second <br>. For "<a>T</a> 2015<br>X<br>" this gives
                            // "2015" and "X", each parsed again to drop any tags.
                            String html=td.html();
                           int index1=html.indexOf("<br>");
                           int index2=html.indexOf("</a>");
                           int index3=html.indexOf("<br>",index1+4);
                           String yearHtml=html.substring(index2+4,index1);
                           String artistHtml=html.substring(index1+4,index3);
                            album.setYear(Jsoup.parse(yearHtml).text());
                            album.setArtist(Jsoup.parse(artistHtml).text());
                            Log.d("lyric", album.getLyric());
                            Log.d("ten bh", album.getTitle());
                            Log.d("link", album.getLink());
                            Log.d("chat luong", album.getQuality());
                            Log.d("nam", album.getYear());
                            Log.d("ca si", album.getArtist());
                            // The album was modified in place, so this set stores the same object
                            // back at index i.
                            trackList.set(i, album);
                            i++;
                        }
                    }
                    isOdd = isOdd ^ 1;
                }
            } catch (Exception e) {

            }
        }
        return trackList;
    }

    /**
     * The getters return the internal lists themselves, so a caller's changes to a list show up in
     * this parser too.
     */
    public ArrayList<Album> getTracks() {
        return trackList;
    }

    public ArrayList<Sourse> getLeftSources() {
        return leftSources;
    }

    public ArrayList<Sourse> getRightSources() {
        return rightSources;
    }
    public ArrayList<Sourse> getRightSources2() {
        return rightSources2;
    }

}
