/*
 * Robolectric tests of the play history screen: tapping a row, taps during list changes, reloading
 * after detach, and the long-press menu for deleting one or all rows, adding to a playlist and
 * adding to the current queue. Each test saves three songs into PlaylistDatabase, adds a
 * HistoryFragment to a plain AppCompatActivity, and waits until its loading flag clears. The list
 * is measured and laid out on each access so its rows exist as children, and rows are identified
 * by URLs read back from the database in history order. MyApplication.tempPlaylist is cleared
 * first because several tests read the queue it holds.
 */
package readnumber.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.InsertedRows;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    AppCompatActivity activity;
    HistoryFragment fragment;
    PlaylistDatabase database;

    /**
     * Builds a song whose URL differs only by id, e.g. "1002" gives ".../bai~1002.html".
     */
    static Sourse song(String id, String title) {
        Sourse song = new Sourse();
        song.setUrl("http://chiasenhac.vn/mp3/vietnam/v-pop/bai~" + id + ".html");
        song.setTitle(title);
        song.setArtist("Hà Anh");
        song.setQuality("320kbps");
        song.setDuration("4:05");
        return song;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void showHistory() throws Exception {
        MyApplication.tempPlaylist = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme_TranslucentStatus);
        database = new PlaylistDatabase(activity);
        database.saveSong(song("1001", "Mưa trên phố cũ"));
        database.saveSong(song("1002", "Gió đầu mùa"));
        database.saveSong(song("1003", "Nắng sân trường"));
        fragment = new HistoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits up to 200 rounds of 20 ms for the fragment's load to finish, draining the main
        // looper each round so its results are delivered.
        for (int i = 0; i < 200 && fragment.isLoading; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    @After
    public void finishLoads() throws Exception {
        BackgroundLoads.finish();
    }

    RecyclerView list() {
        // Without measure and layout the RecyclerView has no child views, so getChildAt would
        // return null.
        RecyclerView list = fragment.recyclerView.getRecyclerView();
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list;
    }

    String url(int row) {
        return database.getHistory().get(row).getUrl();
    }

    /** Long-presses a row and picks an entry of its menu. */
    void menu(int row, int entry) {
        list().getChildAt(row).performLongClick();
        idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ListView menu = (ListView) content.getChildAt(content.getChildCount() - 1)
                .findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        menu.performItemClick(null, entry + menu.getHeaderViewsCount(), entry);
        idle();
    }

    Sourse playing() {
        // The song at the queue's current index.
        return MyApplication.tempPlaylist.getSources().get(MyApplication.tempPlaylist.getCurrentIndex());
    }

    @Test
    public void tappedSongIsPlayedWithTheHistoryAsQueue() {
        String second = url(1);
        list().getChildAt(1).performClick();
        // Tapping row 1 must start playback at that song with all three history songs as the
        // queue.
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(activity).getNextStartedService().getAction());
        assertEquals(second, playing().getUrl());
        assertEquals(3, MyApplication.tempPlaylist.getSources().size());
    }

    @Test
    public void rowTappedWhileTheListChangesIsIgnored() {
        RecyclerView list = list();
        // Notifying after layout leaves adapter positions pending until the next layout, and a tap
        // in that window must start nothing.
        fragment.adapter.notifyDataSetChanged();
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void songsAddedToAnEmptyListComeWithTheirLastRow() {
        HistoryAdapter adapter = new HistoryAdapter(activity, new ArrayList<>(), null);
        // InsertedRows records the rows the adapter reports as inserted; starting from an empty
        // list, their count must equal the final item count.
        InsertedRows rows = InsertedRows.of(adapter);
        adapter.addSongs(database.getHistory());
        assertEquals(adapter.getItemCount(), rows.count);
    }

    @Test
    public void historyShownAgainAfterALoadThatEndedAwayIsLoaded() throws Exception {
        // A load is started and the fragment is detached before it finishes; after reattaching and
        // finishing loads again, all three songs must be shown.
        fragment.loadHistory();
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        BackgroundLoads.finish();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        BackgroundLoads.finish();
        assertEquals(3, fragment.adapter.songs.size());
    }

    @Test
    public void deletingOneSongKeepsTapsOnTheRightSong() {
        String second = url(1);
        // Deletes row 0; the row that was second becomes row 0, so tapping row 0 must play it with
        // a two-song queue.
        menu(0, 0);
        assertEquals(2, database.getHistory().size());
        list().getChildAt(0).performClick();
        assertEquals(second, playing().getUrl());
        assertEquals(2, MyApplication.tempPlaylist.getSources().size());
    }

    @Test
    public void deletingAllEmptiesTheHistory() {
        menu(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(database.getHistory().isEmpty());
        assertEquals(0, fragment.adapter.getItemCount());
    }

    @Test
    public void addingToAPlaylistPreselectsTheSong() {
        menu(2, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A display state of 10 marks only the chosen song (row 2) as preselected in the playlist
        // dialog.
        assertEquals(10, fragment.adapter.songs.get(2).getDisplayState());
        assertNotEquals(10, fragment.adapter.songs.get(0).getDisplayState());
    }

    @Test
    public void addingToNowPlayingAppendsToTheQueue() {
        Baihat queue = new Baihat();
        // A one-song queue is in place, so adding a history song must append it as the second
        // entry and send the UPDATE action rather than ADD.
        queue.setSources(new ArrayList<>(java.util.Collections.singletonList(song("2001", "Khác"))));
        MyApplication.tempPlaylist = queue;
        String first = url(0);
        menu(0, 3);
        assertEquals(2, MyApplication.tempPlaylist.getSources().size());
        assertEquals(first, MyApplication.tempPlaylist.getSources().get(1).getUrl());
        assertEquals("csn.readnumber.musicplayer.action.UPDATE", shadowOf(activity).getNextStartedService().getAction());
    }
}
