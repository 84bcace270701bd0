/*
 * Shows a loaded suggestion list on the UI thread. It logs the count, copies the strings into a
 * new adapter for the search field and opens the drop-down.
 */
package m.tri.readnumber.playlist;

import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class SetSuggestionsRunnable implements Runnable {
    final SuggestionCallbackImpl callback;
    final ArrayList list;

    SetSuggestionsRunnable(SuggestionCallbackImpl suggestionCallbackImpl, ArrayList arrayList) {
        callback = suggestionCallbackImpl;
        list = arrayList;
    }

    @Override
    public void run() {
        Log.d("suggest",list.size()+"");
        ArrayList<String> searchlists = new ArrayList<String>(list);
        callback.watcher.activity.adapter = new ArrayAdapter<String>(callback.watcher.activity, R.layout.spinner_dropdown_item, searchlists);
        callback.watcher.activity.searchView.setAdapter(callback.watcher.activity.adapter);
        // Threshold 2 means the field starts its own filtering after two typed characters.
        callback.watcher.activity.searchView.setThreshold(2);
        callback.watcher.activity.searchView.showDropDown();
    }
}
