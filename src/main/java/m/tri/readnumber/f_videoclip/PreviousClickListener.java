/*
 * Click handler that calls skipTrack(false), the opposite of the true flag that NextClickListener
 * passes.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final PlayVideo player;

    PreviousClickListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        this.player.skipTrack(false);
    }
}
