/*
 * Takes the online suggestions and hands them to the search box's dropdown; a failed load changes
 * nothing.
 */
package readnumber.app;

import java.util.ArrayList;

import m.tri.readnumber.suggestion.SuggestionCallback;

class SuggestionResultCallback implements SuggestionCallback {
    @Override
    public void onSuggestionsResult(boolean success, ArrayList<String> suggestions) {
        // Skipped while the activity is finishing. Posting through the view moves the dropdown
        // work onto the UI thread.
        if (success && !activity.isFinishing()) {
            activity.searchEdit.post(new ShowDropdownRunnable(activity, suggestions));
        }
    }

    SuggestionResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
