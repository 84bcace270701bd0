/*
 * Starts playback when a row of a TabMusic list is tapped. The tab's loaded songs become a Baihat
 * playlist that begins at the tapped row from position zero. It is handed over through
 * MyApplication.tempPlaylist before MusicService is started with the add action.
 */
package m.tri.readnumber.f_music;

import android.content.Intent;
import android.view.View;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

class MusicItemClickListener implements ItemClickCallback {
    final TabMusic owner;

    MusicItemClickListener(TabMusic tabMusic) {
        super();
        owner = tabMusic;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A true result from checkNetworkOrToast ends the click here; only false leads to
        // playback.
        if (NetworkUtils2.checkNetworkOrToast(owner.getActivity())) {
        } else {
            Baihat baihat = new Baihat();
            baihat.setSources(owner.items);
            baihat.setCurrentIndex(position);
            baihat.setStartPosition(0);
            // The playlist travels through this static field; the Intent built next carries no
            // extras.
            MyApplication.tempPlaylist = baihat;
            Intent serviceAdd = new Intent("csn.readnumber.musicplayer.action.ADD", null, owner.getActivity(), MusicService.class);
            owner.getActivity().startService(serviceAdd);
        }
    }
}
