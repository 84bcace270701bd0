/*
 * Sends MusicService the toggle-playback action on each double tap. Single taps and the events
 * within a double tap are left unhandled.
 */
package m.tri.readnumber.music_playing;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import m.tri.readnumber.services.music_playing.MusicService;

/**
 * Double tap on the cover: play / pause
 */
class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final Frag_Cover cover;

    DoubleTapListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning false leaves confirmed single taps to other handling.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // startService delivers the action as the intent's action string and starts the service if
        // it is not running.
        cover.context.startService(new Intent(MusicService.ACTION_TOGGLE_PLAYBACK, null, cover.context, MusicService.class));
        // Returning true marks the double tap as consumed.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
