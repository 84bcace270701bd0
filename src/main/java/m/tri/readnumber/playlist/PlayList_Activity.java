/*
 * Shows the songs of one playlist. The launching intent supplies the playlist id, name and song
 * count; the name and count become the toolbar title and subtitle, and the id goes to a
 * TabPlaylistDetail fragment through its arguments. The stored theme preference decides dark or
 * light styling for the theme, menu icon tint and background. While alive, the activity listens
 * for the PlayMusicBackground broadcast and swaps its main layout background in response. The
 * search menu wiring passes this activity to separate listener classes, which share its
 * searchView, switchView and playlistDb fields.
 */
package m.tri.readnumber.playlist;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import m.tri.readnumber.R;
import tri.readnumber.application.LocaleWrapper;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.DialogUtils;

public class PlayList_Activity extends AppCompatActivity {

    /**
     * theme is the stored preference; empty or "dark" counts as the dark theme everywhere in this
     * class, including the receiver.
     */
    String theme,query="";
    AutoCompleteTextView searchView;
    ArrayAdapter<String> adapter;
    private Fragment fragment= new TabPlaylistDetail();
    private android.support.v7.widget.Toolbar toolbar;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.sk_theme), "");
        // The theme is set before setContentView so the inflated layout uses it.
        if (TextUtils.isEmpty(theme) || theme.equals("dark")) {
            this.setTheme(R.style.AppTheme_TranslucentStatus);
        }
        else
            this.setTheme(R.style.AppTheme_Light_TranslucentStatus);
        setContentView(R.layout.activity_downloading);
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        // A missing id becomes -1 and a missing count becomes 0; with count 5 the subtitle reads
        // "5" followed by the songs_include string.
        Long id = i.getLongExtra("id", -1);
        int count = i.getIntExtra("count", 0);
        String namePL = i.getStringExtra("namepl");
        Bundle b=new Bundle();
        b.putLong("id",id);
        // Arguments are set before the fragment is added, and TabPlaylistDetail reads its playlist
        // id from the "id" key.
        fragment.setArguments(b);
        getSupportActionBar().setTitle(namePL);
        getSupportActionBar().setSubtitle(count+getString(R.string.songs_include));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores the earlier fragment, so it is only added
        // on first creation to avoid a second copy. In that case the commit carries an empty
        // transaction.
        if (savedInstanceState == null)
            fragmentTransaction.add(R.id.downloading, fragment);
        fragmentTransaction.commit();
        applyBackground();
        // Registered here and unregistered in onDestroy, so background updates arrive for the
        // activity's whole lifetime.
        receiver = new MyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app-wide language from AppConfig so resources resolve in
        // that language.
        super.attachBaseContext(LocaleWrapper.wrap(newBase,
                AppConfig.language));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        final MenuItem mSearch = menu.findItem(R.id.menu_search);
        MenuItem mSetting = menu.findItem(R.id.menu_settings);
        // playlistDb, searchView and switchView are only set once the menu is created, so they
        // stay null before then.
        playlistDb = new PlaylistDatabase(this);
        mSearch.setOnActionExpandListener(new SearchExpandListener(this));
        searchView = (AutoCompleteTextView) mSearch.getActionView().findViewById(R.id.edit_search);
        searchView.setOnClickListener(new SearchClickListener(this));
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        switchView = (SwitchCompat) mSearch.getActionView().findViewById(R.id.Switch);
        switchView.setOnCheckedChangeListener(new OnlineToggleListener(this));
        searchView.setOnEditorActionListener(new SearchSubmitListener(this,mSearch));
        mSetting.setOnMenuItemClickListener(new OpenSettingsListener(this));

        // Icons are tinted white on the dark theme and black on the light one; SRC_ATOP keeps each
        // icon's own shape.
        if (TextUtils.isEmpty(theme) || theme.equals("dark")) {
            mSearch.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
            mSetting.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        } else {
            mSearch.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            mSetting.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);

        }
        return true;
    }

    SwitchCompat switchView;
    PlaylistDatabase playlistDb;

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Only the dark theme with blurBackground on changes the background: it uses the shared bitmap
     * when one exists, otherwise the gray_xlight colour. The light theme keeps the layout's own
     * background.
     */
    final void applyBackground() {
        if (TextUtils.isEmpty(theme) || theme.equals("dark")) {
            if (AppConfig.blurBackground) {
                if (AppConfig.backgroundBitmap != null)
                    applyBackgroundBitmap(AppConfig.backgroundBitmap);
                else {
                    findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.gray_xlight));
                }
            }
        }
    }

    private void applyBackgroundBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return;
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        View layout = findViewById(R.id.layoutMain);
        // View.setBackground exists only from API 16; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(drawable);
        } else {
            layout.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the soft keyboard on every touch before the event is dispatched normally.
        DialogUtils.hideKeyboard(this);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Static receiver holding an explicit activity reference. It acts only on the
     * PlayMusicBackground action and reads the int extra "type".
     */
    public static class MyReceiver extends BroadcastReceiver {


        final PlayList_Activity activity;

        public MyReceiver(PlayList_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            if ((intent != null) && (intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground"))) {
                // A missing type becomes -1 and, like every value other than 18 and 26, is
                // ignored.
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    // Type 18 sets the plain mWindowBackground_dark colour, under the same
                    // dark-theme and blur conditions as applyBackground.
                    case 18:
                        if (TextUtils.isEmpty(this.activity.theme) || this.activity.theme.equals("dark")) {
                            if (AppConfig.blurBackground) {
                                this.activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.mWindowBackground_dark));
                            }
                        }
                        break;
                    // Type 26 restores the blurred bitmap through applyBackground, or gray_xlight
                    // when there is no bitmap.
                    case 26 :
                        if (TextUtils.isEmpty(this.activity.theme) || this.activity.theme.equals("dark")) {
                            if (AppConfig.blurBackground) {
                                if (AppConfig.backgroundBitmap != null)
                                    this.activity.applyBackground();
                                else
                                    this.activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext() ,R.color.gray_xlight));
                            }
                        }
                }
            }
        }

    }
}
