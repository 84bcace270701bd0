/*
 * Checks that DetailLoader reads a clip's page from ChiasenhacSite into the Baihat it is given.
 * The test covers the type, listen count, cover, download link, lyric and favourite flag.
 */
package m.tri.readnumber.f_videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class DetailLoaderTest {
    static final String CLIP = "http://chiasenhac.vn/hd/video/v-video/mua-tren-pho-cu~2001.html";

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void clipPageGivesItsDetails() {
        Sourse clip = new Sourse();
        clip.setUrl(CLIP);
        Baihat video = new Baihat();
        video.setSources(new ArrayList<>(Collections.singletonList(clip)));
        // The clip URL is set only on the single source. The test keeps the Baihat that loadDetail
        // returns, not the one passed in.
        video = new DetailLoader().loadDetail(video, RuntimeEnvironment.getApplication());
        assertEquals("video", video.getType());
        // trim drops any whitespace read around the count before it is compared.
        assertEquals("80500", video.getListenCount().trim());
        assertEquals("http://data.chiasenhac.com/data/cover/2001.jpg", video.getImage());
        // The download link is the clip URL with ".html" replaced by "_download.html", so a URL
        // ending in ~2001.html becomes one ending in ~2001_download.html.
        assertEquals(CLIP.replace(".html", "_download.html"), video.getLink());
        assertTrue(video.getLyric().contains("Ai đứng đợi bên hiên"));
        assertFalse(video.isFavorite());
    }
}
