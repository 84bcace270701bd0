/*
 * Download button on the cover page: once the network check passes, it creates a DownloadHelper
 * for the cover's current song.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

import app.tri.readnumber.select_download.DownloadHelper;
import m.tri.readnumber.utils.NetworkUtils2;

class DownloadClickListener implements View.OnClickListener {
    final Frag_Cover cover;

    DownloadClickListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        // A true result from the check ends the click without starting a download.
        if (NetworkUtils2.checkNetworkOrToast(cover.context)) return;
        new DownloadHelper(cover.context, cover.currentSong);
    }
}
