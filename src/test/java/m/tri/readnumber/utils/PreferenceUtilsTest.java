/*
 * Checks that saved URLs come back in slot order with cleared slots left out, and that durations
 * in milliseconds format as zero-padded minutes and seconds.
 */
package m.tri.readnumber.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void savedUrlsListInOrderAndSkipCleared() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUrl(context, 0, "http://chiasenhac.vn/a.html");
        PreferenceUtils.setUrl(context, 1, "http://chiasenhac.vn/b.html");
        PreferenceUtils.setUrl(context, 2, "http://chiasenhac.vn/c.html");
        // Clearing slot 1 leaves a and c, still in order.
        PreferenceUtils.clearUrl(context, 1);
        assertEquals(Arrays.asList("http://chiasenhac.vn/a.html", "http://chiasenhac.vn/c.html"),
                PreferenceUtils.getAllUrls(context));
    }

    @Test
    public void durationIsMinutesAndSeconds() {
        // 187000 ms is 187 s, that is 3 min 7 s, so "03:07".
        assertEquals("03:07", StringUtils.formatDuration(187000));
    }
}
