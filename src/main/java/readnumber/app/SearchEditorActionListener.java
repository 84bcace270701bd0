/*
 * Runs a search when the keyboard's action key is pressed in the search box. Non-blank trimmed
 * text collapses the search view and opens either the online or the offline search screen, as
 * chosen by the search switch.
 */
package readnumber.app;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;
import tri.readnumber.search.SearchOffline_Activity;
import tri.readnumber.search.Search_Activity;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is trimmed, so "  abc " searches for "abc", and input made only of spaces
        // counts as blank.
        String query = activity.searchEdit.getText().toString().trim();
        if (!StringUtils.isBlank(query)) {
            searchItem.collapseActionView();
            // A checked switch means online search, matching the toast text in
            // SearchSwitchListener.
            if (activity.searchSwitch.isChecked()) {
                Intent intent = new Intent(activity.getApplicationContext(), Search_Activity.class);
                intent.putExtra("tukhoa", query);
                // Only the online screen also receives the timtheo extra, set to 0.
                intent.putExtra("timtheo", 0);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), SearchOffline_Activity.class);
                intent.putExtra("tukhoa", query);
                activity.startActivity(intent);
            }
            // The new screen slides in from the top while this one stays still.
            activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.hold);
            return true;
        }
        // Returning false leaves the key event unconsumed, so blank input gets the editor's
        // default handling.
        return false;
    }

    SearchEditorActionListener(MainActivity mainActivity, MenuItem searchItem) {
        this.activity = mainActivity;
        this.searchItem = searchItem;
    }

    final MainActivity activity;
    final MenuItem searchItem;
}
