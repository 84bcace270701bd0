/*
 * Handles the keyboard action on the search field: trimmed non-blank text becomes the activity's
 * query, the search view collapses, and the search is prepared and then run.
 */
package tri.readnumber.search;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import m.tri.readnumber.utils.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final Search_Activity activity;
    final MenuItem item;

    SearchEditorActionListener(Search_Activity activity, MenuItem item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        String q = activity.searchInput.getText().toString().trim();
        if (!StringUtils.isBlank(q)) {
            activity.query = q;
            this.item.collapseActionView();
            activity.prepareSearch();
            activity.search();
            return true;
        }
        // Returning false for blank input leaves the action unconsumed, so the field handles it in
        // its default way.
        return false;
    }
}
