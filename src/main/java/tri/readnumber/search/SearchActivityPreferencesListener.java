/*
 * Opens PreferencesActivity from Search_Activity when its menu item is clicked. Returning false
 * leaves the click unconsumed, so the menu's normal handling of that item still runs afterwards.
 */
package tri.readnumber.search;

import android.content.Intent;
import android.view.MenuItem;

import readnumber.app.PreferencesActivity;

class SearchActivityPreferencesListener implements MenuItem.OnMenuItemClickListener {
    final Search_Activity activity;

     SearchActivityPreferencesListener(Search_Activity search_activity) {
        activity = search_activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent();
        intent.setClass(activity, PreferencesActivity.class);
        activity.startActivity(intent);
        return false;
    }
}
