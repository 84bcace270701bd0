/*
 * Downloads a song search page with Jsoup and turns each row of its first table body into a
 * Sourse. When a proxy is needed or forced and translation is enabled, it first wraps the URL in a
 * Google Translate URL, then follows the first iframe and strips translation markup before
 * parsing. An empty pager list afterwards sets Search_Activity.hasMoreResults to false. Any
 * exception is printed and ends parsing, returning the songs collected so far, possibly none.
 */
package tri.readnumber.search;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SongSearcher {

    public ArrayList<Sourse> search(Context ctx, String searchUrl) {
        ArrayList<Sourse> songs = new ArrayList<>();
        Document document ;
        try {

            // A URL that already points at the translate service is not wrapped again; the
            // original URL is URL-encoded into the u parameter.
            if(!searchUrl.contains("https://translate") && (NetworkUtils.needsProxy(ctx)|| AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                searchUrl = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u="
                        + URLEncoder.encode(searchUrl, "UTF-8");
            }
            Log.d("GetSearch","go 1 "+searchUrl);
            // đọc tài liệu trang Google dịch hoặc dịch hoặc "tra cứu nhạc"
            Connection connection = Jsoup.connect(searchUrl);
            // maxBodySize(0) lifts Jsoup's body size limit, so long result pages are not cut off.
            connection.userAgent(DownloadHelper.getUserAgent(ctx)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
            document = connection.get();

            // When proxying, the first iframe's src is fetched as a second request, and that
            // document replaces the first one.
            if(!document.select("iframe").isEmpty()&&(NetworkUtils.needsProxy(ctx)||AppConfig.forceTranslateProxy) && AppConfig.translateEnabled){
                String searchUrlGoogle = document.select("iframe").first().attr("src");
                Log.d("GetSearch","go 2 "+ searchUrlGoogle);
                Connection connection2 = Jsoup.connect(searchUrlGoogle);
                connection2.userAgent(DownloadHelper.getUserAgent(ctx)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                document = connection2.get();

                // Removes the google-src-text spans so their text is not picked up by the
                // selectors below.
                if(!document.select("span[class=\"google-src-text\"]").isEmpty()) {
                    document.select("span[class=\"google-src-text\"]").remove();
                }

                if(!document.select("span[class=\"notranslate\"]").isEmpty()) {
                    // Each notranslate span is unwrapped: its inner HTML is inserted before it,
                    // and the span itself is removed afterwards.
                    for (Element element: document.select("span[class=\"notranslate\"]")){
                        element.before(element.html());
                    }
                    document.select("span[class=\"notranslate\"]").remove();
                }

            }

            AppUtils.captureSearchUrl(document);

            // Xử lý tài liệu
            Iterator<Element> rows = document.select("tbody").first().select("tr").iterator();
            Sourse song;
            // OOops: bỏ qua tiêu đề
            rows.next();
            while (rows.hasNext()) {
                song = new Sourse();
                Element node_bai_hat = rows.next();
                // dieu 1 tim ten baii hát
                String name = node_bai_hat.attr("title");
                song.setLyric(name.trim());
                Log.d("lyric", name);
                // dieu 2 tim source chan
                Element node_link = node_bai_hat.select("td").get(1);
                node_link = node_link.select("div").select("div").first();

                Element node = node_link.select("p").select("a").first();
                String song_link = node.attr("abs:href");
                if(song_link.contains("https://translate")) {
                    // The link is unwrapped by taking the text between "&u=" and "&xid=" and
                    // URL-decoding it; if "&xid=" is missing, substring throws and parsing stops
                    // at this row.
                    song_link = song_link.substring(song_link.indexOf("&u=") + 3, song_link.indexOf("&xid="));
                    try {
                        song_link = URLDecoder.decode(song_link, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                song.setUrl(song_link);
                Log.d("link", song_link);
                // thiết lập tên bài hát trong bảng
                String songName = node_link.select("p").select("a").text();
                song.setTitle(songName);
                Log.d("ten bh", songName);
                // dieu 2 tim ca si
                node = node_link.select("p").get(1);
                String singer = node.text();
                song.setArtist(singer);
                Log.d("ca si", singer);
                // dieu 3 tim thoi luong
                node = node_bai_hat.select("td").get(2);
                // The first whitespace token is the duration and the rest, rejoined with single
                // spaces, is the quality; for example "4:05 320 kbps" gives "4:05" and "320 kbps".
                String[] durationAndQuality = node.text().split("\\s+");
                String time= durationAndQuality[0];
                song.setDuration(time);
                Log.d("len", time);
                // chất lương
                String quality = "";
                for (int i = 1; i < durationAndQuality.length; i++)
                    quality += durationAndQuality[i] + " ";
                song.setQuality(quality.trim());
                Log.d("chat luong", quality);

                // dieu 4 tim chuyen muc
                node = node_bai_hat.select("td").get(4).select("p").first();
                String category = node.text();
                song.setType(category);
                Log.d("chuyen muc", category);
                // dieu 5 tim sang tac
                node = node_bai_hat.select("td").get(4).select("p").get(1);
                String composer = node.text();

                song.setAuthor(composer);
                Log.d("sang tac", composer);

                // dieu 6 so lan tai

                node = node_bai_hat.select("td").get(5).select("p").first();
                String download = node.text();
                song.setDownloadCount(download);
                Log.d("download", download);
                songs.add(song);
            }

            // An empty pager li list marks the last page; if the pager ul is absent, first()
            // returns null and the exception leaves hasMoreResults unchanged.
            if (document.select("div[class=padding]").select("ul").first().select("li").isEmpty()) {
                Search_Activity.hasMoreResults = false;
                Log.d("false","dung");

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

        return songs;

    }

}
