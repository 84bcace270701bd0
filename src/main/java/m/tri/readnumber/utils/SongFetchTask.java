/*
 * Runs SongFetcher.fetchSong off the main thread for the first URL given, showing a
 * non-cancellable progress dialog that is stored on the fetcher. When the song comes back, the
 * dialog is dismissed and the index and start position are reset to zero. An audio song is then
 * queued through MusicService; for any other type, playback is paused and the video screen opened.
 */
package m.tri.readnumber.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.f_videoclip.PlayVideo;
import m.tri.readnumber.services.music_playing.MusicService;

public class SongFetchTask extends AsyncTask {

	final SongFetcher owner;
	
	public SongFetchTask(SongFetcher songFetcher) {
		super();
		owner = songFetcher;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
	   handleSong((Baihat)result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		owner.progressDialog = new ProgressDialog(owner.context);
		owner.progressDialog.setMessage(owner.context.getString(R.string.loading));
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.show();
	}
	
	protected Baihat fetchInBackground(String... params) {
		return owner.fetchSong(params[0]);
	}
	
	protected void handleSong(Baihat song) {
		super.onPostExecute(song);

		owner.progressDialog.dismiss();
		song.setCurrentIndex(0);
		
		song.setStartPosition(0);
		
		// A song with no sources only closes the dialog.
		if (song.getSources().size() > 0) {
			if (song.getType().equals("audio")) {
				// The song reaches the service through the shared MyApplication.tempPlaylist
				// field, because the ADD intent carries no extras.
				MyApplication.tempPlaylist = song;
				final Intent playSong = new Intent("csn.readnumber.musicplayer.action.ADD", null, owner.context, MusicService.class);
				owner.context.startService(playSong);
			} else {
				Intent pauseIntent = new Intent("csn.readnumber.musicplayer.action.PAUSE", null, owner.context, MusicService.class);
				owner.context.startService(pauseIntent);
				MyApplication.selectedPlaylist = song;
				Intent videoIntent = new Intent(owner.context, PlayVideo.class);
				owner.context.startActivity(videoIntent);
			}
		}
	}
}
