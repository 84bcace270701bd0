/*
 * Handles a click on the delete-search preference by showing a confirm dialog. Search history is
 * cleared only if the delete button is pressed, through DeleteSearchConfirmListener; the other
 * button has no listener.
 */
package readnumber.app;

import android.preference.Preference;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.DialogUtils;

class DeleteSearchClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialogUtils.showConfirmDialog(
                fragment.getString(R.string.st_delete_search),
                fragment.getString(R.string.del_search_history),
                fragment.getString(R.string.delete),
                fragment.getString(R.string.no),
                new DeleteSearchConfirmListener(this), null, fragment.getActivity(), true);
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    DeleteSearchClickListener(PrefsFragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    final PrefsFragment fragment;
}
