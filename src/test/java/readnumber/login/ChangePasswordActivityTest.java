/*
 * Checks that a logged-in user changing the password updates both the site's member record and the
 * stored "password" preference, and then closes the screen. Setup and login reuse
 * LoginActivityTest's helpers and its site, which is stopped after the test.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.PreferenceUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Before
    public void startSite() {
        LoginActivityTest.startLoggedOut();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void newPasswordReplacesTheOld() {
        LoginActivityTest.login("minhanh", "matkhau123");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtNewPassword)).setText("moi45678");
        activity.findViewById(R.id.btnChangePassword).performClick();
        LoginActivityTest.idle();
        assertTrue(activity.isFinishing());
        // The member record for "minhanh" in the site's catalogue must now hold the new password.
        assertEquals("moi45678", LoginActivityTest.site.catalogue.members.get("minhanh").password);
        assertEquals("moi45678", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "password"));
    }
}
