/*
 * Handles the retry button of the failed-detail dialog by building a new DownloadHelper for the
 * same context and source. The new object is not kept, so any further work rests on its
 * constructor.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;

class DetailRetryListener implements DialogInterface.OnClickListener {
	final DetailPostRunnable	parent;
	
	DetailRetryListener(DetailPostRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DownloadHelper(parent.task.host.context, parent.task.host.sourse);
	}
}
