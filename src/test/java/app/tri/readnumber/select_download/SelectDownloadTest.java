/*
 * Drives the app's download screens under Robolectric against the ChiasenhacSite test site.
 * Storage permission is granted, and the download folder preference points at a fresh temporary
 * folder. One test opens the single-song quality dialog through DownloadHelper, checks its
 * spinners, picks 320kbps and runs the queued service intents until the file appears with the
 * site's byte count. The other tests open Select_Download on a shared playlist and check loading,
 * checking and batch starts, retries of failed songs, and an empty playlist. Background work is
 * awaited by polling the main looper, and tearDown finishes all loads before the site stops.
 */
package app.tri.readnumber.select_download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.download.DownloadService;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StorageUtils;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class SelectDownloadTest {
    /**
     * Song page URLs append an id and ".html", so id "1001" gives a page ending in
     * "song~1001.html".
     */
    static final String PAGE = "http://chiasenhac.vn/mp3/vietnam/v-pop/song~";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File folder;

    @Before
    public void setUp() throws Exception {
        // Android calls the listener only when the selection changes (the quality and size spinners set each other)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ChiasenhacSite.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = tmp.newFolder();
        // The folder path is stored with a trailing slash, and the downloaded file is expected
        // directly inside this folder.
        PreferenceUtils.putString(app, app.getString(R.string.sk_download_folder), folder.getPath() + "/");
    }

    @After
    public void tearDown() throws Exception {
        // Loads are finished before the site stops, so a late load cannot reach the stopped site
        // or run into the next test.
        BackgroundLoads.finish();
        System.clearProperty("robolectric.useRealSpinnerSelection");
        ChiasenhacSite.stop();
    }

    @Test
    public void qualityDialogListsLinksAndSizesAndDownloadsTheChosenOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The helper is not kept, because constructing it is enough to load the links and show the
        // dialog.
        new DownloadHelper(activity, source("1001", "Mưa Trên Phố Cũ", "Minh Khang"));
        // Waits until the latest dialog has the size spinner, which shows that the quality dialog
        // with its loaded links is up.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.spinnerDungluong) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner qualities = (Spinner) dialog.findViewById(R.id.spinnerChatluong);
        Spinner sizes = (Spinner) dialog.findViewById(R.id.spinnerDungluong);
        assertEquals("Mưa Trên Phố Cũ", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(4, qualities.getCount());
        assertEquals("Lossless", qualities.getItemAtPosition(3));
        assertEquals(StorageUtils.formatBytes(ChiasenhacSite.mediaLength(3)), sizes.getItemAtPosition(3));

        // Index 1 is 320kbps in the site's order 128kbps, 320kbps, 500kbps, Lossless. idle lets
        // the selection listener update the size spinner before OK is pressed.
        qualities.setSelection(1);
        idle();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected name drops the diacritics and adds the chosen quality and format in
        // brackets.
        final File file = new File(folder, "Mua Tren Pho Cu - Minh Khang [320kbps_MP3].mp3");
        runDownloads();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return file.exists();
            }
        });
        // The file must hold exactly the number of bytes the site serves for quality index 1.
        assertEquals(ChiasenhacSite.mediaLength(1), file.length());
    }

    /** Opens the batch download screen on these songs, as a list's "download many" menu entry does. */
    static Select_Download open(Sourse... sources) {
        // The screen takes its songs from this static shared playlist, so it must be set before
        // the activity is built.
        MyApplication.sharedPlaylist = new Baihat();
        MyApplication.sharedPlaylist.setSources(new ArrayList<>(Arrays.asList(sources)));
        return Robolectric.buildActivity(Select_Download.class).setup().get();
    }

    @Test
    public void batchScreenLoadsEverySongAndDownloadsTheCheckedOnes() throws Exception {
        final Select_Download screen = open(source("1001", "Mưa Trên Phố Cũ", "Minh Khang"),
                source("1002", "Chiều Thu Lặng Gió", "Minh Khang"), source("1003", "Hẹn Em Ngày Nắng", "Thu Hà"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The loading dialog closes once every song's links have loaded.
                return !screen.loadingDialog.isShowing();
            }
        });
        ListView list = (ListView) screen.findViewById(R.id.download_select);
        assertEquals(3, list.getAdapter().getCount());
        TextView checked = (TextView) screen.findViewById(R.id.txtChecked);
        // All three songs start checked, and the counter shows checked over total.
        assertEquals("3/3", checked.getText().toString());

        // Clicking the second row's checkbox unchecks song 1002 and updates the shared counter to
        // 2/3.
        list.getAdapter().getView(1, null, list).findViewById(R.id.checkBoxDown).performClick();
        assertEquals("2/3", checked.getText().toString());
        // one quality for every song
        screen.qualitySpinner.setSelection(1);
        idle();
        // One quality applies to every checked song, and the download menu item queues one service
        // start per song.
        shadowOf(screen).clickMenuItem(R.id.download_item);

        ArrayList<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Only intents whose "type" extra is 6 are collected; other started services are taken
            // off the queue and ignored.
            if (intent.getIntExtra("type", 0) == 6) started.add(intent.getStringExtra("url"));
        }
        assertEquals(2, started.size());
        // The first URL is for song 1001 at quality index 1 (320kbps) and the second for 1003, so
        // the unchecked 1002 was skipped.
        assertTrue(started.get(0).contains("/1001/1/") && started.get(0).contains("320kbps"));
        assertTrue(started.get(1).contains("/1003/1/"));
    }

    @Test
    public void loadingMoreTriesEachFailedSongOnceAgain() throws Exception {
        // The 9001 and 9002 pages fail to load on the test site, while 1003 loads.
        final Select_Download screen = open(source("9001", "Không Có", "Ai Đó"), source("9002", "Cũng Không Có", "Ai Đó"),
                source("1003", "Hẹn Em Ngày Nắng", "Thu Hà"));
        Callable<Boolean> loaded = () -> !screen.loadingDialog.isShowing();
        waitFor(loaded);
        // Pressing the negative button of the start dialog loads more, trying each failed song
        // once again, and the test then waits for that load to finish.
        new StartDownloadClickListener(screen).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        waitFor(loaded);
        assertEquals(1, screen.songs.size());
        assertEquals(2, screen.selectedIndexes.size());
    }

    @Test
    public void batchScreenWithNoSongsLeavesNoLoadingDialog() {
        MyApplication.sharedPlaylist = new Baihat();
        Select_Download screen = Robolectric.buildActivity(Select_Download.class).setup().get();
        // With no sources the screen leaves no loading dialog, and the check runs without any
        // waiting.
        assertFalse(screen.loadingDialog.isShowing());
    }

    static Sourse source(String id, String title, String artist) {
        Sourse sourse = new Sourse();
        sourse.setUrl(PAGE + id + ".html");
        sourse.setTitle(title);
        sourse.setArtist(artist);
        return sourse;
    }

    // Chạy các yêu cầu đã gửi tới DownloadService
    void runDownloads() {
        // One service instance handles every queued intent in order, and onStartCommand is called
        // directly with start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times, 50 ms apart, for about ten seconds, idling the main looper
        // between tries so that posted results arrive; the final assert fails if the condition
        // never became true.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.call());
    }
}
