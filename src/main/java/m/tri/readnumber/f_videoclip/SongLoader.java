/*
 * Loads a video's details and download links off the main thread, then starts playback in
 * PlayVideo. processSong fills video.playlist through DetailLoader and then DownloadLinkParser.
 * onSongLoaded stores the result on the main thread, picks a quality index from the URL count, and
 * calls updateFavouriteIcon before setupVideo.
 */
package m.tri.readnumber.f_videoclip;

import android.os.AsyncTask;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

// Song - Loader
class SongLoader extends AsyncTask<Baihat, String, Baihat> {
	final PlayVideo video;

	SongLoader(PlayVideo video) {
		super();
		this.video = video;
	}

	@Override
	protected Baihat doInBackground(Baihat... params) {
		return fetchSongData(params);
	}

	@Override
	protected void onPostExecute(Baihat baihat) {
		onSongLoaded(baihat);
	}

	protected Baihat fetchSongData(Baihat... playlists) {
		return processSong(playlists[0]);
	}

	protected void onSongLoaded(Baihat playlist) {
		super.onPostExecute(playlist);
		if (isCancelled() || video.isFinishing())
			return;

		video.playlist = playlist;

		int quality = AppConfig.videoQuality;
		// When mobile data is not allowed and the device is on mobile data, quality 0 is requested
		// instead of the configured one.
		if (!AppConfig.allowMobileData
				&& NetworkUtils.isMobileData(video.context)) {
			quality = 0;
		}

		int qualityIndex = AppConfig.pickQualityIndex(
				video.playlist.getUrls().size(), quality);
		video.playlist.setSelectedIndex(qualityIndex);

		video.updateFavouriteIcon();
		video.setupVideo();
	}

	public Baihat processSong(Baihat playlist) {
		DetailLoader detailLoader = new DetailLoader();

		// Each stage checks for cancellation first; if cancelled, it returns the playlist as it
		// stands.
		if (isCancelled())
			return video.playlist;
		video.playlist = detailLoader.loadDetail(video.playlist, video);

		DownloadLinkParser parser = new DownloadLinkParser(video.context);
		if (isCancelled())
			return video.playlist;
		video.playlist = parser.resolveLinks(video.playlist);

		return playlist;
	}
}
