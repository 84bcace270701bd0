// Stand-in for the device's audio equalizer (android.media.audiofx.Equalizer on a phone's audio hardware), as a
// Robolectric shadow: five bands from -15 dB to +15 dB, flat at first, and three named presets, each setting every
// band to its own level. Robolectric's own has a band-level range of 0 to 0, no presets, and fails reading a band
// level never set. Runs and tests apply it as the device's part,
// @Config(shadows = DeviceEqualizer.class).
package device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    /**
     * preset names and levels are fixed here; a device reports its own
     */
    static final String[] PRESET_NAMES = {"Normal", "Pop", "Rock"};
    // each preset's level of each band, in mB
    static final short[][] PRESET_LEVELS = {{0, 0, 0, 0, 0}, {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        int id = parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
        if (id == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESET_NAMES.length)));
        }
        if (id == Equalizer.PARAM_GET_PRESET_NAME) {
            // the name's bytes, ended by a zero
            String name = PRESET_NAMES[parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(4)];
            return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(name.getBytes(StandardCharsets.ISO_8859_1), new byte[1])));
        }
        // fixed at -1500 to 1500 mB here; a device reports its hardware's range
        if (id == Equalizer.PARAM_LEVEL_RANGE) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
                    AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
        }
        if (id == Equalizer.PARAM_BAND_LEVEL) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
        }
        return super.getDefaultParameter(parameter);
    }

    // choosing a preset sets every band to the preset's level
    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        if (status == AudioEffect.SUCCESS && AudioEffect.byteArrayToInt(param) == Equalizer.PARAM_CURRENT_PRESET) {
            short[] levels = PRESET_LEVELS[AudioEffect.byteArrayToShort(value)];
            for (int band = 0; band < levels.length; band++) {
                byte[] key = AudioEffect.concatArrays(AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL),
                        AudioEffect.intToByteArray(band));
                super.native_setParameter(key.length, key, 2, AudioEffect.shortToByteArray(levels[band]));
            }
        }
        return status;
    }
}
