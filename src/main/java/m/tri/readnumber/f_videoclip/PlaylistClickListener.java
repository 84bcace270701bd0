/*
 * Switches playback to another playlist entry. It finishes the current activity, sends a pause
 * action to MusicService, publishes a new Baihat over the same songs with the tapped index, and
 * starts PlayVideo.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Intent;
import android.view.View;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppConfig;

// PlaylistVideo - ItemClickListener
class PlaylistClickListener implements PlaylistItemClickListener {
	final PlaylistVideo playlist;

	PlaylistClickListener(PlaylistVideo playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Tapping the entry that is already current does nothing.
		if (position != playlist.currentIndex) {
			AppConfig.resumeMusic = false;
			playlist.getActivity().finish();

			Intent pauseIntent = new Intent("csn.readnumber.musicplayer.action.PAUSE",
					null, playlist.getActivity(), MusicService.class);
			playlist.getActivity().startService(pauseIntent);

			Baihat newPlaylist = new Baihat();
			newPlaylist.setSources(playlist.songs);
			newPlaylist.setCurrentIndex(position);

			// The new playlist is handed over through a static field; the intent carries no
			// extras.
			MyApplication.selectedPlaylist = newPlaylist;
			Intent intent = new Intent(playlist.getActivity(), PlayVideo.class);
			playlist.getActivity().startActivity(intent);
		}
	}
}
