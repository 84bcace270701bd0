/*
 * When the search field is tapped while empty, shows the saved keywords from the database as a
 * dropdown. Taps on a field that has text do nothing here.
 */
package m.tri.readnumber.f_album;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;

class SearchClickListener implements View.OnClickListener {
    final DetailAlbumActivity activity;

    SearchClickListener(DetailAlbumActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if(StringUtils.isBlank(activity.searchEdit.getText().toString())) {
            // The keywords are copied into a new list and a fresh adapter replaces the activity's
            // current one. Any remote suggestions shown before are dropped.
            ArrayList<String> suggests = new ArrayList<String>(activity.database.getKeywords());
            activity.suggestionAdapter = new ArrayAdapter<String>(activity, R.layout
                    .spinner_dropdown_item, suggests);
            activity.searchEdit.setAdapter(activity.suggestionAdapter);
            // Threshold 2 means that once the user types, filtering starts only at two characters.
            // showDropDown still shows the full list right away.
            activity.searchEdit.setThreshold(2);
            activity.searchEdit.showDropDown();
        }
    }
}
