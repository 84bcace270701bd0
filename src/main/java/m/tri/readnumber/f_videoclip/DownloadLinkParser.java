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
    int attemptCount = 0;
    int failureCount = 0;

    public DownloadLinkParser(Context ctx) {
        this.failureCount = 0;
        this.attemptCount = 0;
        this.ctx = ctx;
    }

    @SuppressLint({"DefaultLocale"})
    public Baihat resolveLinks(Baihat baihat) {
        // Gives up after four failed attempts
        if (this.failureCount == 4) {
            DownloadHelper.notifyFailure(this.ctx);
            return baihat;
        }
        ArrayList<String> extentions = new ArrayList<>();
        ArrayList<String> qualities = new ArrayList<>();
        ArrayList<String> sizes = new ArrayList<>();
        ArrayList<String> downLoadLinks = new ArrayList<>();
        Iterator it3;
        try {
            Log.d("LinkDownVideo", "go " + baihat.getLink());
            String url = baihat.getLink();
            // Load the page through Google Translate when a proxy is needed
            if (!url.contains("https://translate") && (NetworkUtils.needsProxy(this.ctx) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                url = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(url, "UTF-8");
            }
            Log.d("LinkDownVideo", "go 1 " + url);
            Connection connection = Jsoup.connect(url);
            connection.userAgent(DownloadHelper.getUserAgent(this.ctx)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
            Document doc2 = connection.get();
            if (!doc2.select("iframe").isEmpty() && (NetworkUtils.needsProxy(this.ctx) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
                String frameUrl = doc2.select("iframe").first().attr("src");
                Log.d("LinkDownVideo", "go 2 " + frameUrl);
                Connection frameConnection = Jsoup.connect(frameUrl);
                frameConnection.userAgent(DownloadHelper.getUserAgent(this.ctx)).header("Pragma", "no-cache").header("Cache-Control", "no-cache").timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
                doc2 = frameConnection.get();
                if (!doc2.select("span[class=\"google-src-text\"]").isEmpty()) {
                    doc2.select("span[class=\"google-src-text\"]").remove();
                }
                if (!doc2.select("span[class=\"notranslate\"]").isEmpty()) {
                    Iterator it2 = doc2.select("span[class=\"notranslate\"]").iterator();
                    while (it2.hasNext()) {
                        Element ele = (Element) it2.next();
                        ele.before(ele.html());
                    }
                    doc2.select("span[class=\"notranslate\"]").remove();
                }
            }
            this.attemptCount++;
            Element temp1 = doc2.getElementById("downloadlink");
            if (temp1 == null) {
                temp1 = doc2.getElementById("downloadlink1");
            }
            if (temp1 == null) {
                temp1 = doc2.getElementById("downloadlink2");
            }
            if (temp1 == null) {
                temp1 = doc2.getElementById("downloadlink3");
            }
            it3 = temp1.select("a").iterator();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.failureCount++;
            baihat = resolveLinks(baihat);
            return baihat;
        }
        while (true) {
            String data;
            try {
                if (!it3.hasNext()) {
                    baihat.setExtensions(extentions);
                    baihat.setQualities(qualities);
                    baihat.setSizes(sizes);
                    baihat.setUrls(downLoadLinks);
                    return baihat;
                }
                data = ((Element) it3.next()).attr("href");
                if (!data.contains("http://data")) {
                    continue;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.failureCount++;
                baihat = resolveLinks(baihat);
                return baihat;
            }
            String ext = "Extention";
            String qua = "Quality";
            String siz = "Size";
            String str4 = data;
            try {
                if (data.contains("[")) {
                    str4 = data.replaceAll("[\\[]", "%5B");
                }
                if (str4.contains("]")) {
                    str4 = str4.replaceAll("[]]", "%5D");
                }
                if (str4.contains(" ")) {
                    str4 = str4.replaceAll(" ", "%20");
                }
                URLConnection urlConnection = new URL(str4).openConnection();
                urlConnection.connect();
                siz = StorageUtils.formatBytes(urlConnection.getContentLength());
                ((HttpURLConnection) urlConnection).disconnect();
                try {
                    int similar = data.lastIndexOf("_");
                    qua = data.substring(data.indexOf("[") + 1, similar);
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
            downLoadLinks.add(str4);
            sizes.add(siz);
            qualities.add(qua);
            extentions.add(ext);
        }
    }
}
