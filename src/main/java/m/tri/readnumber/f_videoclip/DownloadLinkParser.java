/*
 * Scrapes a video page for its download links and fills a Baihat with four index-aligned lists:
 * URLs, sizes, qualities and extensions. resolveLinks fetches the page with Jsoup, in some cases
 * through a Google Translate wrapper whose iframe it follows and unwraps, then finds the first
 * download box by id and walks its anchors. Each kept link is opened once to read its content
 * length. Any failure while fetching or walking anchors adds to failureCount and restarts the
 * whole call recursively, so the method performs blocking network I/O.
 */
package m.tri.readnumber.f_videoclip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;
import m.tri.readnumber.utils.StorageUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DownloadLinkParser {
    Context ctx;
    /**
     * attemptCount counts pages fetched far enough to look up the download box. failureCount
     * counts caught failures and is only reset by the constructor, so the limit checked in
     * resolveLinks spans every call on one instance.
     */
    int attemptCount = 0;
    int failureCount = 0;

    public DownloadLinkParser(Context ctx) {
        this.failureCount = 0;
        this.attemptCount = 0;
        this.ctx = ctx;
    }

    /**
     * Returns the Baihat it received, or the result of a retry, with its lists set only when the
     * anchor walk completes; once the failure limit is hit it notifies DownloadHelper and returns
     * the input without setting any lists.
     */
    @SuppressLint({"DefaultLocale"})
    public Baihat resolveLinks(Baihat baihat) {
        // Gives up after four failed attempts
        if (this.failureCount == 4) {
            DownloadHelper.notifyFailure(this.ctx);
            return baihat;
        }
        // These are parallel lists: every accepted link appends one entry to each, so index i
        // describes the same download in all four.
        ArrayList<String> extensions = new ArrayList<>();
        ArrayList<String> qualities = new ArrayList<>();
        ArrayList<String> sizes = new ArrayList<>();
        ArrayList<String> downloadLinks = new ArrayList<>();
        Iterator anchors;
        try {
            Log.d("LinkDownVideo", "go " + baihat.getLink());
            String url = baihat.getLink();
            // Load the page through Google Translate when a proxy is needed
            if (!url.contains("https://translate") && (NetworkUtils.needsProxy(this.ctx) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                url = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(url, "UTF-8");
            }
            Log.d("LinkDownVideo", "go 1 " + url);
            Connection connection = Jsoup.connect(url);
            // maxBodySize(0) lifts Jsoup's body size limit, so a long page is not cut off before
            // the download box.
            connection.userAgent(DownloadHelper.getUserAgent(this.ctx)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
            Document doc2 = connection.get();
            // Through the translate wrapper, the page is loaded again from the first iframe's src,
            // with no-cache headers sent to ask for a fresh copy.
            if (!doc2.select("iframe").isEmpty() && (NetworkUtils.needsProxy(this.ctx) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                String frameUrl = doc2.select("iframe").first().attr("src");
                Log.d("LinkDownVideo", "go 2 " + frameUrl);
                Connection frameConnection = Jsoup.connect(frameUrl);
                frameConnection.userAgent(DownloadHelper.getUserAgent(this.ctx)).header("Pragma", "no-cache").header("Cache-Control", "no-cache").timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                doc2 = frameConnection.get();
                // Removes every span of class google-src-text from the frame document.
                if (!doc2.select("span[class=\"google-src-text\"]").isEmpty()) {
                    doc2.select("span[class=\"google-src-text\"]").remove();
                }
                // Each notranslate span is replaced by its inner HTML: that HTML is inserted
                // before the span, then all such spans are removed, so their content stays in
                // place.
                if (!doc2.select("span[class=\"notranslate\"]").isEmpty()) {
                    Iterator spans = doc2.select("span[class=\"notranslate\"]").iterator();
                    while (spans.hasNext()) {
                        Element ele = (Element) spans.next();
                        ele.before(ele.html());
                    }
                    doc2.select("span[class=\"notranslate\"]").remove();
                }
            }
            this.attemptCount++;
            // Tries the ids downloadlink, downloadlink1, downloadlink2 and downloadlink3 in order;
            // if none exists, downloadBox stays null and the select below throws, which the catch
            // counts as a failure and retries.
            Element downloadBox = doc2.getElementById("downloadlink");
            if (downloadBox == null) {
                downloadBox = doc2.getElementById("downloadlink1");
            }
            if (downloadBox == null) {
                downloadBox = doc2.getElementById("downloadlink2");
            }
            if (downloadBox == null) {
                downloadBox = doc2.getElementById("downloadlink3");
            }
            anchors = downloadBox.select("a").iterator();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.failureCount++;
            baihat = resolveLinks(baihat);
            return baihat;
        }
        while (true) {
            String data;
            try {
                // The lists are attached to baihat only here, after all anchors have been seen; a
                // download box with no matching anchors yields four empty lists.
                if (!anchors.hasNext()) {
                    baihat.setExtensions(extensions);
                    baihat.setQualities(qualities);
                    baihat.setSizes(sizes);
                    baihat.setUrls(downloadLinks);
                    return baihat;
                }
                data = ((Element) anchors.next()).attr("href");
                if (!data.contains("http://data")) {
                    continue;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.failureCount++;
                baihat = resolveLinks(baihat);
                return baihat;
            }
            // These placeholder texts stay for any field whose lookup below fails, so the entry is
            // still added with defaults.
            String ext = "Extention";
            String qua = "Quality";
            String siz = "Size";
            String escapedLink = data;
            try {
                // Brackets and spaces are percent-encoded so new URL accepts the link, e.g. a
                // [HD].mp4 becomes a%20%5BHD%5D.mp4; the encoded form is what gets stored, while
                // quality and extension are parsed from the raw href.
                if (data.contains("[")) {
                    escapedLink = data.replaceAll("[\\[]", "%5B");
                }
                if (escapedLink.contains("]")) {
                    escapedLink = escapedLink.replaceAll("[]]", "%5D");
                }
                if (escapedLink.contains(" ")) {
                    escapedLink = escapedLink.replaceAll(" ", "%20");
                }
                // Connects only to read the content length for the size text; no body is read
                // before disconnecting.
                URLConnection urlConnection = new URL(escapedLink).openConnection();
                urlConnection.connect();
                siz = StorageUtils.formatBytes(urlConnection.getContentLength());
                ((HttpURLConnection) urlConnection).disconnect();
                try {
                    // Quality is the text between the first [ and the last _, with %20 turned back
                    // into spaces; with no [ it starts at index 0, and with no _ the substring
                    // throws, so both quality and extension keep their placeholders. The extension
                    // is everything after the last dot, upper-cased, e.g. mp4 becomes MP4.
                    int lastUnderscore = data.lastIndexOf("_");
                    qua = data.substring(data.indexOf("[") + 1, lastUnderscore);
                    qua = qua.replace("%20", " ");
                    ext = data.substring(data.lastIndexOf(".") + 1);
                    try {
                        ext = ext.toUpperCase();
                    } catch (Exception e3) {
                        // keep the extension as found
                    }
                } catch (Exception e4) {
                    // keep the default extension
                }
            } catch (Exception ex2) {
                // keep the default size and extension
            }
            downloadLinks.add(escapedLink);
            sizes.add(siz);
            qualities.add(qua);
            extensions.add(ext);
        }
    }
}
