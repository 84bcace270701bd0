/*
 * Rebuilds the search dropdown from the saved keywords in the database and shows it.
 * SearchTextWatcher posts it when the field becomes blank.
 */
package m.tri.readnumber.f_album;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class ShowDropdownRunnable implements Runnable{
    final SearchTextWatcher parent;

    ShowDropdownRunnable(SearchTextWatcher parent){
        this.parent=parent;
    }
    @Override
    public void run() {
        // A copy of the keywords backs a new adapter that replaces whatever adapter the field had
        // before, including remote suggestions.
        ArrayList<String> suggests =new ArrayList<String>(parent.activity.database.getKeywords());
        parent.activity.suggestionAdapter = new ArrayAdapter<String>(parent.activity,R.layout
                .spinner_dropdown_item, suggests);
        parent.activity.searchEdit.setAdapter(parent.activity.suggestionAdapter);
        parent.activity.searchEdit.setThreshold(2);
        parent.activity.searchEdit.showDropDown();
    }
}
