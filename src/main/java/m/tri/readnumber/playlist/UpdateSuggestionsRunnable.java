/*
 * Restores the keyword drop-down when the search text becomes blank. It reads the stored keywords
 * from the playlist database into a new adapter for the search field and opens the list.
 */
package m.tri.readnumber.playlist;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class UpdateSuggestionsRunnable implements Runnable {
    final SearchTextWatcher watcher;

    UpdateSuggestionsRunnable(SearchTextWatcher searchTextWatcher) {
        watcher = searchTextWatcher;
    }

    @Override
    public void run() {
        ArrayList<String> searchlists = new ArrayList<String>(watcher.activity.playlistDb.getKeywords());
        watcher.activity.adapter = new ArrayAdapter<String>(watcher.activity, R.layout.spinner_dropdown_item, searchlists);
        watcher.activity.searchView.setAdapter(watcher.activity.adapter);
        // Threshold 2: typed filtering starts at two characters.
        watcher.activity.searchView.setThreshold(2);
        watcher.activity.searchView.showDropDown();
    }
}
