/*
 * Checks that LoginPerformer reports success and saves session cookies for a right password, and
 * reports failure with no cookies saved for a wrong one. Its static helpers, startLoggedOut,
 * activity, idle and login, are shared by the favourites, checker, password and username tests in
 * this package.
 */
package readnumber.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import m.tri.readnumber.utils.CookieStore;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class LoginPerformerTest {

    @Before
    public void startSite() {
        startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    /** A fresh site and an app that has just started: no saved session, tasks run when started. */
    static void startLoggedOut() {
        ChiasenhacSite.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CookieStore.saveCookies(RuntimeEnvironment.getApplication(), null);
        // Unlike LoginActivityTest.startLoggedOut, this also sets CookieStore.cookiesEnabled to
        // false before each test.
        CookieStore.cookiesEnabled = false;
    }

    static Activity activity() {
        // Builds a new plain Activity on each call, used only as the context that the
        // login-package classes are built with.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in from the login screen and returns what its callback is told. */
    static boolean login(String user, String password) {
        // Stays false if the callback never runs, so a missing answer reads as a failed login.
        boolean[] result = {false};
        new LoginPerformer(activity(), user, password, ok -> result[0] = ok);
        idle();
        return result[0];
    }

    @Test
    public void rightPasswordSavesTheSession() {
        assertTrue(login("minhanh", "matkhau123"));
        assertFalse(CookieStore.getCookies(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void wrongPasswordFails() {
        assertFalse(login("minhanh", "sai"));
        assertTrue(CookieStore.getCookies(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
