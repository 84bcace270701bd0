/*
 * Handles the editor action of the search box in DetailAlbumActivity. A trimmed, non-blank query
 * collapses the search action view and opens online or offline search, depending on searchSwitch.
 * The query is passed as "tukhoa", and the screen opens with a slide-in transition.
 */
package m.tri.readnumber.f_album;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import m.tri.readnumber.R;
import tri.readnumber.search.SearchOffline_Activity;
import tri.readnumber.search.Search_Activity;
import m.tri.readnumber.utils.StringUtils;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final DetailAlbumActivity activity;
    final MenuItem searchItem;

    SearchEditorListener(DetailAlbumActivity activity, MenuItem searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String timKiem = activity.searchEdit.getText().toString().trim();
        // Blank input returns false, so the editor keeps its default handling of the action.
        if (!StringUtils.isBlank(timKiem)) {
            searchItem.collapseActionView();
            if (activity.searchSwitch.isChecked()) {
                Intent intent = new Intent(activity.getApplicationContext(), Search_Activity.class);
                intent.putExtra("tukhoa", timKiem);
                // Online search also receives "timtheo" set to 0, while the offline screen gets
                // only the query.
                intent.putExtra("timtheo", 0);
                activity.startActivity(intent);
            } else {
                Intent intent2 = new Intent(activity.getApplicationContext(), SearchOffline_Activity.class);
                intent2.putExtra("tukhoa", timKiem);
                activity.startActivity(intent2);
            }
            activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.hold);
            return true;
        }
        return false;
    }
}
