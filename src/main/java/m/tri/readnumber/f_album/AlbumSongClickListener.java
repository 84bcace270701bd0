/*
 * Responds to a tap on a song row in TabMusicAlbum by building a Baihat playlist over the
 * fragment's whole source list, starting at the tapped index and position zero. Video clips pause
 * MusicService and open PlayVideo, reading the playlist from MyApplication.selectedPlaylist. Other
 * tracks are handed to MusicService with an ADD action through MyApplication.tempPlaylist.
 */
package m.tri.readnumber.f_album;

import android.content.Intent;
import android.view.View;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.f_videoclip.PlayVideo;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.f_music.ItemClickCallback;
import m.tri.readnumber.utils.NetworkUtils2;

class AlbumSongClickListener implements ItemClickCallback {
    final TabMusicAlbum fragment;

    AlbumSongClickListener(TabMusicAlbum fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int p) {
        // Nothing is queued or played when the network check returns true.
        if (NetworkUtils2.checkNetworkOrToast(fragment.getActivity()))
            return;
        Baihat playlist = new Baihat();
        playlist.setSources(fragment.sources);
        playlist.setCurrentIndex(p);
        playlist.setStartPosition(0);
        // The type is matched as a substring, so any type containing "Video Clip" takes the video
        // path.
        if (fragment.sources.get(p).getType().contains("Video Clip")) {
            fragment.getActivity().startService(new Intent("csn.readnumber.musicplayer.action.PAUSE", null, fragment.getActivity(), MusicService.class));
            MyApplication.selectedPlaylist = playlist;
            Intent intent = new Intent(fragment.getActivity(), PlayVideo.class);
            fragment.getActivity().startActivity(intent);
        } else {
            MyApplication.tempPlaylist = playlist;
            Intent intent = new Intent("csn.readnumber.musicplayer.action.ADD", null, fragment.getActivity(), MusicService.class);
            fragment.getActivity().startService(intent);
        }
    }
}
