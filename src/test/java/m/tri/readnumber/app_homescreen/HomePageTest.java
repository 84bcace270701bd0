/*
 * Tests Frag_HomePage under Robolectric. Each test starts ChiasenhacSite, shows a new fragment
 * through BrowseHost.show, and waits until the loading view is gone, so the adapters hold loaded
 * data before any assertion. The tests compare the adapters with the site's catalogue and tap rows
 * to check the MyApplication playlists and the service or activity that gets started. They also
 * drive the long-press menu and the video favourite callback. The @After step clears the static
 * playlists so one test's queue is not seen by the next.
 */
package m.tri.readnumber.app_homescreen;

import static m.tri.readnumber.f_music.BrowseHost.row;
import static m.tri.readnumber.f_music.BrowseHost.show;
import static m.tri.readnumber.f_music.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.f_videoclip.PlayVideo;
import site.Catalogue;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Holds the catalogue that supplies the expected titles and albums.
     */
    ChiasenhacSite site;
    Frag_HomePage home;
    AppCompatActivity activity;

    @Before
    public void showHome() throws Exception {
        site = ChiasenhacSite.start();
        home = new Frag_HomePage();
        activity = show(home);
        // The fragment only counts as ready once loadingView is GONE; before that its adapters may
        // still be empty, and every test reads them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.loadingView.getVisibility() == View.GONE;
            }
        });
    }

    @After
    public void stopSite() throws Exception {
        // Background loads are finished before the site is stopped, then the static playlists set
        // by row clicks are reset to null so the next test starts with nothing playing.
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
        MyApplication.tempPlaylist = null;
        MyApplication.selectedPlaylist = null;
    }

    @Test
    public void homePageListsItsSongsVideosAndAlbums() {
        assertEquals(titles(site.catalogue.under("mp3/vietnam/", "")), titles(home.songAdapter.songs));
        assertEquals(titles(site.catalogue.under("mp3/us-uk/", "")), titles(home.songAdapter2.songs));
        assertEquals(titles(site.catalogue.under("hd/video/", "")), titles(home.videoAdapter.songs));
        List<String> albums = new ArrayList<>();
        // Only the first four albums under "mp3/" are expected on the home page; subList throws if
        // the catalogue has fewer.
        for (Catalogue.Album a : site.catalogue.albumsUnder("mp3/").subList(0, 4)) albums.add(a.name);
        // titles() returns a List.toString() form such as "[X, Y]", so the expected album names
        // are compared in the same string form.
        assertEquals(albums.toString(), titles(home.albums));
        // Beyond the adapter data, this checks that the first bound row really shows the first
        // song's title.
        TextView firstTitle = (TextView) row(list(R.id.list_songs), 0).findViewById(R.id.tvTenBH);
        assertEquals(home.songAdapter.songs.get(0).getTitle(), firstTitle.getText().toString());
    }

    @Test
    public void tappingASongPlaysItAndAVideoOpensThePlayer() {
        // Tapping the third song should queue the whole song list as tempPlaylist with current
        // index 2 and send the player service an ADD action.
        row(list(R.id.list_songs), 2).performClick();
        assertEquals(home.songAdapter.songs, MyApplication.tempPlaylist.getSources());
        assertEquals(2, MyApplication.tempPlaylist.getCurrentIndex());
        assertEquals("csn.readnumber.musicplayer.action.ADD", shadowOf(activity).getNextStartedService().getAction());

        // Tapping the second video should pause the player, leave selectedPlaylist at index 1 and
        // start PlayVideo.
        row(list(R.id.list_videos), 1).performClick();
        assertEquals("csn.readnumber.musicplayer.action.PAUSE", shadowOf(activity).getNextStartedService().getAction());
        assertEquals(1, MyApplication.selectedPlaylist.getCurrentIndex());
        assertEquals(PlayVideo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addToNowPlayingWithNothingPlayingPlaysTheLongPressedSong() {
        View row = row(list(R.id.list_songs), 1);
        row.performLongClick();
        // Runs the posted main-looper work so the long-press dialog exists before its ListView is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) find(row.getRootView(), ListView.class)).performItemClick(null, 5, 5); // item 4, after the header
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing playing, "add to now playing" leaves tempPlaylist on the long-pressed row,
        // index 1, and shows the confirmation toast.
        assertEquals(1, MyApplication.tempPlaylist.getCurrentIndex());
        assertEquals(activity.getString(R.string.noti_add_to_now_playing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedVideoFavouriteSaysSo() {
        // The callback is called directly with false, the failure case, through the listener chain
        // built for video row 0.
        new VideoFavouriteResultCallback(new VideoMenuItemClickListener(new ItemLongClickListener(home.videoAdapter, 0))).onResult(false);
        assertEquals(activity.getString(R.string.add_unsuccess), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Requires the fragment's view to exist; the cast fails if the id is not a RecyclerView.
     */
    RecyclerView list(int id) {
        return (RecyclerView) home.getView().findViewById(id);
    }

    /**
     * Depth-first search that returns the view itself if it matches, else the first matching
     * descendant, else null. Example: a root FrameLayout holding a LinearLayout that holds a
     * ListView returns that ListView.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Each item is mapped by its type: a Sourse or an Album gives its getTitle(), and anything
     * else is cast to Catalogue.Song, which throws ClassCastException for any other type.
     * Returning the string lets lists of different element types compare equal.
     */
    static String titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object o : items)
            titles.add(o instanceof Sourse ? ((Sourse) o).getTitle() : o instanceof Album ? ((Album) o).getTitle() : ((Catalogue.Song) o).title);
        return titles.toString();
    }
}
