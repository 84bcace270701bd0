/*
 * Shows device-only search results for the keyword in the "tukhoa" extra. The keyword becomes the
 * toolbar title and is handed in a bundle to a SearchOffline_ListMusic fragment, which is placed
 * in the downloading container. The toolbar menu adds a search box whose listeners are given this
 * activity. The theme preference picks both the activity theme and the icon tint, and an empty or
 * "dark" value means the dark theme. The base context is wrapped with the configured app language
 * before creation, and every touch first hides the keyboard.
 */
package tri.readnumber.search;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import m.tri.readnumber.R;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.DialogUtils;
import tri.readnumber.application.LocaleWrapper;

// Tìm bài hát trên máy; từ khóa "tukhoa"
public class SearchOffline_Activity extends AppCompatActivity {
    /**
     * query starts as "", but onCreate replaces it with the extra, which is null if the extra is
     * absent.
     */
    String theme, query = "";
    AutoCompleteTextView searchText;
    ArrayAdapter<String> suggestionAdapter;
    PlaylistDatabase history;
    Fragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so setTheme applies to the inflated layout, and kept in the
        // field for the icon tint chosen in onCreateOptionsMenu.
        theme = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.sk_theme), "");
        if (TextUtils.isEmpty(theme) || theme.equals("dark")) {
            setTheme(R.style.AppTheme_TranslucentStatus);
        } else {
            setTheme(R.style.AppTheme_Light_TranslucentStatus);
        }
        setContentView(R.layout.activity_downloading);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        query = getIntent().getStringExtra("tukhoa");
        getSupportActionBar().setTitle(query);
        Bundle bundle = new Bundle();
        bundle.putString("tukhoa", query);
        listFragment = SearchOffline_ListMusic.newInstance(bundle);
        // replace leaves only this fragment in the container, even when the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.downloading, listFragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped here, before onCreate runs, so the strings and resources of this activity follow
        // AppConfig.language; an empty language keeps the system locale.
        super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem search = menu.findItem(R.id.menu_search);
        MenuItem settings = menu.findItem(R.id.menu_settings);
        // The history database is created only when the menu is built, so it stays null until
        // then.
        history = new PlaylistDatabase(this);
        search.setOnActionExpandListener(new OfflineExpandListener(this));
        searchText = (AutoCompleteTextView) search.getActionView().findViewById(R.id.edit_search);
        searchText.setOnClickListener(new OfflineSearchClickListener(this));
        searchText.addTextChangedListener(new OfflineSearchWatcher(this));
        searchText.setOnEditorActionListener(new OfflineEditorActionListener(this, search));
        // the search here is on the device only
        search.getActionView().findViewById(R.id.Switch).setVisibility(View.GONE);
        settings.setOnMenuItemClickListener(new SearchOfflinePreferencesListener(this));

        // White icons on the dark theme and black on the light one, using the same test that
        // picked the theme in onCreate.
        int color = TextUtils.isEmpty(theme) || theme.equals("dark") ? R.color.white : R.color.black;
        search.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), color), PorterDuff.Mode.SRC_ATOP);
        settings.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), color), PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs for every touch before normal dispatch, so tapping anywhere closes the soft
        // keyboard while the event is still delivered.
        DialogUtils.hideKeyboard(this);
        return super.dispatchTouchEvent(event);
    }
}
