/*
 * Reacts to each edit of the search box. Blank text brings back the dropdown of saved keywords.
 * Text of three or more characters that differs from the last query asks SuggestionLoader for
 * online suggestions.
 */
package readnumber.app;

import android.text.Editable;
import android.text.TextWatcher;

import m.tri.readnumber.suggestion.SuggestionLoader;
import m.tri.readnumber.utils.StringUtils;

class SearchTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = activity.searchEdit.getText().toString();
        if (StringUtils.isBlank(query)) {
            activity.searchEdit.post(new ShowDropdownRunnable(activity, activity.database.getKeywords()));
        } else if (query.length() >= 3 && !query.equals(activity.searchQuery)) {
            // The query is stored before loading, so a repeat of the same text while a request is
            // running does not start a second load.
            activity.searchQuery = query;
            new SuggestionLoader(activity.getApplicationContext()).load(query, new SuggestionResultCallback(activity));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
