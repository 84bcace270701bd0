/*
 * Checks that deleting the logged-in member's first favourite song reports success and leaves the
 * song list empty. The song's URL comes from FavouriteLoaderTest.favourites, and the login goes
 * through LoginPerformerTest.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class FavouriteDeleterTest {

    @Before
    public void startSite() {
        LoginPerformerTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void deletedSongLeavesTheFavourites() {
        LoginPerformerTest.login("minhanh", "matkhau123");
        String url = FavouriteLoaderTest.favourites().get(0).get(0).getUrl();
        boolean[] result = {false};
        new FavouriteDeleter(LoginPerformerTest.activity(), url, ok -> result[0] = ok);
        // Runs what the deleter queued on the main looper, so the callback has answered before the
        // asserts read result[0].
        LoginPerformerTest.idle();
        assertTrue(result[0]);
        assertEquals(0, FavouriteLoaderTest.favourites().get(0).size());
    }
}
