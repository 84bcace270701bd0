/*
 * Tests the music list screens against the catalogue of ChiasenhacSite: category tabs and their
 * paging, album and hot-list tabs, tapping a song, and each action of a row's long-press menu.
 * Most tests build a tab from args, show it through loaded and wait until its loading field reads
 * false, then compare titles with catalogue lists through titles. Menu actions go through menu,
 * which long-presses a row and clicks an item of the ListView that opens. After each test, the
 * static playlist, the cookies and the spinner property are reset so that one test's state does
 * not reach the next.
 */
package m.tri.readnumber.f_music;

import static m.tri.readnumber.f_music.BrowseHost.row;
import static m.tri.readnumber.f_music.BrowseHost.show;
import static m.tri.readnumber.f_music.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.InsertedRows;
import m.tri.readnumber.R;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.f_album.DetailAlbumActivity;
import m.tri.readnumber.f_bxh.ViewPagerTab_BXH;
import m.tri.readnumber.utils.AppConfig;
import site.Catalogue;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class MusicListsTest {
    /**
     * The category link passed as "link" in most tests' args.
     */
    static final String VN = "http://chiasenhac.vn/mp3/vietnam/";
    ChiasenhacSite site;

    @Before
    public void startSite() {
        site = ChiasenhacSite.start();
    }

    @After
    public void stopSite() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
        MyApplication.tempPlaylist = null;
        AppConfig.cookies = null;
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void categoryListAndItsNextPage() throws Exception {
        // TabMusic at tab 1 of VN lists the catalogue's "new" songs under mp3/vietnam/. Only the
        // first 4 are checked here, since the rest arrive with the next page.
        final TabMusic tab = loaded(TabMusic.newInstance(args(VN, 1)));
        List<Catalogue.Song> newest = site.catalogue.under("mp3/vietnam/", "new");
        assertEquals(titles(newest.subList(0, 4)), titles(tab.items.subList(0, 4)));
        Sourse first = tab.items.get(0);
        assertEquals(newest.get(0).composer, first.getAuthor());
        assertEquals("Việt Nam", first.getType());
        // Duration and quality are joined by a space, so one assertion covers both fields.
        assertEquals(newest.get(0).duration + " " + newest.get(0).best(), first.getDuration() + " " + first.getQuality());

        // onLoadMore is called directly, as if the list had scrolled to its end. The wait ends
        // when the tab holds 5 items and has stopped loading; every catalogue title must then be
        // listed in order.
        tab.onLoadMore(4, 2, 3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tab.items.size() == 5 && !tab.loading;
            }
        });
        assertEquals(titles(newest), titles(tab.items));
        // a view made again (the tab left and shown again) lists the first page again
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(titles(newest.subList(0, 4)), titles(loaded(tab).items.subList(0, 4)));
    }

    @Test
    public void firstSongsAreAnnouncedWithTheFooterRow() {
        // Both adapters start empty and InsertedRows.of watches the two of them. After 2 songs and
        // then 1 song are added, its count must equal the sum of both adapters' getItemCount,
        // including any extra rows they report.
        SongAdapter list = new SongAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Sourse>(), true, false, null);
        HotMusicAdapter hot = new HotMusicAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Sourse>(), null);
        InsertedRows rows = InsertedRows.of(list, hot);
        list.addSongs(new ArrayList<>(Arrays.asList(new Sourse(), new Sourse())));
        hot.addSongs(new ArrayList<>(Arrays.asList(new Sourse())));
        assertEquals(list.getItemCount() + hot.getItemCount(), rows.count);
    }

    @Test
    public void albumTabListsTheCategoryAlbumsAndOpensOne() throws Exception {
        ViewPagerTab_Music tabs = new ViewPagerTab_Music();
        tabs.setArguments(args(VN, 0));
        AppCompatActivity activity = show(tabs);
        // ViewPagerTab_Music shows 5 tabs. child lays the pager out and returns its TabAlbum page,
        // whose first load is then awaited.
        assertEquals(5, ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabCount());
        final TabAlbum albums = loaded((TabAlbum) child(tabs, TabAlbum.class));
        List<String> names = new ArrayList<>();
        for (Catalogue.Album a : site.catalogue.albumsUnder("mp3/vietnam/")) names.add(a.name);
        List<String> shown = new ArrayList<>();
        for (m.tri.readnumber.data.Album a : albums.items) shown.add(a.getTitle());
        // Album titles must match the catalogue's albums under mp3/vietnam/, in the same order.
        assertEquals(names, shown);

        // Clicking row 0 must start DetailAlbumActivity with "type" set to "online" and the first
        // album's link as "ID".
        row(albums.recyclerView.getRecyclerView(), 0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("online", page.getStringExtra("type"));
        assertEquals(albums.items.get(0).getLink(), page.getStringExtra("ID"));
    }

    @Test
    public void hotListsWithAndWithoutCovers() throws Exception {
        ViewPagerTab_BXH charts = new ViewPagerTab_BXH();
        show(charts);
        // ViewPagerTab_BXH shows 7 tabs. Its TabMusicHotVNUS page must list the catalogue songs
        // under mp3/vietnam/ in catalogue order.
        assertEquals(7, ((TabLayout) charts.getView().findViewById(R.id.tabs)).getTabCount());
        TabMusicHotVNUS vn = loaded((TabMusicHotVNUS) child(charts, TabMusicHotVNUS.class));
        List<Catalogue.Song> hot = site.catalogue.under("mp3/vietnam/", "");
        assertEquals(titles(hot), titles(vn.items));
        // The image URL is the cover base followed by the catalogue's cover name for the first
        // song.
        assertEquals("http://data.chiasenhac.com/data/cover/" + hot.get(0).cover, vn.items.get(0).getImageUrl());
        // its menu's download list gets the list
        menu(vn.recyclerView, 1, 2);
        assertEquals(vn.items, MyApplication.sharedPlaylist.getSources());

        // TabMusicHotOther is built from the korea link with tab 2 and shown on its own. loaded
        // calls show for it because it is not yet added.
        TabMusicHotOther korea = loaded(TabMusicHotOther.newInstance(args("http://chiasenhac.vn/mp3/korea/", 2)));
        assertEquals(titles(site.catalogue.under("mp3/korea/", "")), titles(korea.items));
    }

    @Test
    public void tappingASongQueuesItForTheService() throws Exception {
        TabMusicHotVNUS tab = loaded(TabMusicHotVNUS.newInstance(args(VN, 2)));
        // Clicking row 1 must put the tab's whole list into tempPlaylist with current index 1, and
        // start the player service with the ADD action.
        row(tab.recyclerView.getRecyclerView(), 1).performClick();
        Baihat queue = MyApplication.tempPlaylist;
        assertEquals(tab.items, queue.getSources());
        assertEquals(1, queue.getCurrentIndex());
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(tab.getActivity()).getNextStartedService().getAction());
    }

    @Test
    public void menuShowsDetailsAndPicksForAPlaylist() throws Exception {
        TabMusic tab = loaded(TabMusic.newInstance(args(VN, 1)));
        // Item 0 on row 1 leaves its display state at 0. Item 4 sets it to 10 and opens a dialog.
        menu(tab, 1, 0);
        assertEquals(0, tab.items.get(1).getDisplayState());
        menu(tab, 1, 4);
        assertEquals(10, tab.items.get(1).getDisplayState());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuDownloadsTheSongOrTheList() throws Exception {
        // the quality dialog's two spinners set each other: Android calls them only on a change
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TabMusic tab = loaded(TabMusic.newInstance(args(VN, 1)));
        // Item 1 on row 1 opens a dialog that gains its spinnerDungluong view only after a wait.
        // Its textTitle must show row 1's song title.
        menu(tab, 1, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.spinnerDungluong) != null;
            }
        });
        assertEquals(tab.items.get(1).getTitle(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textTitle)).getText().toString());

        // Item 2 on row 0 starts Select_Download, and sharedPlaylist must hold the tab's whole
        // list.
        menu(tab, 0, 2);
        assertEquals(Select_Download.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(tab.items, MyApplication.sharedPlaylist.getSources());
    }

    @Test
    public void menuAddsAFavouriteWhenLoggedIn() throws Exception {
        final TabMusic tab = loaded(TabMusic.newInstance(args(VN, 1)));
        // With AppConfig.cookies null, item 3 shows a dialog instead of adding the song.
        menu(tab, 0, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // asks to log in first

        // A POST to the site's login page returns session cookies, which are kept in
        // AppConfig.cookies; the same menu item then succeeds and shows the add_success toast.
        AppConfig.cookies = Jsoup.connect("https://chiasenhac.vn/login.php").data("username", "tuanvu", "password", "abc12345")
                .method(Connection.Method.POST).execute().cookies();
        menu(tab, 0, 3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tab.getString(R.string.add_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The song id is the digits between "~" and ".html" in the URL. For example, a URL ending
        // in ~1234.html gives "[1234]", which must be the member's whole favourites list.
        assertEquals("[" + tab.items.get(0).getUrl().replaceAll(".*~(\\d+)\\.html", "$1") + "]",
                site.catalogue.members.get("tuanvu").favourites.toString());
    }

    @Test
    public void menuAddsToNowPlayingOrPlaysWhenNothingIs() throws Exception {
        TabMusic tab = loaded(TabMusic.newInstance(args(VN, 1)));
        // Item 5 on row 2 runs while tempPlaylist is null, as left by stopSite. The song must
        // become the current entry, and the service is started with ADD.
        menu(tab, 2, 5);
        assertEquals(tab.items.get(2), MyApplication.tempPlaylist.getSources().get(MyApplication.tempPlaylist.getCurrentIndex()));
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(tab.getActivity()).getNextStartedService().getAction());

        // With an empty playlist instead, item 5 on row 3 makes that song entry 0, starts the
        // service with UPDATE and shows the now-playing toast.
        MyApplication.tempPlaylist = new Baihat();
        MyApplication.tempPlaylist.setSources(new ArrayList<Sourse>());
        menu(tab, 3, 5);
        assertEquals(tab.items.get(3), MyApplication.tempPlaylist.getSources().get(0));
        assertEquals("csn.readnumber.musicplayer.action.UPDATE", shadowOf(tab.getActivity()).getNextStartedService().getAction());
        assertEquals(tab.getString(R.string.noti_add_to_now_playing), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the fragment arguments: the category URL under "link" and the tab index under
     * "someInt".
     */
    static Bundle args(String link, int tab) {
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putInt("someInt", tab);
        return args;
    }

    // shows a list tab and waits for its first page
    static <T extends Fragment> T loaded(final T tab) throws Exception {
        // getDeclaredField looks only in the tab's own class, so "loading" must be declared there
        // rather than in a superclass, or the wait throws NoSuchFieldException.
        if (!tab.isAdded()) show(tab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !tab.getClass().getDeclaredField("loading").getBoolean(tab);
            }
        });
        return tab;
    }

    // the pager's page of a type, once the pager is laid out
    static Fragment child(Fragment parent, Class<?> type) {
        // The pager makes its pages only after layout and a main-looper run. If no page is an
        // instance of type, an AssertionError is thrown.
        View view = parent.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    // long-presses a song row and picks an item of the menu that opens (the list's first row is its header)
    static void menu(TabMusic tab, int position, int item) {
        menu(tab.recyclerView, position, item);
    }

    static void menu(SuperRecyclerView list, int position, int item) {
        View row = row(list.getRecyclerView(), position);
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ListView is found by searching the row's root view. The item + 1 offset skips the
        // menu header and is used as both the position and the id.
        find(row.getRootView(), ListView.class).performItemClick(null, item + 1, item + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first and returns the first match in child order, or null if none is
        // found.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static String titles(List<?> songs) {
        List<String> titles = new ArrayList<>();
        // Accepts both Sourse items and catalogue songs. The titles are joined by List.toString,
        // so two lists compare equal only when they have the same titles in the same order.
        for (Object s : songs) titles.add(s instanceof Sourse ? ((Sourse) s).getTitle() : ((Catalogue.Song) s).title);
        return titles.toString();
    }
}
