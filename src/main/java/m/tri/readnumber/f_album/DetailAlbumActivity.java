/*
 * Screen for one album or song list. The intent extras set the title, subtitle, header image and
 * which list fragment goes into the content area. Theme choice, background and icon tint all read
 * the same "theme" preference, where an empty value or "dark" means the dark look. A receiver
 * registered in onCreate and removed in onDestroy reapplies the background when certain playback
 * broadcasts arrive. The options menu builds the search box, and its helper listeners read and
 * replace this activity's package-visible fields (searchEdit, database, suggestionAdapter,
 * lastQuery), so those fields are only set after onCreateOptionsMenu runs.
 */
package m.tri.readnumber.f_album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import m.tri.readnumber.R;
import tri.readnumber.application.LocaleWrapper;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.offline.offline_music.ListMusic;
import tri.readnumber.search.TabMusic;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.StringUtils;

public class DetailAlbumActivity  extends AppCompatActivity {
	private Toolbar toolbar;
	private TextView subTitle;
	private MyReceiver receiver;
	AutoCompleteTextView searchEdit;
	SwitchCompat searchSwitch;
	PlaylistDatabase database;
	String theme;
	ImageView headerImage;
	/**
	 * Read by AppBarOffsetListener to compute the header image alpha.
	 */
	int headerImageSize, offsetPx;
	ArrayAdapter<String> suggestionAdapter;
	/**
	 * The last query sent for remote suggestions. SearchTextWatcher skips a load when the text
	 * equals it.
	 */
	String lastQuery="";

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Hides the keyboard on every touch, before the touch is passed on to the views.
		DialogUtils.hideKeyboard(this);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context so resources are resolved in AppConfig.language.
		super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
	}

	private AppBarLayout appBarLayout;
	private CollapsingToolbarLayout collapsingToolbar;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		theme= PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.sk_theme),"");
		// Any non-empty theme value other than "dark" picks the light theme. It must be set before
		// setContentView for the layout to use it.
		if(!TextUtils.isEmpty(theme) && !theme.equals("dark")){
			setTheme(R.style.AppTheme_Light_TranslucentStatus);
		} else setTheme(R.style.AppTheme_TranslucentStatus);
		setContentView(R.layout.activity_album_detail);
		toolbar = (Toolbar) findViewById(R.id.tToolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		subTitle=(TextView)findViewById(R.id.txtSubTitle);
		Intent intent = getIntent();
		// The "ID" extra is the link for online lists and the id for other list types.
		String link = intent.getStringExtra("ID");
		String type = intent.getStringExtra("type");
		String title=intent.getStringExtra("title");
		String subTitlePar =intent.getStringExtra("sub_title");
		String linkAnh=intent.getStringExtra("link_anh");
		int count= intent.getIntExtra("count",0);

		if(!StringUtils.isBlank(title)) getSupportActionBar().setTitle(title);
		if(!StringUtils.isBlank(subTitlePar)){
			subTitle.setText(subTitlePar);
		}
		// A positive count replaces any subtitle passed in the "sub_title" extra.
		if(count>0) subTitle.setText(count+getString(R.string.songs_include));

		Fragment fragment;
		// Online links that contain "?mode=album_detail" open TabMusic and all other online links
		// open TabMusicAlbum. Every non-online type goes to ListMusic with both the type and the
		// id.
		if(type.equals("online")){
			Bundle params = new Bundle();
			params.putString("link",link);

			if(link.contains("?mode=album_detail"))
				fragment = TabMusic.newInstance(params);
			else fragment = TabMusicAlbum.newInstance(params);
		}
		else{
			Bundle params = new Bundle();
			params.putString("type",type);
			params.putString("ID",link);
			fragment = ListMusic.newInstance(params);
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.downloading, fragment);
		ft.commit();

		applyThemeBackground();

		// The receiver only listens for this one action, and handleBroadcast checks the action
		// again.
		receiver=new MyReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
		registerReceiver(receiver, intentFilter);

		headerImage=(ImageView)findViewById(R.id.header_image);
		appBarLayout =(AppBarLayout) findViewById(R.id.app_bar_layout);
		collapsingToolbar=(CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitleEnabled(false);
		// Header size in pixels, used as the fade distance by AppBarOffsetListener.
		headerImageSize=(int)getResources().getDimension(R.dimen.head_image_size);
		offsetPx=0;
		// From KitKat on, offsetPx is 25 dp in pixels; below that it stays 0.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			offsetPx=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
		}
		// The toolbar's layout height becomes the listener's fixed offset.
		int actionBarHeight=toolbar.getLayoutParams().height;
		Log.d("appbar",offsetPx+" - "+actionBarHeight);
		appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, actionBarHeight));
		Glide.with(this).load(linkAnh)
				.error(R.drawable.chiasenhac)
				.centerCrop().into(headerImage);
	}




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);

		MenuItem search = menu.findItem(R.id.menu_search);
		// The database is created here, not in onCreate. The search listeners and runnables read
		// it, and they only exist once the menu is built.
		database=new PlaylistDatabase(this);

		// This listener focuses the field when search expands, so searchEdit has to be assigned
		// before the menu item is expanded.
		search.setOnActionExpandListener(new ActionExpandListener(this));

		searchEdit = (AutoCompleteTextView) search.getActionView().findViewById(R.id.edit_search);
		searchEdit.setOnClickListener(new SearchClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		searchSwitch = (SwitchCompat) search.getActionView().findViewById(R.id.Switch);
		searchSwitch.setOnCheckedChangeListener(new SearchModeListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorListener(this,search));

		final MenuItem action_settings = menu.findItem(R.id.menu_settings);
		action_settings.setOnMenuItemClickListener(new PreferencesMenuListener(this));

		// Same theme test as onCreate: light themes get black icons, and dark or empty themes get
		// white ones.
		if(!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
			search.getIcon()
					.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff
							.Mode.SRC_ATOP);
			action_settings.getIcon()
					.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff
							.Mode.SRC_ATOP);
		}
		else {
			search.getIcon()
					.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff
							.Mode.SRC_ATOP);
			action_settings.getIcon()
					.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff
							.Mode.SRC_ATOP);
		}
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: // xử lý khi bấm nút Up
				// Up behaves like Back, with the same slide-out animation.
				super.onBackPressed();
				overridePendingTransition(R.anim.hold, R.anim.slide_out_to_right);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The transition override must follow the finish that super.onBackPressed starts.
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_to_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registration only happens in onCreate, so the null check covers a create that failed
		// before that point.
		if (receiver != null) unregisterReceiver(receiver);
	}

	final void applyThemeBackground() {
		// Light themes, or a turned-off blur setting, leave the layout background untouched.
		if((TextUtils.isEmpty(theme) || theme.equals("dark")) && AppConfig.blurBackground) {
			if (AppConfig.backgroundBitmap != null) setBackgroundBitmap(AppConfig.backgroundBitmap);
			else {
				// Without a stored bitmap, a flat gray_xlight colour is used instead.
				findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R
						.color.gray_xlight));
			}
		}
	}

	private void setBackgroundBitmap(final Bitmap bitmap) {
		if(bitmap==null) return;
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		View v = findViewById(R.id.layoutMain);
		// setBackground exists from API 16 on; older devices use the older setBackgroundDrawable.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {//16
			v.setBackground(drawable);
		} else {
			v.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Static so it doesn't capture the activity implicitly. It reaches the activity only through
	 * the reference passed to its constructor.
	 */
	public static class MyReceiver extends BroadcastReceiver {
		final DetailAlbumActivity activity;

		public MyReceiver(DetailAlbumActivity activity){
			super();
			this.activity=activity;
		}

		public void onReceive(Context context, Intent intent) {
			handleBroadcast(intent);
		}

		private void handleBroadcast(Intent intent) {
			if ((intent != null) && (intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground"))) {
				// event code carried in the "type" extra
				int type = intent.getIntExtra("type", -1);
				// Other values, including the -1 default for a missing extra, are ignored.
				switch (type) {
					// Code 18 replaces the background with the dark window colour, but only under
					// the same dark-and-blur condition that applyThemeBackground uses.
					case 18:{
						if(((TextUtils.isEmpty(this.activity.theme)) || (this.activity.theme.equals("dark"))) && (AppConfig.blurBackground)) {
							this.activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.mWindowBackground_dark));
						}

						break;
					}

					// Code 26 runs the normal background logic again, picking up the current
					// AppConfig bitmap or the fallback colour.
					case 26:{
						this.activity.applyThemeBackground();
						break;
					}
					default:
						break;
				}
			}
		}
	}
}
