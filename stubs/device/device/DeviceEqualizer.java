// Stand-in for the device's audio equalizer (android.media.audiofx.Equalizer on a phone's audio hardware), as a
// Robolectric shadow: five bands from -15 dB to +15 dB, flat at first. Robolectric's own has a band-level range of
// 0 to 0 and fails reading a band level never set. Runs and tests apply it as the device's part,
// @Config(shadows = DeviceEqualizer.class).
package device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        int id = parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
        if (id == Equalizer.PARAM_LEVEL_RANGE) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
                    AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
        }
        if (id == Equalizer.PARAM_BAND_LEVEL) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
        }
        return super.getDefaultParameter(parameter);
    }
}
