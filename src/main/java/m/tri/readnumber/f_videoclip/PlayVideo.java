package m.tri.readnumber.f_videoclip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import m.tri.readnumber.R;
import tri.readnumber.application.LocaleWrapper;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.music_playing.Frag_Lyric;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.SlidingPanel;
import m.tri.readnumber.utils.StringUtils;

/**
 * Plays the current playlist entry in a VideoView. It has an auto-hiding control overlay, a
 * quality spinner and a side panel for lyrics or the playlist.
 */
@SuppressWarnings("deprecation")
public class PlayVideo extends AppCompatActivity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener{

	private Bundle args;
	RelativeLayout allView;
	VideoView videoView;
	LinearLayout buttonLayout;
	ImageButton playButton;
	private ImageButton prevButton;
	private ImageButton nextButton;
	RelativeLayout controlLayout;
	SeekBar seekBar;
	Spinner qualitySpinner;
	boolean startPaused, prepared = false, inBackground = false;
	private RelativeLayout controlAll;
	private Toolbar toolbar;
	private FrameLayout contentFrame;
	private LinearLayout layoutFrame;
	private String currentUrl = "";
	Baihat playlist;
	Sourse currentSong;
	private int panelMode = 0;
	private boolean isOnline;
	Context context;
	Handler messageHandler;
	Toast toast;
    int navBarHeight;
	private MenuItem favouriteItem;
	TextView currentTimeText;
	private TextView totalTimeText;
	TextView emptyText;
	ProgressBar progressBar;
	int savedPosition = 0;
	SlidingPanel.ControlsHelper controller;
	/**
	 * Static, so the auto-hide flag and the progress timer are shared with the new instance that
	 * skipTrack starts.
	 */
	static boolean controlsAutoHide = true;
	Handler hideHandler = new Handler();
	Runnable hideRunnable = new HideControlsTask(this);
	static CountDownTimer progressTimer;
	SongLoader loadTask;


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;

		if (savedInstanceState != null)
		{
			savedPosition = savedInstanceState.getInt("Position");
		}

		setContentView(R.layout.activity_playvideo);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		// Without a selected playlist there is nothing to play, so the activity closes before any
		// control view is looked up.
		if (MyApplication.selectedPlaylist != null) {
			playlist = AppUtils.copyBaihat(MyApplication.selectedPlaylist);
		} else {
			finish();
			return;
		}

		// favouriteItem is still null here because the options menu has not been built yet, so
		// this call changes nothing. onCreateOptionsMenu calls it again.
		updateFavouriteIcon();

		currentSong = playlist.getSources().get(playlist.getCurrentIndex());
		getSupportActionBar().setTitle(currentSong.getTitle());


		videoView = (VideoView) findViewById(R.id.videoView1);
		contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		layoutFrame = (LinearLayout) findViewById(R.id.layout_frame);
		allView = (RelativeLayout) findViewById(R.id.all_v);
		controlAll = (RelativeLayout) findViewById(R.id.control_all);
		controlLayout = (RelativeLayout) findViewById(R.id.control);
		// Without a hardware menu key, the system navigation bar height becomes the bottom margin
		// of the controls so they are not drawn under the bar. Otherwise navBarHeight stays 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			boolean hasMenuKey = ViewConfiguration.get(getApplicationContext()).hasPermanentMenuKey();
			if (!hasMenuKey) {
				int resourceId = getApplicationContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
				if (resourceId > 0) {
					navBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
				}
			}
		}
		RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
		controlParams.setMargins(0, 0, 0, navBarHeight);
		controlLayout.setLayoutParams(controlParams);

		buttonLayout = (LinearLayout) findViewById(R.id.layoutButon);
		playButton = (ImageButton) findViewById(R.id.btnPlay_v);
		prevButton = (ImageButton) findViewById(R.id.btnPrevious_v);
		nextButton = (ImageButton) findViewById(R.id.btnNext_v);
		seekBar = (SeekBar) findViewById(R.id.seekBar_v);
		qualitySpinner = (Spinner) findViewById(R.id.spinnerChatluong_v);
		totalTimeText = (TextView) findViewById(R.id.txtTotal_v);
		currentTimeText = (TextView) findViewById(R.id.txtCurrent_v);
		emptyText = (TextView) findViewById(R.id.txtEmpty);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_v);

		setupController();

		// Only http: and https: URLs count as online. Online items get an ad, a background load
		// and the extra menu actions, while local items go straight to setupVideo.
		isOnline = currentSong.getUrl().startsWith("http:") || currentSong.getUrl().startsWith("https:");

		String name = !isOnline ? "csn_music_offline" : "csn_video_online";
		Bundle b = new Bundle();
		b.putString(FirebaseAnalytics.Param.ITEM_NAME, currentSong.getTitle());
		b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, currentSong.getType());
		b.putString(FirebaseAnalytics.Param.ITEM_ID, currentSong.getUrl());
		MyApplication.getInstance().logEvent(name, b);


		if (isOnline) {

			InterstitialAd ad = new InterstitialAd(context);
			ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			ad.setAdListener(new InterstitialDelayAdListener(this, ad));
			ad.loadAd(new AdRequest.Builder().build());

			loadTask = new SongLoader(this);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist);

		} else {
			// collapse the quality spinner
			ViewGroup.LayoutParams params = qualitySpinner.getLayoutParams();
			params.width = 0;
			setupVideo();
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
			case android.R.id.home:
				super.onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * With no URLs, an empty message replaces the controls and only the touch listener is set. A
	 * blank URL leaves the controls visible but with no listeners attached.
	 */
	public void setupVideo() {

		if (playlist == null) {
			return;
		}

		if (playlist.getUrls().size() == 0) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_video),
					Toast.LENGTH_LONG).show();
			emptyText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			controlAll.setVisibility(View.INVISIBLE);

			allView.setOnTouchListener(new VideoTouchListener(this));

		} else {
			controlAll.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// The selected index picks both the URL and the spinner row, so the URL list and the
			// qualities list must share indexes.
			int pos = playlist.getSelectedIndex();
			currentUrl = playlist.getUrls().get(pos);
			if (!StringUtils.isBlank(currentUrl)) {
				videoView.setKeepScreenOn(true);
				videoView.setOnPreparedListener(this);
				videoView.setOnErrorListener(this);

				videoView.setVideoURI(Uri.parse(currentUrl));
				videoView.setOnCompletionListener(new PlaybackCompletionListener(this));

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
						R.layout.spinner_item, playlist.getQualities());
				dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
				qualitySpinner.setAdapter(dataAdapter);
				qualitySpinner.setSelection(pos);

				qualitySpinner.setOnItemSelectedListener(new VideoSelectionListener(this));

				playButton.setOnClickListener(new PlayPauseClickListener(this));
				nextButton.setOnClickListener(new NextClickListener(this));
				prevButton.setOnClickListener(new PreviousClickListener(this));
				seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
			}
		}
	}


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		DialogUtils.showConfirmDialog(null,
				getString(R.string.video_error),
				getString(R.string.d_btn_OK),
				new ErrorDialogListener(this),
				context, false);
		// Returning true marks the error as handled, so MediaPlayer does not call the completion
		// listener afterwards.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A zero video height leaves prepared unset, so play, pause and seek do nothing for this
		// source.
		if (mp.getVideoHeight() != 0) {
			prepared = true;
			progressBar.setVisibility(View.INVISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			controller.show();

		}
		mp.setOnBufferingUpdateListener(new BufferingListener(this));

		int duration = videoView.getDuration();
		totalTimeText.setText(StringUtils.formatDuration(videoView.getDuration()));
		currentTimeText.setText(StringUtils.formatDuration(videoView.getCurrentPosition()));


		seekBar.setProgress(videoView.getCurrentPosition());

		// Ticks every 500 ms across the full duration. It is created on every prepare, and start
		// and pause only touch it once prepared is true, so it is never used before this line.
		progressTimer = new ProgressTimer(this, duration, 500);

		// Resumes from savedPosition, which is 0 on a fresh start or the value restored in
		// onCreate.
		if (prepared && !startPaused) {
			videoView.seekTo(savedPosition);
			startPlayback();
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Hides the controls shortly after the first layout. postHide drops any pending hide
		// first, so only the latest delay counts.
		postHide(100);
	}

	final void postHide(int time)
	{
		hideHandler.removeCallbacks(hideRunnable);
		hideHandler.postDelayed(hideRunnable, time);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Until the video view exists, every key is swallowed, back and volume included.
		if (videoView == null) {
			return true;
		}
		int keycode = event.getKeyCode();
		// Only the first ACTION_DOWN acts (repeat count 0). Media keys still consume their repeats
		// and up events, volume keys skip the controls refresh, and all other keys show the
		// controls and re-arm the hide.
		boolean down = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

		// Play/pause, seek and skip keys are handled here; other keys reset the auto-hide timer
		switch (keycode)
		{
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_SPACE:
			case KeyEvent.KEYCODE_MEDIA_PLAY:
			case KeyEvent.KEYCODE_MEDIA_STOP:
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				{
					// Pause and stop only ever pause; the other keys in this group toggle
					// playback.
					if (down && (keycode == KeyEvent.KEYCODE_MEDIA_PAUSE || keycode == KeyEvent.KEYCODE_MEDIA_STOP))
					{
						pausePlayback();
					}
					else if (down)
					{
						togglePlayback();
					}
					return true;
				}

			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_MUTE: {
				return super.dispatchKeyEvent(event);
			}

			case KeyEvent.KEYCODE_MEDIA_NEXT:
			case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
			{
					if (down)
					{
						skipTrack(true);

					}
				return true;
			}
			case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				// Seeking forward works only while playing. A jump past the end is dropped: at
				// 58000 of 60000 ms, 63000 is not sought.
				if (down && videoView.isPlaying()) {
					int pos = videoView.getCurrentPosition();
					pos += 5000;
					if (pos < videoView.getDuration()) videoView.seekTo(pos);
					startPlayback();
				}
				return true;
			}
			case KeyEvent.KEYCODE_MEDIA_REWIND:
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				if (down && videoView.isPlaying()) {
					int pos = videoView.getCurrentPosition();
					pos -= 5000;
					// A rewind reaching 0 or below is dropped, not clamped. At 3000 ms, pos
					// becomes -2000 and no seek happens.
					if (pos > 0) videoView.seekTo(pos);
					startPlayback();
				}
				return true;
			}
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
			{
				if (down)
				{
					skipTrack(false);
				}
				return true;
			}

		}
		controller.show();
		if (controlsAutoHide) {
			postHide(2500);
		}
		return super.dispatchKeyEvent(event);

	}


	/**
	 * Pause, start and toggle leave playback alone until prepared, but they always show the
	 * controls and re-arm the hide when auto-hide is on.
	 */
	final void pausePlayback()
	{
		if (videoView == null) {
			return;
		}

		if (prepared && videoView.isPlaying())
		{
			videoView.pause();
			playButton.setImageResource(R.drawable.ic_play_white_48dp);
			progressTimer.cancel();
		}
		controller.show();
		if (controlsAutoHide) {
			postHide(2500);
		}

	}

	final void startPlayback()
	{
		if (videoView == null) {
			return;
		}
		if (prepared && !videoView.isPlaying()) {
			videoView.start();
			playButton.setImageResource(R.drawable.ic_pause_white_48dp);
			progressTimer.start();
		}
		controller.show();
		if (controlsAutoHide) {
			postHide(2500);
		}
	}

	final void togglePlayback()
	{
		if (videoView == null) {
			return;
		}
		if (prepared) {
			if (!videoView.isPlaying())
			{
				startPlayback();
			} else {
				pausePlayback();
			}
		}
		controller.show();
		if (controlsAutoHide) {
			postHide(2500);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menuvideo, menu);

		MenuItem share = menu.findItem(R.id.menu_share);

		favouriteItem = menu.findItem(R.id.menu_favourite);
		updateFavouriteIcon();
		// Favourite, share, download and comment apply only to online items and are hidden
		// otherwise, though their listeners are still attached. Lyrics and playlist stay visible
		// for both.
		if (!isOnline) {
			favouriteItem.setVisible(false);
		}
		favouriteItem.setOnMenuItemClickListener(new FavouriteMenuListener(this));

		if (!isOnline) {
			share.setVisible(false);
		}
		share.setOnMenuItemClickListener(new ShareMenuListener(this));

		MenuItem download = menu.findItem(R.id.menu_download);
		if (!isOnline) {
			download.setVisible(false);
		}
		download.setOnMenuItemClickListener(new DownloadMenuListener(this));

		MenuItem comment = menu.findItem(R.id.menu_comment);
		if (!isOnline) {
			comment.setVisible(false);
		}
		comment.setOnMenuItemClickListener(new CommentsMenuListener(this));

		MenuItem lyrics = menu.findItem(R.id.menu_lyric);
		lyrics.setOnMenuItemClickListener(new LyricMenuListener(this));


		MenuItem playlistItem = menu.findItem(R.id.menu_playlist);
		playlistItem.setOnMenuItemClickListener(new PlaylistMenuListener(this));
		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The music service resumes only if resumeMusic is set; the flag is then reloaded from the
		// preference (default true). skipTrack clears it before finishing, so the service stays
		// paused across a track switch.
		if (AppConfig.resumeMusic)
		{
			startService(new Intent("csn.readnumber.musicplayer.action.PLAY", null, this, MusicService.class));
		}
		AppConfig.resumeMusic = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				getString(R.string.sk_play_video_music), true);

		if (loadTask != null) {
			loadTask.cancel(true);
		}

		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
		}

		if (toast != null) {
			toast.cancel();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// savedPosition is overwritten only once prepared, so pausing before prepare keeps the
		// restored value.
		if (videoView != null && prepared) {
			savedPosition = videoView.getCurrentPosition();
		}
		pausePlayback();
		// inBackground makes showLyric and showPlaylist return early until onResume clears it.
		inBackground = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null && prepared) {
			videoView.seekTo(savedPosition);
		}
		startPlayback();
		inBackground = false;

		Bundle b = new Bundle();
		b.putString(FirebaseAnalytics.Param.ITEM_NAME, "Video Activity");
		MyApplication.getInstance().logEvent("csn_activity", b);

	}


	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (videoView != null && prepared) {
			outState.putInt("Position", videoView.getCurrentPosition());
		}

		// Saving state also marks the screen as backgrounded and pauses, so panel switches are
		// ignored until onResume or onRestoreInstanceState clears the flag.
		inBackground = true;
		pausePlayback();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// "Position" is absent if state was saved before prepare. getInt then returns 0 and
		// playback restarts from the beginning.
		savedPosition = savedInstanceState.getInt("Position");
		if (videoView != null && prepared) {
			videoView.seekTo(savedPosition);
		}
		startPlayback();
		inBackground = false;

	}

	public void setupController() {
		controller = SlidingPanel.ControlsHelper.create(this, controlAll, SlidingPanel.FLAG_HIDE_NAVIGATION);
		controller.initialize();
		controller.setVisibilityListener(new ControlsVisibilityListener(this));
		controlAll.setOnClickListener(new ControlsClickListener(this));
	}

	public void showLyric() {
		if (inBackground) {
			return;
		}
		if (playlist == null) return;
		// The static field is shared with PlaylistVideo, which reads its list from there when its
		// view is created.
		MyApplication.selectedPlaylist = playlist;
		contentFrame.removeAllViews();
		args = new Bundle();
		args.putBoolean("light", true);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame,
				Frag_Lyric.newInstance(args));
		transaction.commitAllowingStateLoss();

	}

	public void showPlaylist() {
		if (inBackground) return;
		if (playlist == null) return;
		MyApplication.selectedPlaylist = playlist;
		contentFrame.removeAllViews();
		args = new Bundle();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame,
				PlaylistVideo.newInstance(args));
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Mode 0, or the mode already open, closes the panel and turns auto-hide back on. Mode 1 opens
	 * lyrics and any other value opens the playlist, with auto-hide off while open; switchPanel(1)
	 * twice opens then closes lyrics.
	 */
	@SuppressLint("NewApi")
	public void switchPanel(int mode) {
		if (panelMode == mode || mode == 0) {
			controlsAutoHide = true;
			postHide(2500);

			layoutFrame.setVisibility(View.GONE);
			panelMode = 0;
		} else {
			if (mode == 1) {
				showLyric();
			} else {
				showPlaylist();
			}
			controlsAutoHide = false;

			layoutFrame.setVisibility(View.VISIBLE);
			panelMode = mode;
		}
	}

	final void updateFavouriteIcon() {
		if (favouriteItem != null) {
			if (playlist != null && playlist.isFavorite()) {
				favouriteItem.setIcon(R.drawable.ic_favorite_white_24dp);
			} else {
				favouriteItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
			}
		}
	}

	/**
	 * Wraps around at both ends. With 3 tracks, forward from index 2 goes to 0 and back from 0
	 * goes to 2; with 0 or 1 track nothing happens.
	 */
	void skipTrack(boolean forward) {

		int currentIndex = 0;

		ArrayList<Sourse> tracks = new ArrayList<>();

		if (playlist != null) {
			tracks = playlist.getSources();
			currentIndex = playlist.getCurrentIndex();
		}

		if (tracks.size() > 1) {
			int nextIndex;
			if (forward) {
				nextIndex = currentIndex + 1;
				if (nextIndex >= tracks.size()) {
					nextIndex = 0;
				}
			} else {
				nextIndex = currentIndex - 1;
				if (nextIndex < 0) {
					nextIndex = tracks.size() - 1;
				}
			}

			// resumeMusic is cleared before finish so this activity's onDestroy does not resume
			// the music service. The new activity picks up the playlist from the static field in
			// its onCreate.
			AppConfig.resumeMusic = false;
			finish();
			startService(new Intent("csn.readnumber.musicplayer.action.PAUSE", null, context, MusicService.class));

			// Only the source list and the index are set on the new playlist.
			Baihat nextPlaylist = new Baihat();
			nextPlaylist.setSources(tracks);
			nextPlaylist.setCurrentIndex(nextIndex);
			MyApplication.selectedPlaylist = nextPlaylist;
			Intent myIntent = new Intent(this, PlayVideo.class);
			startActivity(myIntent);
		}
	}


}
