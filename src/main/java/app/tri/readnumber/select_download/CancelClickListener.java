/*
 * Handles the cancel button of the failed-detail dialog; the empty onClick means pressing it only
 * closes the dialog.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DetailPostRunnable	parent;

	CancelClickListener(DetailPostRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
