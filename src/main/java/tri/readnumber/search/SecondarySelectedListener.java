/*
 * Stores a newly picked secondary filter on the search activity and reruns the search; a selection
 * equal to the stored secondaryIndex changes nothing and does not search.
 */
package tri.readnumber.search;

import android.view.View;
import android.widget.AdapterView;

class SecondarySelectedListener implements AdapterView.OnItemSelectedListener {
    final Search_Activity activity;

    SecondarySelectedListener(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        if (this.activity.secondaryIndex != position) {
            this.activity.secondaryIndex = position;
            this.activity.search();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
