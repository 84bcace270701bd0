/*
 * Reacts to the sliding panel opening or closing by showing or hiding the control and button
 * layouts, and schedules an auto-hide.
 */
package m.tri.readnumber.f_videoclip;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import m.tri.readnumber.utils.SlidingPanel;

class ControlsVisibilityListener implements SlidingPanel.SlidingPanelListener {
    final PlayVideo player;

    ControlsVisibilityListener(PlayVideo player) {
        this.player = player;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public void onPanelToggled(boolean isOpen) {
        int visibility = View.VISIBLE;
        this.player.controlLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // While the progress bar is showing, the buttons stay hidden whatever the panel state;
        // otherwise they follow the panel.
        if (this.player.progressBar.getVisibility() != View.INVISIBLE) {
            this.player.buttonLayout.setVisibility(View.GONE);
        } else {
            if (!isOpen) {
                visibility = View.GONE;
            }
            this.player.buttonLayout.setVisibility(visibility);
        }
        // Auto-hide is only scheduled on open, and it hides the controls after 2.5 seconds.
        if (isOpen && PlayVideo.controlsAutoHide) {
            this.player.postHide(2500);
        }
    }
}
