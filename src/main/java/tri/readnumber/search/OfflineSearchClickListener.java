/*
 * On a click on the search field, if the field is blank, shows a dropdown of every saved keyword
 * by building a new ArrayAdapter over a copy of the history and storing it on the activity. A
 * field holding text is left alone.
 */
package tri.readnumber.search;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;

class OfflineSearchClickListener implements View.OnClickListener {
    final SearchOffline_Activity activity;

    OfflineSearchClickListener(SearchOffline_Activity mySearchOffline_Activity) {
        activity = mySearchOffline_Activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isBlank(activity.searchText.getText().toString())) {
            ArrayList<String> searchHistory = new ArrayList<>(activity.history.getKeywords());
            activity.suggestionAdapter = new ArrayAdapter<>(activity,
                    R.layout.spinner_dropdown_item,
                    searchHistory);
            activity.searchText.setAdapter(activity.suggestionAdapter);
            activity.searchText.setThreshold(2);
            activity.searchText.showDropDown();

        }
    }
}
