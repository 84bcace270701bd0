/*
 * Shows a short toast naming the search mode whenever the switch changes, so the user sees whether
 * DetailAlbumActivity will search online or offline.
 */
package m.tri.readnumber.f_album;

import android.widget.CompoundButton;
import android.widget.Toast;

import m.tri.readnumber.R;

class SearchModeListener implements CompoundButton.OnCheckedChangeListener {
    final DetailAlbumActivity activity;

    SearchModeListener(DetailAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the state from activity.searchSwitch, not from buttonView or isChecked.
        if (activity.searchSwitch.isChecked()) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.search_online),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.search_offline),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
