/*
 * Announces the search mode each time the search switch flips, with a short toast reading online
 * when it is checked and offline when it is not.
 */
package readnumber.app;

import android.widget.CompoundButton;
import android.widget.Toast;

import m.tri.readnumber.R;

class SearchSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.searchSwitch.isChecked()) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.search_online),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.search_offline),
                    Toast.LENGTH_SHORT).show();
        }
    }

    SearchSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
