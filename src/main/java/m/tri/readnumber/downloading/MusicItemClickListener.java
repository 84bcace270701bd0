/*
 * Starts playback of a tapped downloaded song. It builds a Baihat holding the whole song list and
 * the tapped index, stores it in MyApplication.tempPlaylist and sends MusicService an ADD action
 * intent. The intent carries no extras; the Baihat is handed over only through that static field.
 */
package m.tri.readnumber.downloading;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.offline.offline_music.OnSongClickListener;
import m.tri.readnumber.services.music_playing.MusicService;

class MusicItemClickListener
        implements OnSongClickListener {
    final DownloadedMusic musicFragment;

    MusicItemClickListener(DownloadedMusic downloadedMusic) {
        this.musicFragment = downloadedMusic;
    }

    public void onItemClick(View view, int position) {
        // Taps are ignored when the song list is null or empty.
        if ((musicFragment.songs != null) && (musicFragment.songs.size() > 0)) {
            this.musicFragment.currentSong = new Baihat();
            this.musicFragment.currentSong.setSources(musicFragment.songs);
            this.musicFragment.currentSong.setCurrentIndex(position);

            // The url and quality lists hold only the tapped song, with its title placed in the
            // qualities list.
            ArrayList<String> listUrl = new ArrayList<>();
            listUrl.add(musicFragment.songs.get(position).getUrl());
            ArrayList<String> listTitle = new ArrayList<>();
            listTitle.add(musicFragment.songs.get(position).getTitle());

            this.musicFragment.currentSong.setUrls(listUrl);
            this.musicFragment.currentSong.setQualities(listTitle);

            MyApplication.tempPlaylist = this.musicFragment.currentSong;
            Intent intent = new Intent("csn.readnumber.musicplayer.action.ADD", null, this.musicFragment.context, MusicService.class);
            this.musicFragment.context.startService(intent);
        }
    }
}
