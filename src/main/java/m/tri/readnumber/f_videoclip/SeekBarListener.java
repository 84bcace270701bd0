/*
 * Seeks the video when the user moves the seek bar, treating progress as a percentage of the
 * duration, and then resumes playback.
 */
package m.tri.readnumber.f_videoclip;

import android.widget.SeekBar;

// Seekbar - changeListener
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayVideo video;

	SeekBarListener(PlayVideo video) {
		this.video = video;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (!fromUser) {
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}

		int duration = video.videoView.getDuration();
		// Progress is a percentage: at 50 with a 240000 ms duration, the target is 120000 ms.
		long newposition = progress * duration / 100;
		video.videoView.seekTo((int) newposition);
		video.startPlayback();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
