package m.tri.readnumber.music_playing;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.PreferenceUtils;
import tri.readnumber.application.LocaleWrapper;

// equalizer screen (opened by EqualizerReceiver): on/off, preset, one slider per band; each change goes to
// MusicService as action EQUALIZER, which applies it to the player and stores it
public class Equalizer_Activity extends AppCompatActivity {
    Context context;
    private SwitchCompat activeSwitch;
    private Spinner presetSpinner;
    private SeekBar[] bandBars;
    // each preset's band levels, counted from the band-level range's minimum as the service counts them
    private int[][] presetLevels;
    int preset;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        context = this;
        activeSwitch = (SwitchCompat) findViewById(R.id.equalizer_switch);
        presetSpinner = (Spinner) findViewById(R.id.equalizer_preset);
        LinearLayout bandsLayout = (LinearLayout) findViewById(R.id.equalizer_bands);

        // an audio session of its own: trying the presets here leaves the playing sound alone
        MediaPlayer sessionPlayer = new MediaPlayer();
        // Priority 0 on a fresh session. It is used only to read bands, range and presets, and
        // both objects are released right after.
        Equalizer equalizer = new Equalizer(0, sessionPlayer.getAudioSessionId());
        short bands = equalizer.getNumberOfBands();
        short minLevel = equalizer.getBandLevelRange()[0];
        bandBars = new SeekBar[bands];
        for (short i = 0; i < bands; i++) {
            bandBars[i] = new SeekBar(context);
            // Sliders run from 0 to max minus min. With a range of -1500..1500 millibels, the max
            // is 3000 and a level of 0 shows as 1500.
            bandBars[i].setMax(equalizer.getBandLevelRange()[1] - minLevel);
            bandBars[i].setProgress(equalizer.getBandLevel(i) - minLevel);
            bandsLayout.addView(bandBars[i]);
        }
        short presets = equalizer.getNumberOfPresets();
        ArrayList<String> presetNames = new ArrayList<>();
        presetLevels = new int[presets][bands];
        for (short p = 0; p < presets; p++) {
            presetNames.add(equalizer.getPresetName(p));
            // Applying each preset on the throwaway equalizer lets its band levels be read back
            // and recorded.
            equalizer.usePreset(p);
            for (short i = 0; i < bands; i++) {
                presetLevels[p][i] = equalizer.getBandLevel(i) - minLevel;
            }
        }
        equalizer.release();
        sessionPlayer.release();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, presetNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(dataAdapter);

        // the stored values, as MusicService.initEqualizer applies them: the preset, then each stored band
        preset = PreferenceUtils.getInt(context, "equalizer_use_preset");
        // A stored preset outside this device's range is ignored.
        if (preset < presets) {
            presetSpinner.setSelection(preset);
            usePreset(preset);
        }
        // Stored band levels override the preset's levels, and -1 means none is stored. They are
        // slider values, counted from the minimum.
        for (int i = 0; i < bands; i++) {
            int level = PreferenceUtils.getIntOrDefault(context, "equalizer_band_level_" + i, -1);

            if (level != -1) {
                bandBars[i].setProgress(level);
            }
        }
        activeSwitch.setChecked(PreferenceUtils.getBoolean(context, "equalizer_active"));
        setControlsEnabled(activeSwitch.isChecked());

        // Listeners are attached after the stored values are restored, so restoring sends nothing
        // to the service.
        activeSwitch.setOnCheckedChangeListener(new EqualizerSwitchListener(this));
        presetSpinner.setOnItemSelectedListener(new PresetSelectListener(this));
        for (SeekBar bandBar : bandBars) {
            bandBar.setOnSeekBarChangeListener(new BandSeekBarListener(this));
        }
    }

    /**
     * Only moves the sliders and sends nothing; callers send afterwards. The position must be
     * below the number of presets.
     */
    void usePreset(int position) {
        preset = position;
        for (int i = 0; i < bandBars.length; i++) {
            bandBars[i].setProgress(presetLevels[position][i]);
        }
    }

    // the service drops changes sent while the equalizer is off
    void setControlsEnabled(boolean enabled) {
        presetSpinner.setEnabled(enabled);
        for (SeekBar bandBar : bandBars) {
            bandBar.setEnabled(enabled);
        }
    }

    // the service applies the preset first, then every band of the list: the list holds all bands as shown
    void sendEqualizer() {
        ArrayList<Integer> levels = new ArrayList<>();
        for (SeekBar bandBar : bandBars) {
            levels.add(bandBar.getProgress());
        }
        Intent intent = new Intent("csn.readnumber.musicplayer.action.EQUALIZER", null, context, MusicService.class);
        intent.putExtra("equalizer_active", activeSwitch.isChecked());
        intent.putExtra("equalizer_use_preset", preset);
        // The whole list goes under one key, where index i is band i.
        intent.putIntegerArrayListExtra("equalizer_band_level_", levels);
        startService(intent);
    }
}
