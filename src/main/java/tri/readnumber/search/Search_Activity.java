/*
 * Runs an online song search. The "tukhoa" keyword and the "timtheo" index set the first search,
 * and three spinners pick the mode, order and category values from string arrays. search builds a
 * result URL from these and places a TabAlbum or TabMusic fragment for it. prepareSearch sets the
 * title and, if enabled, stores the keyword in history. Listeners built with this activity serve
 * the spinners and the toolbar search box and work on these fields. The theme preference sets the
 * theme and icon tint, the base context uses the configured language, and every touch hides the
 * keyboard.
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
import android.widget.Spinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import m.tri.readnumber.R;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.StringUtils;
import tri.readnumber.application.LocaleWrapper;

// Tìm kiếm trực tuyến; từ khóa "tukhoa", "timtheo" 0 = tên bài hát, 1 = ca sĩ
public class Search_Activity extends AppCompatActivity {
    // SongSearcher báo hết trang kết quả
    public static boolean hasMoreResults = true;

    String theme, query = "", lastQuery = "";
    AutoCompleteTextView searchInput;
    ArrayAdapter<String> suggestionAdapter;
    PlaylistDatabase history;
    // tìm theo (mode), sắp xếp (order), chuyên mục (cat)
    String[] categories, orders, secondaries;
    /**
     * Indexes into the three value arrays; orderIndex and secondaryIndex start at 0, so the first
     * entry of each array is used until a spinner changes it.
     */
    int categoryIndex, orderIndex, secondaryIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.sk_theme), "");
        if (TextUtils.isEmpty(theme) || theme.equals("dark")) {
            setTheme(R.style.AppTheme_TranslucentStatus);
        } else {
            setTheme(R.style.AppTheme_Light_TranslucentStatus);
        }
        setContentView(R.layout.activity_search);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Created in onCreate because prepareSearch, called below, may write the first keyword to
        // it.
        history = new PlaylistDatabase(this);

        // Each values array must line up with the labels array given to setupSpinner for it, since
        // one index picks both the label shown and the value sent.
        categories = getResources().getStringArray(R.array.search_categories_values);
        orders = getResources().getStringArray(R.array.search_orders_values);
        secondaries = getResources().getStringArray(R.array.search_secondaries_values);
        query = getIntent().getStringExtra("tukhoa");
        // Defaults to 0 when the extra is absent and must be a valid index into categories, which
        // search reads at this position.
        categoryIndex = getIntent().getIntExtra("timtheo", 0);

        Spinner category = setupSpinner(R.id.spinner_category, R.array.search_categories, categoryIndex);
        category.setOnItemSelectedListener(new CategorySelectedListener(this));
        Spinner order = setupSpinner(R.id.spinner_order, R.array.search_orders, orderIndex);
        order.setOnItemSelectedListener(new OrderSelectedListener(this));
        Spinner secondary = setupSpinner(R.id.spinner_secondary, R.array.search_secondaries, secondaryIndex);
        secondary.setOnItemSelectedListener(new SecondarySelectedListener(this));

        prepareSearch();
        search();
    }

    /**
     * Fills the spinner from a labels array resource, with separate layouts for the closed row and
     * the dropdown rows, and selects the given position.
     */
    private Spinner setupSpinner(int id, int labels, int selection) {
        Spinner spinner = (Spinner) findViewById(id);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, labels, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
        return spinner;
    }

    // từ khóa mới: tiêu đề và lịch sử tìm kiếm
    void prepareSearch() {
        getSupportActionBar().setTitle(query);
        // Blank keywords are never saved, and nothing is saved while AppConfig.saveSearch is off.
        if (AppConfig.saveSearch && !StringUtils.isBlank(query)) {
            history.saveKeyword(query);
        }
    }

    // search.php?s=<từ khóa>[&mode=...][&order=...][&cat=...]; album thì TabAlbum, còn lại TabMusic
    void search() {
        String link;
        try {
            // The keyword is encoded as UTF-8 form data, so "mưa rơi" becomes "m%C6%B0a+r%C6%A1i".
            link = AppConfig.searchUrl + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If this exception occurs, no fragment is placed and the previous results stay on
            // screen.
            return;
        }
        // Empty values add no parameter: a mode value of "album" with empty order and category
        // values appends only "&mode=album".
        if (!categories[categoryIndex].isEmpty()) link += "&mode=" + categories[categoryIndex];
        if (!orders[orderIndex].isEmpty()) link += "&order=" + orders[orderIndex];
        if (!secondaries[secondaryIndex].isEmpty()) link += "&cat=" + secondaries[secondaryIndex];

        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        // Only the "album" mode value selects TabAlbum; every other value, including an empty one,
        // shows songs in TabMusic.
        Fragment fragment = categories[categoryIndex].equals("album") ? TabAlbum.newInstance(bundle) : TabMusic.newInstance(bundle);
        // replace drops the previous result fragment, so each search shows only its own results.
        getSupportFragmentManager().beginTransaction().replace(R.id.downloading, fragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem search = menu.findItem(R.id.menu_search);
        MenuItem settings = menu.findItem(R.id.menu_settings);
        search.setOnActionExpandListener(new SearchExpandListener(this));
        searchInput = (AutoCompleteTextView) search.getActionView().findViewById(R.id.edit_search);
        searchInput.setOnClickListener(new DropdownClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, search));
        // the search here is online only
        search.getActionView().findViewById(R.id.Switch).setVisibility(View.GONE);
        settings.setOnMenuItemClickListener(new SearchActivityPreferencesListener(this));

        // White icons on the dark theme and black on the light one, by the same test that chose
        // the theme in onCreate.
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
        // Runs before every touch is dispatched, so tapping anywhere closes the soft keyboard
        // while the touch is still delivered.
        DialogUtils.hideKeyboard(this);
        return super.dispatchTouchEvent(event);
    }
}
