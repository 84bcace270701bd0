/*
 * Plays the tapped queue row. It points the song's index at the row and replaces its url and
 * quality lists with that row's single entry. It then publishes the song as
 * MyApplication.tempPlaylist and sends MusicService the ADD action.
 */
package m.tri.readnumber.music_playing;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import m.tri.readnumber.services.music_playing.MusicService;
import tri.readnumber.application.MyApplication;

/**
 * Row tap: play that song of the queue
 */
class PlaylistItemCallback implements PlaylistItemListener {
    final Frag_Current_Playlist owner;

    PlaylistItemCallback(Frag_Current_Playlist owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores taps when no song is loaded or when the position is outside the list, such as
        // the -1 from a row that is being removed.
        if (owner.currentSong == null || position < 0 || position >= owner.songs.size()) return;
        owner.currentSong.setCurrentIndex(position);
        // a local file plays its own path at once (online songs get their links resolved)
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.songs.get(position).getUrl());
        ArrayList<String> qualities = new ArrayList<>();
        qualities.add(owner.songs.get(position).getQuality());
        owner.currentSong.setUrls(urls);
        owner.currentSong.setQualities(qualities);
        // Index 0 selects the single url just set.
        owner.currentSong.setSelectedIndex(0);
        // The shared field is set before the service call, so it holds this song when the ADD
        // action is sent.
        MyApplication.tempPlaylist = owner.currentSong;
        owner.context.startService(new Intent("csn.readnumber.musicplayer.action.ADD", null, owner.context, MusicService.class));
    }
}
