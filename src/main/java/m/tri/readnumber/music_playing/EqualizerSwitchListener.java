/*
 * Each toggle enables or disables the preset spinner and band sliders, then sends the whole
 * equalizer state, including the new on/off value, to the service.
 */
package m.tri.readnumber.music_playing;

import android.widget.CompoundButton;

/**
 * Equalizer on/off switch listener
 */
class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final Equalizer_Activity equalizerActivity;

    EqualizerSwitchListener(Equalizer_Activity parent) {
        this.equalizerActivity = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        equalizerActivity.setControlsEnabled(isChecked);
        equalizerActivity.sendEqualizer();
    }
}
