package m.tri.readnumber.music_playing;

import android.content.Intent;
import android.view.View;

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
        if (owner.currentSong == null || position < 0 || position >= owner.songs.size()) return;
        owner.currentSong.setCurrentIndex(position);
        MyApplication.tempPlaylist = owner.currentSong;
        owner.context.startService(new Intent("csn.readnumber.musicplayer.action.ADD", null, owner.context, MusicService.class));
    }
}
