/*
 * Robolectric tests drive the video section against a ChiasenhacSite that is started before each
 * test and stopped after it. They cover the category spinner, a category's paged clip list, a tab
 * rebuilt by its pager, a row tap and the row menu. openCategory is the usual entry: it adds
 * ViewPagerTab_Video for CATEGORY and returns tab 1 once its first page is in. Clips load in the
 * background, so await polls the condition with short sleeps and main-looper idles. The tests
 * share static state on MyApplication and AppConfig, which setUp and stopSite reset around each
 * test.
 */
package m.tri.readnumber.f_videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.CookieStore;
import readnumber.app.MainActivity;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Passed to the pager as its "link" argument by openCategory; the started site serves this
     * category's pages.
     */
    static final String CATEGORY = "http://chiasenhac.vn/hd/video/";
    /**
     * Kept so rowMenuActions can look into the site's catalogue after a favourite is added.
     */
    ChiasenhacSite site;
    AppCompatActivity activity;

    @Before
    public void setUp() {
        site = ChiasenhacSite.start();
        // spinners tell their listener only when the selection changes, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // No session is carried between tests, so the first favourite request in rowMenuActions
        // asks to log in.
        AppConfig.cookies = null;
        // Plain host for the pager; its shadow records the services and activities that tests read
        // back.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopSite() throws Exception {
        // Background work the screens started is finished first, then the site is stopped; the
        // spinner property is cleared so it does not reach other test classes.
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void videoSectionFillsTheCategorySpinnerAndShowsTheChosenCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Frag_VideoClip section = new Frag_VideoClip();
        // commitNow runs the fragment's setup at once, so the nav spinner is filled before the
        // asserts.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, section).commitNow();
        Spinner spinner = main.getNavSpinner();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // One spinner entry per name in the Video_name array.
        assertEquals(main.getResources().getStringArray(R.array.Video_name).length, spinner.getCount());
        // The selection moves from 0 to 1, so with real spinner selection the listener fires, but
        // only once the looper runs on the next line.
        spinner.setSelection(1);
        idle();
        Fragment shown = section.getChildFragmentManager().findFragmentById(R.id.content_frame);
        // Position 1 maps to the "v-video" category link, which the child fragment receives as its
        // "link" argument.
        assertEquals("http://chiasenhac.vn/hd/video/v-video/", shown.getArguments().getString("link"));
        assertEquals(main.getResources().getStringArray(R.array.Video_name)[1], section.currentTitle);
    }

    @Test
    public void categoryListsItsClipsAndTheNextPage() throws Exception {
        TabListVideo tab = openCategory();
        // page 1 holds the two most listened clips; scrolling to its end loads 2.html with the third
        await(() -> tab.sourses.size() == 3);
        // Page 1 holds two clips, most listened first; the third clip comes from page 2.
        assertEquals("Mưa Trên Phố Cũ", tab.sourses.get(0).getTitle());
        assertEquals("Paper Lanterns", tab.sourses.get(1).getTitle());
        assertEquals("http://chiasenhac.vn/hd/video/v-video/hen-em-ngay-nang~2002.html", tab.sourses.get(2).getUrl());
        // After pages 1 and 2 are in, page holds 3, the next page to ask for.
        assertEquals(3, tab.page);
    }

    @Test
    public void tabShownAgainListsItsClipsFromTheFirstPage() throws Exception {
        Fragment pager = openCategory().getParentFragment();
        ViewPager pages = (ViewPager) pager.getView().findViewById(R.id.pager);
        // The tab at position 2 loads its own copy of the list; its titles are kept to compare
        // after the rebuild.
        final TabListVideo tab = tab(pager, 2);
        await(() -> tab.sourses.size() == 3);
        List<String> first = titles(tab);
        // the far tab drops this tab's view; coming back makes a new one
        pages.setCurrentItem(0);
        idle();
        pages.setCurrentItem(2);
        // While the new view reloads, sourses can be null, so it is checked first; the wait ends
        // once loading stops and two pages are in again.
        await(() -> tab.sourses != null && !tab.loading && tab.page == 3);
        // Same titles in the same order, so the reload starts from page 1 and does not append to
        // the old list.
        assertEquals(first, titles(tab));
    }

    static List<String> titles(TabListVideo tab) {
        List<String> titles = new ArrayList<>();
        for (Sourse clip : tab.sourses) titles.add(clip.getTitle());
        return titles;
    }

    @Test
    public void tapOnAClipOpensThePlayer() throws Exception {
        TabListVideo tab = openCategory();
        row(tab, 1).performClick();
        // The music player is asked to pause before the video screen opens.
        Intent pause = shadowOf(activity).getNextStartedService();
        assertEquals("csn.readnumber.musicplayer.action.PAUSE", pause.getAction());
        assertEquals(PlayVideo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The player gets the whole tab list as its playlist, positioned at the tapped row 1.
        assertEquals(1, MyApplication.selectedPlaylist.getCurrentIndex());
        assertEquals(tab.sourses, MyApplication.selectedPlaylist.getSources());
    }

    @Test
    public void rowMenuActions() throws Exception {
        TabListVideo tab = openCategory();
        // details
        pick(tab, 0, 0);
        // Entry 0 opens the row's details panel; its hide button collapses it again.
        assertEquals(View.VISIBLE, row(tab, 0).findViewById(R.id.layoutAn).getVisibility());
        row(tab, 0).findViewById(R.id.hide).performClick();
        assertEquals(View.GONE, row(tab, 0).findViewById(R.id.layoutAn).getVisibility());
        // download this clip: its page and download page are read, then the quality choice shows
        pick(tab, 0, 1);
        // The quality dialog shows only after both pages are read in the background, so the test
        // waits for its title.
        await(() -> activity.getString(R.string.luachon).equals(dialogTitle()));
        // download several: the whole list goes to the download picker
        pick(tab, 1, 2);
        // Entry 2 hands the whole list to the download picker through sharedPlaylist.
        assertEquals(Select_Download.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(tab.sourses, MyApplication.sharedPlaylist.getSources());
        // favourite: asks to log in first, then adds the clip to the member's favourites
        pick(tab, 1, 3);
        // With no session cookie, the favourite entry shows the login request dialog instead.
        assertEquals(activity.getString(R.string.login_request), dialogTitle());
        // A real login POST gives the session cookie, which is saved so the second request goes
        // through.
        CookieStore.saveCookies(activity, Collections.singletonMap("phpbb2mysql_sid", login()));
        pick(tab, 1, 3);
        await(() -> activity.getString(R.string.add_success).equals(ShadowToast.getTextOfLatestToast()));
        // The favourite reaches the member's list on the site, not just the screen.
        assertTrue(site.catalogue.members.get("minhanh").favourites.contains("2003"));
    }

    /**
     * Adds a ViewPagerTab_Video for CATEGORY to the host activity, idles so the pager creates its
     * tabs, and returns tab 1 once at least two clips of page 1 are in.
     */
    TabListVideo openCategory() throws Exception {
        ViewPagerTab_Video pager = new ViewPagerTab_Video();
        Bundle args = new Bundle();
        args.putString("link", CATEGORY);
        pager.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        idle();
        final TabListVideo tab = tab(pager, 1);
        await(() -> tab.sourses.size() >= 2);
        return tab;
    }

    /**
     * Tabs are told apart by their "someInt" argument, so every child fragment is expected to
     * carry arguments; no match fails the test.
     */
    static TabListVideo tab(Fragment pager, int position) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("someInt") == position) return (TabListVideo) f;
        }
        throw new AssertionError("no tab " + position);
    }

    /**
     * Idles first so the recycler has laid out; a row with no bound holder gives null here.
     */
    static View row(TabListVideo tab, int position) {
        idle();
        return tab.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's menu and picks an entry, as a finger would. */
    void pick(TabListVideo tab, int position, int entry) {
        row(tab, position).findViewById(R.id.menu).performClick();
        idle();
        ListView list = findList((ViewGroup) activity.getWindow().getDecorView());
        // List positions count header views, so the entry is shifted by them; with one header,
        // entry 1 is clicked at position 2.
        list.performItemClick(null, entry + list.getHeaderViewsCount(), 0);
        idle();
    }

    /**
     * Null when no dialog has been shown or it has no alertTitle view.
     */
    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Depth-first over the view tree; a later ListView replaces an earlier one, so the last one in
     * child order is returned, or null when there is none.
     */
    static ListView findList(ViewGroup group) {
        ListView found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) found = (ListView) child;
            else if (child instanceof ViewGroup && findList((ViewGroup) child) != null) found = findList((ViewGroup) child);
        }
        return found;
    }

    /** Logs in on the site as the catalogue's first member; returns the session cookie. */
    static String login() throws Exception {
        return org.jsoup.Jsoup.connect("https://chiasenhac.vn/login.php").data("username", "minhanh")
                .data("password", "matkhau123").method(org.jsoup.Connection.Method.POST).execute().cookie("phpbb2mysql_sid");
    }

    static void idle() {
        // Runs main-looper tasks due within the next 20 ms of clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the background work the screen started has shown its result. */
    static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of a 20 ms sleep plus a 20 ms looper idle, about 10 s in all; the
        // assert re-checks once, so success on the last round still passes.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.call());
    }
}
