/*
 * Countdown timer whose ticks copy the video's current position into the time label and the seek
 * bar; onFinish does nothing.
 */
package m.tri.readnumber.f_videoclip;

import android.os.CountDownTimer;

import m.tri.readnumber.utils.StringUtils;

class ProgressTimer extends CountDownTimer {
    final PlayVideo player;

    ProgressTimer(PlayVideo player, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.player = player;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.player.currentTimeText.setText(StringUtils.formatDuration(this.player.videoView.getCurrentPosition()));
        float now = this.player.videoView.getCurrentPosition();
        float duration = this.player.videoView.getDuration();
        // Progress is a percentage of the duration, so 30000 ms of 120000 ms gives 0.25 * 100 =
        // 25; float division avoids the integer division that would truncate to 0.
        this.player.seekBar.setProgress((int) ((now / duration) * 100.0f));
    }

    @Override
    public void onFinish() {}
}
