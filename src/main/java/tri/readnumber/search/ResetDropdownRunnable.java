/*
 * Posted when the search text becomes blank, it replaces the dropdown's suggestions with the saved
 * search keywords.
 */
package tri.readnumber.search;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.R;

class ResetDropdownRunnable implements Runnable {
    final SearchTextWatcher parent;

    ResetDropdownRunnable(SearchTextWatcher watcher) {
        super();
        parent = watcher;
    }

    @Override
    public void run() {
        List<String> searchHistory = new ArrayList<String>(
                parent.activity.history.getKeywords());

        parent.activity.suggestionAdapter = new ArrayAdapter<String>(parent.activity,
                R.layout.spinner_dropdown_item, searchHistory);
        parent.activity.searchInput.setAdapter(parent.activity.suggestionAdapter);
        parent.activity.searchInput.setThreshold(2);
        // showDropDown opens the list at once, even though blank text is below the threshold of 2.
        parent.activity.searchInput.showDropDown();
    }
}
