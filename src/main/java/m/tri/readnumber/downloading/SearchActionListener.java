/*
 * Runs a search when the search field's editor action fires, collapsing the search menu item
 * first. The trimmed keyword goes to Search_Activity with timtheo set to 0 when the online box is
 * checked, or to SearchOffline_Activity otherwise.
 */
package m.tri.readnumber.downloading;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import m.tri.readnumber.R;
import tri.readnumber.search.SearchOffline_Activity;
import tri.readnumber.search.Search_Activity;
import m.tri.readnumber.utils.StringUtils;

class SearchActionListener
        implements TextView.OnEditorActionListener {
    final Downloading_Activity activity;
    final MenuItem searchItem;

    SearchActionListener(Downloading_Activity activity, MenuItem searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String tukhoa = activity.searchField.getText().toString().trim();
        // A blank keyword returns false and leaves the event to default handling; true marks it as
        // consumed.
        if (!StringUtils.isBlank(tukhoa)) {
            this.searchItem.collapseActionView();
            if (activity.onlineCheckBox.isChecked()) {
                Intent intent = new Intent(activity.getApplicationContext(), Search_Activity.class);
                intent.putExtra("tukhoa", tukhoa);
                intent.putExtra("timtheo", 0);
                activity.startActivity(intent);
            } else {
                Intent intent2 = new Intent(activity.getApplicationContext(), SearchOffline_Activity.class);
                intent2.putExtra("tukhoa", tukhoa);
                activity.startActivity(intent2);
            }
            // Applies the slide-in animation to the activity just started.
            activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.hold);
            return true;
        }

        return false;
    }

}
