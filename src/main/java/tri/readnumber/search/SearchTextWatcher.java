/*
 * Watches edits to the search field: blank text brings back the keyword history, while text of
 * three or more characters asks SuggestionLoader for suggestions, whose result reaches
 * SuggestionResultListener.
 */
package tri.readnumber.search;

import android.text.Editable;
import android.text.TextWatcher;

import m.tri.readnumber.suggestion.SuggestionLoader;
import m.tri.readnumber.utils.StringUtils;

class SearchTextWatcher implements TextWatcher {
    final Search_Activity activity;

    SearchTextWatcher(Search_Activity a) {
        super();
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String query = activity.searchInput.getText().toString();
        if (StringUtils.isBlank(query)) {
            activity.searchInput.post(new ResetDropdownRunnable(this));
        } else if (query.length() >= 3 && !query.equals(activity.lastQuery)) {
            activity.lastQuery = query;
            new SuggestionLoader(activity.getApplicationContext())
                    .load(activity.searchInput.getText().toString(), new SuggestionResultListener(this));
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
