/*
 * When the search menu item expands, refills the field with the last query, selects it, and posts
 * OfflineDropdownRunnable so the keyboard and dropdown run after the current UI work. Returning
 * true from both callbacks lets expanding and collapsing go ahead.
 */
package tri.readnumber.search;

import android.view.MenuItem;

class OfflineExpandListener implements MenuItem.OnActionExpandListener {
    final SearchOffline_Activity activity;

    OfflineExpandListener(SearchOffline_Activity mySearchOffline_Activity) {
        activity = mySearchOffline_Activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        activity.searchText.setText(activity.query);
        activity.searchText.requestFocus();
        activity.searchText.selectAll();
        activity.searchText.post(new OfflineDropdownRunnable(this));
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }
}
