/*
 * Downloads or reuses a parsed page and extracts artist names and links from one of its artist
 * sections. Parsed pages are cached in the static MainActivity.documentCache keyed by the original
 * URL, with the fetch time stored in the document title so later calls can expire them. When a
 * proxy is needed the request goes through a translation page whose iframe holds the real content,
 * and links are unwrapped back to their original form. Failures end in an empty or partial list
 * rather than an exception.
 */
package m.tri.readnumber.f_casi;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import m.tri.readnumber.data.Artist;
import readnumber.app.MainActivity;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Artist list fetcher class
 */
public class ArtistFetcher {

    /**
     * Fetch artist list
     *
     * @param url URL to parse
     * @param i   index of the artist section on the page
     * @return artist list
     */
    public ArrayList<Artist> fetchArtists(Context context, String url, int i) {

        ArrayList<Artist> artistsList = new ArrayList<>();

        try {

            Document doc = null;
            // A cached document is reused only if its title, set to the fetch time below, is under
            // five minutes old; an expired entry is replaced with null.
            if (MainActivity.documentCache!= null) {
                if (MainActivity.documentCache.get(url) != null) {
                    doc = MainActivity.documentCache.get(url);
                    long startTime = Long.parseLong(doc.title());
                    // cached pages are reused for five minutes
                    if (startTime + 5 * 60 * 1000 > System.currentTimeMillis()) {
                        Log.d("Get_Casi", "load");
                    } else {
                        doc = null;
                        MainActivity.documentCache.put(url, null);
                    }
                }
            } else {
                MainActivity.documentCache=new HashMap<>();
            }
            if (doc == null) {
                String pageUrl = url;
                // load the page through the translate proxy when needed
                if(!url.contains("https://translate") && (NetworkUtils.needsProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateEnabled){
                    // The original URL is percent-encoded and passed as the u parameter; URLs
                    // already on the translation host are not wrapped again.
                    pageUrl = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(url,"UTF-8");
                }
                Log.d("Get_Casi", "go 1 "+pageUrl);
                // A body size of 0 means no size limit, so long pages are parsed whole.
                org.jsoup.Connection connection = Jsoup.connect(pageUrl)
                        .userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout)
                        .method(Connection.Method.GET).maxBodySize(0);
                doc = connection.get();
                // The translation page only frames the result, so the first iframe's src is
                // fetched as the real document.
                if(!doc.select("iframe").isEmpty() && (NetworkUtils.needsProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateEnabled){
                    String srciframe = doc.select("iframe").first().attr("src");
                    Log.d("Get_Casi", "go 2 "+srciframe);
                    org.jsoup.Connection connection1 = Jsoup.connect(srciframe)
                            .userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout)
                            .method(Connection.Method.GET).maxBodySize(0);
                    doc = connection1.get();
                    // Drops the google-src-text spans and unwraps notranslate spans by inserting
                    // each span's inner HTML before it and then removing the span, so the content
                    // stays without its wrapper.
                    if (!doc.select("span[class=\"google-src-text\"]").isEmpty()) {
                        doc.select("span[class=\"google-src-text\"]").remove();
                    }
                    if(!doc.select("span[class=\"notranslate\"]").isEmpty()){
                        for (Element span: doc.select("span[class=\"notranslate\"]")){
                            span.before(span.html());
                        }
                        doc.select("span[class=\"notranslate\"]").remove();
                    }
                }
                // Overwrites the title with the fetch time in milliseconds; the cache check above
                // parses it back.
                doc.title(System.currentTimeMillis()+"");
                if (MainActivity.documentCache!= null) {
                    MainActivity.documentCache.put(url,doc);
                } else {
                    MainActivity.documentCache=new HashMap<>();
                }
            }
            Log.d("i =", i + "");
            if(doc.select("div[class=csd]").size()==0){
                return artistsList;
            }
            // Index i picks the section; an i past the last section throws and is caught below,
            // returning an empty list.
            Elements nodes = doc.select("div[class=csd]").get(i).select("div[class=artist-txt]");
            for (Element node : nodes) {
                Artist artist = new Artist();
                Element tagnode = node.select("a").first();
                String link = tagnode.attr("href");
                // Proxied links carry the target between "&u=" and "&xid="; that span is cut out
                // and URL-decoded.
                if(link.contains("https://translate")){
                    link = link.substring(link.indexOf("&u=")+3,link.indexOf("&xid="));
                    try {
                        link = URLDecoder.decode(link,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String ten = tagnode.text();
                Log.d("ten ca si", ten);
                artist.setLink(link);
                artist.setName(ten);
                artistsList.add(artist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result drops the cache entry, so the next call downloads the page again.
        if (artistsList.size() == 0) {
            if (MainActivity.documentCache!= null) {
                MainActivity.documentCache.put(url,null);
            } else {
                MainActivity.documentCache=new HashMap<>();
            }
        }
        return artistsList;
    }
}
