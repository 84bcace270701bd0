/*
 * Runs the offline search screen over music files placed on the device through DeviceMusic and
 * checks which titles match. A keyword passed in the launch intent matches by artist, and a
 * keyword typed in the toolbar search box searches again, this time matching a title. Tapping a
 * result queues it in MyApplication.tempPlaylist and starts the player service. titles waits for
 * the list fragment to finish loading before reading it.
 */
package tri.readnumber.search;

import static m.tri.readnumber.offline.DeviceMusic.idle;
import static m.tri.readnumber.offline.DeviceMusic.put;
import static m.tri.readnumber.offline.DeviceMusic.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.offline.DeviceMusic;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class SearchOfflineTest {

    @After
    public void tearDown() throws Exception {
        BackgroundLoads.finish();
        // tempPlaylist is static, so it is cleared to keep one test's queue out of the next.
        MyApplication.tempPlaylist = null;
    }

    static String titles(SearchOffline_Activity activity) throws Exception {
        SearchOffline_ListMusic list = (SearchOffline_ListMusic) activity.listFragment;
        // Waits until the fragment has a song list and is no longer loading, because the search
        // runs in the background.
        waitFor(() -> list.songs != null && !list.loading);
        StringBuilder s = new StringBuilder();
        for (Sourse song : list.songs) s.append(song.getTitle()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void findsSongsByArtistOrTitleAndPlaysOne() throws Exception {
        File music = new File(DeviceMusic.setUp(), "Music");
        // The expected titles are the part of each file name before " - ".
        put(music, "Hello - Adele.mp3", 10);
        put(music, "Someone Like You - Adele.mp3", 10);
        put(music, "Yesterday - The Beatles.mp3", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchOffline_Activity.class);
        intent.putExtra("tukhoa", "adele");
        SearchOffline_Activity activity = Robolectric.buildActivity(SearchOffline_Activity.class, intent).setup().get();
        assertEquals("Hello Someone Like You", titles(activity));

        // a new search from the search box, by title
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search).expandActionView();
        activity.searchText.setText("yester");
        // Sending the search action from the keyboard runs the new search; idle(100) then idles
        // before the results are read.
        activity.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
        assertEquals("Yesterday", titles(activity));
        // The action bar title shows the latest keyword.
        assertEquals("yester", activity.getSupportActionBar().getTitle());

        // playing a result
        SearchOffline_ListMusic list = (SearchOffline_ListMusic) activity.listFragment;
        list.songListView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(list.songs.get(0).getUrl(), MyApplication.tempPlaylist.getUrls().get(0));
        assertEquals("csn.readnumber.musicplayer.action.ADD",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }
}
