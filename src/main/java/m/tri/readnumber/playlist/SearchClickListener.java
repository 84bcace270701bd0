/*
 * When the search field is clicked while empty, fills its drop-down with the keywords from the
 * playlist database and opens it at once.
 */
package m.tri.readnumber.playlist;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;

class SearchClickListener implements View.OnClickListener {
    final PlayList_Activity activity;

    SearchClickListener(PlayList_Activity playList_Activity) {
        activity = playList_Activity;
    }

    @Override
    public void onClick(View view) {		            		
		if(StringUtils.isBlank(activity.searchView.getText().toString())){

			ArrayList<String> searchlists = new ArrayList<String>(activity.playlistDb.getKeywords());
			activity.adapter = new ArrayAdapter<String>(activity, R.layout.spinner_dropdown_item, searchlists);     	           
			activity.searchView.setAdapter(activity.adapter);
			// With a threshold of 2, the field filters by itself only after two typed characters;
			// showDropDown opens the list without any typing.
			activity.searchView.setThreshold(2);
			activity.searchView.showDropDown();			
		}
    }
}
