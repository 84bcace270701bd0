/*
 * Calls SongSearcher.search directly on one search page URL and checks the parsed rows. It checks
 * their count, every field of the first song, the type of the third entry, and that
 * Search_Activity.hasMoreResults is cleared.
 */
package tri.readnumber.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class SongSearcherTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void searchGivesMatchingSongsAndClipsOnOnePage() {
        // hasMoreResults is a static flag that the searcher writes; setting it to true first shows
        // that the search itself turned it false for this single page.
        Search_Activity.hasMoreResults = true;
        ArrayList<Sourse> found = new SongSearcher().search(RuntimeEnvironment.getApplication(),
                "http://search.chiasenhac.vn/search.php?s=mua&page=1");
        assertEquals(3, found.size());
        Sourse song = found.get(0);
        assertEquals("Mưa Trên Phố Cũ", song.getTitle());
        assertEquals("Minh Khang", song.getArtist());
        assertEquals("4:05", song.getDuration());
        assertEquals("Lossless", song.getQuality());
        assertEquals("Việt Nam", song.getType());
        assertEquals("Trần Hữu Phước", song.getAuthor());
        assertEquals("9821", song.getDownloadCount());
        assertEquals("http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html", song.getUrl());
        // Video clips come back in the same list as songs and are told apart by their type.
        assertEquals("Video Clip", found.get(2).getType());
        assertFalse(Search_Activity.hasMoreResults);
    }
}
