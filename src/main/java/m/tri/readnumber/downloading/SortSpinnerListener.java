/*
 * Re-sorts the downloaded music when a different spinner option is picked and stores the choice as
 * the sort_by preference. It then resizes the spinner to fit the chosen label.
 */
package m.tri.readnumber.downloading;

import android.view.View;
import android.widget.AdapterView;

import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.PreferenceUtils;

class SortSpinnerListener
        implements AdapterView.OnItemSelectedListener {
    final DownloadedMusic musicFragment;
    final String[] sortOptions;

    SortSpinnerListener(DownloadedMusic downloadedMusic, String[] sortOptions) {
        this.musicFragment = downloadedMusic;
        this.sortOptions = sortOptions;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Picking the current option skips sorting and saving, but the spinner is still resized.
        if (position != musicFragment.sortIndex) {
            musicFragment.adapter.sortBy(position);
            musicFragment.sortIndex = position;
            PreferenceUtils.putInt(musicFragment.context, "sort_by", musicFragment.sortIndex);
        }

        // Width is the measured label text plus 75, looked up by the current sortIndex, so
        // sortOptions must cover every index.
        musicFragment.sortSpinner.getLayoutParams().width = (AppUtils.measureTextWidth(this.sortOptions[musicFragment.sortIndex], musicFragment.getActivity()) + 75);
        musicFragment.sortSpinner.requestLayout();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
