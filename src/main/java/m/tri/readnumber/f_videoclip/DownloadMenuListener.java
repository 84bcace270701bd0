/*
 * Download menu action that pauses playback and hands the player and its playlist to
 * DownloadHelper once the network check passes.
 */
package m.tri.readnumber.f_videoclip;

import android.view.MenuItem;

import app.tri.readnumber.select_download.DownloadHelper;
import m.tri.readnumber.utils.NetworkUtils2;

class DownloadMenuListener implements MenuItem.OnMenuItemClickListener {
    final PlayVideo player;

    DownloadMenuListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A true result from checkNetworkOrToast ends the click without pausing or downloading;
        // the menu click is consumed in both cases.
        if (NetworkUtils2.checkNetworkOrToast(this.player.getApplicationContext())) {
            return true;
        }
        this.player.pausePlayback();
        new DownloadHelper(this.player, this.player.playlist);
        return true;
    }
}
