/*
 * Robolectric tests cover ListMusic, the songs tab of Frag_Offline. setUp puts three audio files
 * named "Title - Artist" into Music, each with its own added second. show() opens the offline
 * screen, finds the songs tab and waits until it stops loading. The tests cover sorting by the
 * saved choice, the letter bar, playing from the list, the long-press menu and reloads after
 * broadcasts. tempPlaylist is static and several tests set it, so tearDown clears it.
 */
package m.tri.readnumber.offline.offline_music;

import static m.tri.readnumber.offline.DeviceMusic.idle;
import static m.tri.readnumber.offline.DeviceMusic.put;
import static m.tri.readnumber.offline.DeviceMusic.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.offline.DeviceMusic;
import m.tri.readnumber.offline.offline.Frag_Offline;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.PreferenceUtils;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class ListMusicTest {
    Application app;
    File sdcard;
    File music;
    AppCompatActivity activity;
    ListMusic list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdcard = DeviceMusic.setUp();
        music = new File(sdcard, "Music");
        // Added at 3000, 1000 and 2000 seconds, so sorting by time gives an order that differs
        // from sorting by title or by artist.
        put(music, "Alpha - Yan.flac", 3000);
        put(music, "Bravo - Zed.mp3", 1000);
        put(music, "Charlie - Xu.m4a", 2000);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundLoads.finish();
        // Tests set MyApplication's static now-playing list; clearing it keeps one test from
        // seeing another's.
        MyApplication.tempPlaylist = null;
    }

    // the drawer's offline screen, on its songs tab
    void show() throws Exception {
        Frag_Offline offline = new Frag_Offline();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offline).commitNow();
        idle(100);
        // Picks the songs tab out of the offline screen's tabs.
        for (Fragment tab : offline.getChildFragmentManager().getFragments()) {
            if (tab instanceof ListMusic) list = (ListMusic) tab;
        }
        waitFor(() -> !list.loading);
        idle(100);
    }

    String titles() {
        StringBuilder s = new StringBuilder();
        for (Sourse song : list.songs) s.append(song.getTitle()).append(' ');
        return s.toString().trim();
    }

    View row(int position) {
        return list.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsSongsInTheSavedOrderAndResorts() throws Exception {
        // A sort saved before the list opens is used: with 1 the order is Alpha, Charlie, Bravo,
        // the newest first (3000, 2000, 1000).
        PreferenceUtils.putInt(app, "sort_by", 1);
        show();
        assertEquals("Alpha Charlie Bravo", titles());
        // The artist comes from the file name after " - ".
        assertEquals("Yan", ((TextView) row(0).findViewById(R.id.tvCasi)).getText().toString());
        TextView quality = (TextView) row(0).findViewById(R.id.tvChatluong);
        // A FLAC file is labelled FLAC in the lossless colour.
        assertEquals("FLAC", quality.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.losless_1), quality.getCurrentTextColor());

        list.sortSpinner.setSelection(2);
        idle(100);
        // Sort 2 gives Charlie, Alpha, Bravo, matching the artists Xu, Yan, Zed; the choice is
        // saved.
        assertEquals("Charlie Alpha Bravo", titles());
        assertEquals(2, PreferenceUtils.getInt(app, "sort_by"));
        list.sortSpinner.setSelection(0);
        idle(100);
        // Sort 0 orders by title.
        assertEquals("Alpha Bravo Charlie", titles());
    }

    @Test
    public void letterBarScrollsToTheFirstSongOfTheLetter() throws Exception {
        // Dong to Zong join Alpha, Bravo and Charlie, so every letter from A to Z starts one song.
        for (char c = 'D'; c <= 'Z'; c++) put(music, c + "ong.mp3", 10);
        show();
        View bar = activity.findViewById(R.id.side_view);
        // The bar is split into 26 rows; 10.5/26 of its height is the middle of the eleventh row,
        // the K row.
        float y = bar.getHeight() * 10.5f / 26; // K
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle(100);
        LinearLayoutManager layout = (LinearLayoutManager) list.recyclerView.getRecyclerView().getLayoutManager();
        // Touching a letter scrolls its first song to the top of the list.
        assertEquals("Kong", list.songs.get(layout.findFirstVisibleItemPosition()).getTitle());
    }

    @Test
    public void playsAllFromTheFirstSongOrFromTheTappedOne() throws Exception {
        show();
        activity.findViewById(R.id.btnPlayAll).performClick();
        // Play all starts from the first song.
        assertPlaying(0, "csn.readnumber.musicplayer.action.ADD");

        row(2).performClick();
        // A tapped row starts from that song in the same list.
        assertPlaying(2, "csn.readnumber.musicplayer.action.ADD");
    }

    /**
     * The player's list is the tab's own list object at the given index, with that song's URL
     * first, and the service got the given action.
     */
    void assertPlaying(int position, String action) {
        Baihat playing = MyApplication.tempPlaylist;
        assertSame(list.songs, playing.getSources());
        assertEquals(position, playing.getCurrentIndex());
        assertEquals(list.songs.get(position).getUrl(), playing.getUrls().get(0));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(action, service.getAction());
        assertEquals(MusicService.class.getName(), service.getComponent().getClassName());
    }

    // long-press a row, then pick an item of its menu
    void pickMenu(int position, int item) {
        row(position).performLongClick();
        idle(100);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The DialogPlus menu is added as the last child of the content view.
        ListView menu = (ListView) content.getChildAt(content.getChildCount() - 1)
                .findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        // Positions count header views, so the item is shifted by them.
        menu.performItemClick(null, item + menu.getHeaderViewsCount(), item);
        idle(100);
    }

    @Test
    public void longPressMenuAddsToPlaylistAndNowPlayingAndDeletes() throws Exception {
        PlaylistDatabase db = new PlaylistDatabase(app);
        long playlist = db.createPlaylist("Mine");
        show();

        // add to playlist: the song comes ticked in the song picker, then goes into the chosen playlist
        pickMenu(0, 0);
        // The song picker opens with the song ticked; confirming leads to the playlist choice,
        // where the first entry is "Mine".
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ListView playlists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_playlist);
        playlists.performItemClick(null, 0, 0);
        assertEquals("Alpha", db.getSongs(playlist).get(0).getTitle());

        // add to now playing
        Sourse other = new Sourse();
        other.setUrl("/sdcard/Other.mp3");
        // Something already plays, so the chosen song is added after it.
        MyApplication.tempPlaylist = new Baihat();
        MyApplication.tempPlaylist.setSources(new ArrayList<>(Collections.singletonList(other)));
        pickMenu(1, 1);
        // The same song object is appended at index 1, the service is sent UPDATE and a toast
        // confirms it.
        assertSame(list.songs.get(1), MyApplication.tempPlaylist.getSources().get(1));
        assertEquals("csn.readnumber.musicplayer.action.UPDATE", shadowOf(app).getNextStartedService().getAction());
        assertEquals(app.getString(R.string.noti_add_to_now_playing), ShadowToast.getTextOfLatestToast());

        // delete, once confirmed
        File charlie = new File(list.songs.get(2).getUrl());
        pickMenu(2, 2);
        // The delete runs only after the dialog is confirmed; the file, row and toast show it went
        // through.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle(100);
        assertFalse(charlie.exists());
        assertEquals("Alpha Bravo", titles());
        assertEquals(app.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadsOnMediaChangeAndMount() throws Exception {
        show();
        put(music, "Delta - Xu.mp3", 10);
        // The media-change broadcast reloads the list with the new file.
        app.sendBroadcast(new Intent(MediaConstants.mediaChangeAction));
        waitFor(() -> list.songs.size() == 4);

        put(music, "Echo - Xu.mp3", 10);
        // A mount broadcast reloads too; the idle lets any delayed work run before the wait.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(sdcard)));
        idle(1000);
        waitFor(() -> list.songs.size() == 5);
    }
}
