/*
 * Plays the tapped song within the fragment's whole list. It builds a new Baihat over the list
 * with the current index at the tapped position and holds that song's URL and quality. It
 * publishes the Baihat as MyApplication.tempPlaylist and starts the music service with an ADD
 * action that has no extras.
 */
package m.tri.readnumber.offline.offline_music;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.services.music_playing.MusicService;

class SongItemClickListener implements OnSongClickListener {

    final ListMusic fragment;

    SongItemClickListener(ListMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, final int position) {
        fragment.playlist = new Baihat();
        fragment.playlist.setSources(fragment.songs);
        fragment.playlist.setCurrentIndex(position);
        ArrayList<String> quality = new ArrayList<>();
        quality.add(fragment.songs.get(position).getQuality());
        ArrayList<String> url = new ArrayList<>();
        url.add(fragment.songs.get(position).getUrl());
        fragment.playlist.setUrls(url);
        fragment.playlist.setQualities(quality);
        MyApplication.tempPlaylist = fragment.playlist;
        Intent service = new Intent("csn.readnumber.musicplayer.action.ADD", null, fragment.context,
                MusicService.class);
        fragment.context.startService(service);
    }
}
