/*
 * Opens PreferencesActivity from the activity's menu item. Returning false lets the menu item's
 * normal handling, such as the activity's onOptionsItemSelected, still run.
 */
package m.tri.readnumber.downloading;

import android.content.Intent;
import android.view.MenuItem;

import readnumber.app.PreferencesActivity;

class PreferencesMenuListener
        implements MenuItem.OnMenuItemClickListener {
    final Downloading_Activity activity;

    PreferencesMenuListener(Downloading_Activity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem v) {
        Intent settingsActivity = new Intent();
        settingsActivity.setClass(this.activity, PreferencesActivity.class);
        this.activity.startActivity(settingsActivity);

        return false;
    }
}
