/*
 * Runs the offline search when the keyboard action fires in the search field. A non-blank trimmed
 * query collapses the action view and puts a new SearchOffline_ListMusic fragment, built from the
 * query, in place of the content of R.id.downloading. It also stores the query on the activity and
 * shows it as the action bar title.
 */
package tri.readnumber.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;

class OfflineEditorActionListener implements TextView.OnEditorActionListener {
    final SearchOffline_Activity activity;
    final MenuItem menuItem;

     OfflineEditorActionListener(SearchOffline_Activity mySearchOffline_Activity, MenuItem menuitem) {
        activity = mySearchOffline_Activity;
        menuItem = menuitem;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String query = activity.searchText.getText().toString().trim();
        if (!StringUtils.isBlank(query)) {

            menuItem.collapseActionView();

            Bundle bundle = new Bundle();
            bundle.putString("tukhoa", query);

            activity.listFragment = SearchOffline_ListMusic.newInstance(bundle);
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.downloading, activity.listFragment);
            fragmentTransaction.commit();
            activity.query = query;
            activity.getSupportActionBar().setTitle(activity.query);

            // True marks the action as handled; a blank query returns false, so the default
            // handling of the action goes on.
            return true;
        }
        return false;
    }
}
