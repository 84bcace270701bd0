/*
 * Runs Search_Activity against ChiasenhacSite and checks its results for songs, paging, albums and
 * the search box suggestions. search launches the screen with a keyword in the tukhoa extra and a
 * search kind in timtheo. results waits until a TabMusic holds an exact number of songs and has
 * stopped loading. Row lookups, looper idling and waiting come from PlaylistTest.
 */
package tri.readnumber.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

import static m.tri.readnumber.playlist.PlaylistTest.idle;
import static m.tri.readnumber.playlist.PlaylistTest.row;
import static m.tri.readnumber.playlist.PlaylistTest.titles;
import static m.tri.readnumber.playlist.PlaylistTest.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
        // saveSearch is a static setting that one test turns off, so it is set back on to keep
        // later tests saving their keywords.
        AppConfig.saveSearch = true;
    }

    @Test
    public void searchBySongAndByArtist() throws Exception {
        // Going by the results, timtheo 0 matches on song title and 1 on artist.
        assertEquals("[Mưa Trên Phố Cũ, Mưa Trên Phố Cũ]", titles(results(search("phố cũ", 0), 2).songs));
        assertEquals("[Hẹn Em Ngày Nắng, Gió Đầu Mùa, Hẹn Em Ngày Nắng]", titles(results(search("Thu Hà", 1), 3).songs));
    }

    @Test
    public void resultsPageOnUntilTheLastPage() throws Exception {
        TabMusic tab = results(search("a", 0), 4);
        // Each onLoadMore call fetches one more page: 4 results become 8, then 11, and the short
        // last page turns hasMore off.
        tab.onLoadMore(4, 3, 1);
        results(tab, 8);
        tab.onLoadMore(8, 7, 2);
        results(tab, 11);
        assertFalse(tab.hasMore);
    }

    @Test
    public void songResultPlays() throws Exception {
        Search_Activity activity = search("phố cũ", 0);
        TabMusic tab = results(activity, 2);
        row(tab.recyclerView, 0).performClick();
        Baihat queue = MyApplication.tempPlaylist;
        assertEquals("http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html",
                queue.getSources().get(queue.getCurrentIndex()).getUrl());
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(activity).getNextStartedService().getAction());
    }

    @Test
    public void albumResultOpensItsAlbum() throws Exception {
        final Search_Activity activity = search("phố cũ", 0);
        ((Spinner) activity.findViewById(R.id.spinner_category)).setSelection(3);
        final Fragment[] tab = new Fragment[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                tab[0] = activity.getSupportFragmentManager().findFragmentById(R.id.downloading);
                return tab[0] instanceof TabAlbum && ((TabAlbum) tab[0]).albums.size() == 1;
            }
        });
        row(((TabAlbum) tab[0]).recyclerView, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The album is opened by its page URL in the ID extra, with type online.
        assertEquals("http://chiasenhac.vn/nghe-album/pho-cu.html", open.getStringExtra("ID"));
        assertEquals("online", open.getStringExtra("type"));
    }

    @Test
    public void searchBoxOffersSavedKeywordsThenTheSitesSuggestions() throws Exception {
        search("Minh Khang", 1);
        // Turned off between two searches, so the first keyword is saved and the second is not,
        // and the box offers only Minh Khang.
        AppConfig.saveSearch = false;
        search("Thu Hà", 1);
        final Search_Activity activity = search("phố cũ", 0);
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search).expandActionView();
        // Expanding the search view with an empty box lists the saved keywords.
        idle();
        assertEquals("Minh Khang", activity.suggestionAdapter.getItem(0));
        assertEquals(1, activity.suggestionAdapter.getCount());

        // Typing a keyword replaces the saved keywords with the site's suggestions, which arrive
        // in the background and are polled for.
        activity.searchInput.setText("nắng");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.suggestionAdapter.getCount() == 1
                        && "Hẹn Em Ngày Nắng".equals(activity.suggestionAdapter.getItem(0));
            }
        });
    }

    static Search_Activity search(String query, int by) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search_Activity.class)
                .putExtra("tukhoa", query).putExtra("timtheo", by);
        Search_Activity activity = Robolectric.buildActivity(Search_Activity.class, intent).setup().get();
        idle();
        return activity;
    }

    static TabMusic results(Search_Activity activity, int count) throws Exception {
        return results((TabMusic) activity.getSupportFragmentManager().findFragmentById(R.id.downloading), count);
    }

    static TabMusic results(final TabMusic tab, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are needed, because the count can match while a page load is
                // still running.
                return tab.songs.size() == count && !tab.loading;
            }
        });
        return tab;
    }
}
