/*
 * Fills in a song's detail fields by fetching the page of its currently selected source and
 * scraping it with Jsoup. When a proxy is needed or forced and translation is enabled, the URL is
 * wrapped in a Google Translate request. If the returned page holds an iframe, the framed page is
 * fetched and stripped of the translation's extra spans, so later selectors see plain markup. The
 * favorite flag, image, album, lyric, listen count, download link and type are then written onto
 * the same Baihat in that order. Any exception causes a recursive retry, counted in retryCount,
 * until three attempts have failed.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailLoader {
    /**
     * Counts failed attempts across the recursive retries. Only the constructor in this class
     * resets it, so an instance reused after three failures returns its input unchanged at once.
     */
    int retryCount = 0;

    public DetailLoader() {
        retryCount = 0;
    }

    /**
     * Makes blocking network calls on the calling thread and returns the same Baihat it was given,
     * with fields set in place.
     */
    public Baihat loadDetail(Baihat baihat, Context context) {
        Document doc, doc2 = null;
        Connection conn, conn2;
        int index;
        String link;
        // Stop condition for the recursion in the catch block: after three failures the Baihat is
        // returned with whatever fields earlier attempts managed to set.
        if (retryCount == 3) {
            return baihat;
        }

        // These two lines run outside the try, so an exception here reaches the caller rather than
        // the retry. The album found later is written back to this same source entry.
        index = baihat.getCurrentIndex();
        link = baihat.getSources().get(index).getUrl();
        try {
            Log.d("GetDetailVideo", "connect");
            // Links that already go through the translate service are not wrapped again. The
            // target is URL-encoded so that it forms a single query value after u=.
            if (!link.contains("https://translate")&&(NetworkUtils.needsProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateEnabled) {
                String link_google_translate = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=";
                String reurl = URLEncoder.encode(link, "UTF-8");
                link = link_google_translate + reurl;
            }
            Log.d("GetDetailVideo", "go 1 " + link);
            conn = Jsoup.connect(link);
            // maxBodySize(0) lifts Jsoup's body size limit so long pages are not cut short.
            conn.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
            doc = conn.get();
            // A translated page shows the target inside an iframe, so the frame's source is
            // fetched as a second request and replaces doc.
            if (!doc.select("iframe").isEmpty()&&(NetworkUtils.needsProxy(context)||AppConfig.forceTranslateProxy)&&AppConfig.translateEnabled) {

                String tempAttr = doc.select("iframe").first().attr("src");

                Log.d("GetDetailVideo", "go 2 " + tempAttr);
                conn2 = Jsoup.connect(tempAttr);
                conn2.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                doc2 = conn2.get();
                // These spans hold the original text next to the translation; removing them keeps
                // each line from appearing twice.
                if (!doc2.select("span[class=\"google-src-text\"]").isEmpty())
                    doc2.select("span[class=\"google-src-text\"]").remove();
                // Copies each span's inner HTML in front of it and then removes the spans, which
                // unwraps their content without losing it.
                if (!doc2.select("span[class=\"notranslate\"]").isEmpty()) {
                    Elements tempEle = doc2.select("span[class=\"notranslate\"]");
                    for (Element element : tempEle) {
                        tempAttr = element.html();
                        element.before(tempAttr);
                    }
                    doc2.select("span[class=\"notranslate\"]").remove();
                }
                doc = doc2;
            }
            // If this element is missing, the result.select call below throws, and the catch block
            // starts a retry.
            Element result = doc.getElementById("fulllyric");

            // The flag depends only on whether the serialized page contains this substring
            // anywhere.
            if (doc.toString().contains("_add.html")) {
                baihat.setFavorite(false);
                Log.e("favorite", "false");
            } else {
                baihat.setFavorite(true);
            }

            String hinhanh;
            Elements anhs = doc.getElementsByAttributeValue("rel", "image_src");
            if (!anhs.isEmpty()) {
                hinhanh = anhs.first().attr("href");
                Log.d("link anh", hinhanh);
                // The image is set only when its href has this prefix; otherwise any existing
                // image is kept.
                if (hinhanh.contains("http://data.chiasenhac.com/data/"))
                    baihat.setImage(hinhanh);
            }
            for (Element song : result.select("a")) {
                link = song.attr("href");
                // Cuts out the text between "&u=" and "&xid=". It is not decoded, which is why the
                // album test also checks the encoded form "mode%3Dalbum".
                if (link.contains("https://translate"))
                    link = link.substring(link.indexOf("&u=") + 3,
                            link.indexOf("&xid="));
                // Only the first album link counts; its text becomes the current source's album.
                if (link != null && (link.contains("mode=album") || link.contains("mode%3Dalbum"))) {
                    String hatca = song.text();
                    ArrayList<Sourse> ds = baihat.getSources();
                    ds.get(index).setAlbum(hatca);
                    Log.d("album", link);
                    baihat.setSources(ds);
                    break;
                }
            }

            // Lời bài hát
            Elements results = result.getElementsByClass("genmed");
            // The last genmed element is taken as the lyric.
            if (results.size() > 0) {
                link = results.get(results.size() - 1).html();
                // Rewrites span tags as font tags, so a tag such as <span
                // class="lyric_translate1"> becomes <font color='#009688'> after the class
                // replacement below.
                if (link.contains("<span")) {
                    link = link.replace("<span", "<font");
                }
                if (link.contains("</span>")) {
                    link = link.replace("</span>", "</font>");
                }

                if (link.contains("class=\"lyric_translate1\"")) {
                    link = link.replace("class=\"lyric_translate1\"", "color='#009688'");
                }

                // Drops the first font-size block, from its opening tag through its closing tag; 7
                // is the length of "</font>".
                if (link.contains("<font style=\"font-size:")) {
                    int start = link.indexOf("<font style=\"font-size:");
                    int end = link.indexOf("</font>", start);
                    link = link.substring(0, start) + link.substring(end + 7);
                }
                baihat.setLyric(link.trim());
                Log.d("lyric", link);
            }

            // Lươc nghe
            result = doc.getElementsByClass("datelast").first();
            // The title of the second image in the datelast block holds the count. The word
            // "listen" is removed, but the text is not trimmed.
            link = result.select("img").get(1).attr("title");
            if (link.contains("listen"))
                link = link.replace("listen", "");
            baihat.setListenCount(link);
            Log.d("luoc nghe", link);
            //Link download
            link = result.select("a").get(result.select("a").size() - 1)
                    .attr("href");
            // The last link in the block is the download link. Unlike the album link, it is
            // unwrapped and also URL-decoded.
            if (link.contains("https://translate"))
                try {
                    link = link.substring(link.indexOf("&u=") + 3,
                            link.indexOf("&xid="));
                    link = URLDecoder.decode(link, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            baihat.setLink(link);
            Log.d("link", link);

            //mục
            result = doc.getElementsByClass("plt-text").first();
            String muc = result.select("a").first().text();
            // The type is "video" only when the first link text is exactly "Video Clip"; any other
            // text counts as audio.
            if (muc.equals("Video Clip"))
                muc = "video";
            else
                muc = "audio";
            baihat.setType(muc);
            Log.d("muc", muc);
        } catch (Exception e) {
            e.printStackTrace();
            // The retry starts over with a new fetch. Fields set by the failed attempt stay on the
            // Baihat.
            retryCount++;
            baihat = loadDetail(baihat, context);
        }
        return baihat;
    }
}
