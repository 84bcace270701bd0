/*
 * Robolectric tests of the settings screen: every preference key is present, changes to
 * SharedPreferences reach the static AppConfig fields, clearing history and keywords empties only
 * the chosen table, the download folder picker opens after its help dialog, and choosing English
 * on a Vietnamese device relabels the main screen. Each test opens PreferencesActivity and finds
 * its PrefsFragment. Afterwards it finishes background loads, restores the AppConfig values tests
 * change (timeout 10000, mobile data and headset pause on, no language), and stops ChiasenhacSite.
 * The click helper calls a preference's click listener directly, and confirm presses the positive
 * button of the latest dialog; both drain the main looper afterwards.
 */
package readnumber.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.PreferenceUtils;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    PreferencesActivity activity;
    PrefsFragment fragment;

    @Before
    public void openSettings() {
        activity = Robolectric.setupActivity(PreferencesActivity.class);
        // The settings fragment is placed directly in android.R.id.content through the framework
        // fragment manager, not the support one.
        fragment = (PrefsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void restoreSettings() throws Exception {
        BackgroundLoads.finish();
        AppConfig.timeout = 10000;
        AppConfig.allowMobileData = true;
        AppConfig.pauseOnHeadsetUnplug = true;
        AppConfig.language = null;
        ChiasenhacSite.stop();
    }

    void click(int key) {
        Preference preference = fragment.findPreference(activity.getString(key));
        // The listener is invoked directly instead of tapping a list row, so the preference does
        // not need to be laid out.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenHoldsEveryKeyAndChangesReachAppConfig() {
        // Every key the settings screen must offer; the key string is the assertion message, so a
        // failure names the missing key.
        int[] keys = {R.string.sk_timeout, R.string.sk_clnhac, R.string.sk_clvideo, R.string.sk_cldownload,
                R.string.sk_maxdownload, R.string.sk_ruttainghe, R.string.sk_camtainghe, R.string.sk_playlist,
                R.string.sk_play_video_music, R.string.sk_3g_play, R.string.sk_3g_download, R.string.sk_save_search,
                R.string.sk_save_history, R.string.sk_blur_background, R.string.sk_rotation_cover,
                R.string.sk_language, R.string.sk_theme, R.string.sk_delete_search, R.string.sk_delete_history,
                R.string.sk_download_folder};
        for (int key : keys) {
            assertNotNull(activity.getString(key), fragment.findPreference(activity.getString(key)));
        }

        // Committed on its own first so the later "en-US" differs from the stored value;
        // SharedPreferences only reports keys whose value actually changed.
        PreferencesActivity.preferences.edit().putString(activity.getString(R.string.sk_language), "vi").commit();
        PreferencesActivity.preferences.edit()
                .putString(activity.getString(R.string.sk_timeout), "20000")
                .putBoolean(activity.getString(R.string.sk_3g_play), false)
                .putBoolean(activity.getString(R.string.sk_ruttainghe), false)
                .putString(activity.getString(R.string.sk_language), "en-US")
                .commit();
        // The timeout is stored as the string "20000" and must arrive as the int 20000.
        assertEquals(20000, AppConfig.timeout);
        assertFalse(AppConfig.allowMobileData);
        assertFalse(AppConfig.pauseOnHeadsetUnplug);
        assertEquals("en-US", AppConfig.language);
    }

    @Test
    public void clearingHistoryAndKeywordsEmptiesThem() {
        // History rows and search keywords are stored separately, so each delete action can be
        // checked against the other.
        PlaylistDatabase database = new PlaylistDatabase(activity);
        Sourse song = new Sourse();
        song.setUrl("http://chiasenhac.vn/mp3/vietnam/v-pop/a~1001.html");
        song.setTitle("A");
        database.saveSong(song);
        database.saveKeyword("mua");

        click(R.string.sk_delete_history);
        confirm();
        assertTrue(database.getHistory().isEmpty());
        // Deleting history must leave the saved keyword in place.
        assertFalse(database.getKeywords().isEmpty());

        click(R.string.sk_delete_search);
        confirm();
        assertTrue(database.getKeywords().isEmpty());
    }

    @Test
    public void folderPickerOpensAfterTheHelpDialog() {
        // Without "direction_notice" set, the first click shows a help dialog, and the folder
        // picker opens only after it is confirmed.
        click(R.string.sk_download_folder);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // Once "direction_notice" is true, the click opens the picker straight away with no
        // dialog.
        PreferenceUtils.putBoolean(activity, "direction_notice", true);
        click(R.string.sk_download_folder);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @Config(qualifiers = "vi") // a Vietnamese phone, fresh install: the app starts in Vietnamese
    public void firstChoiceOfEnglishShowsTheMainScreenInEnglish() {
        // The site is started for MainActivity below, and the change log is marked as seen so no
        // dialog covers the screen.
        ChiasenhacSite.start();
        PreferenceUtils.putString(activity, "intro_new", "3.6.0");
        // The "vi" qualifier starts the app in Vietnamese; switching to "en-US" must show
        // change_language_noti right away.
        PreferencesActivity.preferences.edit().putString(activity.getString(R.string.sk_language), "en-US").commit();
        assertEquals(activity.getString(R.string.change_language_noti), ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = (ListView) main.findViewById(R.id.listview_drawer);
        StringBuilder shown = new StringBuilder();
        // Collects every drawer row's title in adapter order, each followed by ", ".
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            shown.append(((TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.menurow_title)).getText()).append(", ");
        ViewGroup home = (ViewGroup) main.findViewById(R.id.list_songs).getParent();
        // Only every second child of the home list's parent is read, and each one is cast to
        // TextView for its heading text.
        for (int i = 0; i < home.getChildCount(); i += 2)
            shown.append(((TextView) home.getChildAt(i)).getText()).append(", ");
        System.out.println(shown);
        assertEquals("Account, Log in, Favourites, Offline music, Music on device, Recently played, Downloaded, "
                + "Downloading, Online music, Home, Artists, Charts, Video clips, Playback, Vietnam, US-UK, Chinese music, "
                + "Korean music, Japanese music, French music, Other countries, Other, Settings, Info, Check for updates, "
                + "Share the app, Hot Vietnamese songs, Hot US-UK songs, Hot videos, New albums, ", shown.toString());
    }
}
