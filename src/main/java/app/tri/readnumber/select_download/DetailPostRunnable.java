/*
 * Runs on the main thread once a song detail has loaded. It closes the host's progress dialog and
 * stores the detail on the host. When download URLs were found, it preselects a quality and opens
 * the quality dialog; otherwise it shows an error dialog offering retry or cancel.
 */
package app.tri.readnumber.select_download;

import android.support.v7.app.AlertDialog;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;

class DetailPostRunnable implements Runnable {
	final Baihat					detail;
	final DetailLoadTask			task;

	DetailPostRunnable(DetailLoadTask task, Baihat detail) {
		this.task = task;
		this.detail = detail;
	}

	@Override
	public void run() {

		if (task.host.progressDialog != null && task.host.progressDialog.isShowing())
			task.host.progressDialog.dismiss();
		task.host.song = detail;
		if (detail.getUrls().size() != 0) {
			// The default index is worked out from this song's URL count and the stored download
			// quality setting.
			int selectedQuality = AppConfig.pickQualityIndex(task.host.song.getUrls().size(), AppConfig.downloadQuality);
			task.host.song.setSelectedIndex(selectedQuality);
			task.host.showQualityDialog();
		} else {
			new AlertDialog.Builder(task.host.context).setTitle(task.host.context.getString(R.string.loi)).setMessage(task.host.context.getString(R.string.loi_tailai))
					.setPositiveButton(task.host.context.getString(R.string.d_tailai), new DetailRetryListener(this)).setNegativeButton(task.host.context.getString(R.string.d_btncancel), new CancelClickListener(this))
					.show();
		}
	}
}
