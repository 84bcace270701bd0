/*
 * Checks that VideoListLoader reads the video category page from ChiasenhacSite into Sourse items.
 * The first item must carry every field checked here: title, artist, duration, quality, download
 * count, cover and page URL.
 */
package m.tri.readnumber.f_videoclip;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class VideoListLoaderTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void categoryPageGivesTheMostDownloadedClipsSection() {
        // Called with 2 as its last argument, the loader returns 2 clips.
        ArrayList<Sourse> clips = new VideoListLoader().loadVideoList(RuntimeEnvironment.getApplication(),
                "http://chiasenhac.vn/hd/video/", 2);
        assertEquals(2, clips.size());
        Sourse clip = clips.get(0);
        assertEquals("Mưa Trên Phố Cũ", clip.getTitle());
        assertEquals("Minh Khang", clip.getArtist());
        assertEquals("4:12", clip.getDuration());
        assertEquals("HD 1080p", clip.getQuality());
        assertEquals("5120", clip.getDownloadCount());
        // The cover URL is the cover base followed by the clip id and .jpg. The id, 2001, is the
        // same number that follows "~" in the clip URL.
        assertEquals("http://data.chiasenhac.com/data/cover/2001.jpg", clip.getImageUrl());
        assertEquals("http://chiasenhac.vn/hd/video/v-video/mua-tren-pho-cu~2001.html", clip.getUrl());
    }
}
