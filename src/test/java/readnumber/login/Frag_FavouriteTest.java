/*
 * Drives the favourites screen, Frag_Favourite, inside a plain AppCompatActivity and checks its
 * two tabs, songs and video clips. Tests log in through LoginActivityTest, open the screen with
 * show, then reach a tab's RecyclerView through list and a row's popup menu through menu. They
 * cover the lists after adding favourites, removing one from the row menu, handing the list to the
 * multi-download screen, and playing a song or a clip.
 */
package readnumber.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.f_videoclip.PlayVideo;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class Frag_FavouriteTest {
    static final String SONG = "http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html";
    static final String CLIP = "http://chiasenhac.vn/hd/video/v-video/mua-tren-pho-cu~2001.html";

    /**
     * Both are set by show, so show must run before list or menu.
     */
    AppCompatActivity activity;
    Frag_Favourite fragment;

    @Before
    public void startSite() {
        LoginActivityTest.startLoggedOut();
    }

    @After
    public void stopSite() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
    }

    /** Opens the favourites screen (drawer item 2) and returns its tabs. */
    SourcePagerAdapter show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment is added, so the fragment's views are inflated
        // under the app's theme.
        activity.setTheme(R.style.AppTheme_TranslucentStatus);
        fragment = new Frag_Favourite();
        // commitNow attaches the fragment synchronously, so its view exists when the pager is
        // looked up below; idle then lets its loads finish.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LoginActivityTest.idle();
        return (SourcePagerAdapter) ((ViewPager) fragment.getView().findViewById(R.id.pager)).getAdapter();
    }

    /** The list of the given tab (0 songs, 1 video clips) as shown. */
    RecyclerView list(int tab) {
        // Assumes the child fragment manager lists the tabs in pager order.
        return ((TabFavourite) fragment.getChildFragmentManager().getFragments().get(tab)).recyclerHelper.getRecyclerView();
    }

    /** Picks an entry of the first song's row menu. */
    void menu(int entry) {
        list(0).getChildAt(0).findViewById(R.id.menu).performClick();
        LoginActivityTest.idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The row menu's dialog is taken as the content view's last child, and its list is looked
        // up there.
        ListView menu = (ListView) content.getChildAt(content.getChildCount() - 1).findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        // performItemClick takes a list position, which counts header rows, so the header count is
        // added to the entry; the id passed is the entry itself.
        menu.performItemClick(null, entry + menu.getHeaderViewsCount(), entry);
    }

    static List<String> urls(List<Sourse> list) {
        List<String> urls = new ArrayList<>();
        for (Sourse s : list) urls.add(s.getUrl());
        return urls;
    }

    @Test
    public void favouritesListAfterAddingASongAndAClip() {
        LoginActivityTest.login("thuha", "nang2017");
        String song = "http://chiasenhac.vn/mp3/vietnam/v-pop/gio-dau-mua~1005.html";
        // The toggler is given the application rather than an activity, and each callback asserts
        // that the add succeeded.
        for (String url : Arrays.asList(song, CLIP)) {
            new FavouriteToggler(RuntimeEnvironment.getApplication(), url, false, ok -> assertTrue(ok));
        }
        SourcePagerAdapter tabs = show();
        // nine favourites before: the clip added last is on the second page
        assertEquals(8, tabs.firstSources.size());
        assertTrue(urls(tabs.firstSources).contains(song));
        assertEquals(3, tabs.secondSources.size());
        assertEquals(CLIP, tabs.secondSources.get(1).getUrl());
    }

    @Test
    public void removingAFavouriteFromItsRowMenu() {
        LoginActivityTest.login("minhanh", "matkhau123");
        SourcePagerAdapter tabs = show();
        // Entry 3 of the row menu removes the favourite; afterwards only the clip's id is left in
        // the member's stored favourites.
        menu(3);
        LoginActivityTest.idle();
        assertEquals(0, tabs.firstSources.size());
        assertEquals(Arrays.asList("2001"), LoginActivityTest.site.catalogue.members.get("minhanh").favourites);
    }

    @Test
    public void downloadSeveralFromARowMenuOffersTheFavouritesList() {
        LoginActivityTest.login("thuha", "nang2017");
        SourcePagerAdapter tabs = show();
        // Entry 2 opens Select_Download, with MyApplication.sharedPlaylist holding the song tab's
        // URLs in the same order.
        menu(2);
        assertEquals(Select_Download.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(urls(tabs.firstSources), urls(MyApplication.sharedPlaylist.getSources()));
    }

    @Test
    public void favouritePlayedFromTheList() {
        LoginActivityTest.login("minhanh", "matkhau123");
        show();
        // A song row puts the song in tempPlaylist at its current index and starts the player
        // service with the ADD action.
        list(0).getChildAt(0).performClick();
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(activity).getNextStartedService().getAction());
        assertEquals(SONG, MyApplication.tempPlaylist.getSources().get(MyApplication.tempPlaylist.getCurrentIndex()).getUrl());
        // a video clip plays in the video player
        list(1).getChildAt(0).performClick();
        assertEquals(PlayVideo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CLIP, MyApplication.selectedPlaylist.getSources().get(0).getUrl());
    }
}
