/*
 * Handles the end of a video. With more than one source it skips to the next track. Otherwise it
 * rewinds and resets the play button, timer, time text and seek bar, shows the controls, and loads
 * an interstitial that InterstitialLoadListener shows once it is ready.
 */
package m.tri.readnumber.f_videoclip;

import android.media.MediaPlayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideo player;

    PlaybackCompletionListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A null playlist, or one with zero or one source, counts as a single video, so playback
        // stops here instead of skipping.
        if (this.player.playlist == null || this.player.playlist.getSources().size() <= 1) {
            this.player.videoView.pause();
            this.player.videoView.seekTo(0);
            this.player.playButton.setImageResource(R.drawable.ic_play_white_48dp);
            if (this.player.prepared) {
                // progressTimer is static on PlayVideo, so it is cancelled through the class, and
                // only when the player is marked prepared.
                PlayVideo.progressTimer.cancel();
            }
            // Since seekTo(0) has just run, the time text shows the rewound position.
            this.player.currentTimeText.setText(StringUtils.formatDuration(this.player.videoView.getCurrentPosition()));
            this.player.seekBar.setProgress(0);
            this.player.controller.show();
            InterstitialAd interstitialAd = new InterstitialAd(this.player.context);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new InterstitialLoadListener(this, interstitialAd));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            return;
        }
        this.player.skipTrack(true);
    }
}
