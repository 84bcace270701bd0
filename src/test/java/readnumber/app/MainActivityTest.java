/*
 * Robolectric tests of the main screen: which fragment opens at launch online and offline, the
 * splash hand-over, drawer navigation, sharing, toolbar search, the change log, update checks, and
 * opening a song from a push notification. Before each test ChiasenhacSite is started and kept in
 * site so a test can change what it reports, MyApplication.tempPlaylist is cleared, and the change
 * log is marked as seen. After each test BackgroundLoads.finish() runs before the site is stopped.
 * Some work runs on real threads, so tests that wait on it use waitFor, which polls while draining
 * the main looper; the other helpers launch the activity, read the shown fragment, click drawer
 * rows and fetch the latest dialog.
 */
package readnumber.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.app_homescreen.Frag_HomePage;
import m.tri.readnumber.downloading.Downloading_List;
import m.tri.readnumber.downloading.Frag_Download;
import m.tri.readnumber.f_bxh.Frag_BXH;
import m.tri.readnumber.f_casi.Frag_Casi;
import m.tri.readnumber.f_music.Frag_Music;
import m.tri.readnumber.f_videoclip.Frag_VideoClip;
import m.tri.readnumber.fcm.MyFirebaseMessagingService;
import m.tri.readnumber.offline.offline.Frag_Offline;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.PreferenceUtils;
import readnumber.history.HistoryFragment;
import readnumber.login.Frag_Favourite;
import readnumber.login.LoginActivity;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;
import tri.readnumber.search.SearchOffline_Activity;
import tri.readnumber.search.Search_Activity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String SONG = "http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html";

    /**
     * Set in startSite so individual tests can adjust the site, e.g. its appVersion for the update
     * check.
     */
    ChiasenhacSite site;

    @Before
    public void startSite() {
        site = ChiasenhacSite.start();
        MyApplication.tempPlaylist = null;
        // the change log is shown once a version: count it as seen unless a test says otherwise
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "intro_new", "3.6.0");
    }

    @After
    public void stopSite() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms, so about 10 seconds before failing. The looper is drained
        // before each check so results posted from background threads are delivered before the
        // condition is read.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static MainActivity start(Intent intent) {
        // A null intent gives a plain launch. The looper is drained so fragment transactions and
        // posted work from onCreate are done before the caller inspects the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // Whatever fragment currently fills content_frame, or null if none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static void clickDrawer(MainActivity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.listview_drawer);
        // The row index is passed as both position and id with no view; the looper is then drained
        // so the resulting fragment transaction commits before the caller checks it.
        drawer.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsOnHomeWhenOnlineAndOnOfflineLibraryWhenNot() {
        MainActivity online = start(null);
        assertTrue(shown(online) instanceof Frag_HomePage);
        assertEquals(online.getString(R.string.m_home), online.getSupportActionBar().getTitle());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second launch must pick the offline library; the first
        // activity was already started while online.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = start(null);
        assertTrue(shown(offline) instanceof Frag_Offline);
        assertEquals(offline.getString(R.string.m_offline), offline.getSupportActionBar().getTitle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsTheLogoAndHandsOverToMainActivity() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ImageView logo = (ImageView) splash.findViewById(R.id.splashscreen);
        // The logo is set asynchronously, so the test polls until a drawable exists.
        waitFor(() -> logo.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(logo.getDrawable().getIntrinsicWidth(),
                logo.getDrawable().getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        logo.getDrawable().setBounds(0, 0, shown.getWidth(), shown.getHeight());
        logo.getDrawable().draw(new Canvas(shown));
        // In NATIVE graphics mode drawing produces real pixels; the centre pixel must be fully
        // opaque, so the drawable actually paints there.
        assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        // The hand-over to MainActivity is scheduled on the main looper; advancing its clock by
        // 500 ms must reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity activity = start(null);
        // Pairs of drawer position and the fragment class that position must show. Positions 0, 3,
        // 8 and 21 are not clicked in this test, and 1, 13–25 are handled separately.
        Object[][] screens = {{2, Frag_Favourite.class}, {4, Frag_Offline.class}, {5, HistoryFragment.class},
                {6, Frag_Download.class}, {7, Downloading_List.class}, {9, Frag_HomePage.class},
                {10, Frag_Casi.class}, {11, Frag_BXH.class}, {12, Frag_VideoClip.class}, {23, Frag_Info.class}};
        for (Object[] screen : screens) {
            clickDrawer(activity, (Integer) screen[0]);
            assertEquals(screen[1], shown(activity).getClass());
        }
        // Positions 13 to 20 all show Frag_Music and are told apart only by the "key" argument,
        // which equals the position, e.g. position 14 gives key 14.
        for (int position = 13; position <= 20; position++) {
            clickDrawer(activity, position);
            assertTrue(shown(activity) instanceof Frag_Music);
            assertEquals(position, shown(activity).getArguments().getInt("key"));
        }
        // Positions 1 and 22 start another activity instead of swapping the fragment.
        clickDrawer(activity, 1);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickDrawer(activity, 22);
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheAppText() {
        MainActivity activity = start(null);
        // Position 25 shares the app: the started activity is a chooser whose EXTRA_INTENT carries
        // the ACTION_SEND intent with the share text.
        clickDrawer(activity, 25);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toolbarSearchStartsOnlineOrOfflineSearch() {
        MainActivity activity = start(null);
        MenuItem searchItem = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search);
        // Expanding the search item makes searchEdit usable; with the switch left as it is, the
        // search goes online.
        searchItem.expandActionView();
        activity.searchEdit.setText("mua");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent online = shadowOf(activity).getNextStartedActivity();
        assertEquals(Search_Activity.class.getName(), online.getComponent().getClassName());
        assertEquals("mua", online.getStringExtra("tukhoa"));
        // -1 is passed as the default so a missing "timtheo" extra cannot pass as 0.
        assertEquals(0, online.getIntExtra("timtheo", -1));

        // The item is expanded again before turning its switch off; the toast confirms offline
        // mode, and the next search must start SearchOffline_Activity with the same "tukhoa"
        // extra.
        searchItem.expandActionView();
        ((SwitchCompat) searchItem.getActionView().findViewById(R.id.Switch)).setChecked(false);
        assertEquals(activity.getString(R.string.search_offline), ShadowToast.getTextOfLatestToast());
        activity.searchEdit.setText("gio");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent offline = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchOffline_Activity.class.getName(), offline.getComponent().getClassName());
        assertEquals("gio", offline.getStringExtra("tukhoa"));
    }

    @Test
    public void changeLogShowsOnceForANewVersion() {
        // A stored version older than the one written in startSite makes this launch count as a
        // new version, so the change log dialog must show.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "intro_new", "3.5.9");
        start(null);
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The change log WebView is the second child of layoutMain.
        WebView page = (WebView) ((android.view.ViewGroup) dialog.findViewById(R.id.layoutMain)).getChildAt(1);
        assertEquals("file:///android_asset/change_log_dark.html", shadowOf(page).getLastLoadedUrl());
        // Calling the client's onPageFinished by hand must hide progressBar2.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.progressBar2).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Clears the recorded dialog so the assertNull below sees only what the second launch
        // shows; after the positive click the version counts as seen.
        ShadowDialog.reset();
        start(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "vi")
    public void updateCheckOffersANewerVersionAndDownloadsIt() throws Exception {
        // The site reports 3.7.0, newer than the installed 3.6.0 quoted in the message; the "vi"
        // qualifier makes that message Vietnamese.
        site.appVersion = "3.7.0";
        MainActivity activity = start(null);
        // The check runs off the main thread, so the test polls for the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = latestDialog();
        assertEquals("Bạn đang dùng phiên bản 3.6.0. Đã có phiên bản 3.7.0. Cập nhật ngay?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the update stores the DownloadManager id under "download_complete"; that id is
        // used to look up the queued request and its APK URL.
        long id = PreferenceUtils.getLong(activity, "download_complete");
        assertEquals("https://chiasenhac.vn/app/CSN.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
    }

    @Test
    public void manualUpdateCheckWithTheSameVersionSaysLatest() throws Exception {
        // site.appVersion is left unchanged here; drawer position 24 checks by hand and must
        // answer with the update_latest toast and no dialog.
        MainActivity activity = start(null);
        clickDrawer(activity, 24);
        String latest = activity.getString(R.string.update_latest);
        waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void songLinkFromANotificationIsPlayed() throws Exception {
        Map<String, String> data = new HashMap<>();
        // Type "1" with a link and title makes the message a song notification.
        data.put("type", "1");
        data.put("link", SONG);
        data.put("title", "Mưa trên phố cũ");
        // RemoteMessage's Map constructor is reached by reflection with setAccessible, since it is
        // not public.
        Constructor<RemoteMessage> message = RemoteMessage.class.getDeclaredConstructor(Map.class);
        message.setAccessible(true);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.newInstance(data));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(MyFirebaseMessagingService.notificationId);
        // The notification's content PendingIntent holds the intent a tap would deliver; launching
        // MainActivity with it replays that tap.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();

        MainActivity activity = start(opened);
        waitFor(() -> MyApplication.tempPlaylist != null);
        assertEquals(SONG, MyApplication.tempPlaylist.getSources().get(0).getUrl());
        Intent play = shadowOf(activity).getNextStartedService();
        // Other services can be started first, so started services are skipped until the one with
        // the ADD action.
        while (!"csn.readnumber.musicplayer.action.ADD".equals(play.getAction())) {
            play = shadowOf(activity).getNextStartedService();
        }
        assertEquals(MusicService.class.getName(), play.getComponent().getClassName());
        // Opening the song from the notification must also remove that notification.
        assertFalse(shadowOf(nm).getAllNotifications().contains(notification));
    }
}
