/*
 * Dialog choice handler that switches the current song to the chosen quality and restarts its
 * playback through MusicService.
 */
package m.tri.readnumber.music_playing;

import android.content.DialogInterface;
import android.content.Intent;

import m.tri.readnumber.services.music_playing.MusicService;
import tri.readnumber.application.MyApplication;

/**
 * Plays the current song again in the chosen quality
 */
class QualitySelectListener implements DialogInterface.OnClickListener {
    final Frag_Cover cover;

    QualitySelectListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Picking the quality that is already selected only closes the dialog.
        if (which != cover.currentSong.getSelectedIndex()) {
            cover.currentSong.setSelectedIndex(which);
            // The song reaches the service through the static MyApplication.tempPlaylist, so it
            // must be set before the service is started.
            MyApplication.tempPlaylist = cover.currentSong;
            cover.context.startService(new Intent("csn.readnumber.musicplayer.action.URL", null, cover.context, MusicService.class));
            // The controls refresh at once, since startService returns before the service runs its
            // command.
            cover.updateControls();
        }
    }
}
