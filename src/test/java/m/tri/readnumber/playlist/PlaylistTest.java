/*
 * Drives the playlist screens end to end under Robolectric, building real activities, fragments
 * and dialogs over a PlaylistDatabase, clicking through them and checking the stored rows or the
 * intents the screens start. Asynchronous loads are awaited by waitFor, which polls an adapter's
 * item count while idling the main looper. Dialogs are reached through the last one Robolectric
 * saw shown. RecyclerView rows only exist after row forces a measure and layout, so every row
 * click goes through it. The activity and database are made fresh in setUp, and BackgroundLoads is
 * finished after every test.
 */
package m.tri.readnumber.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.InsertedRows;
import m.tri.readnumber.R;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Playlist;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * Built through its full lifecycle before each test; dialogs and the tab fragment attach to
     * it, and it is the context of db.
     */
    AppCompatActivity activity;
    PlaylistDatabase db;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        db = new PlaylistDatabase(activity);
    }

    @After
    public void finishLoads() throws Exception {
        // As an @After step this runs whether the test passed or failed; the recreate test also
        // calls it part way through.
        BackgroundLoads.finish();
    }

    @Test
    public void pickerAddsTappedAndTickedSongsToTheChosenPlaylist() {
        long id = db.createPlaylist("Yêu thích");
        ArrayList<Sourse> songs = songs("A", "B", "C");
        // Nothing is kept of the dialog, so the test reaches it only through latestDialog.
        new SongSelectDialog(activity, songs);
        AlertDialog picker = latestDialog();
        ListView rows = (ListView) picker.findViewById(R.id.listView_playlist);
        // Tapping row 0 selects A, and ticking the checkbox of row 2 on a view taken from the
        // adapter selects C, leaving B out.
        rows.performItemClick(null, 0, 0);
        ((CheckBox) rows.getAdapter().getView(2, null, rows).findViewById(R.id.checkBoxDown)).setChecked(true);
        // Confirming the songs opens a second dialog listing playlists, whose row 0 is the only
        // one, Yêu thích.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ((ListView) latestDialog().findViewById(R.id.listView_playlist)).performItemClick(null, 0, 0);
        // The stored order follows the rows, so the tapped A comes before the ticked C.
        assertEquals("[A, C]", titles(db.getSongs(id)));
        // The first song's display state after being added is pinned to 8.
        assertEquals(8, songs.get(0).getDisplayState());
    }

    @Test
    public void oneSongGoesStraightToANewPlaylist() {
        // The same name is entered twice: the first pass creates the playlist with the one song,
        // and the second must be turned down.
        for (int i = 0; i < 2; i++) {
            new SongSelectDialog(activity, songs("A"));
            latestDialog().findViewById(R.id.layoutAdd_PL).performClick();
            AlertDialog create = latestDialog();
            ((EditText) create.findViewById(R.id.edit_text)).setText("Mới");
            create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The playlist is written off the click, so the main looper is idled before the next
            // pass or the checks.
            idle();
        }
        // Only one playlist exists, so index 0 is the one made in the first pass, holding 1 song
        // and not 2.
        Playlist playlist = db.getPlaylists().get(0);
        assertEquals("Mới", playlist.getName());
        assertEquals(1, playlist.getSongCount());
        // the name is taken the second time
        assertEquals(activity.getString(R.string.pl_error_add_pl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistTabDeletesRenamesAndOpensTheRightPlaylist() throws Exception {
        db.createPlaylist("A");
        long b = db.createPlaylist("B");
        db.addSong(b, songs("X").get(0));
        final TabPlaylist tab = new TabPlaylist();
        // commitNow attaches the tab at once, so its adapter starts loading inside this test.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Two playlists show as 3 adapter items; the extra item is the loading row counted
                // by the last test.
                return tab.adapter.getItemCount() == 3;
            }
        });

        // Menu item 0 on row 0 deletes playlist A, leaving only B.
        pickMenuItem(row(tab.recyclerView, 0), 0);
        assertEquals(1, db.getPlaylists().size());
        // After the delete, row 0 is B; menu item 1 opens a rename dialog whose EditText is found
        // by walking its views.
        pickMenuItem(row(tab.recyclerView, 0), 1);
        AlertDialog rename = latestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("B2");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("B2", db.getPlaylists().get(0).getName());

        // Tapping the row starts the playlist screen with its id, the new name and the song count
        // as extras.
        row(tab.recyclerView, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(b, open.getLongExtra("id", -1));
        assertEquals("B2", open.getStringExtra("namepl"));
        assertEquals(1, open.getIntExtra("count", 0));
    }

    @Test
    public void playlistScreenRemovesASongAndPlaysFromAnother() throws Exception {
        long id = db.createPlaylist("P");
        for (Sourse song : songs("A", "B", "C")) db.addSong(id, song);
        Intent intent = new Intent(activity, PlayList_Activity.class).putExtra("id", id).putExtra("count", 3).putExtra("namepl", "P");
        PlayList_Activity screen = Robolectric.buildActivity(PlayList_Activity.class, intent).setup().get();
        // The song list is the fragment placed at R.id.downloading in the screen.
        final TabPlaylistDetail detail = (TabPlaylistDetail) screen.getSupportFragmentManager().findFragmentById(R.id.downloading);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three songs plus the loading row make 4 items.
                return detail.adapter.getItemCount() == 4;
            }
        });

        // Removing row 0 deletes A from the database, so rows 0 and 1 are then B and C.
        pickMenuItem(row(detail.recyclerView, 0), 0);
        assertEquals("[B, C]", titles(db.getSongs(id)));
        // Tapping row 1 now plays C: the remaining songs become the queue in
        // MyApplication.tempPlaylist with C current, and the service is started with the ADD
        // action.
        row(detail.recyclerView, 1).performClick();
        Baihat queue = MyApplication.tempPlaylist;
        assertEquals("[B, C]", titles(queue.getSources()));
        assertEquals("C", queue.getSources().get(queue.getCurrentIndex()).getTitle());
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(screen).getNextStartedService().getAction());
    }

    @Test
    public void playlistScreenRecreatedOrShownAgainLoadsItsSongsOnce() throws Exception {
        long id = db.createPlaylist("P");
        for (Sourse song : songs("A", "B", "C")) db.addSong(id, song);
        Intent intent = new Intent(activity, PlayList_Activity.class).putExtra("id", id);
        // recreate tears the screen down and builds it again, so this fragment manager belongs to
        // the rebuilt activity.
        FragmentManager fm = Robolectric.buildActivity(PlayList_Activity.class, intent).setup().recreate().get().getSupportFragmentManager();
        final TabPlaylistDetail detail = (TabPlaylistDetail) fm.findFragmentById(R.id.downloading);
        int details = 0;
        // A restored fragment plus a newly added one would count 2 here.
        for (Fragment fragment : fm.getFragments()) if (fragment instanceof TabPlaylistDetail) details++;
        assertEquals(1, details);
        // Lets the first load end before the detach and attach steps.
        BackgroundLoads.finish();
        // left before its songs arrive, then shown again
        fm.beginTransaction().detach(detail).commitNow();
        fm.beginTransaction().attach(detail).commitNow();
        fm.beginTransaction().detach(detail).commitNow();
        BackgroundLoads.finish();
        fm.beginTransaction().attach(detail).commitNow();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Still 3 songs and the loading row; a load from an earlier attach arriving on top
                // of this one would show more.
                return detail.adapter.getItemCount() == 4;
            }
        });
    }

    @Test
    public void firstSongsAndPlaylistsAddedCountTheLoadingRow() {
        PlaylistAdapter songs = new PlaylistAdapter(activity, new ArrayList<Sourse>(), 1, null);
        PlaylistListAdapter playlists = new PlaylistListAdapter(activity, new ArrayList<Playlist>(), null);
        // Listens to both adapters before either gets data, so it counts the rows each first
        // insert reports.
        InsertedRows rows = InsertedRows.of(songs, playlists);
        songs.addSongs(songs("A", "B"));
        playlists.addPlaylists(new ArrayList<>(Arrays.asList(new Playlist(1, "P", 2))));
        // The count matches the totals after the inserts, so each adapter's loading row is
        // included.
        assertEquals(songs.getItemCount() + playlists.getItemCount(), rows.count);
    }

    /**
     * Each song gets its title and a site URL made from the lowercase title, e.g. "A" gives
     * .../v-pop/a~1.html.
     */
    static ArrayList<Sourse> songs(String... titles) {
        ArrayList<Sourse> songs = new ArrayList<>();
        for (String title : titles) {
            Sourse song = new Sourse();
            song.setTitle(title);
            song.setUrl("http://chiasenhac.vn/mp3/vietnam/v-pop/" + title.toLowerCase() + "~1.html");
            songs.add(song);
        }
        return songs;
    }

    /**
     * Gives the list form such as "[A, C]" that the asserts compare as text.
     */
    public static String titles(ArrayList<Sourse> songs) {
        ArrayList<String> titles = new ArrayList<>();
        for (Sourse song : songs) titles.add(song.getTitle());
        return titles.toString();
    }

    static AlertDialog latestDialog() {
        // Casts the last dialog Robolectric recorded; a dialog of another type fails with a
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The RecyclerView holds no view holders until measured and laid out, so it is sized to 480 by
     * 800 first; a position outside that area has no holder and the call fails with a
     * NullPointerException.
     */
    public static View row(SuperRecyclerView list, int position) {
        RecyclerView recyclerView = list.getRecyclerView();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    // long-press a row and pick an item of the menu that opens
    static void pickMenuItem(View row, int item) {
        row.performLongClick();
        idle();
        // The list's positions run one ahead of the menu items, so item 0 is clicked at position
        // 1; the list is the first ListView under the row's root view.
        find(row.getRootView(), ListView.class).performItemClick(null, item + 1, item + 1);
        idle();
    }

    /**
     * Depth-first search that checks the view itself first and returns the first view of the type
     * in tree order, or null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        // Runs every task queued on the main looper, such as posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and idling each time, about 4 s in all; the final call
     * is asserted, so a timeout fails the test instead of passing silently.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }
}
