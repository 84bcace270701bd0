/*
 * Opens PreferencesActivity from a menu item click, using an explicit intent built against the
 * playlist activity.
 */
package m.tri.readnumber.playlist;

import android.content.Intent;
import android.view.MenuItem;

import readnumber.app.PreferencesActivity;

class OpenSettingsListener implements MenuItem.OnMenuItemClickListener {
    final PlayList_Activity activity;

    OpenSettingsListener(PlayList_Activity playList_Activity) {
        activity = playList_Activity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent prefs = new Intent();
        prefs.setClass(activity, PreferencesActivity.class);
        activity.startActivity(prefs);
        // Returning false reports the click as not consumed, so the menu system can still run its
        // default handling.
        return false;
    }
}
