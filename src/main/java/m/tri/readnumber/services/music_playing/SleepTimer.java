/*
 * Countdown that ignores ticks and, when it expires, marks the stop as timer-caused before asking
 * the service to stop playback.
 */
package m.tri.readnumber.services.music_playing;

import android.os.CountDownTimer;

class SleepTimer extends CountDownTimer {

    final MusicService service;

    SleepTimer(MusicService musicService, long duration, long interval) {
        super(duration, interval);
        this.service = musicService;
    }

    @Override
    public void onTick(long remaining) {
    }

    @Override
    public void onFinish() {
        service.stoppedByTimer = true;
        service.handleStopRequest();
    }
}
