// Stand-in for the device's link between a media session and its controllers (the system's media session service):
// on a device a controller reads the metadata that the app sets on its session; Robolectric's shadows keep the two
// apart, so without this MusicService.showNotification finds no metadata and throws. Runs and tests apply it as
// Robolectric shadows, @Config(shadows = {DeviceMediaSession.Session.class, DeviceMediaSession.Controller.class}).
package device;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

public class DeviceMediaSession {
    /**
     * all sessions share this, unlike a device: controllers see the last metadata set
     */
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
