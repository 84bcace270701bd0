/*
 * Checks that UsernameFetcher, run after a login, saves the logged-in member's name under the
 * email preference.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.tri.readnumber.utils.PreferenceUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class UsernameFetcherTest {

    @Before
    public void startSite() {
        LoginPerformerTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void loggedInMemberNameIsSaved() {
        LoginPerformerTest.login("minhanh", "matkhau123");
        // No callback is passed, so the result is seen only through the saved preference once the
        // looper is idled.
        new UsernameFetcher(LoginPerformerTest.activity());
        LoginPerformerTest.idle();
        assertEquals("minhanh", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "email"));
    }
}
