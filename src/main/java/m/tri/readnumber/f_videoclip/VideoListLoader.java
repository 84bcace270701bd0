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

    public ArrayList<Sourse> loadVideoList(Context context, String link, int index) {
        Document doc = null;
        Connection conn, conn2;
        ArrayList<Sourse> ds = new ArrayList<>();
        try {
            if (MainActivity.documentCache != null){
                if(MainActivity.documentCache.get(link) != null) {
                    doc = MainActivity.documentCache.get(link);
                    // trang được cache trong 5 phút
                    if (Long.parseLong(doc.d()) + 300000L > System.currentTimeMillis()) {
                        Log.d("GetVideo", "load");
                    } else {
                        MainActivity.documentCache.put(link, null);
                        doc = null;
                    }
                }
            }else{
                MainActivity.documentCache = new HashMap<>();
            }
            if (doc == null){
                Log.d("GetVideo", "connect");
                String attr;
                String url;
                if (!link.contains("https://translate")&&(NetworkUtils.needTranslateProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateProxyEnabled) {
                    String link_google_translate = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=";
                    String reurl = URLEncoder.encode(link, "UTF-8");
                    url = link_google_translate + reurl;
                } else {
                    url = link;
                }
                Log.d("GetVideo", "go 1 " + url);
                conn = Jsoup.b(url);
                conn.b(DownloadHelper.getUserAgent(context)).a(AppConfig.timeout).a(Connection.Method.GET).b(0);
                doc = conn.a();
                if (!doc.c("iframe").isEmpty()&&(NetworkUtils.needTranslateProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateProxyEnabled) {

                    attr = doc.c("iframe").e().k("src");

                    Log.d("GetVideo", "go 2 " + attr);
                    conn2 = Jsoup.b(attr);
                    conn2.b(DownloadHelper.getUserAgent(context)).a(AppConfig.timeout).a(Connection.Method.GET).b(0);
                    doc = conn2.a();
                    if (!doc.c("span[class=\"google-src-text\"]").isEmpty())
                        doc.c("span[class=\"google-src-text\"]").d();
                    if (!doc.c("span[class=\"notranslate\"]").isEmpty()) {
                        Elements tempEle = doc.c("span[class=\"notranslate\"]");
                        for (Element element : tempEle) {
                            attr = element.y();
                            element.e(attr);
                        }
                        doc.c("span[class=\"notranslate\"]").d();
                    }
                }
                doc.a(""+System.currentTimeMillis());
                if (MainActivity.documentCache != null) {
                    MainActivity.documentCache.put(link, doc);
                } else {
                    MainActivity.documentCache = new HashMap<>();
                }
            }
            Element result = doc.c("tbody").e();
            Elements results = result.c("div[class=h-main3]").get(index)
                    .c("div[class=h-center]").e().c("div[class=list-l list-1]");
            results.addAll(result.c("div[class=h-main3]").get(index)
                    .c("div[class=h-center]").e().c("div[class=list-l list-2]"));
            for (Element song : results) {
                Sourse so = new Sourse();
                String tempAttr = song.k("title");
                so.setLyric(tempAttr);

                Log.d("lyric", tempAttr);
                // Thời lượng
                Element result1 = song.c("div[class=img-l]").e()
                        .c("div[class=gensmall]").e();

                // Link ảnh
                tempAttr = result1.c("a").e().c("img").e().k("src");
                so.setImageUrl(tempAttr);
                Log.d("link anh", tempAttr);

                tempAttr = result1.c("div").e().w();
                Log.d("len", tempAttr);
                so.setDuration(tempAttr);

                // Chất lượng

                Element result2 = song.c("div[class=ma-text]").e()
                        .c("div[class=ext]").e();
                tempAttr = result2.c("span").e().c("span").e().w();
                so.setQuality(tempAttr);
                Log.d("chat luong", tempAttr);

                String line = result2.w();
                String delims = "\\s+";
                String[] tokens = line.split(delims);
                tempAttr = tokens[tokens.length - 1];
                so.setDownloadCount(tempAttr);
                Log.d("download", tempAttr);

                result2 = song.c("div[class=ma-text]").e()
                        .c("div[class=info]").e();
                tempAttr = result2.c("a").e()
                        .k("abs:href");
                if (tempAttr.contains("https://translate"))
                    try {
                        tempAttr = tempAttr.substring(tempAttr.indexOf("&u=") + 3,
                                tempAttr.indexOf("&xid="));
                        tempAttr = URLDecoder.decode(tempAttr, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                so.setLink(tempAttr);
                Log.d("link", tempAttr);

                // Tên bài hát
                tempAttr = result2.c("a").e().w();
                so.setTitle(tempAttr);
                Log.d("ten bh", tempAttr);

                // Ca sỹ
                tempAttr = result2.c("p").e().w();
                so.setArtist(tempAttr);
                Log.d("ca si", tempAttr);
                ds.add(so);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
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
