/*
 * Replaces the search field's dropdown with the fetched suggestions and opens it; it runs on the
 * UI thread because SuggestionResultListener posts it there.
 */
package tri.readnumber.search;

import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.R;

class SuggestionsUpdateRunnable implements Runnable {
    /**
     * A raw list whose elements are copied into the adapter's List<String> and shown as strings.
     */
    final ArrayList suggestions;
    final SuggestionResultListener parent;

    SuggestionsUpdateRunnable(SuggestionResultListener callback,
                              ArrayList data) {
        parent = callback;
        suggestions = data;
    }

    @Override
    public void run() {
        // Logs how many suggestions arrived.
        Log.d("suggest", suggestions.size() + "");
        List<String> suggestionList = new ArrayList<String>(
                suggestions);
        parent.parent.activity.suggestionAdapter = new ArrayAdapter<String>(parent.parent.activity,
                R.layout.spinner_dropdown_item,
                suggestionList);
        parent.parent.activity.searchInput.setAdapter(parent.parent.activity.suggestionAdapter);
        // The same threshold of 2 is set on each new adapter, and showDropDown opens the list even
        // when the current text is shorter than that.
        parent.parent.activity.searchInput.setThreshold(2);
        parent.parent.activity.searchInput.showDropDown();
    }
}
