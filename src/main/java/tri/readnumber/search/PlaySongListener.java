/*
 * On a tap in the offline song list, builds a playlist of every listed song with the tapped one as
 * current, hands it over through MyApplication.tempPlaylist, and starts MusicService with an add
 * action.
 */
package tri.readnumber.search;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.offline.offline_music.OnSongClickListener;
import m.tri.readnumber.services.music_playing.MusicService;

class PlaySongListener implements OnSongClickListener {
    final SearchOffline_ListMusic owner;

    PlaySongListener(SearchOffline_ListMusic music) {
        super();
        this.owner = music;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.owner.playlist = new Baihat();
        this.owner.playlist.setSources(this.owner.songs);
        this.owner.playlist.setCurrentIndex(position);
        // The url and quality lists hold only the tapped song's entry, so position 3 gives the
        // single url songs.get(3).getUrl().
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(this.owner.songs.get(position).getUrl());
        ArrayList<String> qualities = new ArrayList<String>();
        qualities.add(this.owner.songs.get(position).getQuality());
        this.owner.playlist.setUrls(urls);
        this.owner.playlist.setQualities(qualities);
        // The playlist travels through this static field rather than the intent, so it must be set
        // before startService is called.
        MyApplication.tempPlaylist = this.owner.playlist;
        Intent service = new Intent("csn.readnumber.musicplayer.action.ADD",
                null, this.owner.context, MusicService.class);
        owner.context.startService(service);

    }
}
