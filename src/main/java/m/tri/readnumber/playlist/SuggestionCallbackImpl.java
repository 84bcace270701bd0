/*
 * Receives loaded suggestions. On success, while the activity is not finishing, it posts them to
 * the search field so SetSuggestionsRunnable shows them on the UI thread; failures are dropped.
 */
package m.tri.readnumber.playlist;

import java.util.ArrayList;

import m.tri.readnumber.suggestion.SuggestionCallback;

class SuggestionCallbackImpl implements SuggestionCallback {
    final SearchTextWatcher watcher;

    SuggestionCallbackImpl(SearchTextWatcher searchTextWatcher) {
        watcher = searchTextWatcher;
    }

    @Override
    public void onSuggestionsResult(boolean success, ArrayList<String> suggestions) {
        if (success && !(watcher.activity.isFinishing())) {
            watcher.activity.searchView.post(new SetSuggestionsRunnable(this, suggestions));
        }
    }
}
