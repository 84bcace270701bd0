package m.tri.readnumber.services.music_playing;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Registers the media button receiver with the audio manager
 */
public class MediaButtonHelper {

    /**
     * Sends media button events to the given receiver component.
     */
    public static void register(AudioManager audioManager, ComponentName receiver) {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }
}
