/*
 * Click handler that passes every tap straight to the player's togglePlayback.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final PlayVideo player;

    PlayPauseClickListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        this.player.togglePlayback();
    }
}
