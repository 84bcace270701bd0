/*
 * Checks that DownloadLinkFetcher reads a song's download page into its list of qualities, the
 * file URL for each quality and the formatted sizes, using the ChiasenhacSite test site, which is
 * started before each test and stopped after it.
 */
package app.tri.readnumber.select_download;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.StorageUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class DownloadLinkFetcherTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void downloadPageGivesEveryQualityWithItsFileAndSize() {
        Baihat song = new Baihat();
        song.setLink("http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001_download.html");
        song = new DownloadLinkFetcher(RuntimeEnvironment.getApplication()).fetchDownloadLinks(song);
        assertEquals(Arrays.asList("128kbps", "320kbps", "500kbps", "Lossless"), song.getQualities());
        assertEquals("http://data.chiasenhac.com/downloads/1001/3/Mua%20Tren%20Pho%20Cu%20-%20Minh%20Khang%20%5BLossless_FLAC%5D.flac",
                song.getUrls().get(3));
        // The expected size comes from the site's own media length at index 3, formatted as the
        // app formats bytes, so no size string is written into the test.
        assertEquals(StorageUtils.formatBytes(ChiasenhacSite.mediaLength(3)), song.getSizes().get(3));
    }
}
