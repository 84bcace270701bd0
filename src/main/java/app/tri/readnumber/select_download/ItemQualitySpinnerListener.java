/*
 * Keeps a row's two spinners in step from the quality side. Choosing a quality moves the size
 * spinner to the same index, and the row's song stores that index as its chosen download.
 */
package app.tri.readnumber.select_download;

import android.view.View;
import android.widget.AdapterView;

class ItemQualitySpinnerListener implements AdapterView.OnItemSelectedListener {

	final SongViewHolder holder;
	final int position;
	final DownloadItemAdapter adapter;

	ItemQualitySpinnerListener(DownloadItemAdapter adapter, SongViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Moving the size spinner can trigger CapacitySpinnerListener, which selects this same
		// index here again.
		holder.sizeSpinner.setSelection(pos);
		adapter.items.get(position).setSelectedIndex(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
