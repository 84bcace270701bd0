/*
 * Opens the video player for a tapped home video. It first asks the music service to pause, then
 * passes the video list and the tapped index through a static playlist field.
 */
package m.tri.readnumber.app_homescreen;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.f_videoclip.PlayVideo;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

class HomeVideoClickListener implements OnVideoClickListener {
    final Frag_HomePage owner;
    final ArrayList<Sourse> videos;

    HomeVideoClickListener(Frag_HomePage owner, ArrayList<Sourse> videos) {
        this.owner = owner;
        this.videos = videos;
    }

    @Override
    public void onVideoClick(View view, int position) {
        if (NetworkUtils2.checkNetworkOrToast(owner.getActivity()))
            return;
        // The pause request is sent before the playlist is set and before the player activity
        // starts.
        owner.getActivity().startService(new Intent("csn.readnumber.musicplayer.action.PAUSE", null, owner.getActivity(), MusicService.class));
        // Unlike the song click, this sets selectedPlaylist rather than tempPlaylist and leaves
        // startPosition at its default of 0. The video list object itself becomes the playlist's
        // sources.
        Baihat playlist = new Baihat();
        playlist.setSources(videos);
        playlist.setCurrentIndex(position);
        MyApplication.selectedPlaylist = playlist;
        owner.getActivity().startActivity(new Intent(owner.getActivity(), PlayVideo.class));
    }
}
