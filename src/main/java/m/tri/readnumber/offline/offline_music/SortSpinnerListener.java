/*
 * Reacts to a choice in the sort spinner. The list is re-sorted and the mode saved under "sort_by"
 * only when the choice differs from the current mode. On every selection the spinner's width is
 * resized to fit the chosen label.
 */
package m.tri.readnumber.offline.offline_music;

import android.view.View;
import android.widget.AdapterView;

import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.PreferenceUtils;

class SortSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ListMusic fragment;
    final String[] labels;

    SortSpinnerListener(ListMusic fragment, String[] labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != fragment.sortMode) {
            fragment.adapter.sortBy(position);
            fragment.sortMode = position;
            PreferenceUtils.putInt(fragment.context, "sort_by", fragment.sortMode);
        }
        // Width is the measured label width plus 75, e.g. 120 becomes 195; this runs on every
        // selection, including one that leaves the mode unchanged.
        fragment.sortSpinner.getLayoutParams().width = AppUtils.measureTextWidth(labels[position],
                fragment.getActivity()) + 75;
        fragment.sortSpinner.requestLayout();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //do nothing
    }
}
