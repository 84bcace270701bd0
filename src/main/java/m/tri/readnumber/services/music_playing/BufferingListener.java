/*
 * Forwards the media player's buffering percentage to the service, storing it in secondaryProgress
 * and broadcasting it at once.
 */
package m.tri.readnumber.services.music_playing;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final MusicService service;

    BufferingListener(MusicService musicService) {
        this.service = musicService;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        service.secondaryProgress = percent;
        service.broadcastSecondaryProgress(percent);
    }
}
