/*
 * Runs the app's main screen: a themed toolbar, a navigation drawer built from string-array
 * resources, and a content frame whose fragment is swapped by drawer position. onCreate picks the
 * theme, fills the drawer as header-plus-items sections, then opens a starting position, so
 * selectItem, showFragment, refreshMenu and onRequestPermissionsResult all depend on that flat
 * position layout. Launch and new intents go through handleIntent, while MyReceiver handles login,
 * media-scan, download-complete and playback broadcasts. Updates flow from checkUpdate or
 * checkUpdateNow through showUpdateDialog and downloadUpdate, and end when MyReceiver matches the
 * finished download id and installs the APK.
 */
package readnumber.app;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.List;

import m.tri.readnumber.R;
import m.tri.readnumber.app_homescreen.Frag_HomePage;
import tri.readnumber.application.LocaleWrapper;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.downloading.Downloading_List;
import m.tri.readnumber.downloading.Frag_Download;
import m.tri.readnumber.f_bxh.Frag_BXH;
import m.tri.readnumber.f_casi.Frag_Casi;
import m.tri.readnumber.f_music.Frag_Music;
import m.tri.readnumber.f_videoclip.Frag_VideoClip;
import m.tri.readnumber.fcm.MyFirebaseMessagingService;
import m.tri.readnumber.firebase.update.Update;
import m.tri.readnumber.firebase.update.UpdateChecker;
import readnumber.history.HistoryFragment;
import readnumber.login.Frag_Favourite;
import readnumber.login.LoginActivity;
import m.tri.readnumber.offline.offline.Frag_Offline;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.NetworkUtils2;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.SongFetcher;
import m.tri.readnumber.utils.StorageUtils;
import m.tri.readnumber.utils.StringUtils;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    ListView drawerList;
    private String[] onlineMenu;
    private String[] accountMenu;
    private String[] offlineMenu;
    private String[] reviewMenu;
    private DrawerMenuAdapter menuAdapter;
    private Spinner navSpinner;
    private int titleResId;
    /**
     * Static cache of parsed jsoup documents keyed by string, reachable from any code through
     * MainActivity.documentCache. onCreate creates a new map and onDestroy clears it and sets it
     * to null, so readers must handle null once the activity is gone.
     */
    public static HashMap<String, org.jsoup.nodes.Document> documentCache;
    CharSequence title, originalTitle;
    /**
     * Broadcast action registered with MyReceiver; receiving it makes the activity call
     * refreshMenu.
     */
    public static String loginAction = "m.tri.tri.readnumber.Login";
    public static boolean downloadServiceStarted = false;
    /**
     * Id returned by DownloadManager.enqueue for the latest update download. The same value is
     * persisted under "download_complete", and MyReceiver compares against that stored copy rather
     * than this field.
     */
    private long downloadId;
    String searchQuery = "";
    /**
     * Last drawer position passed to selectItem; -1 means no position has been chosen yet.
     */
    int selectedItem = -1;
    SwitchCompat searchSwitch;
    /**
     * Most of these fragments are created on first use and reused on later selections of the same
     * drawer entry. bxhFragment and videoClipFragment are instead overwritten with a new instance
     * on each selection.
     */
    private Fragment homeFragment;
    private Fragment casiFragment;
    private Fragment bxhFragment;
    private Fragment downloadFragment;
    private Fragment historyFragment;
    private Fragment offlineFragment;
    private Fragment downloadingFragment;
    private Fragment videoClipFragment;
    private Fragment infoFragment;
    AutoCompleteTextView searchEdit;
    private DownloadManager downloadManager;
    private MyReceiver receiver;
    /**
     * Opened in onCreateOptionsMenu, so it stays null until the options menu has been built.
     */
    PlaylistDatabase database;
    /**
     * theme holds the sk_theme preference read in onCreate. Empty or "dark" means dark styling and
     * any other value means light, and the same test is repeated wherever colours or icons are
     * chosen.
     */
    String versionName, theme;
    /**
     * Local URI of the last successfully downloaded update APK, set by MyReceiver and read by
     * onActivityResult to start the install.
     */
    String updateUrl;
    /**
     * Array adapter, to hold the suggestions
     */
    ArrayAdapter<String> suggestionAdapter;
    /**
     * Time of the last back press, a second press within 2 seconds exits
     */
    private static long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be read and applied before setContentView, because views take their
        // styling from the theme active when they are inflated.
        theme = PreferenceManager.getDefaultSharedPreferences(this).getString(
                getString(R.string.sk_theme), "");

        // Empty or "dark" selects the dark translucent-status style; for example "light" selects
        // the light one.
        if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
            // Apply light theme
            setTheme(R.style.AppTheme_Light_TranslucentStatus);
        } else {
            // Apply dark theme
            setTheme(R.style.AppTheme_TranslucentStatus);
        }

        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each activity creation puts a fresh map in the static field, replacing whatever a
        // previous instance left there.
        documentCache = new HashMap<String, org.jsoup.nodes.Document>();
        // Both start as the activity label; setTitle later updates only title.
        title = originalTitle = getTitle();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.listview_drawer);
        drawerList.setSelector(R.drawable.selectable_item_background_general);

        if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
            drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.white));
        } else {
            drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.black_overlay_dark));
        }

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // The adapter is filled as header, items, header, items for four sections. The resulting
        // flat indices are the positions selectItem and showFragment switch on, so adding or
        // removing an array entry shifts every later case.
        menuAdapter = new DrawerMenuAdapter(this);

        menuAdapter.addHeader(R.string.menu_account);

        // Each array entry is a resource name, not display text. getIdentifier turns it into a
        // string id, and the icon array at the same index gives the drawable name. The icon array
        // must be at least as long as the item array, or the index lookup throws.
        accountMenu = getResources().getStringArray(R.array.menu_drawer_account);
        String[] accountIcons = this.getResources().getStringArray(R.array.menu_items_icon_account);
        int i = 0;
        for (String item : accountMenu) {
            int stringId = getResources().getIdentifier(item, "string", getPackageName());
            int drawableId = getResources().getIdentifier(accountIcons[i], "drawable",
                    getPackageName());
            DrawerMenuItem menuItem = new DrawerMenuItem(stringId, drawableId);
            menuAdapter.addItem(menuItem);
            i++;
        }

        menuAdapter.addHeader(R.string.menu_offline);

        offlineMenu = getResources().getStringArray(R.array.menu_drawer_off);
        String[] offlineIcons = this.getResources().getStringArray(R.array.menu_items_icon_off);

        i = 0;
        for (String item : offlineMenu) {
            int stringId = getResources().getIdentifier(item, "string", getPackageName());
            int drawableId = getResources().getIdentifier(offlineIcons[i], "drawable",
                    getPackageName());
            DrawerMenuItem menuItem = new DrawerMenuItem(stringId, drawableId);
            menuAdapter.addItem(menuItem);
            i++;
        }

        // selectItem reads online titles as onlineMenu[position - 9], so this section is expected
        // to start at flat position 9.
        menuAdapter.addHeader(R.string.menu_online);

        onlineMenu = getResources().getStringArray(R.array.menu_drawer_onl);
        String[] onlineIcons = this.getResources().getStringArray(R.array.menu_items_icon_onl);
        i = 0;
        for (String item : onlineMenu) {
            int stringId = getResources().getIdentifier(item, "string", getPackageName());
            int drawableId = getResources().getIdentifier(onlineIcons[i], "drawable",
                    getPackageName());
            DrawerMenuItem menuItem = new DrawerMenuItem(stringId, drawableId);
            menuAdapter.addItem(menuItem);
            i++;
        }

        // Review entries are read in selectItem as reviewMenu[position - 22], so this section's
        // items are expected to start at flat position 22.
        menuAdapter.addHeader(R.string.menu_danhgia);

        reviewMenu = getResources().getStringArray(R.array.menu_drawer_danhgia);
        String[] reviewIcons = this.getResources().getStringArray(R.array.menu_items_icon_dg);

        i = 0;
        for (String item : reviewMenu) {
            int stringId = getResources().getIdentifier(item, "string", getPackageName());
            int drawableId = getResources().getIdentifier(reviewIcons[i], "drawable",
                    getPackageName());
            DrawerMenuItem menuItem = new DrawerMenuItem(stringId, drawableId);
            menuAdapter.addItem(menuItem);
            i++;
        }

        drawerList.setAdapter(menuAdapter);
        // Item clicks go to DrawerItemClickListener, which receives this activity.
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        navSpinner = (Spinner) toolbar.findViewById(R.id.spinner_nav);
        // The toolbar spinner starts hidden, selectItem hides it again on every selection, and
        // getNavSpinner exposes it to other code.
        navSpinner.setVisibility(View.GONE);
        // MainDrawerToggle ties the toolbar's home indicator to the drawer. It relies on
        // onPostCreate and onConfigurationChanged below to keep its icon in step.
        drawerToggle = new MainDrawerToggle(
                this,
                this,
                drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);

        // On a new instance selectedItem is still -1 here, so the else branch runs. It opens
        // position 9 (Frag_HomePage) when a network is available and position 4 (Frag_Offline)
        // otherwise. Only this branch calls showFragment.
        if (selectedItem != -1) {
            selectItem(selectedItem);
        } else {
            if (NetworkUtils2.isNetworkAvailable(this)) {
                selectItem(9);
            } else {
                selectItem(4);
            }
            showFragment(selectedItem);
        }

        // Get version of app
        versionName = getString(R.string.version);

        // The resource string is only a fallback; it is replaced by the installed package's
        // versionName when the package lookup succeeds.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }

        // intro_new stores the version whose change log was last shown. The new version is written
        // before the dialog opens, so the log appears once per installed version: stored A and
        // installed B shows it and stores B.
        String previousVersion = PreferenceUtils.getString(this,
                "intro_new");

        if (!previousVersion.equals(versionName)) {
            PreferenceUtils.putString(this, "intro_new",
                    versionName);
            showChangeLog();
        }

        // Shows Google's resolution dialog, or finishes the activity, when Play services are
        // unavailable.
        checkGooglePlayServices();
        // The launching intent may carry notification extras or a link URI; later intents take the
        // same path through onNewIntent.
        handleIntent(getIntent());

        // The receiver keeps a reference to this activity and is registered for four actions.
        // onDestroy unregisters it so it stops receiving after the activity is destroyed.
        receiver = new MyReceiver(this);

        // List of events to listen
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(loginAction);
        intentFilter.addAction(MediaConstants.mediaScanAction);
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
        registerReceiver(receiver, intentFilter);

        // checkUpdate throttles itself, so this call only contacts the update checker once the
        // stored next-check time has passed.
        checkUpdate();

        // Apply background
        applyBackground();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource lookup in this activity,
        // including the drawer strings, resolves in the locale named by AppConfig.language.
        String language = AppConfig.language;
        super.attachBaseContext(LocaleWrapper.wrap(newBase, language));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance receiving a new intent handles it the same way onCreate handled the
        // first one.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs an analytics event with a fixed item name each time the activity returns to the
        // foreground.
        final Bundle params = new Bundle();
        params.putString("item_name", "Home Activity");
        MyApplication.getInstance().logEvent("csn_activity", params);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The search action view is built here, so searchEdit, searchSwitch and database stay null
        // until the menu is created. Code that uses them must run after this.
        getMenuInflater().inflate(R.menu.menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.menu_search);

        database = new PlaylistDatabase(this);
        // Search behaviour lives in separate listener classes, each of which receives this
        // activity.
        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        searchEdit = ((AutoCompleteTextView) searchItem.getActionView()
                .findViewById(R.id.edit_search));

        searchEdit.setOnClickListener(new SearchClickListener(this));

        /**
         * Add a handler, listen for any change in the search string
         */
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchSwitch = (SwitchCompat) searchItem.getActionView().findViewById(R.id.Switch);
        searchSwitch.setOnCheckedChangeListener(new SearchSwitchListener(this));

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this, searchItem));

        final MenuItem settingItem = menu.findItem(R.id.menu_settings);

        settingItem.setOnMenuItemClickListener(new SettingsMenuClickListener(this));

        // Icons are tinted to contrast with the toolbar: black for the light theme and white for
        // the dark one.
        if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
            searchItem.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.black), PorterDuff.Mode.SRC_ATOP);
            settingItem.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.black), PorterDuff.Mode.SRC_ATOP);

        } else {
            searchItem.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.white), PorterDuff.Mode.SRC_ATOP);
            settingItem.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button toggles the drawer by hand. The call still falls through to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawer(drawerList);
            } else {
                drawerLayout.openDrawer(drawerList);
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops the receiver from calling into this activity after it is destroyed.
        if (receiver != null)
            unregisterReceiver(receiver);

        if (documentCache != null)
            documentCache.clear();

        // Nulling the static cache releases the parsed documents, so any later reader sees null.
        documentCache = null;
    }

    public Spinner getNavSpinner() {
        return navSpinner;
    }

    /**
     * Close the drawer, mark the selected item and update the title
     *
     * @param position the selected drawer position
     */
    void selectItem(int position) {
        // Close the drawer
        drawerLayout.closeDrawer(drawerList);
        // The title is re-enabled on every selection because showFragment hides it for positions
        // 11 to 20.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        navSpinner.setVisibility(View.GONE);

        // Only positions 2 to 20 and 23 get highlighted and retitled. Positions 1, 22, 24 and 25
        // run actions in showFragment and leave the current highlight. Each section subtracts its
        // first flat index: position 10 reads onlineMenu[1], position 5 reads offlineMenu[1] and
        // position 23 reads reviewMenu[1].
        if ((position > 1 && position < 21) || position == 23) {
            menuAdapter.setSelectedPosition(position);

            if (position < 3) {
                titleResId = getResources().getIdentifier(accountMenu[position - 1], "string", getPackageName());
            } else if (position > 3 && position < 8) {
                titleResId = getResources().getIdentifier(offlineMenu[position - 4], "string", getPackageName());
            } else if (position > 8 && position < 21) {
                titleResId = getResources().getIdentifier(onlineMenu[position - 9], "string", getPackageName());
            } else if (position > 21) {
                titleResId = getResources().getIdentifier(reviewMenu[position - 22], "string", getPackageName());
            }

            String title = getResources().getString(titleResId);

            setTitle(title);
        }

        // selectedItem is stored for every position, including action-only ones.
        selectedItem = position;
    }

    /**
     * Show the fragment or run the action for the given drawer position
     */
    final void showFragment(int pos) {
        // Each call builds one transaction. Action cases add nothing to it, so the commit below
        // then changes no fragment.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        switch (pos) {
            case 1:
                // Position 1 opens the login screen or the account dialog instead of a fragment.
                showAccountOptions();
                break;
            case 2:
                // Favourites get a new fragment on every selection, just as refreshMenu rebuilds
                // it.
                ft.replace(R.id.content_frame, new Frag_Favourite());
                break;
            case 4:
                if (offlineFragment == null) {
                    offlineFragment = new Frag_Offline();
                }

                ft.replace(R.id.content_frame, offlineFragment);
                break;
            case 5:
                if (historyFragment == null) {
                    historyFragment = new HistoryFragment();
                }

                ft.replace(R.id.content_frame, historyFragment); // History
                break;
            case 6:
                if (downloadFragment == null) {
                    downloadFragment = new Frag_Download();
                }

                ft.replace(R.id.content_frame, downloadFragment); // Download history list
                break;
            case 7:
                if (downloadingFragment == null) {
                    downloadingFragment = new Downloading_List();
                }

                ft.replace(R.id.content_frame, downloadingFragment); // Downloading list
                break;
            case 9:
                if (homeFragment == null) {
                    homeFragment = new Frag_HomePage();
                }

                ft.replace(R.id.content_frame, homeFragment);
                break;

            case 10:
                if (casiFragment == null) {
                    casiFragment = new Frag_Casi();
                }

                ft.replace(R.id.content_frame, casiFragment);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                // Positions 11 and 12 create a new chart or video-clip fragment on each selection.
                // Positions 13 to 20 share Frag_Music, which receives the raw position as the
                // "key" argument; for example, position 15 passes key 15.
                if (pos == 11) {
                    bxhFragment = new Frag_BXH();
                    ft.replace(R.id.content_frame, bxhFragment);
                } else if (pos == 12) {
                    videoClipFragment = new Frag_VideoClip();
                    ft.replace(R.id.content_frame, videoClipFragment);
                } else {
                    Fragment fragment = new Frag_Music();
                    Bundle args = new Bundle();
                    args.putInt("key", pos);
                    fragment.setArguments(args);
                    ft.replace(R.id.content_frame, fragment);
                }

                // The plain title is hidden for this whole range; selectItem turns it back on for
                // the next selection.
                getSupportActionBar().setDisplayShowTitleEnabled(false);

                break;
            case 22:
                Intent intent = new Intent();
                // Position 22 opens settings as a separate activity.
                intent.setClass(this, PreferencesActivity.class);
                startActivity(intent);
                break;
            case 23:
                if (infoFragment == null) {
                    infoFragment = new Frag_Info();
                }

                ft.replace(R.id.content_frame, infoFragment);
                // The info page also opens the change log dialog each time it is shown.
                showChangeLog();
                break;
            case 24:
                checkUpdateNow();
                break;
            case 25:
                // Shares a fixed text through the system chooser, which lets the user pick the
                // target app.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = getString(R.string.share_body);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
                break;
            default:
                break;

        }

        // No transaction is committed once the activity is finishing.
        if (!isFinishing()) {
            ft.commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the activity state is restored makes the toggle icon match whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to redraw its indicator for the new
        // configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is kept in the field before it is pushed to the support action bar.
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one exits. For example, a press at 10000
        // ms shows the toast; a press at 11500 ms then passes because 10000 + 2000 > 11500.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast toast = Toast.makeText(
                    getApplicationContext(),
                    getResources().getText(R.string.finish)
                            .toString(), Toast.LENGTH_LONG);
            toast.show();
        }
        // The time is updated on every press, so the two-second window always starts from the
        // latest press. The field is static, so it outlives a recreated activity.
        lastBackPressTime = System.currentTimeMillis();
    }

    public void showChangeLog() {
        // Any exception while building the dialog is swallowed, so a failure here leaves the
        // screen unchanged.
        try {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_new, null, false);
                builder.setView(dialogView);

                final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar2);
                // The WebView is created in code and added to layoutMain. The progress bar from
                // the same layout is handed to ChangeLogWebViewClient.
                final WebView webView = new WebView(this);
                RelativeLayout layoutMain = (RelativeLayout) dialogView.findViewById(R.id.layoutMain);
                layoutMain.addView(webView);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // The theme is read again from preferences here, so a theme change made since
                // onCreate selects the matching page.
                String theme = prefs.getString(getString(R.string.sk_theme), "");

                String changeLog;

                if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
                    // Light theme
                    changeLog = getString(R.string.change_info);
                } else {
                    // Dark theme
                    changeLog = getString(R.string.change_info_dark);
                }

                webView.setBackgroundColor(Color.TRANSPARENT);
                // The chosen string is a file name inside the app's assets folder.
                webView.loadUrl("file:///android_asset/" + changeLog);
                webView.setWebViewClient(new ChangeLogWebViewClient(this, progressBar));

                builder.setPositiveButton(getString(R.string.close), new ChangeLogCloseListener(this));
                builder.setTitle(getString(R.string.change_log));
                builder.show();
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Update menu
     */
    public void refreshMenu() {
        // Redraws the drawer rows from the adapter's current data.
        menuAdapter.notifyDataSetChanged();

        // The favourites screen is rebuilt only while position 2 is selected.
        // commitAllowingStateLoss lets this run from a broadcast that may arrive after the
        // activity state was saved.
        if (menuAdapter.getSelectedPosition() == 2) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();

            ft.replace(R.id.content_frame, new Frag_Favourite());

            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 10 is the only one handled, and only when the first result is a grant.
            case 10: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Nothing is rebuilt if neither fragment was ever created. Otherwise, only the
                    // fragment matching the current position (4 or 6) is replaced with a new
                    // instance; any other position commits an empty transaction.
                    boolean needRefresh = (offlineFragment != null || downloadFragment != null);

                    if (needRefresh) {
                        FragmentTransaction ft = getSupportFragmentManager()
                                .beginTransaction();

                        switch (menuAdapter.getSelectedPosition()) {
                            case 4:
                                offlineFragment = new Frag_Offline();
                                ft.replace(R.id.content_frame, offlineFragment);
                                break;
                            case 6: // Downloaded
                                downloadFragment = new Frag_Download();
                                ft.replace(R.id.content_frame, downloadFragment);
                                break;
                        }

                        ft.commitAllowingStateLoss();
                    }
                }
                return;
            }
        }
    }

    /**
     * Check for Play Service exception
     *
     * @return true to allow application to run
     */
    private boolean checkGooglePlayServices() {
        // isDestroyed exists only from API 17, so older devices treat the activity as not
        // destroyed.
        boolean ignoreActivity = false;

        // isDestroyed() is only available from API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ignoreActivity = isDestroyed();
        }

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // A user-resolvable error shows Google's dialog with request code 9000, but only while the
        // activity is neither finishing nor destroyed. Any other failure logs a message and
        // finishes the activity. Both paths return false.
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)
                    && !isFinishing()
                    && !ignoreActivity) {
                googleApiAvailability.getErrorDialog(this, status, 9000).show();
            } else {
                Log.i("MainActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Popup dialog for user account option
     */
    private void showAccountOptions() {
        // A null or empty cookie list counts as logged out and opens LoginActivity. Otherwise, a
        // two-button dialog offers a password change or logout.
        if (CookieStore.getCookies(this) == null
                || CookieStore.getCookies(this).size() == 0) {
            Intent iLogin = new Intent();
            iLogin.setClass(this, LoginActivity.class);
            startActivity(iLogin);
        } else {
            if (!isFinishing()) {
                DialogUtils.showConfirmDialog(
                        getString(R.string.manager_acc),
                        getString(R.string.manager_acc_mess),
                        getString(R.string.change_pass),
                        getString(R.string.logout),
                        new ChangePasswordClickListener(this),
                        new LogoutClickListener(this), this, true);
            }
        }
    }

    /**
     * Check if there is something in intent
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // Any intent with extras first cancels the notification posted under
        // MyFirebaseMessagingService.notificationId. The type defaults to 0, which does nothing
        // more; 1 fetches the linked song and 2 downloads the linked update.
        if (intent != null && intent.getExtras() != null) {

            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(MyFirebaseMessagingService.notificationId);

            int type = intent.getIntExtra("type", 0);

            if (type == 1) {
                String url = intent.getStringExtra("link");

                if (!StringUtils.isBlank(url)) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(MyFirebaseMessagingService.notificationId);
                    new SongFetcher(this, url);
                }
            }

            if (type == 2) {
                // Download the update from the given link
                String url = intent.getStringExtra("link");
                downloadUpdate(url);
            }
        }

        // Separately from the extras, a data URI whose last path segment contains ".html" is
        // passed in full to SongFetcher. A path ending in song.html qualifies; a bare host with no
        // segments does not.
        if (intent != null) {
            Uri uri = intent.getData();

            if (uri != null) {
                List<String> pathSegment = uri.getPathSegments();

                if (pathSegment != null && pathSegment.size() > 0) {
                    String path = pathSegment.get(pathSegment.size() - 1);

                    if (path.contains(".html")) {
                        new SongFetcher(this, uri + "");
                    }
                }
            }
        }

    }

    /**
     * Check for app version update
     */
    public void checkUpdate() {
        // date_update holds the earliest time of the next automatic check, not the time of the
        // last one. A check at time T stores T + 172,800,000 ms (two days), so calls before then
        // skip the request.
        long date = PreferenceUtils.getLong(this, "date_update");
        long cur = System.currentTimeMillis();

        if (date < cur) {
            PreferenceUtils.putLong(this, "date_update", cur + 2 * 24 * 60 * 60 * 1000);

            UpdateChecker.checkForUpdate(this, new UpdateCheckCallback(this));
        }
    }

    /**
     * The manual check also pushes the automatic check back two days, so the next launch does not
     * repeat it.
     */
    public void checkUpdateNow() {
        // Need to dismiss previous dialog first
        DialogUtils.dismissDialog(this);

        PreferenceUtils.putLong(this, "date_update", System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
        UpdateChecker.checkForUpdate(this, new ManualUpdateCheckCallback(this));
    }

    public void showUpdateDialog(final Update update) {
        if (!isFinishing()) {
            // A force value of 1 keeps the non-cancelable dialog with only the update button; any
            // other value adds a cancel button.
            boolean forceUpdate = update.getForce() == 1;
            // The message splices the installed versionName and the offered version between three
            // resource fragments.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(getString(R.string.update))
                    .setMessage(
                            getString(R.string.update_mess1)
                                    + versionName
                                    + getString(R.string.update_mess2)
                                    + update.getVersion()
                                    + getString(R.string.update_mess3))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.update),
                            new UpdateConfirmListener(this, update)
                    );

            if (forceUpdate) {
                builder.show();
            } else {
                builder.setNegativeButton(getString(R.string.d_btncancel), new UpdateCancelListener(this)).show();
            }
        }
    }

    public void downloadUpdate(String url) {
        Toast.makeText(getApplicationContext(), getString(R.string.update_auto), Toast.LENGTH_LONG).show();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The APK goes to this app's external-files Downloads folder under a fixed name, so every
        // update download targets the same file.
        request.setDestinationInExternalFilesDir(MainActivity.this, Environment.DIRECTORY_DOWNLOADS, "CSN.apk");
        downloadId = downloadManager.enqueue(request);
        // The id is persisted so MyReceiver can recognise the completion broadcast for this
        // download among other completed downloads.
        PreferenceUtils.putLong(getApplicationContext(), "download_complete", downloadId);
        DialogUtils.dismissDialog(this);
    }

    /**
     * Apply background
     */
    final void applyBackground() {
        // Only the dark theme with blurBackground enabled gets a custom background. The stored
        // bitmap is used when present; otherwise a light gray colour fills layoutMain.
        if ((!TextUtils.isEmpty(theme) && !theme.equals("dark"))
                || !AppConfig.blurBackground) {
            // Light theme or no background image
            return;
        }

        if (AppConfig.backgroundBitmap != null) {
            setBackgroundBitmap(AppConfig.backgroundBitmap);
        } else {
            findViewById(R.id.layoutMain).setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(),
                            R.color.gray_xlight)
            );
        }
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        Drawable background = new BitmapDrawable(getResources(), bitmap);

        View layoutRoot = findViewById(R.id.layoutMain);

        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutRoot.setBackground(background);
        } else {
            layoutRoot.setBackgroundDrawable(background);
        }
    }


    @Override
    protected void onActivityResult (final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Unknown Source", "onActivityResult");

        // Request code 1234 is handled here. On RESULT_OK, the APK whose URI is in updateUrl is
        // installed only if this app may now request package installs.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                Log.d("Unknown Source", "ok");
                if (getPackageManager().canRequestPackageInstalls())
                    StorageUtils.installApk(this, Uri.parse(updateUrl));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere in the activity hides the soft keyboard before normal dispatch.
        DialogUtils.hideKeyboard(this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static nested receiver that reaches the activity only through the reference passed to its
     * constructor.
     */
    public static class MyReceiver extends BroadcastReceiver {
        public MyReceiver(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            // Each branch tests a different action, so one broadcast matches at most one branch.
            // Login broadcasts refresh the drawer and the favourites screen.
            if (intent != null && intent.getAction().equals(MainActivity.loginAction)) {
                activity.refreshMenu();
            }

            // Media-scan requests carry a file path in the "path" extra, which is handed to the
            // system media scanner unless the activity is finishing.
            if (intent != null && intent.getAction().equals(MediaConstants.mediaScanAction)) {
                String mediaPath = intent.getStringExtra("path");
                Log.e("MainActivity", MediaConstants.mediaScanAction);
                if (!activity.isFinishing())
                    MediaScannerConnection.scanFile(activity.getApplicationContext(),
                            new String[]{mediaPath}, null,
                            new ScanCompletedListener(this));
            }
            /**
             * Global download complete action
             */
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Any download completion dismisses open dialogs, but only the id stored by
                // downloadUpdate continues; a missing id extra defaults to -1.
                DialogUtils.dismissDialog(activity);
                long downloadID = PreferenceUtils.getLong(activity.getApplicationContext(), "download_complete");
                if (downloadID == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadID);
                    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor c = manager.query(query);
                    if (c.moveToFirst()) {
                        // download completed download
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Only a successful download is installed. From Android O, the app must be
                        // allowed to request package installs; without that permission, a
                        // non-cancelable dialog explains it and further handling is left to its OK
                        // listener. Older versions install directly.
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            activity.updateUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean isHasPermission = activity.getPackageManager().canRequestPackageInstalls();
                                if (!isHasPermission) {
                                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
                                            .setTitle(activity.getString(R.string.unknown_sources_title))
                                            .setMessage(activity.getString(R.string.unknown_sources_message))
                                            .setCancelable(false)
                                            .setPositiveButton(activity.getString(R.string.d_btn_OK), new UnknownSourcesClickListener(this)).show();
                                } else {
                                    StorageUtils.installApk(activity, Uri.parse(activity.updateUrl));
                                }

                            } else {
                                StorageUtils.installApk(activity, Uri.parse(activity.updateUrl));
                            }
                        }
                    }

                    // The cursor is closed whether or not a row was found.
                    c.close();
                }
            }

            // Playback broadcasts carry a "type" extra. Type 18 sets the dark window colour when a
            // blurred dark background applies, type 26 reapplies the background, and other values
            // are ignored.
            if (intent != null && intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground")) {
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    case 18:
                        if ((TextUtils.isEmpty(activity.theme) || activity.theme.equals("dark")) && AppConfig.blurBackground)
                            activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.mWindowBackground_dark));
                        break;
                    case 26:
                        activity.applyBackground();
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Set once in the constructor. onDestroy unregisters the receiver, which ends its use of
         * this reference.
         */
        final MainActivity activity;
    }
}
