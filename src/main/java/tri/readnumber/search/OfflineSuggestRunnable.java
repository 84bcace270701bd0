/*
 * Shows the full list of saved search keywords under the search field, the same way
 * OfflineSearchClickListener does. A copy of the history goes into a new adapter stored on the
 * activity, filtering starts after two typed characters, and the dropdown opens at once.
 */
package tri.readnumber.search;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class OfflineSuggestRunnable implements Runnable {
    final OfflineSearchWatcher watcher;

    OfflineSuggestRunnable(OfflineSearchWatcher offlinesearchwatcher) {
        watcher = offlinesearchwatcher;
    }
    @Override
    public void run() {
        {
            ArrayList<String> searchHistory = new ArrayList<>(watcher.activity.history.getKeywords());

            watcher.activity.suggestionAdapter = new ArrayAdapter<>(watcher.activity, R.layout.spinner_dropdown_item, searchHistory);
            watcher.activity.searchText.setAdapter(watcher.activity.suggestionAdapter);
            watcher.activity.searchText.setThreshold(2);
            watcher.activity.searchText.showDropDown();

        }
    }
}
