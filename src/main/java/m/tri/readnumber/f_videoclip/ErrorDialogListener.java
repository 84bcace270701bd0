/*
 * Dialog button handler that restores the player UI after an error: it hides the progress bar and
 * shows the buttons, the media controller and the control layout so the user can act again.
 */
package m.tri.readnumber.f_videoclip;

import android.content.DialogInterface;
import android.view.View;

class ErrorDialogListener implements DialogInterface.OnClickListener {
    final PlayVideo player;

    ErrorDialogListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.player.progressBar.setVisibility(View.INVISIBLE);
        this.player.buttonLayout.setVisibility(View.VISIBLE);
        this.player.controller.show();
        this.player.controlLayout.setVisibility(View.VISIBLE);
    }
}
