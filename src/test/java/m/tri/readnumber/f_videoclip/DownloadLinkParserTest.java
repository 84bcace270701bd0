/*
 * Checks that DownloadLinkParser reads a clip's download page from ChiasenhacSite into quality
 * names and stream URLs that share the same order.
 */
package m.tri.readnumber.f_videoclip;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import m.tri.readnumber.data.Baihat;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class DownloadLinkParserTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void downloadPageGivesTheClipStreams() {
        Baihat video = new Baihat();
        video.setLink("http://chiasenhac.vn/hd/video/v-video/mua-tren-pho-cu~2001_download.html");
        video = new DownloadLinkParser(RuntimeEnvironment.getApplication()).resolveLinks(video);
        // Qualities come back in the order listed, so index 2 of getUrls belongs to "HD 1080p".
        // That URL keeps its percent-encoded spaces and brackets.
        assertEquals(Arrays.asList("MV 360p", "HD 720p", "HD 1080p"), video.getQualities());
        assertEquals("http://data.chiasenhac.com/downloads/2001/2/Mua%20Tren%20Pho%20Cu%20-%20Minh%20Khang%20%5BHD%201080p_MP4%5D.mp4",
                video.getUrls().get(2));
    }
}
