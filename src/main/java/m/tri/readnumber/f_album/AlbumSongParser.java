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
    public ArrayList<Album> fetchAlbumSongs(Context context, String urlString, boolean forceRefresh, int tableIndex) {
        ArrayList<Album> albumList = new ArrayList<>();
        try {
            Document doc = null;
            if (!forceRefresh) {
                if (MainActivity.documentCache != null) {
                    if ((MainActivity.documentCache.get(urlString) != null)) {
                        doc = MainActivity.documentCache.get(urlString);
                        // cached pages stay valid for five minutes
                        if (Long.parseLong(doc.d()) + 300000 > System.currentTimeMillis()) {
                            Log.d("GetAlbum", "load");
                        } else {
                            MainActivity.documentCache.put(urlString, null);
                            doc = null;
                        }
                    }
                } else {
                    MainActivity.documentCache = new HashMap<>();
                }
            }
            if (doc == null) {
                String urlTrans;
                // load the page through Google Translate when the proxy is wanted
                if (!urlString.contains("https://translate") && (NetworkUtils.needsTranslateProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.useTranslateProxy) {
                    urlTrans = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(urlString, "UTF-8");
                } else {
                    urlTrans = urlString;
                }
                Log.d("GetAlbum", "go 1 " + urlTrans);
                Connection connection = Jsoup.b(urlTrans);
                connection.b(DownloadHelper.getUserAgent(context)).a(AppConfig.timeout).a(org.jsoup.d.GET).b(0);
                doc = connection.a();
                if (!doc.c("iframe").isEmpty() && (NetworkUtils.needsTranslateProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.useTranslateProxy) {
                    urlTrans = doc.c("iframe").e().k("src");
                    Log.d("GetAlbum", "go 2 " + urlTrans);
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
                if (!forceRefresh) {
                    if (MainActivity.documentCache != null) {
                        MainActivity.documentCache.put(urlString, doc);
                    } else {
                        MainActivity.documentCache = new HashMap<>();
                    }
                }
            }

            Iterator<Element> tblIt = doc.c("table[class=tbtable]").get(tableIndex).c("tbody").e().c("tr").iterator();
            if (!forceRefresh) {
                tblIt.next();
            }
            // rows alternate: one row creates the entries, the next one fills in their details
            boolean flag = true;
            int i = 0;
            while (tblIt.hasNext()) {
                for (Element entry : tblIt.next().c("td")) {
                    if (flag) {
                        Album album = new Album();
                        String title = entry.k("title");
                        album.setLyric(title);
                        if(!entry.c("span").e().c("a").isEmpty()){
                            String linkimg = entry.c("span").e().c("a").e().c("img").a("src");
                            album.setImageLink(linkimg);
                            Log.d("link anh",linkimg);
                        }

                        albumList.add(album);
                    } else {
                        Album album = albumList.get(i);
                        String baiHat = entry.c("span").e().c("a").e().w();
                        album.setSongName(baiHat);

                        String url = entry.c("a").e().k("href");
                        if (url.contains("https://translate")) {
                            url = url.substring(url.indexOf("&u=") + 3, url.indexOf("&xid="));
                            try {
                                url = URLDecoder.decode(url, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        if (forceRefresh && (album.getLink().equals(""))) {
                            url = entry.c("a").f().k("href");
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

                        String chatLuong = entry.c("span[style]").e().w();
                        album.setQuality(chatLuong);

                        String content = entry.y();
                        int firstindx = content.indexOf("<br>");
                        int lastindx = content.indexOf("</a>");
                        int firstindx2 = content.indexOf("<br>", firstindx + 4);
                        String year = content.substring(lastindx + 4, firstindx);
                        String caSi = content.substring(firstindx + 4, firstindx2);
                        year = Jsoup.a(year).w();
                        album.setYear(year);
                        caSi = Jsoup.a(caSi).w();
                        album.setSinger(caSi);

                        Log.d("lyric", album.getLyric());
                        Log.d("ten bh", album.getSongName());
                        Log.d("link", album.getLink());
                        Log.d("chat luong", album.getQuality());
                        Log.d("nam", album.getYear());
                        Log.d("ca si", album.getSinger());

                        albumList.set(i, album);
                        i++;
                    }
                }
                flag = !flag;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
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
