/*
 * Handles a click on the delete-history preference by showing a confirm dialog. History is cleared
 * only if the delete button is pressed, through DeleteHistoryConfirmListener; the other button is
 * given no listener.
 */
package readnumber.app;

import android.preference.Preference;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.DialogUtils;

class DeleteHistoryClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialogUtils.showConfirmDialog(
                fragment.getString(R.string.del_history),
                fragment.getString(R.string.del_history_all_mess),
                fragment.getString(R.string.delete),
                fragment.getString(R.string.no),
                new DeleteHistoryConfirmListener(this), null, fragment.getActivity(), true);
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    DeleteHistoryClickListener(PrefsFragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    final PrefsFragment fragment;
}
