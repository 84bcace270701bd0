/*
 * Mirrors the media player's buffering percentage onto the seek bar's secondary progress, so the
 * buffered part shows behind the play position.
 */
package m.tri.readnumber.f_videoclip;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final PlayVideo player;

    BufferingListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        this.player.seekBar.setSecondaryProgress(percent);
    }
}
