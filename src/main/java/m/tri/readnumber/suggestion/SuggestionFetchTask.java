/*
 * Runs one suggestion fetch on a worker thread and passes the result to the callback.
 */
package m.tri.readnumber.suggestion;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

class SuggestionFetchTask implements Runnable {
	final SuggestionLoader loader;
	final String query;
	final SuggestionCallback callback;

	SuggestionFetchTask(SuggestionLoader loader, String query, SuggestionCallback callback) {
		this.loader = loader;
		this.query = query;
		this.callback = callback;
	}

	@Override
	public void run() {
		ArrayList<String> suggestions;
		try {
			// On IOException the callback gets false and an empty list. The callback runs on this
			// worker thread, so any UI work in it must be posted to the main thread.
			suggestions = loader.fetch(query);
		} catch (IOException e) {
			Log.e("Suggestion", "load failed", e);
			callback.onSuggestionsResult(false, new ArrayList<String>());
			return;
		}
		callback.onSuggestionsResult(true, suggestions);
	}
}
