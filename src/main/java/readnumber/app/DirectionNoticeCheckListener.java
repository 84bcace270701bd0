/*
 * Writes the help dialog's checkbox state to the "direction_notice" preference on each toggle.
 * Once that flag is true, DirectoryPickClickListener skips the help dialog and opens the system
 * folder picker directly.
 */
package readnumber.app;

import android.app.Activity;
import android.widget.CompoundButton;

import m.tri.readnumber.utils.PreferenceUtils;

class DirectionNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PreferenceUtils.putBoolean(activity, "direction_notice", isChecked);
    }

    DirectionNoticeCheckListener(PrefsFragment prefsFragment, Activity activity) {
        this.fragment = prefsFragment;
        this.activity = activity;
    }

    final PrefsFragment fragment;
    final Activity activity;
}
