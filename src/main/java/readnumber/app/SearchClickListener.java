/*
 * Handles a tap on the search box. When its text is blank or only whitespace, the saved keywords
 * from the database are shown at once as the dropdown.
 */
package readnumber.app;

import android.view.View;

import m.tri.readnumber.utils.StringUtils;

class SearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (StringUtils.isBlank(activity.searchEdit.getText().toString())) {
            // run() is called directly rather than posted, because the tap already arrives on the
            // UI thread.
            new ShowDropdownRunnable(activity, activity.database.getKeywords()).run();
        }
    }

    SearchClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
