/*
 * Once a second, while playing, broadcasts the total time, formatted current time and percent
 * progress from the media player.
 */
package m.tri.readnumber.services.music_playing;

import m.tri.readnumber.utils.StringUtils;

class ProgressUpdater implements Runnable {

    final MusicService service;

    ProgressUpdater(MusicService musicService) {
        this.service = musicService;
    }

    @Override
    public void run() {
        if (service.playerState == PlayerState.Playing) {
            service.currentTime = StringUtils.formatDuration(service.mediaPlayer.getCurrentPosition());
            // Truncated percent played: 30000 of 120000 ms gives 25.
            float currentProgress = ((float) service.mediaPlayer.getCurrentPosition() / (float) service.mediaPlayer.getDuration()) * 100;
            service.broadcastProgress(service.totalTime, service.currentTime, (int) currentProgress);
        }

        // Reposts itself whatever the state, so polling continues until this runnable is removed
        // from the handler.
        service.handler.postDelayed(this, 1000L);
    }
}
