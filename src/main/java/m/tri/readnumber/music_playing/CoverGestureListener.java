package m.tri.readnumber.music_playing;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Cover gestures: takes the touch so that double taps reach the detector
 */
class CoverGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Frag_Cover cover;

    CoverGestureListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here ends the touch after the down event, so no double tap would ever be
        // detected.
        return true;
    }
}
