/*
 * Shows remote suggestion results in the search dropdown. It runs on the UI thread, posted by
 * SuggestionResultCallback.
 */
package m.tri.readnumber.f_album;

import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class UpdateSuggestionsRunnable implements Runnable{
    final SuggestionResultCallback parent;
    /**
     * A raw list from the suggestion callback. Its entries are used as strings when copied into
     * the adapter list.
     */
    final ArrayList songs;

    UpdateSuggestionsRunnable(SuggestionResultCallback parent, ArrayList songs){
        this.parent=parent;
        this.songs=songs;
    }
    @Override
    public void run() {
        Log.d("suggest",""+songs.size());
        // A copy backs the new adapter, so later changes to the callback's list don't affect the
        // dropdown.
        ArrayList<String> suggests =new ArrayList<String>(songs);
        // Replacing the adapter throws away any saved-keyword list that was showing.
        parent.parent.activity.suggestionAdapter = new ArrayAdapter<String>(parent.parent.activity,
                R.layout.spinner_dropdown_item, suggests);
        parent.parent.activity.searchEdit.setAdapter(parent.parent.activity.suggestionAdapter);
        parent.parent.activity.searchEdit.setThreshold(2);
        // The dropdown opens at once with the new results, without waiting for the two-character
        // threshold.
        parent.parent.activity.searchEdit.showDropDown();
    }
}
