/*
 * Prepares the search field when the search item expands. It focuses the field and selects its
 * text, then posts the keyboard and keyword list to run later on the UI thread.
 */
package m.tri.readnumber.playlist;

import android.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
    final PlayList_Activity activity;

    SearchExpandListener(PlayList_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        activity.searchView.requestFocus();
        activity.searchView.selectAll();
        activity.searchView.post(new ShowSearchRunnable(this));
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // Returning true lets the item collapse.
        return true;
    }
}
