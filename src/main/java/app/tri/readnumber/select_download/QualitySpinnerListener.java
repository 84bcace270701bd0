/*
 * Keeps the size spinner on the same position as the chosen quality and records that position as
 * the song's selectedIndex, which the download handlers use to pick the URL.
 */
package app.tri.readnumber.select_download;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class QualitySpinnerListener implements AdapterView.OnItemSelectedListener {
    final DownloadHelper helper;
    final Spinner spinner_dungluong;

    QualitySpinnerListener(DownloadHelper helper, Spinner spinner_dungluong) {
        super();
        this.helper = helper;
        this.spinner_dungluong = spinner_dungluong;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int chatluong, long id) {
        spinner_dungluong.setSelection(chatluong);
        helper.song.setSelectedIndex(chatluong);
    }

    /**
     * When nothing is selected, selectedIndex stays unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
