package m.tri.readnumber.services.music_playing;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/** On a device a session's controllers read the metadata set on the session; the host's shadows keep them apart. */
public class DeviceMediaSession {
    static MediaMetadata metadata;

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setMetadata(MediaMetadata value) {
            metadata = value;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            return metadata;
        }
    }
}
