/*
 * Runs after the search item expands: it brings up the soft keyboard for the search field, then
 * loads the saved search keywords into the field's dropdown and opens it.
 */
package tri.readnumber.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.R;

class ShowSearchDropdownRunnable implements Runnable {
    final SearchExpandListener parent;

    ShowSearchDropdownRunnable(SearchExpandListener listener) {
        super();
        parent = listener;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)
                parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the keyboard request as one the user did not explicitly make.
        imm.showSoftInput(parent.activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
        List<String> searchHistory = new ArrayList<String>(
                parent.activity.history.getKeywords());
        parent.activity.suggestionAdapter = new ArrayAdapter<String>(parent.activity,
                R.layout.spinner_dropdown_item, searchHistory);
        parent.activity.searchInput.setAdapter(parent.activity.suggestionAdapter);
        // With a threshold of 2, typing filters this list only after two characters, while
        // showDropDown opens it right away with no text.
        parent.activity.searchInput.setThreshold(2);
        parent.activity.searchInput.showDropDown();
    }
}
