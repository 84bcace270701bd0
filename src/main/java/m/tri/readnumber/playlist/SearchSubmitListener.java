/*
 * Starts a search when the user submits the search field with an editor action. A non-blank
 * trimmed query collapses the search item. If the online switch is checked, it opens the online
 * search with the query under "tukhoa" and 0 under "timtheo"; otherwise it opens the offline
 * search with only the query.
 */
package m.tri.readnumber.playlist;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import m.tri.readnumber.R;
import tri.readnumber.search.SearchOffline_Activity;
import tri.readnumber.search.Search_Activity;
import m.tri.readnumber.utils.StringUtils;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final PlayList_Activity activity;
    final MenuItem item;

    SearchSubmitListener(PlayList_Activity playList_Activity, MenuItem menuItem) {
        activity = playList_Activity;
        item = menuItem;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String query = activity.searchView.getText().toString().trim();
        if (!StringUtils.isBlank(query)) {
            item.collapseActionView();
            if (activity.switchView.isChecked()) {
                Intent searchIntent = new Intent(activity.getApplicationContext(), Search_Activity.class);
                searchIntent.putExtra("tukhoa", query);
                searchIntent.putExtra("timtheo", 0);
                activity.startActivity(searchIntent);
            } else {
                Intent searchOffline = new Intent(activity.getApplicationContext(), SearchOffline_Activity.class);
                searchOffline.putExtra("tukhoa", query);
                activity.startActivity(searchOffline);
            }
            // The transition applies to the launch just made, so it has to follow startActivity.
            activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.hold);
            return true;
        }
        // A blank query returns false, so the editor action is not consumed.
        return false;
    }
}
