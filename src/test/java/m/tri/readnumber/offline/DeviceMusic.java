package m.tri.readnumber.offline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

// The device's storage for the offline tests: the media store stand-in over the external storage folder
public class DeviceMusic {

    /**
     * Registers MediaProvider under the "media" authority and returns the external storage root
     * that tests put files under.
     */
    public static File setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        return Environment.getExternalStorageDirectory();
    }

    // an empty audio file, added to the device at the given second
    public static File put(File dir, String name, long addedSecond) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        // The time is given in seconds and stored in milliseconds; 3000 becomes 3000000.
        f.setLastModified(addedSecond * 1000);
        return f;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // the lists load on AsyncTask threads
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 20 ms real sleep plus 20 ms of looper time, about 4 s each; the
        // final assertion reports a timeout.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(done.call());
    }
}
