/*
 * Checks how song pages of the site become playable data: Downloader.resolve fills a queue's
 * qualities, stream URLs and info page for its current song, and SongInfoResolver reads the listen
 * count and download link from a served page. ChiasenhacSite is started before every test and
 * stopped after it.
 */
package m.tri.readnumber.services.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.tri.readnumber.select_download.LyricFetcherTest;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    static final String SONG = "http://chiasenhac.vn/mp3/vietnam/v-pop/chieu-thu-lang-gio~1002.html";

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void currentSongGetsItsStreamsAndInfoPage() {
        Sourse first = new Sourse();
        first.setUrl("http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html");
        Sourse second = new Sourse();
        second.setUrl(SONG);
        Baihat queue = new Baihat();
        queue.setSources(new ArrayList<>(Arrays.asList(first, second)));
        // Index 1 makes the second song current, so everything resolved must belong to song 1002
        // and not to 1001.
        queue.setCurrentIndex(1);

        queue = new Downloader().resolve(queue, false, RuntimeEnvironment.getApplication());
        // Two qualities give two stream URLs, one per quality; the one at index 1 sits under the
        // download path of song 1002.
        assertEquals(Arrays.asList("128kbps", "320kbps"), queue.getQualities());
        assertEquals(2, queue.getUrls().size());
        assertTrue(queue.getUrls().get(1).startsWith("http://data.chiasenhac.com/downloads/1002/1/"));
        assertEquals(SONG, queue.getInfoUrl());
    }

    @Test
    public void songPageWithoutLyricStillGivesListensAndDownloadPage() throws Exception {
        // The page has a date and a listen count in its datelast block and a download link, but no
        // lyric.
        HttpServer page = LyricFetcherTest.serve("<div class=\"datelast\"><img title=\"2016\"><img title=\"42 listen\">"
                + "<a href=\"http://chiasenhac.vn/a~1_download.html\">Download</a></div>");
        Baihat song = new Baihat();
        song.setInfoUrl(SONG);
        song = new SongInfoResolver(RuntimeEnvironment.getApplication()).resolveInfo(song, false);
        // Stopped with no delay once the page is read, before the checks.
        page.stop(0);
        // The count is the leading number of the image title "42 listen".
        assertEquals("42", song.getListenCount());
        assertEquals("http://chiasenhac.vn/a~1_download.html", song.getLink());
    }
}
