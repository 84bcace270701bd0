/*
 * Plays queues through MusicService by handing it intents directly: queue puts a Baihat in
 * MyApplication.tempPlaylist and sends ADD, send sends a control action, and deliver feeds each
 * pending intent to onStartCommand with the main looper idled between. The media player is
 * Robolectric's shadow, told in setUp to accept any source, so /sdcard/a.mp3 and the like play at
 * once, and playing reads back which one is set. The site test starts ChiasenhacSite itself;
 * tearDown stops it and finishes background loads after every test.
 */
package m.tri.readnumber.services.music_playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import device.DeviceMediaSession;
import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.customview.widget.PlayerWidgetProvider;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSession.Session.class, DeviceMediaSession.Controller.class})
public class MusicServiceTest {
    public static final String SONG = "http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html";

    final Application app = RuntimeEnvironment.getApplication();
    MusicService service;

    @Before
    public void setUp() {
        // a device plays any stream or file it is given: 200 s long, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Created only; onStartCommand runs just through deliver.
        service = Robolectric.buildService(MusicService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
    }

    /** Queues songs as a list of the site or of the device does, then sends ADD. */
    public static void queue(int index, String... urls) {
        ArrayList<Sourse> songs = new ArrayList<>();
        for (String url : urls) {
            Sourse song = new Sourse();
            // The title is the last path segment, so "/sdcard/a.mp3" gives "a.mp3", the text the
            // notification and widget test expects.
            song.setTitle(url.substring(url.lastIndexOf('/') + 1));
            song.setArtist("Minh Khang");
            song.setUrl(url);
            songs.add(song);
        }
        Baihat playlist = new Baihat();
        playlist.setSources(songs);
        playlist.setCurrentIndex(index);
        // Only the current song's link goes in the URL list; index 1 of a and b puts just b.
        ArrayList<String> links = new ArrayList<>();
        links.add(urls[index]);
        playlist.setUrls(links);
        // The queue travels through this static field, so it is set before ADD is sent.
        MyApplication.tempPlaylist = playlist;
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent("csn.readnumber.musicplayer.action.ADD", null, app, MusicService.class));
    }

    /** Hands the service every intent sent to it, as the system would. */
    public static void deliver(MusicService service) {
        Application app = RuntimeEnvironment.getApplication();
        // Runs posted work first so intents it starts are already listed.
        shadowOf(Looper.getMainLooper()).idle();
        // Loops until no started intent is left; idling after each command lets intents sent while
        // handling it be delivered in the same call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.onStartCommand(intent, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void send(String action) {
        app.startService(new Intent(action, null, app, MusicService.class));
        deliver(service);
    }

    /** The letter of the file /sdcard/a.mp3, b.mp3, ... the player has been given. */
    String playing() {
        // Matches the player's data source against the three local files; "?" means none of them,
        // such as a site stream.
        for (String name : new String[]{"a", "b", "c"}) {
            if (shadowOf(service.mediaPlayer).getDataSource().equals(DataSource.toDataSource("/sdcard/" + name + ".mp3"))) {
                return name;
            }
        }
        return "?";
    }

    @Test
    public void playsAQueueResolvedFromTheSite() throws Exception {
        ChiasenhacSite.start();
        queue(0, SONG);
        deliver(service);
        // Up to 100 rounds of 100 ms, about 10 s, delivering each time while the site page is
        // fetched and a stream chosen.
        for (int i = 0; i < 100 && !service.mediaPlayer.isPlaying(); i++) {
            Thread.sleep(100);
            deliver(service);
        }
        assertTrue(service.mediaPlayer.isPlaying());
        // Resolving put a stream of song 1001 in the queue's URL list, and that stream is what the
        // player was given.
        String stream = MyApplication.tempPlaylist.getUrls().get(0);
        assertTrue(stream, stream.startsWith("http://data.chiasenhac.com/downloads/1001/0/"));
        assertEquals(DataSource.toDataSource(stream), shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(MyApplication.tempPlaylist.getLyric().contains("Mưa rơi trên phố cũ"));
        assertEquals("152340", MyApplication.tempPlaylist.getListenCount());
    }

    @Test
    public void pausesAndResumes() {
        queue(0, "/sdcard/a.mp3", "/sdcard/b.mp3");
        deliver(service);
        assertTrue(service.mediaPlayer.isPlaying());
        send(MusicService.ACTION_TOGGLE_PLAYBACK);
        assertFalse(service.mediaPlayer.isPlaying());
        send(MusicService.ACTION_TOGGLE_PLAYBACK);
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void skipsToNextAndPrevious() {
        queue(0, "/sdcard/a.mp3", "/sdcard/b.mp3");
        deliver(service);
        send(MusicService.ACTION_NEXT);
        assertEquals("b", playing());
        send(MusicService.ACTION_PREVIOUS);
        assertEquals("a", playing());
    }

    @Test
    public void repeatStartsTheQueueAgainAndNoRepeatStopsAtItsEnd() {
        // Starts on b, the last song, so completing it tests the wrap back to a.
        queue(1, "/sdcard/a.mp3", "/sdcard/b.mp3");
        deliver(service);
        send(MusicService.ACTION_REPEAT_MODE);
        // Firing the completion listener acts as if b played to its end.
        shadowOf(service.mediaPlayer).invokeCompletionListener();
        deliver(service);
        assertEquals("a", playing());
        assertTrue(service.mediaPlayer.isPlaying());

        // Three presses in all, which the test takes to land back on no repeat.
        send(MusicService.ACTION_REPEAT_MODE);
        send(MusicService.ACTION_REPEAT_MODE);
        // NEXT moves to the last song, b, so its completion ends the queue and the service stops
        // itself.
        send(MusicService.ACTION_NEXT);
        shadowOf(service.mediaPlayer).invokeCompletionListener();
        deliver(service);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void shuffleLeavesTheQueueOrder() {
        queue(0, "/sdcard/a.mp3", "/sdcard/b.mp3", "/sdcard/c.mp3");
        deliver(service);
        send(MusicService.ACTION_SHUFFLE);
        boolean outOfOrder = false;
        // Up to 30 skips; a single skip that does not land on the in-order next song proves
        // shuffle is on.
        for (int i = 0; i < 30 && !outOfOrder; i++) {
            String before = playing();
            send(MusicService.ACTION_NEXT);
            // "abca" gives the in-order successor with wrap: after a comes b, after b comes c,
            // after c comes a (index 2 plus 1 is 3, the final a).
            outOfOrder = playing().charAt(0) != "abca".charAt("abc".indexOf(before) + 1);
        }
        assertTrue(outOfOrder);
    }

    @Test
    public void unpluggingTheHeadsetPauses() {
        queue(0, "/sdcard/a.mp3");
        deliver(service);
        // Plugging with state 1 and then unplugging with state 0 must leave the player paused once
        // deliver has run.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        deliver(service);
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void notificationAndWidgetShowTheCurrentSong() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A widget of the player provider is registered so the service's update reaches a view the
        // test can read.
        int widget = widgets.createWidget(PlayerWidgetProvider.class, R.layout.widget_empty);
        queue(0, "/sdcard/a.mp3");
        deliver(service);
        // The last foreground notification and the widget's first line both show the queued title.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("a.mp3", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        TextView title = (TextView) widgets.getViewFor(widget).findViewById(R.id.notification_base_line_one);
        assertEquals("a.mp3", title.getText().toString());
    }

    @Test
    public void playedSongEntersTheHistory() {
        queue(0, "/sdcard/a.mp3");
        deliver(service);
        // The history is read through a new PlaylistDatabase instance, so the entry is found
        // without the service's own objects.
        assertEquals("/sdcard/a.mp3", new PlaylistDatabase(app).getHistory().get(0).getUrl());
    }
}
