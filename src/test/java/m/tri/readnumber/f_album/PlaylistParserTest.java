/*
 * Checks that PlaylistParser.fetchPlaylist returns every song for an album page URL and a single
 * song for a song page URL.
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

import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class PlaylistParserTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void albumPageGivesItsSongs() {
        ArrayList<Sourse> songs = new PlaylistParser().fetchPlaylist(RuntimeEnvironment.getApplication(),
                "http://chiasenhac.vn/nghe-album/pho-cu.html");
        // The album page gives 2 songs; the second is checked for title, artist, lyric and its
        // song page URL.
        assertEquals(2, songs.size());
        assertEquals("Chiều Thu Lặng Gió", songs.get(1).getTitle());
        assertEquals("Minh Khang", songs.get(1).getArtist());
        assertEquals("Chiều thu lặng gió", songs.get(1).getLyric());
        assertEquals("http://chiasenhac.vn/mp3/vietnam/v-pop/chieu-thu-lang-gio~1002.html", songs.get(1).getUrl());
    }

    @Test
    public void songPageGivesThatSong() {
        // A song page URL, ending in an id after "~", gives a list of exactly one song.
        ArrayList<Sourse> songs = new PlaylistParser().fetchPlaylist(RuntimeEnvironment.getApplication(),
                "http://chiasenhac.vn/mp3/vietnam/v-rap-hiphop/duong-ve-nha~1004.html");
        assertEquals(1, songs.size());
        assertEquals("Đường Về Nhà", songs.get(0).getTitle());
        assertEquals("Bảo Nam", songs.get(0).getArtist());
    }
}
