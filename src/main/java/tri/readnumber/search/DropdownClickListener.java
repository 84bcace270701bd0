/*
 * When the search field is tapped while its text is blank, fills the field's dropdown with the
 * saved search keywords and opens it.
 */
package tri.readnumber.search;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;

class DropdownClickListener implements View.OnClickListener {
    final Search_Activity activity;

    DropdownClickListener(Search_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isBlank(activity.searchInput.getText().toString())) {
            // The keywords are copied into a new ArrayList that becomes the adapter's backing
            // list.
            List<String> searchHistory = new ArrayList<String>(
                    activity.history.getKeywords());

            activity.suggestionAdapter = new ArrayAdapter<String>(activity,
                    R.layout.spinner_dropdown_item, searchHistory);
            activity.searchInput.setAdapter(activity.suggestionAdapter);

            // With a threshold of 2, typing filters the list only after two characters, while
            // showDropDown opens it even with no text.
            activity.searchInput.setThreshold(2);

            activity.searchInput.showDropDown();
        }
    }
}
