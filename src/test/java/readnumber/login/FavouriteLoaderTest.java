/*
 * Checks that the favourites loader hands its callback two lists, songs first and video clips
 * second, and that a song row carries its URL, title, artist, duration, quality and download
 * count. The deleter and toggler tests reuse the static favourites helper to read the member's
 * current favourites after a change.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class FavouriteLoaderTest {

    @Before
    public void startSite() {
        LoginPerformerTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    /** The member's favourites as the favourites screen gets them: songs, then clips. */
    static List<List<Sourse>> favourites() {
        // Left empty if the callback never runs, so a caller's get(0) then fails with an index
        // error rather than giving a wrong value.
        List<List<Sourse>> lists = new ArrayList<>();
        new FavouriteLoader(LoginPerformerTest.activity(), (songs, clips) -> {
            lists.add(songs);
            lists.add(clips);
        });
        LoginPerformerTest.idle();
        return lists;
    }

    @Test
    public void favouritesAreSplitIntoSongsAndClips() {
        LoginPerformerTest.login("minhanh", "matkhau123");
        List<List<Sourse>> lists = favourites();
        Sourse song = lists.get(0).get(0);
        assertEquals(1, lists.get(0).size());
        assertEquals("http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html", song.getUrl());
        assertEquals("Mưa Trên Phố Cũ", song.getTitle());
        assertEquals("Minh Khang", song.getArtist());
        assertEquals("4:05", song.getDuration());
        assertEquals("Lossless", song.getQuality());
        assertEquals("9821", song.getDownloadCount());
        assertEquals("http://chiasenhac.vn/hd/video/v-video/mua-tren-pho-cu~2001.html", lists.get(1).get(0).getUrl());
    }
}
