/*
 * Each run raises the soft keyboard and replaces the activity's suggestionAdapter with a new
 * adapter. That adapter holds a copy of the given list, so later changes to the caller's list
 * never reach the dropdown. It touches views, so callers either post it through the search box or
 * run it from a click.
 */
package readnumber.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.R;

// fills the search box's dropdown with saved keywords or online suggestions
class ShowDropdownRunnable implements Runnable {
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a mild request, and the system may decline to show the keyboard.
        imm.showSoftInput(activity.searchEdit, InputMethodManager.SHOW_IMPLICIT);
        activity.suggestionAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_dropdown_item,
                new ArrayList<String>(suggestions));
        activity.searchEdit.setAdapter(activity.suggestionAdapter);
        // With a threshold of 2, typing filters the list only once two characters are in the box;
        // showDropDown opens the list at once regardless.
        activity.searchEdit.setThreshold(2);
        activity.searchEdit.showDropDown();
    }

    ShowDropdownRunnable(MainActivity mainActivity, List<String> suggestions) {
        this.activity = mainActivity;
        this.suggestions = suggestions;
    }

    final MainActivity activity;
    final List<String> suggestions;
}
