package m.tri.readnumber.music_playing;

import android.widget.SeekBar;

/**
 * Equalizer band slider listener: sends the levels when a drag ends, or at once for keys and accessibility
 */
class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Equalizer_Activity equalizerActivity;
    /**
     * True between touch start and touch stop.
     */
    boolean tracking;

    BandSeekBarListener(Equalizer_Activity parent) {
        this.equalizerActivity = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag, levels are sent only on release. Because of fromUser, setProgress calls
        // for presets or stored levels send nothing.
        if (fromUser && !tracking) {
            equalizerActivity.sendEqualizer();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        equalizerActivity.sendEqualizer();
    }
}
