/*
 * Shows the loading dialog and, when any source is selected, starts loading it on the thread pool.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;
import android.os.AsyncTask;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
	final Select_Download download;

	StartDownloadClickListener(Select_Download download) {
		this.download = download;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		download.loadingDialog.show();
		// With nothing selected, the loading dialog is still shown but no task is started.
		if (download.selectedIndexes.size() > 0) {
			new SourceLoadTask(download).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, download.song);
		}
	}
}
