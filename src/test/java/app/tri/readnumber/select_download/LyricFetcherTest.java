package app.tri.readnumber.select_download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.tri.readnumber.data.Baihat;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class LyricFetcherTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void songPageGivesLyricAndDownloadPage() {
        Baihat song = new LyricFetcher().fetchLyric(RuntimeEnvironment.getApplication(),
                "http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html");
        assertEquals("http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001_download.html", song.getLink());
        assertTrue(song.getLyric().contains("Mưa rơi trên phố cũ<br>"));
        assertTrue(song.getLyric().endsWith("Một mình ta với đêm"));
        // the heading block above the lyric is dropped
        assertFalse(song.getLyric().contains("Lời bài hát"));
    }
}
