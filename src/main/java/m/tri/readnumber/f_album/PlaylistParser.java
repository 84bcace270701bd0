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
    public ArrayList<Sourse> fetchPlaylist(Context context, String urlString) {
        ArrayList<Sourse> sourseList = new ArrayList<>();
        try {
            Document doc = null;
            if (MainActivity.documentCache != null) {
                if ((MainActivity.documentCache.get(urlString) != null)) {
                    doc = MainActivity.documentCache.get(urlString);
                    // cached pages stay valid for five minutes
                    if (Long.parseLong(doc.d()) + 300000 > System.currentTimeMillis()) {
                        Log.d("Get_Album", "load");
                    } else {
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
                if (!urlString.contains("https://translate") && (NetworkUtils.needsTranslateProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.useTranslateProxy) {
                    urlTrans = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(urlString, "UTF-8");
                } else {
                    urlTrans = urlString;
                }
                Log.d("Get_Music", "go 1 " + urlTrans);
                Connection connection = Jsoup.b(urlTrans);
                connection.b(DownloadHelper.getUserAgent(context)).a(AppConfig.timeout).a(org.jsoup.d.GET).b(0);
                doc = connection.a();
                if (!doc.c("iframe").isEmpty() && (NetworkUtils.needsTranslateProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.useTranslateProxy) {
                    urlTrans = doc.c("iframe").e().k("src");
                    Log.d("Get_Album", "go 2 " + urlTrans);
                    Connection connection2 = Jsoup.b(urlTrans);
                    connection2.b(DownloadHelper.getUserAgent(context)).a(AppConfig.timeout).a(org.jsoup.d.GET).b(0);
                    doc = connection2.a();
                    // strip the original text the translator keeps next to its output
                    if (!doc.c("span[class=\"google-src-text\"]").isEmpty()) {
                        doc.c("span[class=\"google-src-text\"]").d();
                    }
                    if (!doc.c("span[class=\"notranslate\"]").isEmpty()) {
                        for (Element el : doc.c("span[class=\"notranslate\"]")) {
                            el.e(el.y());
                        }
                        doc.c("span[class=\"notranslate\"]").d();
                    }
                }
                doc.a(System.currentTimeMillis() + "");
                if (MainActivity.documentCache != null) {
                    MainActivity.documentCache.put(urlString, doc);
                } else {
                    MainActivity.documentCache = new HashMap<>();
                }
            }
            if (!doc.c("div[id=playlist]").isEmpty()) {
                Iterator<Element> tblIt = doc.c("div[id=playlist]").e().c("tbody").e().c("tr").iterator();
                tblIt.next();
                while (tblIt.hasNext()) {
                    Sourse sourse = new Sourse();
                    Element tableRowEls = tblIt.next();
                    String lyric = tableRowEls.k("title");
                    sourse.setLyric(lyric.trim());
                    Log.d("lyric", lyric);

                    Element cell = tableRowEls.c("td").get(1);
                    String url = cell.c("a").get(1).k("abs:href");
                    if (url.contains("https://translate")) {
                        url = url.substring(url.indexOf("&u=") + 3, url.indexOf("html") + 4);
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    sourse.setLink(url);
                    Log.d("link", url);

                    if (!StringUtils.isBlank(url)) {
                        String baiHat = cell.c("a").f().w();
                        sourse.setSongName(baiHat);
                        Log.d("ten bh", baiHat);

                        String origin = cell.w();
                        String caSi = origin.substring(origin.lastIndexOf("-") + 2);
                        sourse.setSinger(caSi);
                        Log.d("ca si", caSi);

                        sourseList.add(sourse);
                    }
                }
            } else {
                Sourse sourse = new Sourse();
                Element a = doc.c("div[class=plt-text]").e().c("a").f();
                String url = a.k("abs:href");
                if (url.contains("https://translate")) {
                    url = url.substring(url.indexOf("&u=") + 3, url.indexOf("html") + 4);
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                sourse.setLink(url);
                Log.d("link", url);

                String baiHat = a.k("title");
                Log.d("ten bh", baiHat);

                String caSi = doc.c("span[class=genmed]").e().c("a").e().w();
                Log.d("ca si", caSi);

                sourse.setSongName(baiHat);
                sourse.setSinger(caSi);
                sourse.setLink(url);
                sourseList.add(sourse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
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
