/*
 * Starts PreferencesActivity from SearchOffline_Activity on a click of its menu item. The false
 * return does not consume the click, so normal menu item handling continues after it.
 */
package tri.readnumber.search;

import android.content.Intent;
import android.view.MenuItem;

import readnumber.app.PreferencesActivity;

class SearchOfflinePreferencesListener implements MenuItem.OnMenuItemClickListener {
    final SearchOffline_Activity activity;

    SearchOfflinePreferencesListener(SearchOffline_Activity mySearch_Activity) {
        activity = mySearch_Activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent();
        intent.setClass(activity, PreferencesActivity.class);
        activity.startActivity(intent);
        return false;
    }
}
