/*
 * Copies a row checkbox's state into the matching item of the adapter's list, then has the adapter
 * recount its selections.
 */
package app.tri.readnumber.select_download;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadItemAdapter adapter;

    CheckedChangeListener(DownloadItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must hold the row position as an Integer.
        int pos = ((Integer) buttonView.getTag()).intValue();
        adapter.items.get(pos).setChecked(isChecked);
        adapter.updateSelectedCount();
    }
}
