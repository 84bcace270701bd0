/*
 * Runs the now-playing screen: a three-page ViewPager with dot indicators, transport buttons, a
 * seek bar and a sleep timer dialog. The controls never change playback themselves; each sends an
 * action intent to MusicService. The service reports back through broadcasts with action
 * PlayMusicBackground, whose int extra "type" selects one UI update in MyReceiver. The playlist
 * shown is copied from MyApplication.tempPlaylist when a type 15 broadcast arrives. The receiver
 * is registered in onCreate and unregistered in onDestroy, and the background is drawn from
 * AppConfig.backgroundBitmap on creation and on type 26.
 */
package m.tri.readnumber.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import m.tri.readnumber.R;
import readnumber.app.MainActivity;
import tri.readnumber.application.LocaleWrapper;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.RepeatMode;

public class Playing_Activity extends AppCompatActivity {
	Context context;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	/**
	 * Number of pager pages; setupIndicators and updateIndicator both read it, so it must be set
	 * before setupIndicators runs.
	 */
	int pageCount = 0;
	ImageButton playPauseButton, shuffleButton, repeatButton;
	private ImageButton previousButton, nextButton;
	SeekBar seekBar;
	TextView currentTimeText, totalTimeText;
	/**
	 * Copy of the shared playlist taken on type 15 broadcasts; null until the first one arrives,
	 * and refreshPlayerUi returns early while it is.
	 */
	Baihat currentSong = null;
	/**
	 * Url of the song the UI was last refreshed for; type 15 broadcasts compare against it to skip
	 * refreshes for the same song.
	 */
	String currentSongUrl = "";
	private int screenWidth, screenHeight;
	private Bundle pagerArgs;
	RelativeLayout blurLayout;
	private MyReceiver receiver;
	private FragmentManager fragmentManager;
	private LinearLayout indicatorLayout;
	private Toolbar toolbar;
	boolean isPlaying;
	/**
	 * Sleep timer length in milliseconds from the last type 19 broadcast; the timer dialog opens
	 * at this value converted to minutes.
	 */
	long timerMillis;
	private String placeholderText = "";

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_now_playing);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The title and artist extras fill the toolbar until a playlist broadcast lets
		// refreshPlayerUi replace them.
		Intent intent = getIntent();
		if (intent != null) {
			toolbar.setTitle(intent.getStringExtra("title"));
			toolbar.setSubtitle(intent.getStringExtra("artist"));
		}

		context = this;
		fragmentManager = getSupportFragmentManager();

        viewPager = (ViewPager) findViewById(R.id.pager);
        playPauseButton = (ImageButton) findViewById(R.id.playPauseButton);
        nextButton = (ImageButton) findViewById(R.id.nextButton);
        previousButton = (ImageButton) findViewById(R.id.previousButton);
        shuffleButton = (ImageButton) findViewById(R.id.shuffleButton);
        repeatButton = (ImageButton) findViewById(R.id.repeatButton);
		seekBar = (SeekBar) findViewById(R.id.nowPlayingSeekBar);
		totalTimeText = (TextView) findViewById(R.id.txtTotal);
		currentTimeText = (TextView) findViewById(R.id.txtCurrent);
		blurLayout = (RelativeLayout) findViewById(R.id.blur);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Uses the shared bitmap as the background when there is one, otherwise a plain light
        // gray.
        if(AppConfig.backgroundBitmap != null) {
            setBlurBackground(AppConfig.backgroundBitmap);
        }
        else {
            blurLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.gray_xlight));
        }

		// Register Receiver
		receiver = new MyReceiver();
		// Registered before setupPager sends the START intent, so broadcasts the service sends in
		// reply are received; ordinary broadcasts are not replayed to receivers registered later.
		IntentFilter filter = new IntentFilter();
		filter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
		Playing_Activity.this.registerReceiver(receiver, filter);

		setupPager();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Logs a screen event under "csn_activity" each time the activity returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Bundle bundle = new Bundle();
		bundle.putString("item_name", "Player Activity");
		MyApplication.getInstance().logEvent("csn_activity", bundle);
	}

    /**
     * The timer item opens the sleep timer dialog; the equalizer item only sends a broadcast,
     * which this activity's receiver does not listen for.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_player, menu);
		menu.findItem(R.id.menu_timer).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showTimerDialog();
				return true;
			}
		});
		menu.findItem(R.id.menu_equalizer).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				sendBroadcast(new Intent("csn.readnumber.musicplayer.MuzclickHieuUng"));
				return true;
			}
		});
        return true;
    }

	/**
	 * Unregisters the receiver registered in onCreate, resets the "close_ad" preference to false
	 * and clears the playlist copy.
	 */
	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

		PreferenceUtils.putBoolean(context, "close_ad", false);

		if (viewPager != null){
			viewPager.clearOnPageChangeListeners();
		}

		if (currentSong != null) {
			currentSong.clear();
			currentSong = null;
		}
		super.onDestroy();
	}

	/**
	 * MainActivity is started only when its static documentCache is null; the transition override
	 * runs after super so the screen slides out to the bottom.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (MainActivity.documentCache == null) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}

		overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
	}

    /**
     * Starting the service can throw, and any exception is dropped so the pager is still built.
     * The pager arguments pass light=false and the online flag taken from the launching intent.
     */
    public void setupPager(){

        try {
            startService(new Intent("csn.readnumber.musicplayer.action.START", null, context, MusicService.class));
        }
        catch (Exception e) {
			// ignore
        }

		pagerArgs = new Bundle();
		pagerArgs.putBoolean("light",false);
		pagerArgs.putBoolean("online",getIntent().getBooleanExtra("online", false));

		pagerAdapter = new PlayerPagerAdapter(fragmentManager, pagerArgs);
		viewPager.setAdapter(pagerAdapter);
		// Three pages, which the analytics below label playlist, player and lyric for positions 0,
		// 1 and 2.
		pageCount = 3;
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
				// Hides the soft keyboard on every page change so a keyboard opened on one page
				// does not stay open over the next.
				InputMethodManager imm = (InputMethodManager)context.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);

                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "Frag Playlist");
                    MyApplication.getInstance().logEvent("csn_activity", bundle);
                }
                if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "Frag Player");
                    MyApplication.getInstance().logEvent("csn_activity", bundle);
                }

                if (position == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "Frag Lyric");
                    MyApplication.getInstance().logEvent("csn_activity", bundle);
                }
			}

			@Override
            public void onPageScrollStateChanged(int state) {
            }
        });

		setupIndicators();
        // Opens on the middle page; setupIndicators has already highlighted dot 1 to match.
        viewPager.setCurrentItem(1);

    }

    /**
     * Takes the title and artist from the source at the playlist's current index, then sets every
     * control's listener again, replacing those from any earlier call.
     */
    public void refreshPlayerUi(){
        if (currentSong == null) return;

		int pos = currentSong.getCurrentIndex();
        this.setTitle(currentSong.getSources().get(pos).getTitle());
        getSupportActionBar().setSubtitle(currentSong.getSources().get(pos).getArtist());

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, currentSong.getQualities());
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		playPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startService(new Intent(MusicService.ACTION_TOGGLE_PLAYBACK, null, context, MusicService.class));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startService(new Intent(MusicService.ACTION_NEXT, null, context, MusicService.class));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		previousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startService(new Intent(MusicService.ACTION_PREVIOUS, null, context, MusicService.class));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		shuffleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startService(new Intent(MusicService.ACTION_SHUFFLE, null, context, MusicService.class));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		repeatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startService(new Intent(MusicService.ACTION_REPEAT_MODE, null, context, MusicService.class));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// A seek is sent only when the user lets go of the thumb, with the bar's progress in
			// the "progress" extra; dragging itself sends nothing.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {
					Intent intent = new Intent(MusicService.ACTION_SEEK, null, context, MusicService.class);
					intent.putExtra("progress", seekBar.getProgress());
					startService(intent);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }

	/**
	 * Adds one dot per page with 3dp of side padding converted to pixels with rounding: at density
	 * 2.0, 3*2+0.5 = 6.5, which truncates to 6 px.
	 */
	private void setupIndicators() {
		indicatorLayout = (LinearLayout)findViewById(R.id.circles);

		float scale = getResources().getDisplayMetrics().density;
		int dpAsPixels = (int) (3*scale + 0.5f);

		for (int i = 0; i < pageCount; ++i) {
			ImageView indicator = new ImageView(this);
			indicator.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
			indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			indicator.setAdjustViewBounds(true);
			indicator.setPadding(dpAsPixels, 0, dpAsPixels, 0);
			indicatorLayout.addView(indicator);
		}

		updateIndicator(1);
	}

	/**
	 * Positions at or past pageCount are ignored; the selected dot turns teal and the rest white,
	 * taking child i of indicatorLayout as the dot for page i.
	 */
	private void updateIndicator(int position) {
		if (position < pageCount) {
			for (int i = 0; i < pageCount; ++i) {
				ImageView item = (ImageView)indicatorLayout.getChildAt(i);
				if (i == position)
					item.setColorFilter(ContextCompat.getColor(this, R.color.material_deep_teal_300));
				else
					item.setColorFilter(ContextCompat.getColor(this, R.color.white));
			}
		}
	}

	/**
	 * Skipped while the activity is finishing, since a dialog cannot be shown on a window that is
	 * going away.
	 */
	public void showTimerDialog() {
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View rootView = layoutInflater.inflate(R.layout.timer_layout, null, false);

			builder.setView(rootView);

			final TextView timeText = (TextView) rootView.findViewById(R.id.txt_Time);
			final SeekBar bar = (SeekBar) rootView.findViewById(R.id.seekBar_Timer);
			// The int cast applies to timerMillis before the divisions, so 1,800,000 ms opens the
			// bar at 30 minutes.
			bar.setProgress((int) timerMillis/60/1000);
			timeText.setText(getString(R.string.timer_mess1) + (int) timerMillis/60/1000 + getString(R.string.timer_mess2));

			bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					timeText.setText(getString(R.string.timer_mess1) + progress + getString(R.string.timer_mess2));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});

			// The timer is sent only when the dialog is cancelled, as minutes times 60000L in
			// milliseconds; 30 minutes sends 1,800,000.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					try {
						Intent intent = new Intent(MusicService.ACTION_TIMER, null, context, MusicService.class);
						intent.putExtra("time", bar.getProgress() * 60000L);
						startService(intent);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			builder.show();
		}
	}

	/**
	 * setBackground exists only from API 16, so older devices use setBackgroundDrawable.
	 */
	private void setBlurBackground(Bitmap bitmap) {
		if(bitmap == null) return;
		BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			blurLayout.setBackground(background);
		}
		else {
			blurLayout.setBackgroundDrawable(background);
		}
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			handleBroadcast(intent);
		}

		/**
		 * Each broadcast type updates one part of the screen; unknown types and broadcasts without
		 * a type extra, which default to -1, change nothing.
		 */
		private void handleBroadcast(Intent intent) {

			if (intent != null ) {

				if (intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground")) {

					int type = intent.getIntExtra("type", -1);
					switch (type) {
						case 12:
							// Type 12 sets the seek bar's secondary progress.
							int secondaryProgress = intent.getIntExtra("secondaryProgress", 0);
							seekBar.setSecondaryProgress(secondaryProgress);

							break;

						case 13:
							// Type 13 sets both time labels and the seek bar position.
							String total = intent.getStringExtra("total");
							String current = intent.getStringExtra("current");
							int progress = intent.getIntExtra("progress", 0);

							totalTimeText.setText(total);
							currentTimeText.setText(current);
							seekBar.setProgress(progress);

							break;

						case 14:
							// Type 14 records the play state and shows the pause icon while
							// playing, the play icon otherwise.
							isPlaying = intent.getBooleanExtra("is_play", false);

							if (isPlaying) {

								playPauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
							}
							else {
								playPauseButton.setImageResource(R.drawable.ic_play_white_36dp);
							}

							break;

						case 15:
							// Type 15 copies the shared playlist and refreshes only when the
							// current song's url differs from the last one. The url is remembered
							// only if the playlist's urls list is non-empty; otherwise it stays
							// empty and the next broadcast refreshes again. A missing or empty
							// playlist refreshes with the previous copy, which does nothing while
							// that copy is null.
							Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);

							if (baihat != null && baihat.getSources() != null && baihat.getSources().size() != 0) {

								currentSong = baihat;

								String fileUrl = currentSong.getSources().get(currentSong.getCurrentIndex()).getUrl();
								if (!currentSongUrl.equals(fileUrl)) {
									currentSongUrl = "";
									if (currentSong.getUrls().size() > 0) {
										currentSongUrl = fileUrl;

									}

									refreshPlayerUi();

								}
							}
							else {
								refreshPlayerUi();
							}

							break;

						case 16:
							// Type 16 picks the repeat icon for each of the three repeat modes;
							// any other value leaves it unchanged.
							RepeatMode repeatMode = (RepeatMode)intent.getSerializableExtra("repeat");

							if (repeatMode == RepeatMode.NoRepeat) {
								repeatButton.setImageResource(R.drawable.ic_repeat_white_24dp);
							}
							else if (repeatMode == RepeatMode.Repeat) {
								repeatButton.setImageResource(R.drawable.ic_repeat_teal_24dp);
							}
							else if (repeatMode == RepeatMode.RepeatSong) {
								repeatButton.setImageResource(R.drawable.ic_repeat_one_teal_24dp);
							}


							break;

						case 17:
							// Type 17 shows the teal shuffle icon when shuffle is on, the white
							// one otherwise.
							if (intent.getBooleanExtra("shuffle", false)) {
								shuffleButton.setImageResource(R.drawable.ic_shuffle_teal_24dp);
							}
							else {
								shuffleButton.setImageResource(R.drawable.ic_shuffle_white_24dp);
							}

							break;

						case 18:
							// Type 18 closes the screen.
							finish();

							break;

						case 19:
							// Type 19 stores the timer length used the next time the dialog opens.
							timerMillis = intent.getLongExtra("time", 0);

							break;

						case 26:
							// Type 26 reapplies the background from the shared bitmap, falling
							// back to light gray.
							if(AppConfig.backgroundBitmap != null) {
								setBlurBackground(AppConfig.backgroundBitmap);
							}
							else {
								blurLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.gray_xlight));
							}

							break;
					}
				}
			}
		}

	}

	/**
	 * Hides the keyboard on every touch event, taps included, before normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		DialogUtils.hideKeyboard(this);
		return super.dispatchTouchEvent(event);
	}

}
