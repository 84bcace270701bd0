/*
 * Handles the result of an update check the user started, so that every outcome gives the user
 * some feedback.
 */
package readnumber.app;

import android.widget.Toast;

import m.tri.readnumber.R;
import m.tri.readnumber.firebase.update.Update;
import m.tri.readnumber.firebase.update.UpdateCallback;

// check asked from the drawer: also says when there is nothing newer, or no answer
class ManualUpdateCheckCallback implements UpdateCallback {
    @Override
    public void onUpdateResult(Update update) {
        // A null update means the check got no answer, which is shown as a network error toast.
        if (update == null) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.loi_mang), Toast.LENGTH_LONG).show();
        } else if (update.isNewerThan(activity.versionName)) {
            activity.showUpdateDialog(update);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.update_latest), Toast.LENGTH_LONG).show();
        }
    }

    ManualUpdateCheckCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
