/*
 * Exercises small helpers under Robolectric: locale wrapping, network checks, HTML and file-name
 * cleaning, quality choice, confirm and menu dialogs, blurring, and hiding video controls. Each
 * test builds its own inputs. The network test changes the static AppConfig.mobileNetwork and
 * leaves it set to true. Dialogs are reached through DialogUtils.currentDialog or by searching the
 * activity's view tree for a ListView.
 */
package m.tri.readnumber.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tri.readnumber.application.LocaleWrapper;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    @Test
    public void languageSettingSwitchesTheResourcesLocale() {
        Context app = RuntimeEnvironment.getApplication();
        // "en-US" yields language en with country US, "vi" only a language, and null hands back
        // the very same context.
        Locale english = LocaleWrapper.wrap(app, "en-US").getResources().getConfiguration().getLocales().get(0);
        assertEquals(new Locale("en", "US"), english);
        assertEquals("vi", LocaleWrapper.wrap(app, "vi").getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertSame(app, LocaleWrapper.wrap(app, null));
    }

    @Test
    public void mobileDataAndTranslateProxyFollowTheActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // needsProxy holds only with this flag on and a connected mobile network; turning either
        // off makes it false.
        AppConfig.mobileNetwork = true;
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isMobileData(app));
        assertTrue(NetworkUtils.needsProxy(app));
        AppConfig.mobileNetwork = false;
        assertFalse(NetworkUtils.needsProxy(app));
        AppConfig.mobileNetwork = true;
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertFalse(NetworkUtils.isMobileData(app));
        assertFalse(NetworkUtils.needsProxy(app));
        // A mobile network that is not connected, or no active network at all, is not mobile data.
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isMobileData(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isMobileData(app));
    }

    /**
     * Only CONNECTED maps to a connected detailed state and any other state to DISCONNECTED; the
     * info is always marked available with subtype 0.
     */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }

    @Test
    public void lyricMarkupAndFileNamesOfLinksWithQueries() {
        // a closing font tag before the only opening one
        assertEquals("Mưa rơi", AppUtils.fromHtml("Mưa</font> rơi<font>").toString());
        // The query after ? is dropped and the escapes are decoded: %20 to a space, %5B and %5D to
        // the brackets.
        assertEquals("A [320kbps_MP3].mp3", NetworkUtils2.getFileNameFromUrl(
                "http://data.chiasenhac.com/A%20%5B320kbps_MP3%5D.mp3?from=/mp3/vietnam/"));
    }

    @Test
    public void wantedQualityFallsBackToTheBestAvailable() {
        // The three cases fix the results: arguments 3 and 1 give 1, 2 and 3 give 1, 0 and 2 give
        // 0.
        assertEquals(1, AppConfig.pickQualityIndex(3, 1));
        assertEquals(1, AppConfig.pickQualityIndex(2, 3));
        assertEquals(0, AppConfig.pickQualityIndex(0, 2));
    }

    @Test
    public void confirmAndMenuDialogsRunTheCallersListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialogs are built on this activity, so its AppCompat theme is set before the first
        // is shown.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        final List<String> clicks = new ArrayList<>();
        DialogUtils.showConfirmDialog("Xoá", "Xoá lịch sử?", "Xoá", "Không", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add("yes");
            }
        }, null, activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        // currentDialog is the dialog just shown; a positive click runs the given listener and
        // closes it.
        DialogUtils.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogUtils.currentDialog.isShowing());

        DialogUtils.showMenuDialog(activity, "Bài hát", "Ca sĩ", 80,
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"Xoá", "Thêm"}),
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        clicks.add("item" + position);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(activity.getWindow().getDecorView());
        // Position 2, one past the header, is the second item, Thêm, reported to the listener as
        // position 1.
        list.performItemClick(null, 2, 2); // row 0 is the header
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[yes, item1]", clicks.toString());
        // With the menu closed, no ListView is left in the window.
        assertTrue(findList(activity.getWindow().getDecorView()) == null);
    }

    private static ListView findList(View view) {
        // Depth-first, returning the first ListView in tree order or null.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blurredBackgroundSmoothsEdgesUnderTheOverlay() {
        Bitmap cover = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.BLACK);
        // The left half, x below 10, stays black and the right half turns white, giving one sharp
        // edge.
        for (int x = 10; x < 20; x++) for (int y = 0; y < 20; y++) cover.setPixel(x, y, Color.WHITE);
        Bitmap plain = BlurUtils.blur(RuntimeEnvironment.getApplication(), cover, 1, Color.TRANSPARENT, 3, 40, 40);
        assertEquals(40, plain.getWidth());
        // The cover is scaled to 40 by 40, so its edge at x 10 lands near x 20; blurring turns
        // that pixel gray while the outer columns stay pure black and white.
        int edge = Color.red(plain.getPixel(20, 20));
        assertTrue(edge > 40 && edge < 215);
        assertEquals(0, Color.red(plain.getPixel(0, 20)));
        assertEquals(255, Color.red(plain.getPixel(39, 20)));
        Bitmap dark = BlurUtils.blur(RuntimeEnvironment.getApplication(), cover, 1, Color.argb(128, 0, 0, 0), 3, 40, 40);
        // A black overlay of alpha 128 roughly halves the white side, to about 127, so the red
        // channel falls below 140.
        assertTrue(Color.red(dark.getPixel(39, 20)) < 140);
    }

    @Test
    public void videoControlsHideAndShowWithTheSystemBars() {
        View anchor = new View(RuntimeEnvironment.getApplication());
        final List<Boolean> states = new ArrayList<>();
        SlidingPanel.ControlsHelper controls = SlidingPanel.ControlsHelper.create(null, anchor, 6);
        controls.initialize();
        controls.setVisibilityListener(new SlidingPanel.SlidingPanelListener() {
            @Override
            public void onPanelToggled(boolean visible) {
                states.add(visible);
            }
        });
        // Hiding sets the hide-navigation flag on the anchor view and showing clears it, and the
        // listener hears false then true.
        controls.hide();
        assertTrue((anchor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        controls.show();
        assertEquals(0, anchor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals("[false, true]", states.toString());
    }
}
