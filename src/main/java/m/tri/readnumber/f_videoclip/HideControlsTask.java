/*
 * Runnable posted with a delay to hide the media controller, and it does nothing while the
 * controller is null.
 */
package m.tri.readnumber.f_videoclip;

class HideControlsTask implements Runnable {
	final PlayVideo player;

	HideControlsTask(PlayVideo player) {
		this.player = player;
	}

	@Override
	public void run() {
        if (this.player.controller != null) {
            this.player.controller.hide();
        }
    }
}
