/*
 * Passes every touch on the view to the cover's gesture detector. The detector's return value
 * decides whether the event is consumed.
 */
package m.tri.readnumber.music_playing;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final Frag_Cover cover;

    TouchListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return cover.gestureDetector.onTouchEvent(event);
    }
}
