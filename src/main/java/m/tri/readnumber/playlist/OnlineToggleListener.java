/*
 * Reports the new mode of the online switch with a short toast: one message when checked, another
 * when unchecked.
 */
package m.tri.readnumber.playlist;

import android.widget.CompoundButton;
import android.widget.Toast;

import m.tri.readnumber.R;

class OnlineToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PlayList_Activity activity;

    OnlineToggleListener(PlayList_Activity playList_Activity) {
        activity = playList_Activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Reads the switch itself rather than the flag b. The same checked state decides whether
        // SearchSubmitListener opens the online or the offline search.
        if (activity.switchView.isChecked())
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.search_online), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.search_offline), Toast.LENGTH_SHORT).show();
    }
}
