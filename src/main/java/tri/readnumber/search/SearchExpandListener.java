/*
 * When the search menu item expands, focuses the field, selects its text and posts the dropdown
 * opening to run after this callback returns.
 */
package tri.readnumber.search;

import android.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
    final Search_Activity activity;

    SearchExpandListener(Search_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        activity.searchInput.requestFocus();
        activity.searchInput.selectAll();
        activity.searchInput.post(new ShowSearchDropdownRunnable(this));

        // Returning true from both callbacks lets the expand and the collapse go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }
}
