/*
 * Starts the search action view as it expands. Focus and select-all happen at once, while the
 * keyboard and the saved-keyword list are posted to run afterwards.
 */
package m.tri.readnumber.f_album;

import android.view.MenuItem;

class ActionExpandListener implements MenuItem.OnActionExpandListener{
    final DetailAlbumActivity activity;

    ActionExpandListener(DetailAlbumActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Focus, then select all, so typing replaces any earlier query instead of appending to it.
        activity.searchEdit.requestFocus();
        activity.searchEdit.selectAll();
        // Posted through the search field, so the keyboard and the dropdown run on the UI thread
        // after this callback returns.
        activity.searchEdit.post(new ShowSuggestionsRunnable(this));
        return true; // Return true to expand action view

    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Returning true here too lets the action view collapse.
        return true;
    }
}
