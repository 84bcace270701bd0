/*
 * Handles taps on a TabMusic result once NetworkUtils2.checkNetworkOrToast returns false, wrapping
 * the result list in a Baihat with the tapped index and start position 0. An entry whose type
 * contains "Video Clip" pauses MusicService, is published as MyApplication.selectedPlaylist and
 * opens PlayVideo. Any other entry is published as MyApplication.tempPlaylist and sends
 * MusicService the ADD action.
 */
package tri.readnumber.search;

import android.content.Intent;
import android.view.View;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.f_music.ItemClickCallback;
import m.tri.readnumber.f_videoclip.PlayVideo;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

class SongItemClickListener implements ItemClickCallback {
    final TabMusic music;

     SongItemClickListener(TabMusic fragment) {
        music = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        if (!NetworkUtils2.checkNetworkOrToast(music.getActivity())) {
            Baihat baihat = new Baihat();
            // position indexes music.songs, the same list the adapter displays.
            baihat.setSources(music.songs);
            baihat.setCurrentIndex(position);
            baihat.setStartPosition(0);
            if (music.songs.get(position).getType().contains("Video Clip")) {

                Intent intent = new Intent("csn.readnumber.musicplayer.action.PAUSE", null, music.getActivity(), MusicService.class);
                music.getActivity().startService(intent);
                MyApplication.selectedPlaylist = baihat;
                // go in video view activity
                Intent videoIntent = new Intent(music.getActivity(), PlayVideo.class);
                music.getActivity().startActivity(videoIntent);

            } else {
                MyApplication.tempPlaylist = baihat;
                Intent intent = new Intent("csn.readnumber.musicplayer.action.ADD", null, music.getActivity(), MusicService.class);
                music.getActivity().startService(intent);
            }
        }
    }
}
