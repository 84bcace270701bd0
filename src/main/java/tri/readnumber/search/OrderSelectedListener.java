/*
 * Stores a newly picked sort order on the search activity and reruns the search; a selection equal
 * to the stored orderIndex changes nothing and does not search.
 */
package tri.readnumber.search;

import android.view.View;
import android.widget.AdapterView;

class OrderSelectedListener implements AdapterView.OnItemSelectedListener {
    final Search_Activity activity;

    OrderSelectedListener(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        if (this.activity.orderIndex != position) {
            this.activity.orderIndex = position;
            this.activity.search();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
