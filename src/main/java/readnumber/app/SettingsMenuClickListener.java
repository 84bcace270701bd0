/*
 * Menu item handler that opens PreferencesActivity through an explicit intent.
 */
package readnumber.app;

import android.content.Intent;
import android.view.MenuItem;

class SettingsMenuClickListener implements MenuItem.OnMenuItemClickListener {
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent();
        intent.setClass(activity, PreferencesActivity.class);
        activity.startActivity(intent);
        // Returning false leaves the click unconsumed, so the activity's normal menu item handling
        // still runs.
        return false;
    }

    SettingsMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
