/*
 * Tests PlayVideo, the clip player. start puts a Baihat built from the first count entries of
 * CLIPS into MyApplication.selectedPlaylist at the given index, then builds the activity. loaded
 * waits until the VideoView has a URI, and prepare then does the device player's part by reporting
 * a ready 60-second stream. The tests cover the title and streams, quality switching, next and
 * previous wrapping, end-of-clip handling, toolbar menu actions, the panels, and music resume on
 * close. setUp clears the cookies and sets resumeMusic before each test.
 */
package m.tri.readnumber.f_videoclip;

import static m.tri.readnumber.f_videoclip.VideoListTest.await;
import static m.tri.readnumber.f_videoclip.VideoListTest.dialogTitle;
import static m.tri.readnumber.f_videoclip.VideoListTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.music_playing.Frag_Lyric;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.CookieStore;
import readnumber.app.FbCommentsActivity;
import readnumber.login.Frag_Favourite;
import site.ChiasenhacSite;
import tri.readnumber.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    static final String[][] CLIPS = {
            {"http://chiasenhac.vn/hd/video/v-video/mua-tren-pho-cu~2001.html", "Mưa Trên Phố Cũ"},
            {"http://chiasenhac.vn/hd/video/v-video/hen-em-ngay-nang~2002.html", "Hẹn Em Ngày Nắng"}};
    static final String PLAY = "csn.readnumber.musicplayer.action.PLAY";
    static final String PAUSE = "csn.readnumber.musicplayer.action.PAUSE";
    ChiasenhacSite site;

    @Before
    public void setUp() {
        site = ChiasenhacSite.start();
        // spinners tell their listener only when the selection changes, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AppConfig.cookies = null;
        AppConfig.resumeMusic = true;
    }

    @After
    public void stopSite() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void openingAClipLoadsItsDetailsAndStreamsAndPlaysIt() throws Exception {
        PlayVideo player = loaded(start(0, 2));
        // The title comes from the clip's own entry, and the lyric from its page. The three
        // qualities come from its download page, and stream 0 is loaded first.
        assertEquals("Mưa Trên Phố Cũ", player.getSupportActionBar().getTitle());
        assertTrue(player.playlist.getLyric().contains("Ai đứng đợi bên hiên"));
        assertEquals(3, player.qualitySpinner.getCount());
        assertEquals(player.playlist.getUrls().get(0), shadowOf(player.videoView).getVideoURIString());
        prepare(player);
        assertTrue(player.videoView.isPlaying());
        // After prepare, the clip plays and the button layout is visible.
        assertEquals(View.VISIBLE, player.buttonLayout.getVisibility());
    }

    @Test
    public void controlsSitAboveTheNavigationBarOfAPhoneWithoutAMenuKey() {
        // With no permanent menu key, the control bar's bottom margin must equal the system
        // dimension navigation_bar_height. The finally block restores the static shadow flag for
        // the tests that follow.
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        try {
            PlayVideo player = start(0, 1).get();
            int navBar = player.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            assertEquals(player.getResources().getDimensionPixelSize(navBar),
                    ((RelativeLayout.LayoutParams) player.findViewById(R.id.control).getLayoutParams()).bottomMargin);
        } finally {
            ShadowViewConfiguration.setHasPermanentMenuKey(true);
        }
    }

    @Test
    public void qualitySwitchPlaysTheOtherStreamFromTheSamePlace() throws Exception {
        PlayVideo player = loaded(start(0, 2));
        prepare(player);
        // Seeks to 30 s, then chooses stream 2. Once the new stream is prepared, playback must
        // still be at 30000 ms.
        player.videoView.seekTo(30000);
        player.qualitySpinner.setSelection(2);
        idle();
        assertEquals(2, player.playlist.getSelectedIndex());
        assertEquals(player.playlist.getUrls().get(2), shadowOf(player.videoView).getVideoURIString());
        prepare(player);
        assertEquals(30000, player.videoView.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() throws Exception {
        ActivityController<PlayVideo> first = start(0, 2);
        PlayVideo player = loaded(first);
        // On the first of two clips, previous wraps to index 1. The player pauses the music
        // service, starts a new PlayVideo and finishes itself.
        player.findViewById(R.id.btnPrevious_v).performClick();
        assertTrue(player.isFinishing());
        assertEquals(PAUSE, shadowOf(player).getNextStartedService().getAction());
        assertEquals(PlayVideo.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, MyApplication.selectedPlaylist.getCurrentIndex());
        // the music stays paused while the next clip plays
        first.destroy();
        assertNull(shadowOf(player).getNextStartedService());

        // The new activity reads selectedPlaylist at index 1, the second clip. Next from that last
        // clip wraps back to 0.
        player = loaded(Robolectric.buildActivity(PlayVideo.class).setup());
        assertEquals("Hẹn Em Ngày Nắng", player.getSupportActionBar().getTitle());
        player.findViewById(R.id.btnNext_v).performClick();
        assertEquals(0, MyApplication.selectedPlaylist.getCurrentIndex());
    }

    @Test
    public void endOfAClipRewindsItOrPlaysTheNext() throws Exception {
        PlayVideo alone = loaded(start(0, 1));
        // The completion listener is called directly with the prepared MediaPlayer, as at the end
        // of the stream. A lone clip is rewound to 0 and stopped, and the player stays open.
        MediaPlayer mp = prepare(alone);
        shadowOf(alone.videoView).getOnCompletionListener().onCompletion(mp);
        assertFalse(alone.videoView.isPlaying());
        assertEquals(0, alone.videoView.getCurrentPosition());
        assertFalse(alone.isFinishing());

        PlayVideo inList = loaded(start(0, 2));
        // In a list of two, the end of clip 0 moves the playlist to index 1 and finishes this
        // activity.
        shadowOf(inList.videoView).getOnCompletionListener().onCompletion(prepare(inList));
        assertTrue(inList.isFinishing());
        assertEquals(1, MyApplication.selectedPlaylist.getCurrentIndex());
    }

    @Test
    public void playerMenuActions() throws Exception {
        // Starts on clip index 1 of 2, so every menu action below works on the second clip.
        PlayVideo player = loaded(start(1, 2));
        prepare(player);
        // the play button pauses; share offers the clip's page and leaves it paused
        player.playButton.performClick();
        assertFalse(player.videoView.isPlaying());
        menu(player, R.id.menu_share);
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CLIPS[1][0], share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(player.videoView.isPlaying());
        // comments of the clip's page
        menu(player, R.id.menu_comment);
        Intent comments = shadowOf(player).getNextStartedActivity();
        assertEquals("Hẹn Em Ngày Nắng", comments.getStringExtra("title"));
        // The comments page is built from the intent the menu started. The HTML loaded into its
        // WebView must carry the clip's page link in data-href.
        FbCommentsActivity page = Robolectric.buildActivity(FbCommentsActivity.class, comments).setup().get();
        String html = shadowOf((WebView) page.findViewById(R.id.webview_comments)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("data-href=\"" + player.playlist.getLink() + "\""));
        // download: the quality choice of the streams found
        menu(player, R.id.menu_download);
        assertEquals(player.getString(R.string.luachon), dialogTitle());
        // favourite: log in first, then the clip is added and the favourites screen told
        menu(player, R.id.menu_favourite);
        assertEquals(player.getString(R.string.login_request), dialogTitle());
        // The session cookie from VideoListTest.login is saved through CookieStore. After that,
        // the second favourite request adds 2002, the number after "~" in the second clip's URL,
        // and broadcasts ACTION_FAVOURITE_CHANGED.
        CookieStore.saveCookies(player, Collections.singletonMap("phpbb2mysql_sid", VideoListTest.login()));
        menu(player, R.id.menu_favourite);
        final PlayVideo p = player;
        // await polls because isFavorite does not turn true within the menu call itself.
        await(() -> p.playlist.isFavorite());
        assertTrue(site.catalogue.members.get("minhanh").favourites.contains("2002"));
        assertEquals(Frag_Favourite.ACTION_FAVOURITE_CHANGED,
                shadowOf(player.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void lyricAndPlaylistPanels() throws Exception {
        ActivityController<PlayVideo> controller = start(0, 2);
        PlayVideo player = loaded(controller);
        // layout_frame holds both panels. The first lyric action shows it with Frag_Lyric in
        // content_frame, and the second hides it again.
        View panel = player.findViewById(R.id.layout_frame);
        menu(player, R.id.menu_lyric);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Frag_Lyric);
        menu(player, R.id.menu_lyric);
        assertEquals(View.GONE, panel.getVisibility());
        // the playlist panel: picking another clip plays it, and the music stays paused
        menu(player, R.id.menu_playlist);
        PlaylistVideo list = (PlaylistVideo) player.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Running the main looper lets the playlist fragment bind its rows before row 1 is
        // clicked.
        idle();
        ((android.support.v7.widget.RecyclerView) list.getView().findViewById(R.id.superrecyclerview_list))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(player.isFinishing());
        assertEquals(1, MyApplication.selectedPlaylist.getCurrentIndex());
        assertEquals(PAUSE, shadowOf(player).getNextStartedService().getAction());
        controller.destroy();
        assertNull(shadowOf(player).getNextStartedService());
    }

    @Test
    public void musicResumesWhenThePlayerCloses() throws Exception {
        ActivityController<PlayVideo> controller = start(0, 1);
        // The preference is turned off before destroy, yet destroy still starts PLAY. The new
        // value reaches AppConfig.resumeMusic only afterwards.
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
                .putBoolean(controller.get().getString(R.string.sk_play_video_music), false).commit();
        controller.destroy();
        assertEquals(PLAY, shadowOf(controller.get()).getNextStartedService().getAction());
        // the setting is read again for the next clip
        assertFalse(AppConfig.resumeMusic);
    }

    /**
     * Reads CLIPS[i] for each i below count, so count can be at most CLIPS.length, which is 2.
     */
    static ActivityController<PlayVideo> start(int index, int count) {
        ArrayList<Sourse> clips = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Sourse clip = new Sourse();
            clip.setUrl(CLIPS[i][0]);
            clip.setTitle(CLIPS[i][1]);
            clips.add(clip);
        }
        Baihat playlist = new Baihat();
        playlist.setSources(clips);
        playlist.setCurrentIndex(index);
        MyApplication.selectedPlaylist = playlist;
        return Robolectric.buildActivity(PlayVideo.class).setup();
    }

    /** Waits until the clip's page and download page are read and its stream is handed to the VideoView. */
    static PlayVideo loaded(ActivityController<PlayVideo> controller) throws Exception {
        final PlayVideo player = controller.get();
        await(() -> shadowOf(player.videoView).getVideoURIString() != null);
        return player;
    }

    /** What the device's player does once the stream is ready: a 60 s clip of 640x360. */
    static MediaPlayer prepare(PlayVideo player) throws Exception {
        String url = shadowOf(player.videoView).getVideoURIString();
        // MediaInfo(60000, 0) registers a 60000 ms duration with no preparation delay for this
        // URL, so the shadow MediaPlayer can prepare. The shadow's video height and the VideoView
        // duration are set to match before onPrepared is called.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        ReflectionHelpers.setField(shadowOf(mp), "videoHeight", 360);
        shadowOf(player.videoView).setDuration(60000);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    static void menu(PlayVideo player, int id) {
        // Runs the main looper before the action so the toolbar menu exists, and after it so the
        // action's posted work has run.
        idle();
        ((Toolbar) player.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }
}
