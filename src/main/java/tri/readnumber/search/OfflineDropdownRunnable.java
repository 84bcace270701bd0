/*
 * Runs when OfflineExpandListener posts it after the search action view expands. It asks for the
 * soft keyboard on the search field and opens the field's dropdown, filled with a fresh copy of
 * the saved search keywords. The new adapter is stored on the activity and replaces any earlier
 * one.
 */
package tri.readnumber.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class OfflineDropdownRunnable implements Runnable {
    final OfflineExpandListener listener;

    OfflineDropdownRunnable(OfflineExpandListener offlineexpandlistener) {
        listener = offlineexpandlistener;
    }

    @Override
    public void run() {
         {
            InputMethodManager inputMethodManager = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(listener.activity.searchText, InputMethodManager.SHOW_IMPLICIT);
            ArrayList<String> searchHistory = new ArrayList<>(listener.activity.history.getKeywords());

            listener.activity.suggestionAdapter = new ArrayAdapter<>(listener.activity,
                    R.layout.spinner_dropdown_item,
                    searchHistory);
            listener.activity.searchText.setAdapter(listener.activity.suggestionAdapter);
            // Filtering starts after two typed characters, while showDropDown lists every keyword
            // right away.
            listener.activity.searchText.setThreshold(2);
            listener.activity.searchText.showDropDown();

        }
    }
}
