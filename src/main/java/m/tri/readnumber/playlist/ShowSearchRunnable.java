/*
 * Runs after the search item expands. It asks for the soft keyboard on the search field, then
 * fills the drop-down with the keywords from the playlist database and opens it.
 */
package m.tri.readnumber.playlist;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;

class ShowSearchRunnable implements Runnable {
    final SearchExpandListener listener;

    ShowSearchRunnable(SearchExpandListener searchExpandListener) {
        listener = searchExpandListener;
    }

    @Override
    public void run() {	       	
    	InputMethodManager imr = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	// SHOW_IMPLICIT is a request the system may decline, unlike the forced show used by the
    	// rename dialog.
    	imr.showSoftInput(listener.activity.searchView,InputMethodManager.SHOW_IMPLICIT);
    	    	
    	ArrayList<String> searchlists = new ArrayList<String>(listener.activity.playlistDb.getKeywords());

        listener.activity.adapter = new ArrayAdapter<String>(listener.activity, R.layout.spinner_dropdown_item, searchlists);                     	        
        listener.activity.searchView.setAdapter(listener.activity.adapter);
        listener.activity.searchView.setThreshold(2);
        listener.activity.searchView.showDropDown();
    }
}
