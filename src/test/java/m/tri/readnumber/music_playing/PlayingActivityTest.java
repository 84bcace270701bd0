/*
 * Robolectric tests drive Playing_Activity, the player screen, over a MusicService that setUp
 * builds without starting it. They cover the seek bar, the sleep timer, queue edits, the quality
 * choice, the equalizer screen, and lyrics from the site, from the database and across a song
 * change. MusicServiceTest.queue sets the queue and deliver hands pending requests to the service.
 * open calls deliver before and after the activity is built, so the service answers what the
 * screen asks while it sets up. Every MediaPlayer reports a 200000 ms length and the last one
 * created is kept in player, so playing compares its data source with a URL.
 */
package m.tri.readnumber.music_playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import device.DeviceEqualizer;
import device.DeviceMediaSession;
import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.InsertedRows;
import m.tri.readnumber.R;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.services.music_playing.MusicServiceTest;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSession.Session.class, DeviceMediaSession.Controller.class})
public class PlayingActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    MusicService service;
    MediaPlayer player;
    Playing_Activity activity;

    @Before
    public void setUp() {
        // Every source reports a length of 200000 ms, which the seek and timer checks use.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Each new player replaces the last one, so player is always the most recent one the
        // service created.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        // Only created; it handles requests when MusicServiceTest.deliver passes them on.
        service = Robolectric.buildService(MusicService.class).create().get();
        // the spinning cover animates without end, and the host's looper would never be idle
        AppConfig.rotationCover = false;
    }

    @After
    public void tearDown() throws Exception {
        // Finishes background work, then stops the site for the tests that started it.
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
    }

    /** Plays the queue, then opens the player screen on it. */
    void open(int index, String... urls) {
        // The first deliver makes the service play; the second passes on what the new activity
        // sent while it set up.
        MusicServiceTest.queue(index, urls);
        MusicServiceTest.deliver(service);
        activity = Robolectric.buildActivity(Playing_Activity.class).setup().get();
        MusicServiceTest.deliver(service);
    }

    <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type);
    }

    boolean playing(String url) {
        // The URL goes through DataSource.toDataSource, as the player's source did, so equal
        // sources compare equal.
        return shadowOf(player).getDataSource().equals(DataSource.toDataSource(url));
    }

    @Test
    public void seekBarMovesThePlayer() {
        open(0, "/sdcard/a.mp3");
        SeekBar bar = (SeekBar) activity.findViewById(R.id.nowPlayingSeekBar);
        bar.setProgress(50);
        // setProgress does not call the listener's stop-tracking callback, so it is called here as
        // a finished drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        MusicServiceTest.deliver(service);
        // Progress 50 gives half of the 200000 ms length, 100000 ms, within 1000 ms.
        assertEquals(100000, player.getCurrentPosition(), 1000);
    }

    @Test
    public void sleepTimerStopsPlaybackAfterTheChosenMinutes() {
        open(0, "/sdcard/a.mp3");
        // a first choice of one minute, then two
        for (int minutes = 1; minutes <= 2; minutes++) {
            activity.showTimerDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((SeekBar) dialog.findViewById(R.id.seekBar_Timer)).setProgress(minutes);
            dialog.cancel();
            MusicServiceTest.deliver(service);
        }
        // Two minutes are 120 s: at 119 s it still plays, so the one-minute choice did not fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(player.isPlaying());
        // Two more seconds pass 120 s, and the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void queueIsReorderedAndShortenedOnThePlaylistPage() {
        open(0, "/sdcard/a.mp3", "/sdcard/b.mp3", "/sdcard/c.mp3", "/sdcard/d.mp3");
        CurrentPlaylistAdapter adapter = page(Frag_Current_Playlist.class).playlistAdapter;
        // The queue a b c d with b moved to 2 becomes a c b d; dismissing position 2 removes b,
        // leaving a c d.
        adapter.onItemMove(1, 2);
        adapter.onItemDismiss(2);
        MusicServiceTest.deliver(service);
        // The adapter has one row more than the queue, so the count is three songs.
        assertEquals(3, adapter.getItemCount() - 1);
        app.startService(new android.content.Intent(MusicService.ACTION_NEXT, null, app, MusicService.class));
        MusicServiceTest.deliver(service);
        // Next after a is c, in the edited order.
        assertTrue(playing("/sdcard/c.mp3"));

        // Dismissing the playing song c starts the one after it, d.
        adapter.onItemDismiss(1);
        MusicServiceTest.deliver(service);
        assertTrue(playing("/sdcard/d.mp3"));
    }

    @Test
    public void queuePageShownFirstOpensAndCountsItsLoadMoreRow() {
        ActivityController<Playing_Activity> controller = Robolectric.buildActivity(Playing_Activity.class).create();
        // the pager marks the page visible before it has a view
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(0);
        activity = controller.start().resume().visible().get();
        CurrentPlaylistAdapter adapter = page(Frag_Current_Playlist.class).playlistAdapter;
        InsertedRows rows = InsertedRows.of(adapter);
        adapter.appendItems(new ArrayList<>(Arrays.asList(new Sourse(), new Sourse())));
        // Every row, the two songs and the load-more row, was announced as inserted.
        assertEquals(adapter.getItemCount(), rows.count);
    }

    /** Plays the site's song, then opens the player screen on it. */
    void openSongOfTheSite() throws Exception {
        ChiasenhacSite.start();
        MusicServiceTest.queue(0, MusicServiceTest.SONG);
        // The song streams from the site, so the service is polled for up to 100 rounds of 100 ms
        // until playback starts.
        for (int i = 0; i < 100 && (player == null || !player.isPlaying()); i++) {
            Thread.sleep(100);
            MusicServiceTest.deliver(service);
        }
        activity = Robolectric.buildActivity(Playing_Activity.class).setup().get();
        MusicServiceTest.deliver(service);
    }

    @Test
    public void lyricOfASongFromTheSiteIsShown() throws Exception {
        openSongOfTheSite();
        String lyric = ((TextView) activity.findViewById(R.id.textViewLyricsPlay)).getText().toString();
        // The lyric comes from the song's page on the site.
        assertTrue(lyric, lyric.trim().startsWith("Mưa rơi trên phố cũ"));
        String listens = ((TextView) activity.findViewById(R.id.textViewLyrics_LuocNghe)).getText().toString();
        // The listen count shown ends with the count the site gives for this song.
        assertTrue(listens, listens.endsWith("152340"));
    }

    @Test
    public void qualityChosenOnTheCoverPlaysItsLinkAndShowsItsIcon() throws Exception {
        openSongOfTheSite();
        ImageButton quality = (ImageButton) activity.findViewById(R.id.qualityButton);
        quality.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        MusicServiceTest.deliver(service);
        // The player switches to the playlist's fourth link, a FLAC file.
        assertTrue(playing(MyApplication.tempPlaylist.getUrls().get(3)));
        assertTrue(MyApplication.tempPlaylist.getUrls().get(3).endsWith(".flac"));
        // The button then shows the high quality icon.
        assertEquals(R.drawable.ic_settings_hq_white_24dp, shadowOf(quality.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lyricOfALocalSongIsFoundOnTheSiteAndSaved() throws Exception {
        ChiasenhacSite.start();
        MusicServiceTest.queue(0, "/sdcard/b.mp3");
        // The local file gets a title and artist so the site can be searched for its lyric.
        MyApplication.tempPlaylist.getSources().get(0).setTitle("Chiều Thu Lặng Gió");
        MyApplication.tempPlaylist.getSources().get(0).setArtist("Minh Khang");
        MusicServiceTest.deliver(service);
        activity = Robolectric.buildActivity(Playing_Activity.class).setup().get();
        MusicServiceTest.deliver(service);
        TextView lyric = (TextView) activity.findViewById(R.id.textViewLyricsPlay);
        // Polls up to 100 rounds of 100 ms while the search runs in the background.
        for (int i = 0; i < 100 && lyric.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(lyric.getText().toString().trim().startsWith("Chiều thu lặng gió"));
        // The lyric is saved under "Title--Artist" without accents.
        assertTrue(new PlaylistDatabase(app).findLyric("Chieu Thu Lang Gio--Minh Khang").contains("Chiều thu lặng gió"));
    }

    @Test
    public void lyricFoundAfterTheSongChangedStaysWithItsOwnSong() throws Exception {
        ChiasenhacSite.start();
        // the searches run only once the next song plays
        ArrayList<Runnable> searches = new ArrayList<>();
        // Background tasks are collected instead of run, so the searches run only once the next
        // song plays.
        ShadowPausedAsyncTask.overrideExecutor(searches::add);
        MusicServiceTest.queue(0, "/sdcard/b.mp3", "/sdcard/c.mp3");
        MyApplication.tempPlaylist.getSources().get(0).setTitle("Chiều Thu Lặng Gió");
        MusicServiceTest.deliver(service);
        activity = Robolectric.buildActivity(Playing_Activity.class).setup().get();
        MusicServiceTest.deliver(service);
        // The queue moves to c.mp3 before any search has run.
        app.startService(new Intent(MusicService.ACTION_NEXT, null, app, MusicService.class));
        MusicServiceTest.deliver(service);
        for (Runnable search : searches) search.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The late result for the first song is not shown for the second one.
        assertEquals("", ((TextView) activity.findViewById(R.id.textViewLyricsPlay)).getText().toString());
        // The lyric is still saved under the first song's key.
        assertTrue(new PlaylistDatabase(app).findLyric("Chieu Thu Lang Gio--Minh Khang").contains("Chiều thu lặng gió"));
    }

    @Test
    public void savedLyricIsShownAndDeleted() {
        PlaylistDatabase database = new PlaylistDatabase(app);
        // saved with a download, under "Title--Artist" without accents, the artists' commas as semicolons
        database.addDownload("Mua Tren Pho Cu--Minh Khang; Thu Ha", "Mưa rơi trên phố cũ");
        MusicServiceTest.queue(0, "/sdcard/a.mp3");
        MyApplication.tempPlaylist.getSources().get(0).setTitle("Mưa Trên Phố Cũ");
        MyApplication.tempPlaylist.getSources().get(0).setArtist("Minh Khang, Thu Hà");
        MusicServiceTest.deliver(service);
        activity = Robolectric.buildActivity(Playing_Activity.class).setup().get();
        MusicServiceTest.deliver(service);
        TextView lyric = (TextView) activity.findViewById(R.id.textViewLyricsPlay);
        // A saved lyric is shown straight from the database, as the artist's comma becomes a
        // semicolon in the key.
        assertEquals("Mưa rơi trên phố cũ", lyric.getText().toString());

        activity.findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No lyric under the key now reads as an empty string.
        assertEquals("", database.findLyric("Mua Tren Pho Cu--Minh Khang; Thu Ha"));
        assertEquals("", lyric.getText().toString());
        // The empty-lyric text shows in place of the deleted lyric.
        assertEquals(activity.getString(R.string.no_lyric),
                ((TextView) activity.findViewById(R.id.textViewLyricsEmpty)).getText().toString());
    }

    @Test
    @Config(shadows = DeviceEqualizer.class)
    public void equalizerFromTheMenuSetsTheBandsOfThePlayer() {
        open(0, "/sdcard/a.mp3");
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.menu_equalizer, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Equalizer_Activity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent.
        Equalizer_Activity screen = Robolectric.buildActivity(Equalizer_Activity.class, started).setup().get();

        // The switch turns the equalizer on.
        screen.findViewById(R.id.equalizer_switch).performClick();
        SeekBar band = (SeekBar) ((ViewGroup) screen.findViewById(R.id.equalizer_bands)).getChildAt(1);
        // Progress is the band level plus 1500, so 1500 is a level of 0.
        assertEquals(1500, band.getProgress());
        // A touch at 80% of the bar's width moves band 1 well past its middle.
        float x = band.getWidth() * 0.8f, y = band.getHeight() / 2f;
        band.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        MusicServiceTest.deliver(service);
        assertTrue(String.valueOf(band.getProgress()), band.getProgress() > 2000);
        Equalizer playerEqualizer = ReflectionHelpers.getField(service, "equalizer");
        // The player's band level is the progress less 1500, and the progress is kept in
        // preferences.
        assertEquals(band.getProgress() - 1500, playerEqualizer.getBandLevel((short) 1));
        assertEquals(band.getProgress(), PreferenceUtils.getInt(app, "equalizer_band_level_1"));

        // a preset moves every slider to its levels, and the player takes them
        Spinner presets = (Spinner) screen.findViewById(R.id.equalizer_preset);
        // Three presets are listed; entry 2 is "Rock".
        assertEquals(3, presets.getCount());
        presets.setSelection(2);
        MusicServiceTest.deliver(service);
        assertEquals("Rock", presets.getSelectedItem());
        short[] rock = {500, 300, -100, 300, 500};
        for (short i = 0; i < rock.length; i++) {
            SeekBar bandOfPreset = (SeekBar) ((ViewGroup) screen.findViewById(R.id.equalizer_bands)).getChildAt(i);
            // Each slider shows the preset level plus 1500; for band 0 that is 500 + 1500 = 2000.
            assertEquals(rock[i] + 1500, bandOfPreset.getProgress());
            assertEquals(rock[i], playerEqualizer.getBandLevel(i));
        }
        assertEquals(2, playerEqualizer.getCurrentPreset());
        // The player's preset and the saved preference both record entry 2.
        assertEquals(2, PreferenceUtils.getInt(app, "equalizer_use_preset"));
    }
}
