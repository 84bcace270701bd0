/*
 * Runs after the search view expands: it asks for the soft keyboard, then fills and opens the
 * dropdown with the saved keywords, the same way ShowDropdownRunnable does.
 */
package m.tri.readnumber.f_album;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class ShowSuggestionsRunnable implements Runnable{
    final ActionExpandListener parent;

    ShowSuggestionsRunnable(ActionExpandListener parent){
        this.parent=parent;
    }
    @Override
    public void run() {
        InputMethodManager imm=(InputMethodManager)parent.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request, so the system may still decide not to show the
        // keyboard.
        imm.showSoftInput(parent.activity.searchEdit, InputMethodManager.SHOW_IMPLICIT);
        // The keyword adapter replaces the activity's suggestionAdapter, so the saved keywords are
        // the first list seen on expand.
        ArrayList<String> suggests =new ArrayList<String>(parent.activity.database.getKeywords());
        parent.activity.suggestionAdapter = new ArrayAdapter<String>(parent.activity,R.layout
                .spinner_dropdown_item, suggests);
        parent.activity.searchEdit.setAdapter(parent.activity.suggestionAdapter);
        parent.activity.searchEdit.setThreshold(2);
        parent.activity.searchEdit.showDropDown();
    }
}
