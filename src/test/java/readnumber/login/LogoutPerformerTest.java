/*
 * Checks that after a form login, LogoutPerformer reports success, stores an empty password
 * preference and leaves LoginChecker refusing the session. It uses LoginActivityTest's helpers for
 * setup, login and idling.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.tri.readnumber.utils.PreferenceUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class LogoutPerformerTest {

    @Before
    public void startSite() {
        LoginActivityTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void logoutForgetsTheLogin() {
        LoginActivityTest.login("minhanh", "matkhau123");
        boolean[] result = {false};
        // Built with the application context rather than an activity; idle then runs its posted
        // work before result is read.
        new LogoutPerformer(RuntimeEnvironment.getApplication(), ok -> result[0] = ok);
        LoginActivityTest.idle();
        assertTrue(result[0]);
        assertEquals("", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "password"));
        assertFalse(LoginActivityTest.checkLogin());
    }
}
