/*
 * Switches the playing video to the source chosen in the quality spinner, saving the current
 * position in savedPosition before loading the new URI.
 */
package m.tri.readnumber.f_videoclip;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import m.tri.readnumber.utils.NetworkUtils2;

class VideoSelectionListener implements AdapterView.OnItemSelectedListener {
    final PlayVideo player;

    VideoSelectionListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Reselecting the current index does nothing, which also ignores the callback a spinner
        // fires for its initial selection.
        if (this.player.playlist.getSelectedIndex() != position) {
            // If the network check does not pass, the spinner is set back to the previous index,
            // which re-enters this method with an equal index and stops there.
            if (NetworkUtils2.checkNetworkOrToast(this.player.getApplicationContext())) {
                this.player.qualitySpinner.setSelection(this.player.playlist.getSelectedIndex());
                return;
            }
            this.player.playlist.setSelectedIndex(position);
            if (PlayVideo.controlsAutoHide) {
                this.player.postHide(2500);
            }
            this.player.progressBar.setVisibility(View.VISIBLE);
            this.player.savedPosition = this.player.videoView.getCurrentPosition();
            // The URL is taken from the playlist's urls list at the same position, so spinner
            // positions must follow that list's order.
            this.player.videoView.setVideoURI(Uri.parse(this.player.playlist.getUrls().get(position)));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        this.player.pausePlayback();
    }
}
