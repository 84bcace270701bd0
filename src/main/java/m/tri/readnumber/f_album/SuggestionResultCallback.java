/*
 * Gets the result of a remote suggestion load and passes it to the UI thread. Failures, or an
 * activity that is finishing, drop the result.
 */
package m.tri.readnumber.f_album;

import java.util.ArrayList;

import m.tri.readnumber.suggestion.SuggestionCallback;

class SuggestionResultCallback implements SuggestionCallback{
    final SearchTextWatcher parent;

    SuggestionResultCallback(SearchTextWatcher parent){
        this.parent=parent;
    }
    @Override
    public void onSuggestionsResult(boolean success, ArrayList<String> songs) {
        // Without the isFinishing check, a late result could touch the search field of an activity
        // that is closing.
        if(success && !parent.activity.isFinishing()){
            // Posting through the view moves the adapter change onto the UI thread whichever
            // thread called back.
            parent.activity.searchEdit.post(new UpdateSuggestionsRunnable(this,songs));
        }
    }
}
