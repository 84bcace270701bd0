/*
 * When the search action view expands, focuses the box and selects its old text so that typing
 * replaces it, then queues the dropdown of saved keywords.
 */
package readnumber.app;

import android.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        activity.searchEdit.requestFocus();
        activity.searchEdit.selectAll();
        // Posted so that the dropdown opens after the expansion has laid out and attached the box.
        activity.searchEdit.post(new ShowDropdownRunnable(activity, activity.database.getKeywords()));
        return true; // Return true to expand action view
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Returning true lets the collapse go ahead.
        return true;
    }

    SearchExpandListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
