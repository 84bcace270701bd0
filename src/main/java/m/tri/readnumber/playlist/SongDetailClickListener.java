/*
 * Starts playback when a song row is tapped. It builds a Baihat playlist from the adapter's songs
 * with the tapped index as current, stores it in MyApplication.tempPlaylist, and sends
 * MusicService the ADD action. The intent carries no extras, so the playlist reaches the service
 * only through that static field, which is set before startService.
 */
package m.tri.readnumber.playlist;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;

class SongDetailClickListener implements OnSongClickListener {

    final TabPlaylistDetail fragment;

    SongDetailClickListener(TabPlaylistDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongClick(View caller, int position) {
        // Create playlist
        Sourse song = fragment.adapter.songs.get(position);
        boolean isOnline = song.getUrl().startsWith("http:") || song.getUrl()
                .startsWith("https:");

        Baihat playlist = new Baihat();
        // The songs are put into a new list, so later additions or removals in the adapter's list
        // don't change the queued playlist.
        playlist.setSources(new ArrayList<>(fragment.adapter.songs));
        playlist.setCurrentIndex(position);
        if (!isOnline) {
            // For a local file only the tapped song's URL and quality are set, each as a one-item
            // list.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(fragment.adapter.songs.get(position).getUrl());

            ArrayList<String> qualities = new ArrayList<>();
            qualities.add(fragment.adapter.songs.get(position).getQuality()); //add quality

            playlist.setUrls(urls);
            playlist.setQualities(qualities);
        }

        MyApplication.tempPlaylist = playlist;

        Intent intent = new Intent("csn.readnumber.musicplayer.action.ADD", null, fragment.context,
                MusicService.class);
        fragment.context.startService(intent);
    }
}
