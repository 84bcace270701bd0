/*
 * load starts a new thread for each query. That thread runs SuggestionFetchTask, which calls fetch
 * and hands the list to the callback.
 */
package m.tri.readnumber.suggestion;

import android.content.Context;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import m.tri.readnumber.firebase.download.DownloadHelper;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.StringUtils;

/**
 * Gợi ý tìm kiếm từ trang tìm kiếm của site: mỗi dòng một gợi ý (text/plain)
 */
public class SuggestionLoader {
	static final String SUGGEST_URL = "http://search.chiasenhac.vn/search.php?mode=suggest&s=";
	final Context context;

	public SuggestionLoader(Context context) {
		this.context = context;
	}

	public void load(String query, SuggestionCallback callback) {
		new Thread(new SuggestionFetchTask(this, query, callback)).start();
	}

	ArrayList<String> fetch(String query) throws IOException {
		// The query is URL-encoded as UTF-8. ignoreContentType lets Jsoup accept the plain-text
		// reply, and DownloadHelper supplies the user agent.
		String body = Jsoup.connect(SUGGEST_URL + URLEncoder.encode(query, "UTF-8"))
				.userAgent(DownloadHelper.getUserAgent(context))
				.timeout(AppConfig.timeout)
				.ignoreContentType(true)
				.execute().body();
		ArrayList<String> suggestions = new ArrayList<String>();
		// Blank lines are dropped and the rest are trimmed, so the reply "a\n\n b\n" yields [a,
		// b].
		for (String line : body.split("\n")) {
			if (!StringUtils.isBlank(line)) {
				suggestions.add(line.trim());
			}
		}
		return suggestions;
	}
}
