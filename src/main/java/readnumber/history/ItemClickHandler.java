/*
 * Starts playback of a tapped history song: builds a playlist over the whole history list, set to
 * the tapped index, stores it in the application-wide temporary playlist, then asks the music
 * service to add it.
 */
package readnumber.history;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;

class ItemClickHandler implements ItemClickCallback {
    final HistoryFragment fragment;

    ItemClickHandler(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on a row that is no longer bound reports NO_POSITION and is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        Sourse song = fragment.songs.get(position);
        boolean isOnline = false;   //check is online mode
        String link = song.getUrl();
        // Only an http or https prefix counts as online; anything else is treated as a local path.
        if(link.startsWith("http:") || link.startsWith("https:"))
            isOnline = true;
        Baihat playList = new Baihat();
        playList.setSources(fragment.songs);
        playList.setCurrentIndex(position);
        // For a local song, the playlist also carries that song's path and quality alone, one
        // entry each.
        if(!isOnline) {
            ArrayList<String> path = new ArrayList<>();
            path.add(fragment.songs.get(position).getUrl());
            ArrayList<String> quality = new ArrayList<>();
            quality.add(fragment.songs.get(position).getQuality());
            playList.setUrls(path);
            playList.setQualities(quality);
        }
        MyApplication.tempPlaylist = playList;
        Intent intent = new Intent("csn.readnumber.musicplayer.action.ADD", null, fragment.context, MusicService.class);
        fragment.context.startService(intent);
    }
}
