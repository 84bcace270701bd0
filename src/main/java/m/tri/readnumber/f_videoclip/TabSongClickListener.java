/*
 * Starts video playback for a tapped list row. After the network check, it sends a pause action to
 * MusicService, stores a Baihat over the tab's whole list with the tapped index in
 * MyApplication.selectedPlaylist, and opens PlayVideo.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Intent;
import android.view.View;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

// TabSong - MainListener
class TabSongClickListener implements VideoItemClickListener {
	final TabListVideo tab;

	TabSongClickListener(TabListVideo tab) {
		this.tab = tab;
	}

	@Override
	public void onItemClick(View view, int position) {
		// A true result from the check stops the handler before anything is paused.
		if (NetworkUtils2.checkNetworkOrToast(tab.getActivity())) {
			return;
		}

		Intent pauseIntent = new Intent("csn.readnumber.musicplayer.action.PAUSE", null,
				tab.getActivity(), MusicService.class);
		tab.getActivity().startService(pauseIntent);

		Baihat playlist = new Baihat();
		playlist.setSources(tab.sourses);
		playlist.setCurrentIndex(position);

		MyApplication.selectedPlaylist = playlist;
		Intent intent = new Intent(tab.getActivity(), PlayVideo.class);
		tab.getActivity().startActivity(intent);
	}
}
