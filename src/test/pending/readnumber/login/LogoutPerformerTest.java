package readnumber.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.PreferenceUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class LogoutPerformerTest {

    @Before
    public void startSite() {
        LoginPerformerTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void logoutForgetsTheSession() {
        LoginPerformerTest.login("minhanh", "matkhau123");
        boolean[] result = {false};
        new LogoutPerformer(LoginPerformerTest.activity(), ok -> result[0] = ok);
        LoginPerformerTest.idle();
        assertTrue(result[0]);
        assertTrue(CookieStore.getCookies(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals("", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "password"));
    }
}
