/*
 * Maps media session transport commands onto the service's request methods, with play and pause
 * both acting as a toggle and a second press within 700 ms skipping to the next song.
 */
package m.tri.readnumber.services.music_playing;

import android.support.v4.media.session.MediaSessionCompat;

final class MediaSessionCallback extends MediaSessionCompat.Callback {

    final MusicService service;

    MediaSessionCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        // The shared static lastToggleTime marks the last play or pause; a press at 10500 ms after
        // one at 10000 ms gives 10700 > 10500 and skips, while one at 10800 ms toggles.
        if (MusicService.lastToggleTime + 700 > System.currentTimeMillis()) {
            // Skip next song on double play/pause
            service.processSkipRequest(false);
        } else {
            if (service.playerState == PlayerState.Paused || service.playerState == PlayerState.Stopped)
                service.processPlayRequest();
            else service.processPauseRequest();
        }

        // Updated after either branch, so each quick press restarts the window.
        MusicService.lastToggleTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        if (MusicService.lastToggleTime + 700 > System.currentTimeMillis()) {
            // Skip next song on double play/pause
            service.processSkipRequest(false);
        } else {
            if (service.playerState == PlayerState.Paused || service.playerState == PlayerState.Stopped)
                service.processPlayRequest();
            else service.processPauseRequest();
        }

        MusicService.lastToggleTime = System.currentTimeMillis();
    }

    @Override
    public void onSkipToNext() {
        service.processSkipRequest(false);
    }

    @Override
    public void onSkipToPrevious() {
        service.processPreviousRequest();
    }

    @Override
    public void onStop() {
        service.handleStopRequest();
    }
}
