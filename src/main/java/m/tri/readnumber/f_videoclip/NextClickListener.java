/*
 * Click handler that calls skipTrack(true), the same call PlaybackCompletionListener makes to move
 * past a finished video.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final PlayVideo player;

    NextClickListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        this.player.skipTrack(true);
    }
}
