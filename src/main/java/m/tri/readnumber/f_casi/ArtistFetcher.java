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
            if (MainActivity.documentCache!= null) {
                if (MainActivity.documentCache.get(url) != null) {
                    doc = MainActivity.documentCache.get(url);
                    long startTime = Long.parseLong(doc.d());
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
                if(!url.contains("https://translate") && (NetworkUtils.needsProxy(context)||AppConfig.forceProxy)&&AppConfig.useProxy){
                    pageUrl = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(url,"UTF-8");
                }
                Log.d("Get_Casi", "go 1 "+pageUrl);
                org.jsoup.Connection connection = Jsoup.connect(pageUrl)
                        .b(DownloadHelper.getUserAgent(context)).a(AppConfig.timeout)
                        .method(Connection.Method.GET).b(0);
                doc = connection.a();
                if(!doc.c("iframe").isEmpty() && (NetworkUtils.needsProxy(context)||AppConfig.forceProxy)&&AppConfig.useProxy){
                    String srciframe = doc.c("iframe").e().k("src");
                    Log.d("Get_Casi", "go 2 "+srciframe);
                    org.jsoup.Connection connection1 = Jsoup.connect(srciframe)
                            .b(DownloadHelper.getUserAgent(context)).a(AppConfig.timeout)
                            .method(Connection.Method.GET).b(0);
                    doc = connection1.a();
                    if (!doc.c("span[class=\"google-src-text\"]").isEmpty()) {
                        doc.c("span[class=\"google-src-text\"]").d();
                    }
                    if(!doc.c("span[class=\"notranslate\"]").isEmpty()){
                        for (Element span: doc.c("span[class=\"notranslate\"]")){
                            span.e(span.y());
                        }
                        doc.c("span[class=\"notranslate\"]").d();
                    }
                }
                doc.a(System.currentTimeMillis()+"");
                if (MainActivity.documentCache!= null) {
                    MainActivity.documentCache.put(url,doc);
                } else {
                    MainActivity.documentCache=new HashMap<>();
                }
            }
            Log.d("i =", i + "");
            if(doc.c("div[class=csd]").size()==0){
                return artistsList;
            }
            Elements nodes = doc.c("div[class=csd]").get(i).c("div[class=artist-txt]");
            for (Element node : nodes) {
                Artist rssArtist = new Artist();
                Element tagnode = node.c("a").e();
                String Id = tagnode.k("href");
                if(Id.contains("https://translate")){
                    Id = Id.substring(Id.indexOf("&u=")+3,Id.indexOf("&xid="));
                    try {
                        Id = URLDecoder.decode(Id,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String ten = tagnode.w();
                Log.d("ten ca si", ten);
                rssArtist.setLink(Id);
                rssArtist.setName(ten);
                artistsList.add(rssArtist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
