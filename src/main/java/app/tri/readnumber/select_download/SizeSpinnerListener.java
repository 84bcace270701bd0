/*
 * Mirror of QualitySpinnerListener for the size spinner: moves the quality spinner to the chosen
 * position and stores it as selectedIndex, so either spinner picks the same URL.
 */
package app.tri.readnumber.select_download;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SizeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final DownloadHelper helper;
    final Spinner spinner_chatluong;

    SizeSpinnerListener(DownloadHelper helper, Spinner spinner_chatluong) {
        super();
        this.helper = helper;
        this.spinner_chatluong = spinner_chatluong;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int dungluong, long id) {
        spinner_chatluong.setSelection(dungluong);
        helper.song.setSelectedIndex(dungluong);
    }

    /**
     * When nothing is selected, the previous selectedIndex is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
