/*
 * Starts playback of a tapped home song. The whole list becomes a playlist whose current index is
 * the tapped position and whose start position is 0, and the music service is sent the ADD action.
 */
package m.tri.readnumber.app_homescreen;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

class HomeSongClickListener implements ItemClickCallback {
    final Frag_HomePage owner;
    final ArrayList<Sourse> songs;

    HomeSongClickListener(Frag_HomePage owner, ArrayList<Sourse> songs) {
        this.owner = owner;
        this.songs = songs;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Nothing happens when the network check returns true.
        if (NetworkUtils2.checkNetworkOrToast(owner.getActivity()))
            return;
        Baihat baihat = new Baihat();
        baihat.setSources(songs);
        baihat.setCurrentIndex(position);
        baihat.setStartPosition(0);
        // The playlist reaches the service through this static field, not through the intent, so
        // it is set before startService is called.
        MyApplication.tempPlaylist = baihat;
        Intent serviceAdd = new Intent("csn.readnumber.musicplayer.action.ADD", null, owner.getActivity(), MusicService.class);
        owner.getActivity().startService(serviceAdd);
    }
}
