/*
 * Checks that FavouriteToggler adds a song to the member's favourites and then removes it, reading
 * the list back through FavouriteLoaderTest.favourites after each step. The remove flag picks the
 * direction: false adds and true removes.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTogglerTest {
    static final String SONG = "http://chiasenhac.vn/mp3/vietnam/v-pop/gio-dau-mua~1005.html";

    @Before
    public void startSite() {
        LoginPerformerTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    static boolean toggle(boolean remove) {
        boolean[] result = {false};
        new FavouriteToggler(LoginPerformerTest.activity(), SONG, remove, ok -> result[0] = ok);
        LoginPerformerTest.idle();
        return result[0];
    }

    @Test
    public void songIsAddedToFavouritesAndRemoved() {
        LoginPerformerTest.login("minhanh", "matkhau123");
        assertTrue(toggle(false));
        // The member starts with one favourite song, so the added one lands at index 1, and after
        // removing it the song list is back to that single entry.
        Sourse added = FavouriteLoaderTest.favourites().get(0).get(1);
        assertEquals(SONG, added.getUrl());
        assertTrue(toggle(true));
        assertEquals(1, FavouriteLoaderTest.favourites().get(0).size());
    }
}
