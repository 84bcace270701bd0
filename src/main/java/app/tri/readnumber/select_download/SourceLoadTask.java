/*
 * Loads the first selected source of a Select_Download in the background. It fetches the source
 * page, then its download links, and attaches the full source list and the chosen index to the
 * result. It then posts the result to SourceResultRunnable on the main thread, unless the activity
 * is finishing or destroyed.
 */
package app.tri.readnumber.select_download;

import android.os.AsyncTask;
import android.os.Build;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;

class SourceLoadTask extends AsyncTask<Baihat, Void, Baihat> {
	final Select_Download	download;

	SourceLoadTask(Select_Download download) {
		super();
		this.download = download;
	}

	@Override
	protected Baihat doInBackground(Baihat... params) {
		// The song passed in is not used: loadSource replaces it with a freshly fetched one.
		return loadSource(params[0]);
	}

	@Override
	protected void onPostExecute(Baihat result) {
		onSourceLoaded(result);
	}

	protected void onSourceLoaded(Baihat detail) {
		super.onPostExecute(detail);
		boolean isDestroy = false;
		// isDestroyed exists only from API 17; on older devices only isFinishing is checked.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isDestroy = download.isDestroyed();
		}
		if (!download.isFinishing() && !isDestroy) {
			download.runOnUiThread(new SourceResultRunnable(this, detail));
		}
	}

	protected Baihat loadSource(Baihat baihat) {
		// Only the first entry of selectedIndexes is loaded, so the list must not be empty;
		// StartDownloadClickListener checks this before starting the task.
		int indexSouse = download.selectedIndexes.get(0);
		Sourse sourse = download.sources.get(indexSouse);
		LyricFetcher fetcher = new LyricFetcher();
		baihat = fetcher.fetchLyric(download.context, sourse.getUrl());
		if (!StringUtils.isBlank(baihat.getLink())) {
			DownloadLinkFetcher linkFetcher = new DownloadLinkFetcher(download.context);
			baihat = linkFetcher.fetchDownloadLinks(baihat);
		}
		// The whole source list is attached, and currentIndex marks which entry this song came
		// from, which is what the adapter's title and artist lookup reads.
		baihat.setSources(download.sources);
		baihat.setCurrentIndex(indexSouse);
		return baihat;
	}
}
