/*
 * Scrapes a song page into a Baihat. Constructing a SongFetcher immediately starts a SongFetchTask
 * on the thread pool, which calls fetchSong in the background and uses the context and
 * progressDialog fields on the main thread. fetchSong may route the request through the Google
 * Translate proxy, then reads favourite state, image, tags, lyrics, listen count, media link and
 * type, and passes the result to SongInfoResolver.
 */
package m.tri.readnumber.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.services.download.SongInfoResolver;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SongFetcher {
	/**
	 * Each exception in fetchSong adds one here and retries. At 2, the next call returns an empty
	 * Baihat, so at most two full attempts are made.
	 */
	int errorCount = 0;
	Context context;
	ProgressDialog progressDialog;
	
	
	public SongFetcher(Context c, String url) {
		this.context = c;
		new SongFetchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
		
	}
	
	public Baihat fetchSong(String link) {
		Baihat baihat= new Baihat();


		if (errorCount == 2) {
			return baihat;
		}

		try {

			String requestLink = link;
			// A link not already on the translate site is URL-encoded into the u parameter when a
			// proxy is needed or forced and translation is enabled.
			if (!link.contains("https://translate")) {
				if ((NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {
					requestLink = "https://translate.google.com/translate?hl=vi&sl=en&tl=vi&anno=2&u=" +  URLEncoder.encode(link, "UTF-8");
				}
			}

			// Query the link defined by user
			Log.d("GetBaiHatByLink", "go 1 " + requestLink);
			// maxBodySize(0) lifts Jsoup's body size limit so that long pages are read in full.
			Connection connection = Jsoup.connect(requestLink);

			// Execute query
			connection
					.userAgent(DownloadHelper.getUserAgent(context))
					.timeout(AppConfig.timeout)
					.method(Connection.Method.GET)
					.maxBodySize(0);
			Document document = connection.get();

			// Follow the translated page inside the iframe
			if (!document.select("iframe").isEmpty()) {
				// The translate page wraps the target in an iframe, so the first iframe's src is
				// fetched as the real document.
				if ((NetworkUtils.needsProxy(context) || AppConfig.forceTranslateProxy) && AppConfig.translateEnabled) {

					Elements googleTranslate = document.select("iframe");
					String googleTranslateLink = googleTranslate.first().attr("src");

					Log.d("GetBaiHatByLink", "go 2 " + googleTranslateLink);
					connection = Jsoup.connect(googleTranslateLink);

					// Execute query
					connection
							.userAgent(DownloadHelper.getUserAgent(context))
							.timeout(AppConfig.timeout)
							.method(Connection.Method.GET)
							.maxBodySize(0);
					document = connection.get();

					// Drops the google-src-text spans and replaces each notranslate span with its
					// inner HTML, so the later selectors see plain page text.
					if (!document.select("span[class=\"google-src-text\"]").isEmpty()) {
						document.select("span[class=\"google-src-text\"]").remove();
					}

					if (!document.select("span[class=\"notranslate\"]").isEmpty()) {
						for (Element e : document.select("span[class=\"notranslate\"]")) {
							e.before(e.html());
						}

						document.select("span[class=\"notranslate\"]").remove();
					}
				}
			}
			
		// Any page containing "_add.html" marks the song as not a favourite.
		if (document.toString().contains("_add.html")){
			baihat.setFavorite(false);
			Log.e("favorite","false");
		}
		else baihat.setFavorite(true);

			
			//get anh
		Elements linkimg = document.getElementsByAttributeValue("rel", "image_src");	
		if (!linkimg.isEmpty()) {
			String img = linkimg.first().attr("href");
			Log.d("link anh",img);
			if (img.contains("http://data.chiasenhac.com/data/")) baihat.setImage(img);
		}
			
            

			//Từ khóa cho baihat

			Elements fullLyric = document.select("#fulllyric");

			Iterator<Element> elements = fullLyric.select("a").iterator();
			Sourse baihatInfo=new Sourse();
			baihatInfo.setUrl(link);
			while (elements.hasNext()) {
				Element anchor = elements.next();
				String linksite=anchor.attr("href");

				// A translated link carries the target between "&u=" and "&xid=". The cut part is
				// still URL-encoded, which is why each test also checks the %3D form.
				if (linksite.contains("https://translate")) {
					linksite = linksite.substring(linksite.indexOf("&u=") + 3, linksite.indexOf("&xid="));
				}

				if (linksite.contains("http://search.chiasenhac.vn/search.php?s=")||linksite.contains("http://search.chiasenhac.vn/search.php%3Fs%3D")) {
					baihatInfo.setTitle(anchor.text());
					Log.d("tenBH",anchor.text());
				}

				if (linksite.contains("mode=album")||linksite.contains("mode%3Dalbum")) {
					baihatInfo.setAlbum(AppUtils.extractSearchParam(context,linksite));
					Log.d("album",linksite);
				}

				if (linksite.contains("mode=composer")||linksite.contains("mode%3Dcomposer")) {
					baihatInfo.setAuthor(anchor.text());
					Log.d("casi",anchor.text());
				}

				if (linksite.contains("mode=artist")||linksite.contains("mode%3Dartist")) {
					baihatInfo.setArtist(anchor.text());
					Log.d("tacgia",anchor.text());
				}


			}

			ArrayList<Sourse> sources = new ArrayList<Sourse>();
			sources.add(baihatInfo);
			baihat.setSources(sources);
				

				//lyric
			Elements genmed = fullLyric.select(".genmed");
			if (genmed.size() > 0) {
				// The last .genmed block is the lyric. The first span is cut out from its opening
				// tag through the first "</span>", which is 7 characters long.
				String textlyric = genmed.get(genmed.size()-1).html();

				if (textlyric.contains("<span")) {
					
					int spanStart = textlyric.indexOf("<span");
					
					int spanEnd = textlyric.indexOf("</span>");

					
					textlyric = textlyric.substring(0,spanStart) +  textlyric.substring(spanEnd+7);
					
				}
				
				
				
				// The marker b2r survives text() flattening and becomes a newline afterwards, so
				// "la<br>la" ends as "la\nla". If "<br> " occurs, only that form is replaced.
				if (textlyric.contains("<br> ")) {

					textlyric = textlyric.replace("<br> ", "b2r");

				} else if (textlyric.contains("<br>")){
					textlyric = textlyric.replace("<br>", "b2r");

				}
				
				textlyric = Jsoup.parse(textlyric).text();
				
				if (textlyric.contains("b2r")) {

					textlyric = textlyric.replace("b2r", "\n");

				}
				
				
				baihat.setLyric(textlyric.trim());
				Log.d("lyric",textlyric);
			}

			String listenCount;
			Element infoElement = document.getElementsByClass("datelast").first();
            
				// The listen count is the title of the second img in the first .datelast element.
				// A missing element or image throws and triggers the retry.
				listenCount = infoElement.select("img").get(1).attr("title");

			if (listenCount.contains("listen")) {
				listenCount = listenCount.replace("listen", "");
			}
			
			 baihat.setListenCount(listenCount);
			 Log.d("luoc nghe",listenCount);

			//Link nhac mp3
			String link2 = infoElement.select("a").get(infoElement.select("a").size() - 1).attr("href");

			// The media link is the last anchor in that element. A translate-wrapped link is cut
			// out and URL-decoded.
			if (link2.contains("https://translate")) {
				link2 = link2.substring(link2.indexOf("&u=") + 3, link2.indexOf("&xid="));
				try {
					link2 = URLDecoder.decode(link2, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			baihat.setLink(link2);

			Log.d("link",link2);

		String type;
		// The type is video only when the first link in the first .plt-text element reads exactly
		// "Video Clip".
		if (document.getElementsByClass("plt-text").first().select("a").first().text().equals("Video Clip")) {
			type = "video";
		} else {
			type = "audio";
		}

			baihat.setType(type);
			Log.d("muc",type);
			
		}catch (Exception e) {
			e.printStackTrace();
			errorCount++;
			baihat = fetchSong(link);
		}
		
		// Every path, including the empty result, passes through resolveInfo with false.
		return new SongInfoResolver(context).resolveInfo(baihat,false);
	}

	

}
