/*
 * Runs background audio playback as an Android started service that reacts to intent actions and
 * reports back through broadcasts on one shared action string, with an integer "type" extra
 * telling receivers what changed. onStartCommand maps each action to a handler; track changes copy
 * or reuse the Baihat playlist, reset the single MediaPlayer, and either hand remote sources to
 * streamResolver or build a one-URL list for local files and call playSong, whose prepareAsync
 * leads to onPrepared and then configAndStartPlayer. playerState, audioFocusState, playlist and
 * mediaPlayer are shared by every handler, and MyApplication.tempPlaylist is the hand-off slot for
 * playlists in both directions. The notification, widget and media session are refreshed after
 * changes, and several control handlers stop the service when no playlist is loaded.
 */
package m.tri.readnumber.services.music_playing;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import m.tri.readnumber.R;
import tri.readnumber.application.ActivityLifecycleTracker;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.music_playing.Playing_Activity;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.BitmapUtils;
import m.tri.readnumber.utils.BlurUtils;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.RepeatMode;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.ThemeUtils;

/**
 * Implements the three MediaPlayer listener interfaces so prepare, completion and error callbacks
 * of the single player land here, and AudioFocusListener so focus changes reach onFocusGained and
 * onFocusLost.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, AudioFocusListener {

    /**
     * onStartCommand and the pending intents in showNotification compare against string literals
     * equal to these constants rather than the constants themselves, so renaming a value here must
     * be repeated there; this one uses a different prefix from the rest.
     */
    public static final String ACTION_TOGGLE_PLAYBACK = "csn.musicplayer.action.TOGGLE_PLAYBACK";
    public static final String ACTION_NEXT = "csn.readnumber.musicplayer.action.SKIP";
    public static final String ACTION_PREVIOUS = "csn.readnumber.musicplayer.action.PREVIOUS";
    public static final String ACTION_SHUFFLE = "csn.readnumber.musicplayer.action.SHUFFLE";
    public static final String ACTION_REPEAT_MODE = "csn.readnumber.musicplayer.action.REPEAT";
    public static final String ACTION_SEEK = "csn.readnumber.musicplayer.action.SEEK";
    public static final String ACTION_TIMER = "csn.readnumber.musicplayer.action.TIME";

    /**
     * Set to true when a playlist is added and back to false in onDestroy.
     */
    public static boolean isRunning = false;

    /**
     * Overwritten each time createPlayer builds a new MediaPlayer; reset calls on an existing
     * player leave it unchanged.
     */
    public static int audioSessionId;

    /**
     * The same id is passed to startForeground and to notify, so every update replaces one
     * notification instead of adding another.
     */
    private final int notificationId = 420101992;
    private PlaylistDatabase playlistDatabase;
    private Context appContext;
    private NotificationManager notificationManager;
    private MyNotification myNotification;
    private int notificationColor;
    private String deviceManufacturer;
    private MyWidget widget;
    private AudioManager audioManager;
    private Bitmap defaultAlbumArt;
    /**
     * Runs progressUpdater; createPlayer, pause, focus loss and releaseResources clear all its
     * callbacks and messages with removeCallbacksAndMessages(null), which stops progress ticks.
     */
    Handler handler = new Handler();
    /**
     * Current cover bitmap, null when none was found; read by the widget, the notification, the
     * media metadata and applyAlbumArtBackground.
     */
    Bitmap albumArt;

    MediaPlayer mediaPlayer = null;

    private AudioFocusHelper audioFocusHelper = null;

    /**
     * Moves Stopped to Preparing in playSong, to Playing in onPrepared when the duration is
     * non-zero, and between Playing and Paused through the play and pause requests; stop, error
     * and destroy paths put it back to Stopped.
     */
    PlayerState playerState = PlayerState.Stopped;

    private RepeatMode repeatMode = RepeatMode.NoRepeat;
    private boolean shuffleEnabled = false;
    private Random random = new Random();

    /**
     * Starts without focus, so configAndStartPlayer will not start the player until
     * requestAudioFocus has succeeded once.
     */
    private AudioFocusState audioFocusState = AudioFocusState.NoFocusNoDuck;

    private WifiManager.WifiLock wifiLock;
    /**
     * Set by playSong from the URL actually handed to the player and used there to decide whether
     * the Wi-Fi lock is taken; the local variables of the same name in other methods do not change
     * it.
     */
    private boolean isRemote = false;

    private ComponentName mediaButtonReceiver;
    private MusicIntentReceiver headsetReceiver;
    private MediaSessionCompat mediaSession;
    private Equalizer equalizer;
    private StreamResolver streamResolver;

    private CountDownTimer sleepTimer;
    /**
     * Time of the last headset toggle in milliseconds, used by togglePlayback to turn a quick
     * second press into a skip.
     */
    static long lastToggleTime;

    private int screenWidth;
    private int screenHeight;
    /**
     * Divisor applied to the screen size before blurring album art, computed once in onCreate
     * against a 480 by 854 reference.
     */
    private int scaleFactor;

    boolean stoppedByTimer = false;
    /**
     * Posted to handler after the player starts; holds this service so it can read the player and
     * time fields.
     */
    private Runnable progressUpdater = new ProgressUpdater(this);
    /**
     * Formatted strings that stay "00:00" until onPrepared fills them from the prepared player.
     */
    String totalTime = "00:00";
    String currentTime = "00:00";

    /**
     * Reset to 0 whenever a new track is loaded and sent to listeners by broadcastState.
     */
    int secondaryProgress = 0;

    /**
     * Length of the last requested sleep timer in milliseconds, with 0 meaning none; reported by
     * broadcastTimer.
     */
    private long timerMillis = 0;

    /**
     * The loaded Baihat with its sources, current index and resolved URLs; null means nothing is
     * loaded, which is why many handlers call stopSelf after checking it.
     */
    private Baihat playlist = null;

    /**
     * Builds the player only on first use; later calls reset the same instance, so the listeners,
     * wake mode and equalizer attached here survive track changes, while pending handler ticks are
     * dropped before the reset.
     */
    void createPlayer() {
        Log.d("createPlayerIfNeeded", playerState.toString());
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

            audioSessionId = mediaPlayer.getAudioSessionId();

            // The equalizer is attached only when a new player is created; turning it on later
            // goes through processEqualizerRequest. A failure is printed and playback continues
            // without effects.
            if (PreferenceUtils.getBoolean(appContext, "equalizer_active")) {
                try {
                    initEqualizer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("reset", playerState.toString());
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            mediaPlayer.reset();
        }
    }

    /**
     * Attaches an equalizer at priority 0 to the player's audio session and restores the saved
     * preset and band levels; it does nothing when no player exists.
     */
    private void initEqualizer() {
        if (mediaPlayer != null) {
            equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
            equalizer.setEnabled(true);

            int presetId = PreferenceUtils.getInt(appContext, "equalizer_use_preset");

            // A stored preset is applied only when its id is below the count the device offers.
            if (presetId < equalizer.getNumberOfPresets()) {
                equalizer.usePreset((short) presetId);
            }

            short bands = equalizer.getNumberOfBands();
            short minEQLevel = equalizer.getBandLevelRange()[0];

            for (short i = 0; i < bands; i++) {
                // A stored value of -1, the default here, leaves that band at the preset's level.
                int level = PreferenceUtils.getIntOrDefault(appContext, "equalizer_band_level_" + i, -1);

                if (level != -1) {
                    // Levels are stored as offsets from the band minimum; with a range starting at
                    // -1500 and a stored 1500, the band is set to 0.
                    equalizer.setBandLevel(i, (short) (level + minEQLevel));
                }
            }
        }
    }

    @Override
    public void onCreate() {
        Log.i("MusicService", "debug: Creating service");

        appContext = getApplicationContext();
        // The lock is taken only by playSong for http or https URLs and given back in
        // releaseResources.
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        myNotification = new MyNotification(this);
        // Falls back to gray when the theme has no primary colour.
        notificationColor = ThemeUtils.getThemeColor(this, R.attr.colorPrimary, Color.GRAY);

        deviceManufacturer = AppUtils.getDeviceName();

        widget = new MyWidget(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusHelper = new AudioFocusHelper(this.getApplicationContext(), this);

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 128 dp converted to pixels for this screen; at density 2.0 this is 256, used for both
        // width and height.
        int requestedWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128.0F, metrics);
        int requestedHeight = requestedWidth;

        // The first decode reads only the bounds so a sample size can be chosen; the second
        // decodes the drawable already shrunk toward 256 by 256 pixels at that density.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_cd, decodeOptions);

        decodeOptions.inSampleSize = AppUtils.calculateInSampleSize(decodeOptions, requestedWidth,
                requestedHeight);
        decodeOptions.inJustDecodeBounds = false;
        defaultAlbumArt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cd,
                decodeOptions);

        // Used both for media-button registration and as the media button receiver of the media
        // session.
        mediaButtonReceiver = new ComponentName(this, MusicIntentReceiver.class);
        headsetReceiver = new MusicIntentReceiver();
        // Headset plug, becoming-noisy and media-button broadcasts go to headsetReceiver; the
        // registration is undone in onDestroy and the two must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(headsetReceiver, filter);

        streamResolver = new StreamResolver(this);

        // Clears the "close_ad" preference each time the service is created.
        PreferenceUtils.putBoolean(this, "close_ad", false);

        playlistDatabase = new PlaylistDatabase(appContext);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Screen size and scaleFactor are captured once here and reused by
        // applyAlbumArtBackground.
        scaleFactor = BitmapUtils.calculateSampleSize(screenWidth, screenHeight, 480, 854);
    }

    /**
     * A null intent makes the service stop itself at once. Unknown actions fall through and change
     * nothing; START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        String action = intent.getAction();

        if (action.equals("csn.musicplayer.action.TOGGLE_PLAYBACK")) {
            togglePlayback(intent);
        } else if (action.equals("csn.readnumber.musicplayer.action.ADD")) {
            processAddRequest();
        } else if (action.equals("csn.readnumber.musicplayer.action.START")) {
            handleStartRequest();
        } else if (action.equals("csn.readnumber.musicplayer.action.PLAY")) {
            processPlayRequest();
        } else if (action.equals("csn.readnumber.musicplayer.action.PAUSE")) {
            processPauseRequest();
        } else if (action.equals("csn.readnumber.musicplayer.action.SKIP")) {
            processSkipRequest(false);
        } else if (action.equals("csn.readnumber.musicplayer.action.PREVIOUS")) {
            processPreviousRequest();
        } else if (action.equals("csn.readnumber.musicplayer.action.STOP")) {
            handleStopRequest();
        } else if (action.equals("csn.readnumber.musicplayer.action.REWIND")) {
            restartSong();
        } else if (action.equals("csn.readnumber.musicplayer.action.URL")) {
            processUrlRequest(intent);
        } else if (action.equals("csn.readnumber.musicplayer.action.SEEK")) {
            processSeekRequest(intent);
        } else if (action.equals("csn.readnumber.musicplayer.action.SHUFFLE")) {
            toggleShuffle();
        } else if (action.equals("csn.readnumber.musicplayer.action.REPEAT")) {
            cycleRepeatMode();
        } else if (action.equals("csn.readnumber.musicplayer.action.TIME")) {
            setSleepTimer(intent);
        } else if (action.equals("csn.readnumber.musicplayer.action.UPDATE")) {
            processUpdateRequest(intent);
        } else if (action.equals("csn.readnumber.musicplayer.action.GET")) {
            processGetRequest(intent);
        } else if (action.equals("csn.readnumber.musicplayer.action.EQUALIZER")) {
            // Equalizer errors are printed and swallowed so one bad request cannot end the
            // service.
            try {
                processEqualizerRequest(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("csn.readnumber.musicplayer.action.WIDGET")) {
            handleWidgetRequest();
        }

        return START_NOT_STICKY;
    }

    /**
     * A headset toggle within 700 ms of the previous one skips instead; presses at 1000 and 1500
     * give 1000 + 700 > 1500, so the second press skips. Other toggles play from Paused or Stopped
     * and pause otherwise.
     */
    void togglePlayback(Intent intent) {
        Log.d("TogglePlaybackRequest", playerState.toString());
        if (intent.getBooleanExtra("headset_toggle", false)) {
            if (lastToggleTime + 700 > System.currentTimeMillis()) {
                processSkipRequest(false);
            } else {
                if (playerState == PlayerState.Paused || playerState == PlayerState.Stopped) {
                    processPlayRequest();
                } else {
                    processPauseRequest();
                }
            }

            // Updated after skips too, so each further quick press keeps skipping.
            lastToggleTime = System.currentTimeMillis();
        } else {
            if (playerState == PlayerState.Paused || playerState == PlayerState.Stopped) {
                processPlayRequest();
            } else {
                processPauseRequest();
            }
        }
        // With nothing loaded there is nothing to control, so the service ends.
        if (playlist == null) {
            stopSelf();
        }
    }

    /**
     * Re-sends the whole state so a newly shown screen can catch up.
     */
    void handleStartRequest() {
        broadcastState();
        if (playlist == null) {
            stopSelf();
        }
    }

    void handleWidgetRequest() {
        updateWidget();
        if (playlist == null) {
            stopSelf();
        }
    }

    /**
     * Copies the playlist parked in MyApplication.tempPlaylist and loads its current source,
     * unless that source's URL matches the track already loaded. An empty or missing playlist
     * stops the service.
     */
    void processAddRequest() {
        Log.d("processAddRequest", playerState.toString());
        isRunning = true;
        Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);

        if (baihat == null
                || baihat.getSources() == null
                || baihat.getSources().size() == 0) {
            stopSelf();
            return;
        }

        // Taken before the reset loop below, using the copy's current index.
        Sourse bh = baihat.getSources().get(baihat.getCurrentIndex());

        for (int i = 0; i < baihat.getSources().size(); i++) {
            baihat.getSources().get(i).reset();
        }

        // Requesting the same URL as the loaded track returns here, so that track keeps playing
        // without a restart.
        if (playlist != null
                && bh.getUrl().equals(playlist.getSources().get(playlist.getCurrentIndex()).getUrl())) {
            return;
        }
        playlist = baihat;
        // Set to Stopped before the player is reset so the state check in processUrlRequest lets
        // the local path through.
        playerState = PlayerState.Stopped;

        createPlayer();
        secondaryProgress = 0;

        // Only an http: or https: prefix counts as remote; anything else is treated as a local
        // file.
        boolean isRemote = bh.getUrl().startsWith("http:") || bh.getUrl().startsWith("https:");

        if (isRemote) {
            // For remote tracks the resolved URLs are cleared and the playlist is handed to
            // streamResolver; this method does not call playSong itself in that case.
            playlist.getUrls().clear();
            streamResolver.resolve(baihat);
        } else {
            // For local tracks any pending resolution is cancelled and the copy is parked again in
            // tempPlaylist, where processUrlRequest copies it and plays it if it already carries
            // URLs.
            streamResolver.cancel();
            MyApplication.tempPlaylist = baihat;
            processUrlRequest(new Intent());
        }

        broadcastState();
        prepareMediaSession();
        updateNotification();
    }

    /**
     * The intent carries no data that is read; the current song is simply re-broadcast.
     */
    void processGetRequest(Intent intent) {
        broadcastCurrentSong();
    }

    /**
     * Stores the on or off flag first, then updates or tears down the live equalizer; with nothing
     * loaded the service stops instead.
     */
    void processEqualizerRequest(Intent intent) {
        if (playlist == null) {
            stopSelf();
            return;
        }

        boolean active = intent.getBooleanExtra("equalizer_active", false);

        PreferenceUtils.putBoolean(appContext, "equalizer_active", active);

        if (active) {
            if (equalizer != null) {
                // Band levels arrive as offsets from the band minimum, the same form initEqualizer
                // reads back from preferences.
                ArrayList<Integer> bands = intent.getIntegerArrayListExtra("equalizer_band_level_");
                int presetId = intent.getIntExtra("equalizer_use_preset", 0);

                PreferenceUtils.putInt(appContext, "equalizer_use_preset", presetId);

                if (presetId < equalizer.getNumberOfPresets()) {
                    equalizer.usePreset((short) presetId);
                }

                short numberOfBands = equalizer.getNumberOfBands();
                short minEQLevel = equalizer.getBandLevelRange()[0];

                // Bands beyond the list's length keep their current level; for a minimum of -1500
                // and a slider value of 1200 the band is set to -300.
                for (short i = 0; i < numberOfBands; i++) {
                    if (i < bands.size()) {
                        equalizer.setBandLevel(i, (short) (bands.get(i) + minEQLevel));
                        PreferenceUtils.putInt(appContext, "equalizer_band_level_" + i, bands.get(i));
                    }
                }

            } else {
                // When no equalizer exists yet, one is built from the stored preferences; the
                // preset and bands in this intent are not read on this path.
                initEqualizer();
            }

        } else {
            if (equalizer != null) {
                // Switching off releases the effect so it no longer processes the session.
                equalizer.release();
                equalizer = null;
            }
        }
    }

    /**
     * Swaps in a copy of the parked playlist without touching the player; a true "type" boolean
     * extra also triggers a type 27 broadcast.
     */
    void processUpdateRequest(Intent intent) {
        Log.d("processUpdateBaihat", playerState.toString());
        Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);

        if (baihat == null
                || baihat.getSources() == null
                || baihat.getSources().size() == 0) {
            return;
        }

        if (MyApplication.tempPlaylist != null) {
            playlist = baihat;
        }

        boolean isUpdateInfo = false;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            isUpdateInfo = bundle.getBoolean("type");
        }
        if (isUpdateInfo) {
            Intent update = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
            update.putExtra("type", 27);
            getApplicationContext().sendBroadcast(update);
        }
    }

    /**
     * Always asks for focus first. From Stopped the state is set to Paused only while the
     * notification is built, then restored, so showNotification takes its branch for a paused,
     * non-playing player. From Paused it moves to Playing and starts through configAndStartPlayer.
     */
    void processPlayRequest() {
        Log.d("processPlayRequest", playerState.toString());
        requestAudioFocus();
        if (playerState == PlayerState.Stopped) {
            playerState = PlayerState.Paused;
            updateNotification();
            playerState = PlayerState.Stopped;
        } else if (playerState == PlayerState.Paused) {
            playerState = PlayerState.Playing;
            updateNotification();
            configAndStartPlayer();
        }

        if (this.mediaSession != null) {
            // The session is reported as playing whenever it exists, whatever state the player
            // ended in.
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }
        broadcastPlayState(playerState == PlayerState.Playing);
    }

    /**
     * Acts only when playing: pauses, stops progress ticks and gives back only the Wi-Fi lock,
     * keeping the player so play can resume from the same position.
     */
    void processPauseRequest() {
        Log.d("processPauseRequest", playerState.toString());

        if (playerState == PlayerState.Playing) {
            playerState = PlayerState.Paused;
            // Paused before the notification update so mediaPlayer.isPlaying() already reads false
            // when the notification is built.
            mediaPlayer.pause();
            updateNotification();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            releaseResources(false);
        }

        if (this.mediaSession != null) {
            // setPlaybackState maps this value to a paused session state.
            setPlaybackState(PlaybackStateCompat.STATE_FAST_FORWARDING);
        }
        broadcastPlayState(playerState == PlayerState.Playing);
    }

    /**
     * progress is a percentage of the track; with a 200000 ms duration and progress 25 the player
     * seeks to 50000 ms. Requests while stopped or preparing are ignored.
     */
    void processSeekRequest(Intent intent) {
        if (playerState == PlayerState.Playing
                || playerState == PlayerState.Paused) {

            int progress = intent.getIntExtra("progress", 0);
            // The product is computed in int before dividing, so it must stay under the int limit;
            // at progress 100 that holds for durations below about 21 million ms.
            int mPos = mediaPlayer.getDuration() * progress / 100;
            mediaPlayer.seekTo(mPos);

            this.currentTime = StringUtils.formatDuration(mediaPlayer.getCurrentPosition());
            broadcastProgress(totalTime, currentTime, progress);

        }
    }

    void toggleShuffle() {

        shuffleEnabled = !this.shuffleEnabled;
        broadcastShuffle();
        updateWidget();
        if (playlist == null) {
            stopSelf();
        }

    }

    /**
     * A "time" of 0 cancels any running timer; otherwise the old timer is cancelled and a new one
     * started with a one-second tick.
     */
    void setSleepTimer(Intent intent) {
        timerMillis = intent.getLongExtra("time", 0);
        Log.d("processTimeRequest", "processTimeRequest" + timerMillis);
        if (timerMillis == 0) {
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
        } else {
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            sleepTimer = new SleepTimer(this, timerMillis, 1000);
            sleepTimer.start();
        }
    }

    /**
     * Cycles NoRepeat, Repeat, RepeatSong and back to NoRepeat, then tells listeners and the
     * widget.
     */
    void cycleRepeatMode() {

        if (repeatMode == RepeatMode.NoRepeat) {
            repeatMode = RepeatMode.Repeat;
        } else if (repeatMode == RepeatMode.Repeat) {
            repeatMode = RepeatMode.RepeatSong;
        } else if (repeatMode == RepeatMode.RepeatSong) {
            repeatMode = RepeatMode.NoRepeat;
        }

        broadcastRepeat();
        updateWidget();
        if (playlist == null) {
            stopSelf();
        }

    }

    /**
     * Rewinds to 0 and resumes through configAndStartPlayer, which starts the player only if it is
     * stopped and focus allows.
     */
    void restartSong() {
        if (playerState == PlayerState.Playing
                || playerState == PlayerState.Paused) {
            mediaPlayer.seekTo(0);
            configAndStartPlayer();
        }
    }

    /**
     * manual is true when called from onCompletion and false for the SKIP action and a headset
     * double press.
     */
    void processSkipRequest(boolean manual) {
        Log.d("processSkipRequest", playerState.toString());

        // With autoNext off, a finished track either restarts under either repeat mode or rewinds
        // and pauses; no other track is loaded.
        if (!AppConfig.autoNext && manual) {
            if (repeatMode == RepeatMode.RepeatSong
                    || repeatMode == RepeatMode.Repeat) {
                restartSong();
            } else {
                mediaPlayer.seekTo(0);
                processPauseRequest();
            }
            return;
        } else {
            requestAudioFocus();
            if (playlist != null) {
                int playingIndex = playlist.getCurrentIndex();
                int idx = 0;

                if (shuffleEnabled) {
                    // Shuffle picks any index, which can be the current one.
                    idx = random.nextInt(playlist.getSources().size());
                } else {
                    // A finished track under RepeatSong restarts instead of advancing, as does any
                    // repeat mode other than the three checked.
                    if (repeatMode == RepeatMode.RepeatSong && manual
                            || !(repeatMode == RepeatMode.RepeatSong
                            || repeatMode == RepeatMode.Repeat
                            || repeatMode == RepeatMode.NoRepeat)) {
                        restartSong();
                        return;
                    }

                    // Moves to the next index and wraps to 0 at the end; with 5 sources and index
                    // 4, a finished track under NoRepeat stops playback, while a skip from the
                    // user goes to index 0.
                    idx = playingIndex + 1;
                    if (idx >= playlist.getSources().size()) {
                        if (repeatMode == RepeatMode.NoRepeat && manual) {
                            handleStopRequest();
                            return;
                        }
                        idx = 0;
                    }
                }

                playlist.setCurrentIndex(idx);
                playerState = PlayerState.Stopped;
                // The state is set to Stopped and the player reset before the new source is
                // loaded.
                createPlayer();

                Sourse bh = playlist.getSources().get(idx);

                // Remote sources clear the resolved URLs and go to streamResolver.
                if (bh.getUrl().startsWith("http:") || bh.getUrl().startsWith("https:")) {
                    playlist.clearUrls();
                    streamResolver.resolve(playlist);
                } else {
                    streamResolver.cancel();
                    // Local sources get a one-entry URL list and quality list with selected index
                    // 0, so playSong plays this file directly.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(playlist.getSources().get(idx).getUrl());
                    ArrayList<String> qualities = new ArrayList<>();
                    qualities.add(playlist.getSources().get(idx).getQuality());
                    playlist.setUrls(urls);
                    playlist.setQualities(qualities);
                    playlist.setLink("");
                    playlist.setSelectedIndex(0);
                    playSong(playlist);
                }
                // Buffer progress starts from zero for the new track.
                secondaryProgress = 0;

                broadcastState();
                prepareMediaSession();
                updateNotification();
            }
        }
        if (playlist == null) {
            stopSelf();
        }
    }

    /**
     * Steps back one track, or picks a random one under shuffle; the repeat mode is not consulted.
     */
    void processPreviousRequest() {
        Log.d("processPreviousRequest", playerState.toString());
        requestAudioFocus();
        if (playlist != null) {
            int playingIndex = playlist.getCurrentIndex();
            int idx = 0;

            if (shuffleEnabled) {
                idx = random.nextInt(playlist.getSources().size());
            } else {
                idx = playingIndex - 1;
                // Going back from index 0 wraps to the last source; with 5 sources the new index
                // is 4.
                if (idx <= -1) {
                    idx = playlist.getSources().size() - 1;
                }
            }

            playlist.setCurrentIndex(idx);
            playerState = PlayerState.Stopped;
            createPlayer();

            Sourse bh = playlist.getSources().get(idx);

            boolean isRemote = bh.getUrl().startsWith("http:") || bh.getUrl().startsWith("https:");

            if (isRemote) {
                playlist.clearUrls();
                streamResolver.resolve(playlist);
            } else {
                streamResolver.cancel();
                ArrayList<String> urls = new ArrayList<>();
                urls.add(playlist.getSources().get(idx).getUrl());
                ArrayList<String> qualities = new ArrayList<>();
                qualities.add(playlist.getSources().get(idx).getQuality());
                playlist.setUrls(urls);
                playlist.setQualities(qualities);
                playlist.setLink("");
                playlist.setSelectedIndex(0);
                playSong(playlist);
            }
            secondaryProgress = 0;

            broadcastState();
            prepareMediaSession();
            updateNotification();
        }
        if (playlist == null) {
            stopSelf();
        }
    }

    /**
     * A Preparing player reaches stopPlayback(false), which does nothing for that state; a Stopped
     * player forces a full stop and ends the service.
     */
    void handleStopRequest() {
        if (playerState != PlayerState.Stopped) {
            stopPlayback(false);
        } else {
            stopPlayback(true);
        }
    }

    /**
     * Runs for a playing or paused player, or when forced. Order matters: the state goes to
     * Stopped, pending resolution is cancelled, the player and playlist are dropped, the
     * foreground notification and focus are released, the session becomes inactive, and the
     * service stops.
     */
    void stopPlayback(boolean stopService) {
        Log.d("processStopRequest", playerState.toString());

        if (playerState == PlayerState.Playing
                || playerState == PlayerState.Paused
                || stopService) {
            MusicService.this.playerState = PlayerState.Stopped;
            streamResolver.cancel();
            releaseResources(true);
            stopForeground(true);
            abandonAudioFocus();

            if (this.mediaSession != null) {
                setPlaybackState(PlaybackStateCompat.STATE_NONE);
            }

            stopSelf();
        }
    }

    /**
     * With false only the Wi-Fi lock is given back. With true the player is reset and released,
     * the equalizer on its session and the playlist are dropped, and progress ticks are cleared;
     * createPlayer then builds a fresh player on next use.
     */
    void releaseResources(boolean releasePlayer) {
        Log.d("relaxResources", playerState.toString());

        if (releasePlayer && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();

            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }

            if (playlist != null) {
                playlist.clear();
                playlist = null;
            }

            mediaPlayer = null;

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Returns null, so the service can only be started with intents, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // A finished track goes through the skip logic with manual set to true, so repeat and
        // end-of-list rules apply.
        processSkipRequest(true);
    }

    /**
     * A zero duration leaves the state as Preparing and playback does not start. Otherwise the
     * buffering listener is attached, times are broadcast and playback begins, subject to focus.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        Log.d("onPrepared", playerState.toString());

        if (player.getDuration() != 0) {
            playerState = PlayerState.Playing;
        }

        player.setOnBufferingUpdateListener(new BufferingListener(this));

        this.totalTime = StringUtils.formatDuration(mediaPlayer.getDuration());
        this.currentTime = StringUtils.formatDuration(mediaPlayer.getCurrentPosition());
        int cPos = mediaPlayer.getCurrentPosition();
        // The third value sent here is the current position in milliseconds, while broadcastState
        // and processSeekRequest send a percentage.
        broadcastProgress(totalTime, currentTime, cPos);

        if (playerState == PlayerState.Playing) {
            configAndStartPlayer();
            handler.post(progressUpdater);
            broadcastPlayState(true);
        }
    }

    /**
     * Parks the current playlist object in MyApplication.tempPlaylist and sends a type 15
     * broadcast; receivers read the song from that static field rather than from the intent.
     */
    public void broadcastCurrentSong() {
        MyApplication.tempPlaylist = playlist;
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 15);
        getApplicationContext().sendBroadcast(broadcast);
    }

    /**
     * Every broadcast below uses the same action string, and the integer "type" extra tells
     * receivers which extras are present.
     */
    public void broadcastSecondaryProgress(int progress) {
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 12);
        broadcast.putExtra("secondaryProgress", progress);
        getApplicationContext().sendBroadcast(broadcast);
    }

    public void broadcastProgress(String total, String current, int progress) {
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 13);
        broadcast.putExtra("total", total);
        broadcast.putExtra("current", current);
        broadcast.putExtra("progress", progress);
        getApplicationContext().sendBroadcast(broadcast);
    }

    public void broadcastPlayState(boolean isPlaying) {
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 14);
        broadcast.putExtra("is_play", isPlaying);
        getApplicationContext().sendBroadcast(broadcast);
    }

    public void broadcastShuffle() {
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 17);
        broadcast.putExtra("shuffle", shuffleEnabled);
        getApplicationContext().sendBroadcast(broadcast);
    }

    public void broadcastRepeat() {
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 16);
        // RepeatMode is an enum, so it travels as a Serializable extra.
        broadcast.putExtra("repeat", repeatMode);
        getApplicationContext().sendBroadcast(broadcast);
    }

    public void broadcastTimer() {
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 19);
        broadcast.putExtra("time", timerMillis);
        getApplicationContext().sendBroadcast(broadcast);
    }

    public void broadcastStoppedByTimer() {
        Intent broadcast = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        broadcast.putExtra("type", 18);
        // Sent from onDestroy each time the service ends, carrying whatever value stoppedByTimer
        // holds.
        broadcast.putExtra("stopbytimer", stoppedByTimer);
        getApplicationContext().sendBroadcast(broadcast);
    }

    /**
     * Sends progress, song, buffer progress, play state, repeat, shuffle and timer in that order.
     * The percentage is computed in float; at 30000 ms of 120000 ms it is 25.
     */
    public void broadcastState() {
        if (playerState == PlayerState.Playing || playerState == PlayerState.Paused) {
            float position = mediaPlayer.getCurrentPosition();
            float duration = mediaPlayer.getDuration();
            int progress = (int) ((position / duration) * 100);
            broadcastProgress(totalTime, currentTime, progress);
        } else {
            // Stopped or preparing players report zeros, since their position and duration are not
            // read.
            broadcastProgress("00:00", "00:00", 0);
        }
        broadcastCurrentSong();
        broadcastSecondaryProgress(secondaryProgress);
        broadcastPlayState(playerState == PlayerState.Playing);
        broadcastRepeat();
        broadcastShuffle();
        broadcastTimer();
    }

    /**
     * The playing flag comes from the player itself rather than playerState; with no playlist the
     * widget is cleared.
     */
    void updateWidget() {
        if (playlist != null) {
            int playingIndex = playlist.getCurrentIndex();
            String title = playlist.getSources().get(playingIndex).getTitle();
            String nameSinger = playlist.getSources().get(playingIndex).getArtist();

            boolean isOnline = playlist.getSources().get(playingIndex).getUrl().startsWith("http:")
                    || playlist.getSources().get(playingIndex).getUrl().startsWith("https:");

            boolean isPlaying = mediaPlayer != null ? mediaPlayer.isPlaying() : false;

            widget.update(isPlaying, title, nameSinger, isOnline, albumArt, repeatMode,
                    shuffleEnabled);
        } else {
            widget.clear();
        }
    }

    /**
     * Also refreshes the widget. From Android M on the notification is built from the media
     * session, so prepareMediaSession must have set metadata first; older versions use
     * MyNotification and always go to the foreground.
     */
    void updateNotification() {
        if (playlist != null) {
            int playingIndex = playlist.getCurrentIndex();
            String title = playlist.getSources().get(playingIndex).getTitle();
            String nameSinger = playlist.getSources().get(playingIndex).getArtist();
            boolean isOnline = playlist.getSources().get(playingIndex).getUrl().startsWith("http:")
                    || playlist.getSources().get(playingIndex).getUrl().startsWith("https:");
            boolean isPlaying = mediaPlayer != null ? mediaPlayer.isPlaying() : false;
            widget.update(isPlaying, title, nameSinger, isOnline, albumArt, repeatMode,
                    shuffleEnabled);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showNotification(isPlaying, title, nameSinger, isOnline);
            } else {
                startForeground(
                        notificationId,
                        myNotification.build(isPlaying, title, nameSinger, isOnline, albumArt)
                );
            }
        } else {
            widget.clear();
        }
    }

    /**
     * Title, subtitle and large icon come from the media session's metadata, while the parameters
     * only fill the extras of the intent that opens Playing_Activity.
     */
    private void showNotification(boolean isPlaying, String title, String nameSinger, boolean isOnline) {

        MediaControllerCompat controller = mediaSession.getController();
        MediaMetadataCompat mediaMetadata = controller.getMetadata();
        MediaDescriptionCompat description = mediaMetadata.getDescription();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(appContext, "m.tri.csn.MUSIC_CHANNEL_ID");


        // create the pending intents and the media style for the notification
        // and add them to the builder
        // play and pause
        int playPauseButtonResId = R.drawable.ic_pause_white_36dp;
        int labelResId = R.string.btn_pause;
        if (!isPlaying) {
            playPauseButtonResId = R.drawable.ic_play_white_36dp;
            labelResId = R.string.btn_play;
        }

        // The current time in milliseconds, cut to int, gives each content intent its own request
        // code, and FLAG_UPDATE_CURRENT refreshes its extras.
        int requestId = (int) System.currentTimeMillis();

        Intent intent = new Intent(this, Playing_Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("artist", nameSinger);
        intent.putExtra("online", isOnline);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(this, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The service pending intents share request code 0 but differ by action, so the system
        // keeps them as distinct intents.
        Intent prevIntent = new Intent("csn.readnumber.musicplayer.action.PREVIOUS", null, this,
                MusicService.class);

        PendingIntent prevPendingIntent = PendingIntent.getService(this, 0,
                prevIntent, 0);

        Intent toggleIntent = new Intent("csn.musicplayer.action.TOGGLE_PLAYBACK", null, this,
                MusicService.class);

        PendingIntent togglePendingIntent = PendingIntent.getService(this, 0,
                toggleIntent, 0);

        Intent nextIntent = new Intent("csn.readnumber.musicplayer.action.SKIP", null, this,
                MusicService.class);

        PendingIntent nextPendingIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);

        // Used for both the delete intent and the cancel button, so dismissing the notification
        // stops playback.
        Intent stopIntent = new Intent("csn.readnumber.musicplayer.action.STOP", null, this,
                MusicService.class);

        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0,
                stopIntent, 0);

        // notification builder
        builder.setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())
                .setLargeIcon(description.getIconBitmap())
                .setOnlyAlertOnce(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setContentIntent(contentIntent)
                .setDeleteIntent(stopPendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setColor(this.notificationColor)
                .addAction(new NotificationCompat.Action(
                        R.drawable.ic_skip_previous_white_32dp,
                        getString(R.string.btn_previous),
                        prevPendingIntent))
                .addAction(
                        new NotificationCompat.Action(
                                playPauseButtonResId, getString(labelResId), togglePendingIntent
                        )
                )
                .addAction(
                        new NotificationCompat.Action(
                                R.drawable.ic_skip_next_white_32dp,
                                getString(R.string.btn_next),
                                nextPendingIntent
                        )
                )
                .setStyle(new android.support.v4.media.app.NotificationCompat.DecoratedMediaCustomViewStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(stopPendingIntent)
                );

        Notification notification = builder.build();

        // For a device name starting with the checked manufacturer prefix, reflection attaches an
        // extra object with its customizedIcon flag set; any failure is ignored and the
        // notification is posted as built.
        if (!StringUtils.isBlank(deviceManufacturer) && deviceManufacturer.toLowerCase().startsWith("xiaomi")) {
            try {
                Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
                Field customizedIcon = miuiNotification.getClass().getDeclaredField("customizedIcon");
                customizedIcon.setAccessible(true);
                customizedIcon.set(miuiNotification, true);

                Field field = notification.getClass().getField("extraNotification");
                field.setAccessible(true);
                field.set(notification, miuiNotification);

            } catch (Exception e) {
                // Ignore
            }

        }
        if (!isPlaying && playerState == PlayerState.Paused)// If we've been paused
        // pausing allow us to dismiss
        // the notification
        {
            this.stopForeground(false);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
        } else {
            // Any other state keeps the service in the foreground with this notification.
            this.startForeground(notificationId, notification);
        }
    }

    /**
     * Creates the channel only if no channel with this id exists, so repeated calls do nothing;
     * the id must match the one given to the builder.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (notificationManager.getNotificationChannel("m.tri.csn.MUSIC_CHANNEL_ID") == null) {
            String name = getString(R.string.notification_channel);
            String description = getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("m.tri.csn.MUSIC_CHANNEL_ID", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Creates the session on first use, then refreshes its metadata, which also marks it as
     * playing.
     */
    void prepareMediaSession() {
        if (this.mediaSession == null) {
            initMediaSession(getApplicationContext());
        }
        updateMediaMetadata();
    }

    /**
     * Shrinks the cover to the screen size divided by scaleFactor, blurs it under a
     * half-transparent black tint and stores it with the cover in AppConfig; at 1080 by 1920 with
     * a factor of 2 the bitmap is 540 by 960. Without a cover both fields are cleared.
     */
    void applyAlbumArtBackground() {
        if (this.albumArt != null) {
            Bitmap smallBitmap = Bitmap.createScaledBitmap(this.albumArt, screenWidth / scaleFactor, screenHeight / scaleFactor, true);
            AppConfig.backgroundBitmap = BlurUtils.blur(this.getApplicationContext(), smallBitmap, 4, Color.argb(128, 0, 0, 0), 25, screenWidth / scaleFactor, screenHeight / scaleFactor);

            AppConfig.currentCover = this.albumArt;
        } else {
            AppConfig.backgroundBitmap = null;
            AppConfig.currentCover = null;
        }

        // The session, notification and a type 26 broadcast follow so every view picks up the new
        // cover.
        prepareMediaSession();
        updateNotification();

        Intent intent = new Intent("csn.readnumber.music_playing.PlayMusicBackground");
        intent.putExtra("type", 26);
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion. The player object is kept for createPlayer to reset, and only the Wi-Fi lock
     * and focus are given back.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.d("onError", playerState.toString());
        Log.e("MusicService", "Error: what=" + String.valueOf(what) + ", extra="
                + String.valueOf(extra));

        playerState = PlayerState.Stopped;
        releaseResources(false);
        abandonAudioFocus();

        return true;
    }

    /**
     * Resumes at full volume only if playback was meant to be running.
     */
    @Override
    public void onFocusGained() {
        audioFocusState = AudioFocusState.Focused;

        if (playerState == PlayerState.Playing) {
            configAndStartPlayer();
        }
    }

    /**
     * When ducking is allowed the volume drops to 0.1; otherwise configAndStartPlayer pauses the
     * player. playerState stays Playing in both cases, which lets onFocusGained resume.
     */
    @Override
    public void onFocusLost(boolean canDuck) {
        audioFocusState = canDuck ? AudioFocusState.NoFocusCanDuck : AudioFocusState.NoFocusNoDuck;

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            configAndStartPlayer();
        }
    }

    /**
     * Releases everything the service holds and unregisters the receiver registered in onCreate.
     * If no activity is visible afterwards, the whole process is killed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        widget.clear();
        isRunning = false;
        playerState = PlayerState.Stopped;
        releaseResources(true);
        stopForeground(true);
        abandonAudioFocus();
        this.broadcastStoppedByTimer();
        unregisterReceiver(headsetReceiver);
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }

        if (!ActivityLifecycleTracker.isVisible()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * The state changes only when the helper reports that focus was given back.
     */
    void abandonAudioFocus() {
        if (audioFocusState == AudioFocusState.Focused && audioFocusHelper != null
                && audioFocusHelper.abandonFocus()) {
            audioFocusState = AudioFocusState.NoFocusNoDuck;
        }
    }

    /**
     * The state changes only when the helper reports that focus was granted; requests while
     * already focused are skipped.
     */
    void requestAudioFocus() {
        if (audioFocusState != AudioFocusState.Focused && audioFocusHelper != null
                && audioFocusHelper.requestFocus()) {
            this.audioFocusState = AudioFocusState.Focused;
        }
    }

    /**
     * Applies the focus state to a non-null player. Without focus it pauses a playing player and
     * stops ticks, leaving playerState as it is. With duckable loss it plays at 0.1 volume, and
     * with focus at 1.0; a stopped player is started and ticks and the notification resume.
     */
    void configAndStartPlayer() {
        Log.d("configAndStartPlayer", playerState.toString());

        if (audioFocusState == AudioFocusState.NoFocusNoDuck) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                updateNotification();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
            return;
        } else if (audioFocusState == AudioFocusState.NoFocusCanDuck) {
            this.mediaPlayer.setVolume(0.1f, 0.1f);
        } else {
            this.mediaPlayer.setVolume(1.0f, 1.0f);
        }

        if (!this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();

            handler.post(progressUpdater);

            updateNotification();
        }
    }

    /**
     * Plays the current source of baihat from its selected URL. The player is reset, the playlist
     * published and logged, cover loading begins, and prepareAsync hands control to onPrepared.
     */
    @SuppressLint("NewApi")
    void playSong(Baihat baihat) {
        Log.d("playNextSong", playerState.toString());
        Sourse sourse = baihat.getSources().get(baihat.getCurrentIndex());

        // History is saved before any checks, so a track that later fails to prepare is still
        // recorded.
        if (AppConfig.saveHistory) {
            playlistDatabase.saveSong(sourse);
        }

        playerState = PlayerState.Stopped;

        createPlayer();
        // releaseResources(false) here gives back only the Wi-Fi lock; it is taken again below for
        // remote URLs.
        releaseResources(false);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            int quality = baihat.getSelectedIndex();
            int index = baihat.getCurrentIndex();
            // selectedIndex picks among the quality URLs and must be a valid index into getUrls().
            String url = baihat.getUrls().get(quality);
            mediaPlayer.setDataSource(url);

            isRemote = url.startsWith("http:") || url.startsWith("https:");

            playlist = baihat;
            broadcastCurrentSong();

            String title = playlist.getSources().get(index).getTitle();
            String singer = playlist.getSources().get(index).getArtist();

            // Analytics events are split by whether the played URL is remote.
            String eventName = isRemote ? "csn_music_online" : "csn_music_offline";
            Bundle bundle = new Bundle();
            bundle.putString("item_name", title);
            bundle.putString("item_category", singer);
            bundle.putString("item_id", url);

            MyApplication.getInstance().logEvent(eventName, bundle);

            // Set only after the data source is accepted; an IOException above leaves the state
            // Stopped.
            playerState = PlayerState.Preparing;

            // Cover loading decides online or offline from the source URL, while isRemote uses the
            // URL handed to the player.
            boolean isOnline = sourse.getUrl().startsWith("http:")
                    || sourse.getUrl().startsWith("https:");

            AlbumArtTarget target = new AlbumArtTarget(this);

            if (isOnline) {
                Glide.with(this)
                        .load(playlist.getImage())
                        .asBitmap()
                        .into(target);
            } else {
                try {
                    MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                    byte[] art;
                    try {
                        // Local tracks loaded through skip or previous have a one-entry URL list,
                        // so index 0 is the file being played.
                        metaRetriver.setDataSource(baihat.getUrls().get(0));

                        art = metaRetriver.getEmbeddedPicture();
                    } finally {
                        metaRetriver.release();
                    }

                    Glide.with(this)
                            .load(art)
                            .asBitmap()
                            .into(target);
                } catch (Exception e) {
                    this.albumArt = null;
                    applyAlbumArtBackground();
                }
            }

            // Preparation runs asynchronously; onPrepared continues once the player is ready.
            mediaPlayer.prepareAsync();

            if (isRemote) {
                wifiLock.acquire();
            } else if (wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (IOException e) {
            Log.e("MusicService", "IOException playing next song: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Plays a copy of the parked playlist when the player is playing, paused or stopped; a request
     * while a track is preparing is dropped, as is a playlist with no URLs.
     */
    void processUrlRequest(Intent intent) {
        Log.d("processURLRequest", playerState.toString());
        Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);
        if (baihat == null) {
            return;
        }
        Log.d("processURLRequest", "" + baihat.getUrls().size());

        if (playerState == PlayerState.Playing
                || playerState == PlayerState.Paused
                || playerState == PlayerState.Stopped) {
            requestAudioFocus();

            if (baihat.getUrls().size() != 0) {
                playSong(baihat);
            }
        }
    }

    /**
     * Registers the media button receiver, creates the session with button and transport-control
     * handling, routes its callbacks through MediaSessionCallback and starts it in the paused
     * state, which also makes it active.
     */
    private void initMediaSession(Context applicationContext) {
        MediaButtonHelper.register(audioManager, mediaButtonReceiver);
        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(applicationContext,
                "Support7Demos",
                mediaButtonReceiver,
                null);

        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);


        if (mediaSession == null) {
            return;
        }

        if (this.mediaSession != null) {
            this.mediaSession.setCallback(new MediaSessionCallback(this));

            setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /**
     * Every state offers play, pause, next and previous with an unknown position. NONE becomes
     * stopped with speed 0 and makes the session inactive; PLAYING uses speed 1; PAUSED and
     * FAST_FORWARDING both become paused. Other values set only the actions. mediaSession must be
     * non-null.
     */
    protected void setPlaybackState(int state) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PAUSE |
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);

        switch (state) {
            case PlaybackStateCompat.STATE_NONE:
                stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED,
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_FAST_FORWARDING:
                stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f);
                break;
        }

        PlaybackStateCompat stateUpdate = stateBuilder.build();
        Log.d("MusicService", "Setting state to " + stateUpdate);
        this.mediaSession.setPlaybackState(stateUpdate);

        if (state != PlaybackStateCompat.STATE_NONE) {
            this.mediaSession.setActive(true);
        } else {
            this.mediaSession.setActive(false);
        }
    }

    /**
     * Publishes the current source's artist, album, title, duration and cover to the session,
     * falling back to the default art when there is no cover. Any exception skips the update
     * silently.
     */
    protected void updateMediaMetadata() {
        if (playlist != null) {
            try {
                int idx = playlist.getCurrentIndex();
                long duration = 0;
                try {
                    // A missing or non-numeric duration string leaves the duration at 0.
                    duration = Long.parseLong(playlist.getSources().get(idx).getDuration());
                } catch (Exception e) {
                }
                String album = AppUtils.extractSearchParam(this, playlist.getSources().get(idx).getUrl());
                String title = playlist.getSources().get(idx).getTitle();
                String nameSinger = playlist.getSources().get(idx).getArtist();

                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, nameSinger);
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, nameSinger);
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album);
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
                builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);

                if (albumArt == null) {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, defaultAlbumArt);
                } else {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt);
                }
                this.mediaSession.setMetadata(builder.build());

                // Each metadata refresh also marks the session as playing.
                this.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            } catch (Exception e) {
                return;
            }
        }
    }
}
