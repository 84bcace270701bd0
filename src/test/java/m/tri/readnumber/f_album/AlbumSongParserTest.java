/*
 * Calls AlbumSongParser.fetchAlbumSongs directly while ChiasenhacSite runs. A category album page
 * gives 3 albums with every field parsed, including albums from a second row of covers. A search
 * page, fetched with the flag set to true, gives 4 albums with no header row counted.
 */
package m.tri.readnumber.f_album;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import m.tri.readnumber.data.Album;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class AlbumSongParserTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void categoryAlbumPageGivesItsAlbums() {
        // false and 0 are the arguments used for a category page; the expected 3 albums come from
        // this page.
        ArrayList<Album> albums = new AlbumSongParser().fetchAlbumSongs(RuntimeEnvironment.getApplication(),
                "http://chiasenhac.vn/mp3/vietnam/album.html", false, 0);
        assertEquals(3, albums.size());
        // The second album is checked field by field: title, year, artist, quality, page link and
        // cover link.
        Album album = albums.get(1);
        assertEquals("Phố Cũ", album.getTitle());
        assertEquals("2016", album.getYear());
        assertEquals("Minh Khang", album.getArtist());
        assertEquals("Lossless", album.getQuality());
        assertEquals("http://chiasenhac.vn/nghe-album/pho-cu.html", album.getLink());
        assertEquals("http://data.chiasenhac.com/data/cover/1001.jpg", album.getImageLink());
        // the second row of covers and details
        assertEquals("Đường Về", albums.get(2).getTitle());
    }

    @Test
    public void albumSearchHasNoHeaderRow() {
        // With the flag true the search results are read without a header row, so all 4 albums are
        // kept and "Ngày Nắng" is first.
        ArrayList<Album> albums = new AlbumSongParser().fetchAlbumSongs(RuntimeEnvironment.getApplication(),
                "http://search.chiasenhac.vn/search.php?mode=album&s=n", true, 0);
        assertEquals(4, albums.size());
        assertEquals("Ngày Nắng", albums.get(0).getTitle());
    }
}
