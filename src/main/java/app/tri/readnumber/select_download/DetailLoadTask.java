/*
 * Loads one song's detail for a DownloadHelper host in the background. On a worker thread it
 * fetches the song page, then its download links, and stores the result in host.song. Back on the
 * main thread it passes the result to DetailPostRunnable, unless the host context is not an
 * Activity or the Activity is finishing or destroyed.
 */
package app.tri.readnumber.select_download;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.StringUtils;

class DetailLoadTask extends AsyncTask<Void, Void, Baihat> {
	final DownloadHelper			host;

	DetailLoadTask(DownloadHelper host) {
		super();
		this.host = host;
	}
	
	@Override
	protected Baihat doInBackground(Void... params) {
		return loadDetail();
	}
	
	@Override
	protected void onPostExecute(Baihat result) {
		onDetailReady(result);
		
	}
	
	protected void onDetailReady(Baihat detail) {
		super.onPostExecute(detail);
		// If the context is not an Activity, the result is dropped without any message.
		if (host.context instanceof Activity && (!((Activity) host.context).isFinishing())) {
			// isDestroyed exists only from API 17, so older devices check isFinishing alone.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
					&& ((Activity) host.context).isDestroyed())
			return;
			((Activity) host.context).runOnUiThread(new DetailPostRunnable(this, detail));
		}
	}

	protected Baihat loadDetail() {
		// Load the song page first, then its download links once a link to them was found
		LyricFetcher fetcher = new LyricFetcher();
		host.song = fetcher.fetchLyric(host.context, host.sourse.getUrl());
		// The download-link step runs only when the song page gave a link to follow.
		if (!StringUtils.isBlank(host.song.getLink())) {
			DownloadLinkFetcher linkFetcher = new DownloadLinkFetcher(host.context);
			host.song = linkFetcher.fetchDownloadLinks(host.song);
		}
		return host.song;
	}
}
