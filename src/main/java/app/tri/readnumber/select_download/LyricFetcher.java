/*
 * Loads a song page and builds a Baihat holding its lyric HTML and the link to its download page.
 * The page is fetched with jsoup, through the Google Translate proxy when needed or forced, and
 * translation markup is removed from the framed page. The lyric comes from the last .genmed
 * element under #fulllyric, with spans rewritten as font tags. The link is the last anchor in the
 * first datelast element, unwrapped from the proxy URL. Any exception retries the whole fetch
 * recursively.
 */
package app.tri.readnumber.select_download;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LyricFetcher {
	int			retryCount = 0;
	public LyricFetcher() {
		retryCount = 0;
	}

	public Baihat fetchLyric(Context context, String url) {
		Baihat result = new Baihat();
		// The counter lives on the instance. After three failed attempts, the fourth call returns
		// an empty Baihat without fetching.
		if (retryCount == 3) {
			return result;
		}
		Document document;
		try {
			String urlGoogle = url;
			if (!urlGoogle.contains("https://translate") && (NetworkUtils.needsProxy(context)||AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
				urlGoogle = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(urlGoogle, "UTF-8");
			}
			Log.d("GetDetail", "go 1 "+urlGoogle);
			Connection connection = Jsoup.connect(urlGoogle);
			connection.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
			document = connection.get();
			/* Through the translate proxy the page sits in an iframe: load it and strip the translation markup */
			if (!document.select("iframe").isEmpty() && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
				String frameUrl = document.select("iframe").first().attr("src");
				Log.d("GetDetail", "go 2 "+frameUrl);
				Connection connection2 = Jsoup.connect(frameUrl);
				connection2.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
				document = connection2.get();
				if (!document.select("span[class=\"google-src-text\"]").isEmpty()) {
					document.select("span[class=\"google-src-text\"]").remove();
				}
				if (!document.select("span[class=\"notranslate\"]").isEmpty()) {
					Elements elemsM = document.select("span[class=\"notranslate\"]");
					for (Element thisElm : elemsM) {
						thisElm.before(thisElm.html());
					}
					document.select("span[class=\"notranslate\"]").remove();
				}
			}
			Elements elmsLyrics = document.select("#fulllyric .genmed");
			if (elmsLyrics.size() > 0) {
				// Only the last matching element is used as the lyric.
				String lyric = elmsLyrics.get(elmsLyrics.size() - 1).html();
				if (lyric.contains("<span")) {
					lyric = lyric.replace("<span", "<font");
				}
				if (lyric.contains("</span>")) {
					lyric = lyric.replace("</span>", "</font>");
				}
				if (lyric.contains("class=\"lyric_translate1\"")) {
					// Span tags are already font tags at this point, so the translation line's
					// class can be swapped for a fixed color attribute.
					lyric = lyric.replace("class=\"lyric_translate1\"", "color='#009688'");
				}
				if (lyric.contains("<font style=\"font-size:")) {
					// Cuts out the first font-size styled font element together with its content;
					// adding 7 to fontEnd skips past the seven characters of </font>.
					int fontStart = lyric.indexOf("<font style=\"font-size:");
					int fontEnd = lyric.indexOf("</font>", fontStart);
					lyric = lyric.substring(0, fontStart) + lyric.substring(fontEnd + 7, lyric.length());
				}
				result.setLyric(lyric.trim());
			}
			// eq(0) keeps only the first datelast element. With no anchors the link is empty, and
			// callers then skip the download-link step.
			Elements anchors = document.getElementsByClass("datelast").eq(0).select("a");
			String strLastUrl = anchors.isEmpty() ? "" : anchors.last().attr("href");
			if (strLastUrl.contains("https://translate")) {
				// A proxied href carries the real URL, percent-encoded, between &u= and &xid=, so
				// it is cut out and decoded. If either marker is missing, substring throws and the
				// whole fetch is retried.
				strLastUrl = strLastUrl.substring(strLastUrl.indexOf("&u=") + 3, strLastUrl.indexOf("&xid="));
				try {
					strLastUrl = URLDecoder.decode(strLastUrl, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			result.setLink(strLastUrl);
		} catch (Exception e) {
			e.printStackTrace();
			retryCount++;
			// The recursive result replaces this one, so a lyric already set here is discarded.
			result = fetchLyric(context, url);
		}
		return result;
	}
}
