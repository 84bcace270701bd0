/*
 * Opens PreferencesActivity when a DetailAlbumActivity menu item is tapped.
 */
package m.tri.readnumber.f_album;

import android.content.Intent;
import android.view.MenuItem;

import readnumber.app.PreferencesActivity;

class PreferencesMenuListener implements MenuItem.OnMenuItemClickListener {
    final DetailAlbumActivity activity;

    PreferencesMenuListener(DetailAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent();
        intent.setClass(activity, PreferencesActivity.class);
        activity.startActivity(intent);
        // Returning false leaves the click unconsumed, so other handling of this item can still
        // run.
        return false;
    }
}
