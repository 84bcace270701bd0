/*
 * Handles a dialog button press by asking the owning Select_Download to download the songs
 * selected in it, whichever button was pressed.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {
	final Select_Download	download;

	ActionClickListener(Select_Download download) {
		this.download = download;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		download.downloadSelected();
	}
}
