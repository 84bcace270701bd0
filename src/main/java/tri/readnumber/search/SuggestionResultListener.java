/*
 * Receives suggestion results from SuggestionLoader and posts them onto the search field's UI
 * thread, but only when loading succeeded and the activity is not finishing; a failed load leaves
 * the dropdown as it was.
 */
package tri.readnumber.search;

import java.util.ArrayList;

import m.tri.readnumber.suggestion.SuggestionCallback;

class SuggestionResultListener implements SuggestionCallback {
    final SearchTextWatcher parent;

    SuggestionResultListener(SearchTextWatcher watcher) {
        super();
        parent = watcher;
    }

    @Override
    public void onSuggestionsResult(boolean success, final ArrayList<String> data) {
        if (success && !parent.activity.isFinishing()) {
            parent.activity.searchInput.post(new SuggestionsUpdateRunnable(this, data));
        }
    }
}
