/*
 * Checks that ArtistFetcher.fetchArtists on the home page returns a different list of artist
 * names, in page order, for each section index.
 */
package m.tri.readnumber.f_casi;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.tri.readnumber.data.Artist;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class ArtistFetcherTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void eachSectionListsItsArtists() {
        assertEquals(Arrays.asList("Thu Hà", "Minh Khang", "Bảo Nam"), names(0));
        assertEquals(Arrays.asList("Ivy Marsh", "The Sundials"), names(1));
    }

    /**
     * Fetches the section anew on each call and keeps the names in the order they were returned.
     */
    static List<String> names(int section) {
        List<String> names = new ArrayList<>();
        for (Artist artist : new ArtistFetcher().fetchArtists(RuntimeEnvironment.getApplication(), "http://chiasenhac.vn/", section))
            names.add(artist.getName());
        return names;
    }
}
