package app.tri.readnumber.select_download;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;

class SourceResultRunnable implements Runnable {

	final Baihat	result;
	final SourceLoadTask	task;

	SourceResultRunnable(SourceLoadTask task, Baihat result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		int index = task.download.selectedIndexes.get(0);
		// The chain goes on only while the next queued index is larger than the current one.
		// Otherwise loading ends: the spinner is enabled, the dialog is dismissed and the default
		// quality is applied.
		if (task.download.selectedIndexes.size() > 1 && task.download.selectedIndexes.get(1) > index) {
			task.download.selectedIndexes.remove(0);
			if (task.download.selectedIndexes.size() > 0) {
				(new SourceLoadTask(task.download)).execute(result);
			}
		} else {
			task.download.selectedIndexes.remove(0);
			task.download.qualitySpinner.setEnabled(true);
			if (task.download.loadingDialog != null && task.download.loadingDialog.isShowing())
				task.download.loadingDialog.dismiss();
			task.download.qualitySpinner.setSelection(AppConfig.downloadQuality);
		}
		if (result.getUrls().size() != 0) {
			task.download.songs.add(result);
			// The adapter is rebuilt over the shared songs list after every song that has links.
			task.download.adapter = new DownloadItemAdapter(task.download, R.layout.item_download_select, task.download.songs);
			task.download.listView.setAdapter(task.download.adapter);
			task.download.updateCheckedCount();
		}else{
			// No download link found: queue this source again
			task.download.selectedIndexes.add(index);
		}

	}
}
