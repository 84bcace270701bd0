/*
 * Checks that PasswordChanger, run with a logged-in session, reports success, and that afterwards
 * only the new password logs in.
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
public class PasswordChangerTest {

    @Before
    public void startSite() {
        LoginPerformerTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void newPasswordReplacesTheOld() {
        LoginPerformerTest.login("minhanh", "matkhau123");
        boolean[] result = {false};
        new PasswordChanger(LoginPerformerTest.activity(), "moi45678", ok -> result[0] = ok);
        LoginPerformerTest.idle();
        assertTrue(result[0]);
        // The old password must now fail and the new one succeed; each login call builds a new
        // LoginPerformer against the same site.
        assertFalse(LoginPerformerTest.login("minhanh", "matkhau123"));
        assertTrue(LoginPerformerTest.login("minhanh", "moi45678"));
    }
}
