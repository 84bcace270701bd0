/*
 * Reacts to the category spinner on the search screen by storing the new position on the activity
 * and running a fresh search.
 */
package tri.readnumber.search;

import android.view.View;
import android.widget.AdapterView;

class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    final Search_Activity activity;

    CategorySelectedListener(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // A search runs only when the position differs from the stored categoryIndex and that
        // index is not equal to categories.length.
        if (this.activity.categoryIndex != position && this.activity.categoryIndex != this.activity.categories.length) {

            this.activity.categoryIndex = position;
            this.activity.search();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
