/*
 * Scrapes the song's info page with Jsoup, then its download page when no stream URLs exist yet,
 * writing everything into the given Baihat and returning it. Each step runs only when its URL is
 * not blank. The download step can use the link the first step has just read. Any exception stops
 * the remaining work and is logged, and the song is returned with whatever was filled in so far.
 */
package m.tri.readnumber.services.download;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.StringUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Reads the song's page (favourite state, cover, lyric, listen count, download page), then, when the
 * stream links are still missing, its download page: the links and their qualities, low to high.
 */
public class SongInfoResolver {
    Context context;

    public SongInfoResolver(Context context) {
        this.context = context;
    }

    public Baihat resolveInfo(Baihat song, boolean cancelled) {
        try {
            if (!StringUtils.isBlank(song.getInfoUrl())) {
                // cancelled is passed in as a plain value, so it is only checked before each page
                // load and not during one.
                if (cancelled) return song;
                Log.d("SongInfoResolver", song.getInfoUrl());
                // maxBodySize(0) lifts Jsoup's body size limit, so long pages are read whole.
                Document document = Jsoup.connect(song.getInfoUrl()).userAgent(AppConfig.userAgent)
                        .timeout(AppConfig.timeout).maxBodySize(0).get();

                // The song counts as a favourite when "_add.html" appears nowhere in the page.
                song.setFavorite(!document.toString().contains("_add.html"));

                Elements cover = document.getElementsByAttributeValue("rel", "image_src");
                // The cover is taken only from the site's data host. Otherwise the song keeps its
                // current image.
                if (!cover.isEmpty() && cover.first().attr("href").contains("http://data.chiasenhac.com/data/")) {
                    song.setImage(cover.first().attr("href"));
                }

                Elements lyrics = document.select("#fulllyric .genmed");
                if (lyrics.size() > 0) {
                    // The last .genmed block inside #fulllyric holds the lyric that is used.
                    String lyric = lyrics.get(lyrics.size() - 1).html();
                    // span tags are turned into font tags, and the translation class becomes a
                    // teal color attribute.
                    lyric = lyric.replace("<span", "<font").replace("</span>", "</font>")
                            .replace("class=\"lyric_translate1\"", "color='#009688'");
                    // drop the lyric's heading
                    if (lyric.contains("<font style=\"font-size:")) {
                        int start = lyric.indexOf("<font style=\"font-size:");
                        // Cuts from the first sized font tag through its closing tag. The 7 is the
                        // length of "</font>".
                        lyric = lyric.substring(0, start) + lyric.substring(lyric.indexOf("</font>", start) + 7);
                    }
                    song.setLyric(lyric.trim());
                }

                Element info = document.getElementsByClass("datelast").first();
                // The second img in the .datelast block carries the count in its title, so "1234
                // listen" becomes "1234". If the block is missing this throws, and the resolve
                // ends here.
                song.setListenCount(info.select("img").get(1).attr("title").replace("listen", "").trim());
                // abs:href resolves the block's last link against the page URL. That link is the
                // download page read below.
                song.setLink(info.select("a").last().attr("abs:href"));
            }

            if (song.getUrls().isEmpty() && !StringUtils.isBlank(song.getLink())) {
                if (cancelled) return song;
                Document document = Jsoup.connect(song.getLink()).userAgent(AppConfig.userAgent)
                        .timeout(AppConfig.timeout).maxBodySize(0).get();
                Element box = document.getElementById("downloadlink");
                // Falls back to the ids downloadlink1 through downloadlink3 when the plain id is
                // absent.
                for (int i = 1; box == null && i <= 3; i++) {
                    box = document.getElementById("downloadlink" + i);
                }
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> qualities = new ArrayList<>();
                for (Element a : box.select("a")) {
                    String link = a.attr("href");
                    // Links that are not on the data host are skipped.
                    if (!link.contains("http://data")) continue;
                    // file names end in "[320kbps_MP3].mp3"
                    qualities.add(link.substring(link.lastIndexOf("[") + 1, link.lastIndexOf("_")).replace("%20", " "));
                    // Brackets and spaces are percent-encoded so the URL can be requested as it
                    // is.
                    urls.add(link.replace("[", "%5B").replace("]", "%5D").replace(" ", "%20"));
                }
                // These lists replace any earlier ones, even when they are empty.
                song.setUrls(urls);
                song.setQualities(qualities);
            }
        } catch (Exception e) {
            Log.e("SongInfoResolver", "song page: " + e.getMessage());
        }
        return song;
    }
}
