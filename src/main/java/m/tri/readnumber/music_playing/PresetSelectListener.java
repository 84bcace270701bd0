package m.tri.readnumber.music_playing;

import android.view.View;
import android.widget.AdapterView;

/**
 * Equalizer preset spinner listener: the bands take the preset's levels
 */
class PresetSelectListener implements AdapterView.OnItemSelectedListener {
    final Equalizer_Activity equalizerActivity;

    PresetSelectListener(Equalizer_Activity parent) {
        this.equalizerActivity = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the spinner also reports the selection it opens with: only a new preset is sent
        if (position != equalizerActivity.preset) {
            // The preset is applied before sendEqualizer, so the send follows the new levels.
            equalizerActivity.usePreset(position);
            equalizerActivity.sendEqualizer();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
