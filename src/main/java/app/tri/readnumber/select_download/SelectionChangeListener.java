/*
 * Handles the global quality spinner. When the chosen quality changes, each song's selected index
 * is worked out again for its own number of qualities, and the list is redrawn.
 */
package app.tri.readnumber.select_download;

import android.view.View;
import android.widget.AdapterView;

import m.tri.readnumber.utils.AppConfig;

class SelectionChangeListener implements AdapterView.OnItemSelectedListener {
	final Select_Download	download;

	SelectionChangeListener(Select_Download download) {
		this.download = download;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reselecting the stored quality does nothing, so choices already made in the individual
		// rows are kept.
		if (download.selectedQuality == position) {
			return;
		}
		for (int i = 0; i < download.songs.size(); i++) {
			int size = download.songs.get(i).getQualities().size();
			download.songs.get(i).setSelectedIndex(AppConfig.pickQualityIndex(size, position));
		}
		// The adapter may not exist yet; the new quality is still recorded.
		if (download.adapter != null) {
			download.adapter.notifyDataSetChanged();
		}
		download.selectedQuality = position;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
