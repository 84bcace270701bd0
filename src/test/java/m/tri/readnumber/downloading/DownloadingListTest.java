/*
 * Drives DownloadService by hand together with the Downloading_List fragment. add() sends the
 * service a start command of type 6 for a URL. Button clicks in the list start further service
 * intents, which Robolectric only records, so runRequests feeds each one back to the service.
 * AppConfig.maxDownload sets how many files download at once: 0 holds everything in the queue.
 * waitFor polls for files written in the background.
 */
package m.tri.readnumber.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import m.tri.readnumber.R;
import m.tri.readnumber.services.download.DownloadService;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.PreferenceUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class DownloadingListTest {
    /**
     * Paths carry an id and a URL-encoded name; "A%20%5B128kbps_MP3%5D.mp3" is saved as "A
     * [128kbps_MP3].mp3".
     */
    static final String FILE = "http://data.chiasenhac.com/downloads/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File folder;
    AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        ChiasenhacSite.start();
        app = RuntimeEnvironment.getApplication();
        folder = tmp.newFolder();
        PreferenceUtils.putString(app, app.getString(R.string.sk_download_folder), folder.getPath() + "/");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ChiasenhacSite.stop();
        // maxDownload is static, so it is put back to 3 to keep the changed limit out of other
        // tests.
        AppConfig.maxDownload = 3;
    }

    @Test
    public void downloadingListPausesResumesAndDeletes() throws Exception {
        Downloading_List list = (Downloading_List) show(new Downloading_List());
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // With no download slots both files stay queued, so the list shows 2 rows that can still
        // be paused and deleted.
        AppConfig.maxDownload = 0;
        add(service, FILE + "1001/0/A%20%5B128kbps_MP3%5D.mp3");
        add(service, FILE + "1002/0/B%20%5B128kbps_MP3%5D.mp3");
        runRequests(service);
        assertEquals(2, list.adapter.getCount());

        // pause A, delete B
        View rowA = list.adapter.getView(0, null, list.listView);
        rowA.findViewById(R.id.btn_pause).performClick();
        list.adapter.getView(1, null, list.listView).findViewById(R.id.btn_delete).performClick();
        runRequests(service);
        assertEquals(1, list.adapter.getCount());
        // Deleting B also clears the URL stored under 1 to "".
        assertEquals("", PreferenceUtils.getUrl(app, 1));

        // a paused file waits while the next one downloads
        AppConfig.maxDownload = 1;
        add(service, FILE + "1003/0/C%20%5B128kbps_MP3%5D.mp3");
        runRequests(service);
        final File fileC = new File(folder, "C [128kbps_MP3].mp3");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fileC.exists();
            }
        });
        File fileA = new File(folder, "A [128kbps_MP3].mp3");
        assertFalse(fileA.exists());

        // Resuming A and waiting until the list is empty means every download has ended; A must
        // then have the full length of media 0, and B must never have been written.
        rowA.findViewById(R.id.btn_continue).performClick();
        runRequests(service);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getCount() == 0;
            }
        });
        assertEquals(ChiasenhacSite.mediaLength(0), fileA.length());
        assertFalse(new File(folder, "B [128kbps_MP3].mp3").exists());
        // The last broadcast must be the media scan for A's finished file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(MediaConstants.mediaScanAction, scan.getAction());
        assertEquals(fileA.getPath(), scan.getStringExtra("path"));
    }

    Fragment show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Builds an explicit intent for DownloadService and calls onStartCommand directly, because
     * Robolectric does not deliver started services.
     */
    void add(DownloadService service, String url) {
        Intent intent = new Intent("csn.readnumber.services.IDownloadService", null, app, DownloadService.class);
        intent.putExtra("type", 6);
        intent.putExtra("url", url);
        service.onStartCommand(intent, 0, 1);
    }

    // Chạy các yêu cầu mà danh sách đã gửi tới DownloadService rồi nhận thông báo của nó
    void runRequests(DownloadService service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
        // Idles after the queue is drained so the service's notifications posted to the main
        // thread reach the list.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 200 times, 50ms apart (about 10 seconds), idling the main looper each time; the
     * final assert fails the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.call());
    }
}
