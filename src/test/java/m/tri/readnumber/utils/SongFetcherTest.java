/*
 * Checks that fetching a song page fills MyApplication.tempPlaylist with the song's details and
 * starts the music service with the ADD action. ChiasenhacSite is started before each test and
 * stopped after it. AsyncTask work runs inline on the calling thread, so draining the main looper
 * once finishes the whole fetch.
 */
package m.tri.readnumber.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import m.tri.readnumber.data.Baihat;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class SongFetcherTest {
    static final String SONG = "http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html";

    @Before
    public void startSite() {
        ChiasenhacSite.start();
        // Replacing the AsyncTask executor with Runnable::run makes the background step run
        // synchronously on the thread that starts it, so no polling or sleeping is needed before
        // the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void songLinkIsQueuedForPlaying() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the fetcher is enough to start the fetch; the object itself is not kept.
        new SongFetcher(activity, SONG);
        // Delivers the results posted back to the main thread, including the task's completion
        // callback that fills the playlist and starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Baihat song = MyApplication.tempPlaylist;
        assertEquals("audio", song.getType());
        assertEquals("Mưa Trên Phố Cũ", song.getSources().get(0).getTitle());
        assertEquals("Minh Khang", song.getSources().get(0).getArtist()); // the singer, not the composer
        assertEquals("152340", song.getListenCount().trim());
        // The stored link is the page URL with ".html" turned into "_download.html", e.g.
        // "...mua-tren-pho-cu~1001.html" becomes "...mua-tren-pho-cu~1001_download.html".
        assertEquals(SONG.replace(".html", "_download.html"), song.getLink());
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(activity).getNextStartedService().getAction());
    }
}
