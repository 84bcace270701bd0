/*
 * Builds a HomePageParser from the app context and the ChiasenhacSite test home page, with the
 * site started before each test and stopped after it. The test then checks each list the parser
 * exposes: the first hot song list, the first title of the fourth hot list, the video list and the
 * new album list, with the fields of their first entries.
 */
package m.tri.readnumber.app_homescreen;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.tri.readnumber.data.Album;
import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class HomePageParserTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void homePageGivesHotSongsVideosAndNewAlbums() {
        HomePageParser home = new HomePageParser(RuntimeEnvironment.getApplication(), "http://chiasenhac.vn/");
        // Vietnamese hot list, most listened first
        Sourse song = home.getRightSources().get(0);
        assertEquals(5, home.getRightSources().size());
        assertEquals("Hẹn Em Ngày Nắng", song.getTitle());
        assertEquals("Thu Hà", song.getArtist());
        assertEquals("Lossless", song.getQuality());
        // Download counts are compared as the strings the parser keeps, not as numbers.
        assertEquals("15320", song.getDownloadCount());
        assertEquals("http://chiasenhac.vn/mp3/vietnam/v-pop/hen-em-ngay-nang~1003.html", song.getUrl());
        assertEquals("http://data.chiasenhac.com/data/cover/1003.jpg", song.getImageUrl());
        // the fourth hot list: Âu Mỹ
        assertEquals("Paper Lanterns", home.getRightSources2().get(0).getTitle());
        // The left sources hold the videos, each with its duration and video quality.
        Sourse video = home.getLeftSources().get(0);
        assertEquals(3, home.getLeftSources().size());
        assertEquals("http://chiasenhac.vn/hd/video/v-video/mua-tren-pho-cu~2001.html", video.getUrl());
        assertEquals("4:12", video.getDuration());
        assertEquals("HD 1080p", video.getQuality());
        assertEquals("5120", video.getDownloadCount());
        // getTracks returns the new albums, each with a year, an artist and an album page link.
        Album album = home.getTracks().get(0);
        assertEquals(4, home.getTracks().size());
        assertEquals("Ngày Nắng", album.getTitle());
        assertEquals("2017", album.getYear());
        assertEquals("Thu Hà", album.getArtist());
        assertEquals("http://chiasenhac.vn/nghe-album/ngay-nang.html", album.getLink());
    }
}
