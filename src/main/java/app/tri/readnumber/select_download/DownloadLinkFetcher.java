package app.tri.readnumber.select_download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;
import m.tri.readnumber.utils.StorageUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DownloadLinkFetcher {
	int			retryCount	= 0;
	Context		context;
	/**
	 * Counts failures for this instance; only the constructor resets it, so the count carries
	 * across recursive calls.
	 */
	int			errorCount	= 0;

	public DownloadLinkFetcher(Context context) {
		errorCount = 0;
		retryCount = 0;
		this.context = context;
	}

	@SuppressLint("DefaultLocale")
	public Baihat fetchDownloadLinks(Baihat result) {
		// Ends the retry recursion: by the time errorCount reaches 4, the first attempt and three
		// retries have failed.
		if (errorCount == 4) {
			DownloadHelper.notifyFailure(context);
			return result;
		}
		Document document;
		ArrayList<String> listLinks = new ArrayList<String>();
		ArrayList<String> listSize = new ArrayList<String>();
		ArrayList<String> listCl = new ArrayList<String>();
		ArrayList<String> listExtension = new ArrayList<String>();
		try {
			String url = result.getLink();
			// Routes the page through the translate proxy unless the link already points there,
			// passing the original URL encoded as the u parameter.
			if (!url.contains("https://translate") && (NetworkUtils.needsProxy(context)|| AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
				url = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" + URLEncoder.encode(url, "UTF-8");
			}
			Log.d("LinkDown", "go 1 "+url);
			Connection connection = Jsoup.connect(url);
			connection.userAgent(DownloadHelper.getUserAgent(context)).timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
			document = connection.get();
			/* Through the translate proxy the page sits in an iframe: load it and strip the translation markup */
			if (!document.select("iframe").isEmpty() && (NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
				String frameUrl = document.select("iframe").first().attr("src");
				Log.d("LinkDown", "go 2 "+frameUrl);
				Connection connection2 = Jsoup.connect(frameUrl);
				connection2.userAgent(DownloadHelper.getUserAgent(context)).header("Pragma", "no-cache").header("Cache-Control", "no-cache").timeout(AppConfig.timeout).method(Connection.Method.GET).maxBodySize(0);
				document = connection2.get();
				if (!document.select("span[class=\"google-src-text\"]").isEmpty()) {
					document.select("span[class=\"google-src-text\"]").remove();
				}
				if (!document.select("span[class=\"notranslate\"]").isEmpty()) {
					Elements elemsM = document.select("span[class=\"notranslate\"]");
					for (Element thisElm : elemsM) {
						// Inserts each notranslate span's inner HTML before the span, then removes
						// the spans, so their text stays without the wrapper.
						thisElm.before(thisElm.html());
					}
					document.select("span[class=\"notranslate\"]").remove();
				}
			}
			retryCount++;

			// The link block is looked up under four ids in turn. If none exists, the select call
			// below throws, and the whole fetch counts as a failure and is retried.
			Element elmsLinks = document.getElementById("downloadlink");
			if (elmsLinks == null) {
				elmsLinks = document.getElementById("downloadlink1");
			}
			if (elmsLinks == null) {
				elmsLinks = document.getElementById("downloadlink2");
			}
			if (elmsLinks == null) {
				elmsLinks = document.getElementById("downloadlink3");
			}
			Elements linkList = elmsLinks.select("a");
			for (Element thisElm : linkList) {
				String strLink = thisElm.attr("href");
				if (!strLink.contains("http://data")) {
					continue;
				}
				// Placeholder labels are kept when the file or its name can't be read
				String size = "Size";
				String cl = "Quality";
				String extension = "Extention";
				String link = strLink;
				try {
					// Brackets and spaces are percent-encoded before the link is opened, so a[b] c
					// becomes a%5Bb%5D%20c.
					if (strLink.contains("[")) {
						link = strLink.replaceAll("[\\[]", "%5B");
					}
					if (link.contains("]")) {
						link = link.replaceAll("[]]", "%5D");
					}
					if (link.contains(" ")) {
						link = link.replaceAll(" ", "%20");
					}
					URL strURL = new URL(link);
					URLConnection conn = strURL.openConnection();
					conn.connect();
					// getContentLength gives -1 when the server sends no length, and that value is
					// passed on to formatBytes unchanged.
					int fLength = conn.getContentLength();
					size = StorageUtils.formatBytes(fLength);
					try {
						// Quality is taken from the original href between the first [ and the last
						// _, with %20 turned back into spaces. The extension is everything after
						// the last dot, upper-cased. With no _ in the href, substring throws, and
						// both labels keep their placeholders.
						int indexSep = strLink.lastIndexOf("_");
						String qualityName = strLink.substring(strLink.indexOf("[") + 1, indexSep);
						cl = qualityName.replace("%20", " ");
						String suffix = strLink.substring(strLink.lastIndexOf(".") + 1);
						extension = suffix.toUpperCase();
					} catch (Exception e) {
					}
				} catch (Exception e) {
				}
				// The four lists are appended together, so index i describes the same link in each
				// of them.
				listLinks.add(link);
				listSize.add(size);
				listCl.add(cl);
				listExtension.add(extension);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure above throws away the partial lists and refetches the whole page.
			errorCount++;
			result = fetchDownloadLinks(result);
			return result;
		}
		result.setExtensions(listExtension);
		result.setQualities(listCl);
		result.setSizes(listSize);
		result.setUrls(listLinks);
		return result;
	}
}
