/*
 * Checks that LoginChecker accepts the session a login saved, and refuses it once
 * ChiasenhacSite.start runs again and the site forgets its sessions.
 */
package readnumber.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest {

    @Before
    public void startSite() {
        LoginPerformerTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    static boolean check() {
        boolean[] result = {false};
        new LoginChecker(LoginPerformerTest.activity(), ok -> result[0] = ok);
        LoginPerformerTest.idle();
        return result[0];
    }

    @Test
    public void savedSessionIsLoggedInUntilTheSiteForgetsIt() {
        LoginPerformerTest.login("minhanh", "matkhau123");
        assertTrue(check());
        // Only the site side restarts here; the app keeps the cookies it saved.
        ChiasenhacSite.start();
        assertFalse(check());
    }
}
