/*
 * Click handler for the downloaded videos list. It wraps the fragment's songs in a Baihat
 * positioned at the clicked item and pauses MusicService. It then places the playlist in
 * MyApplication.selectedPlaylist and opens PlayVideo.
 */
package m.tri.readnumber.downloading;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.f_videoclip.PlayVideo;
import m.tri.readnumber.offline.offline_music.OnSongClickListener;
import m.tri.readnumber.services.music_playing.MusicService;
import tri.readnumber.application.MyApplication;

// Mở video đã tải trong trình phát video
class VideoItemClickListener implements OnSongClickListener {
    final DownloadedMusic videoFragment;

    VideoItemClickListener(DownloadedMusic downloadedVideo) {
        this.videoFragment = downloadedVideo;
    }

    public void onItemClick(View view, int position) {
        Baihat playlist = new Baihat();
        playlist.setSources(videoFragment.songs);
        playlist.setCurrentIndex(position);
        // The url list holds only the clicked file, while the sources hold the whole list.
        ArrayList<String> listUrl = new ArrayList<>();
        listUrl.add(videoFragment.songs.get(position).getUrl());
        playlist.setUrls(listUrl);

        // Music playback is paused first, so music and the video do not play at the same time.
        Intent pauseIntent = new Intent("csn.readnumber.musicplayer.action.PAUSE", null, videoFragment.context, MusicService.class);
        videoFragment.context.startService(pauseIntent);
        // The static playlist is assigned before the activity is started.
        MyApplication.selectedPlaylist = playlist;
        videoFragment.context.startActivity(new Intent(videoFragment.context, PlayVideo.class));
    }
}
