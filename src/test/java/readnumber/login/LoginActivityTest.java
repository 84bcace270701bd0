/*
 * Drives the login screen and holds the helpers that other tests in this package share.
 * startLoggedOut starts the site with an empty cookie store and runs AsyncTasks inline, idle
 * drains the main looper, login fills in and submits the form, and checkLogin reports what
 * LoginChecker answers. The tests cover a right and a wrong password, a saved password the site no
 * longer accepts, and the Google sign-in path through SignUpActivity's WebView. Each
 * startLoggedOut replaces the static site field, and tests reach the member catalogue through it.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.PreferenceUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Holds the site from the latest startLoggedOut; Frag_FavouriteTest reads members' stored
     * favourites through it.
     */
    static ChiasenhacSite site;

    @Before
    public void startSite() {
        startLoggedOut();
    }

    @After
    public void stopSite() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
    }

    /** A fresh site and an app with no saved login; tasks run when started. */
    static void startLoggedOut() {
        site = ChiasenhacSite.start();
        // A task's background work then finishes during execute, and only what it posts to the
        // main looper waits for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CookieStore.saveCookies(RuntimeEnvironment.getApplication(), null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in the login form and presses its login button. */
    static LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        // idle after the click lets the login result reach the activity, which finishes itself
        // only after a successful login.
        activity.findViewById(R.id.btnLogin).performClick();
        idle();
        return activity;
    }

    /** What the login check (as the favourites and the password change run it) answers. */
    static boolean checkLogin() {
        boolean[] result = {false};
        new LoginChecker(RuntimeEnvironment.getApplication(), ok -> result[0] = ok);
        idle();
        return result[0];
    }

    @Test
    public void rightPasswordLogsInAndRefreshesTheDrawer() {
        Context app = RuntimeEnvironment.getApplication();
        // A successful login finishes the screen, broadcasts the login action, saves the user name
        // under the email preference, and leaves a session that LoginChecker accepts.
        assertTrue(login("minhanh", "matkhau123").isFinishing());
        assertEquals("m.tri.tri.readnumber.Login", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("minhanh", PreferenceUtils.getString(app, "email"));
        assertTrue(checkLogin());
    }

    @Test
    public void wrongPasswordShowsTheFailure() {
        // A wrong password keeps the screen open and shows the login_unsuccess toast.
        assertFalse(login("minhanh", "sai").isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_unsuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(checkLogin());
    }

    @Test
    public void failedSilentReloginIsNotLoggedIn() {
        login("minhanh", "matkhau123");
        // the site forgets the session and the saved password no longer works
        ChiasenhacSite.start().catalogue.members.get("minhanh").password = "doi-o-noi-khac";
        assertFalse(checkLogin());
    }

    /**
     * A request that is neither for the main frame nor a redirect, used to report a failed
     * resource of the sign-in page to the WebView client.
     */
    static class SubresourceRequest implements WebResourceRequest {
        public Uri getUrl() {
            return Uri.parse("https://accounts.google.com/logo.png");
        }

        public boolean isForMainFrame() {
            return false;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }

    @Test
    public void googleLoginChecksTheNewSession() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnGoogle).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        idle();
        // The Google button starts SignUpActivity for a result, and that activity first loads the
        // Google accounts page.
        assertTrue(shadowOf(signUp.webView).getLastLoadedUrl().startsWith("https://accounts.google.com/"));
        WebView webView = signUp.webView;
        // an image or script of the sign-in page that fails to load leaves the page as it is
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new SubresourceRequest(), new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertNull(shadowOf(webView).getLastLoadData());
        // Going to the site's login URL with mode=google and a code ends sign-up with RESULT_OK;
        // the code reappears below as the saved member name.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://chiasenhac.vn/login.php?mode=google&code=tuanvu");
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // The sign-up result is passed back to LoginActivity by hand with receiveResult.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("tuanvu", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "email"));
    }
}
