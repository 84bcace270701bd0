/*
 * Click handler that shows the media controller and switches the player to panel index 0.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {
    final PlayVideo player;

    ControlsClickListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        this.player.controller.show();
        this.player.switchPanel(0);
    }
}
