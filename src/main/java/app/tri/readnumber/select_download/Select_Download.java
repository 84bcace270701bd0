/*
 * Activity where the user picks which songs of the shared playlist to download. It copies
 * MyApplication.sharedPlaylist and passes the copy to SourceLoadTask behind a blocking progress
 * dialog. It tracks how many songs are checked, shown against the count of all sources. The
 * toolbar download action fetches every checked song at its own selected index and records it in
 * the playlist database; select-all flips every loaded song together. A broadcast receiver
 * restyles the background while the activity is alive.
 */
package app.tri.readnumber.select_download;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.R;
import tri.readnumber.application.LocaleWrapper;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.DownloadUtils;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.NetworkUtils;
import m.tri.readnumber.utils.PermissionUtils;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.VietnameseAccentStripper;

public class Select_Download extends AppCompatActivity {
    DownloadItemAdapter adapter;
    ListView listView;
    Context context;
    private Toolbar toolbar;
    /**
     * The copied song's source list; its size is the total shown after the slash, and songs must
     * reach that size before a direct download.
     */
    ArrayList<Sourse> sources;
    ProgressDialog loadingDialog;
    /**
     * Theme preference: empty or "dark" means the dark look, and any other value means the light
     * one.
     */
    String theme;
    private MyReceiver receiver;
    /**
     * Songs available for download; downloadSelected compares its size with sources to see whether
     * anything is still missing.
     */
    ArrayList<Baihat> songs = new ArrayList<>();
    Baihat song;
    /**
     * Filled with 0..n-1, one entry per source; here only its size decides whether loading starts.
     */
    List<Integer> selectedIndexes = new ArrayList<>();
    Spinner qualitySpinner;
    private TextView checkedCountText;
    private int checkedCount = 0;
    /**
     * Starts true, so the first select-all press unchecks every loaded song.
     */
    boolean allSelected = true;
    int selectedQuality;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        theme = prefs.getString(getString(R.string.sk_theme), "");
        // The theme is set before setContentView, because a theme applied later does not restyle
        // views already inflated.
        if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
            setTheme(R.style.AppTheme_Light_TranslucentStatus);
        } else {
            setTheme(R.style.AppTheme_TranslucentStatus);
        }
        context = this;
        setContentView(R.layout.activity_download_select);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.luachon));
        song = MyApplication.sharedPlaylist;
        // Without a shared playlist there is nothing to pick; returning here leaves receiver null,
        // so onDestroy skips unregistering.
        if (song == null) {
            finish();
            return;
        }
        // Works on the copy from AppUtils.copyBaihat rather than on the shared object.
        song = AppUtils.copyBaihat(song);
        sources = song.getSources();

        for (int i = 0; i < sources.size(); i++) {
            selectedIndexes.add(i);
        }

        // Opens are counted in show_ads until the value exceeds showAdsAfter; after that every
        // open loads an interstitial and the counter is left alone. With showAdsAfter 3, a stored
        // 3 becomes 4 and the following open loads an ad.
        int showAds = PreferenceUtils.getInt(context, "show_ads");
        if (showAds > MediaConstants.showAdsAfter) {

            final InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            ad.setAdListener(new InterstitialAdListener(this, ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            ad.loadAd(adRequest);
        } else {
            PreferenceUtils.putInt(context, "show_ads", ++showAds);
        }

        listView = (ListView) findViewById(R.id.download_select);
        checkedCountText = (TextView) findViewById(R.id.txtChecked);
        // Shows 0/n until selections are counted, where n is the number of sources.
        checkedCountText.setText(checkedCount + "/" + sources.size());
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.show();
        // Made non-cancellable after show(), so it stays up until code dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // Lấy danh sách chất lượng
        String[] mang = getResources().getStringArray(R.array.se_cldownload);

        qualitySpinner = (Spinner) findViewById(R.id.spinnerChatluong);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mang);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qualitySpinner.setAdapter(dataAdapter);
        selectedQuality = 0;
        qualitySpinner.setSelection(selectedQuality);
        // Starts disabled at position 0; SelectionChangeListener reacts to later changes.
        qualitySpinner.setEnabled(false);
        qualitySpinner.setOnItemSelectedListener(new SelectionChangeListener(this));
        // SourceLoadTask runs on the parallel thread pool with the song copy; with no sources the
        // dialog is dismissed at once, because no task is started.
        if (selectedIndexes.size() > 0) {
            new SourceLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, song);
        } else {
            loadingDialog.dismiss();
        }
        applyBackground();
        receiver = new MyReceiver(this);
        // Tạo Intentfilter
        IntentFilter filter = new IntentFilter();
        // Only this action reaches MyReceiver, which is unregistered in onDestroy.
        filter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
        // Đăng ký BroadcastReceiver
        registerReceiver(receiver, filter);



    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the configured language before any resources are read.
        super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_menu, menu);
        MenuItem downloadItem = menu.findItem(R.id.download_item);
        MenuItem selectAll = menu.findItem(R.id.select_all);
        // Mirrors the theme test in onCreate: white tint for the dark theme, black for the light
        // one.
        if (TextUtils.isEmpty(theme) || theme.equals("dark")) {
            downloadItem.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
            selectAll.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        } else {
            downloadItem.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            selectAll.getIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null when onCreate returned early, and unregistering a receiver that was
        // never registered throws.
        if (receiver != null) {
            // Hủy đăng ký
            unregisterReceiver(receiver);
        }
        // Dismissing here avoids leaking the dialog window if the activity is destroyed while
        // loading.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
                super.onBackPressed();
                return true;
        } else if (id == R.id.download_item) {
                // Downloads directly unless the device is on mobile data with mobile downloads
                // disabled; in that case a confirmation dialog with ActionClickListener is shown.
                if (AppConfig.allowMobileDownload || !NetworkUtils.isMobileData(context)) {
                    downloadSelected();
                } else {
                    DialogUtils.showConfirmDialog(
                            context.getString(R.string.title_3g_download),
                            context.getString(R.string.alert_3g_download),
                            context.getString(R.string.d_btndown), context.getString(R.string.d_btncancel), new ActionClickListener(this), null, context, true);
                }

        } else if (id == R.id.select_all) {
                // Sets every loaded song to the opposite of allSelected, then flips the flag; with
                // allSelected true all boxes are cleared, and the next press checks them all.
                for (int i = 0; i < songs.size(); i++) {
                    songs.get(i).setChecked(!allSelected);
                    adapter.notifyDataSetChanged();
                }
                allSelected = ! allSelected;
        }

        // Download and select-all also fall through to the superclass result.
        return super.onOptionsItemSelected(item);

    }


    /**
     * Recounts the checked songs from scratch and shows the count against the number of sources.
     */
    public void updateCheckedCount() {
        checkedCount = 0;
        if (songs.size() == 0) {
            setCheckedCount(checkedCount);
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).isChecked()) checkedCount++;
        }
        setCheckedCount(checkedCount);
    }

    public void setCheckedCount(int count) {
        checkedCount = count;
        // The denominator is sources.size(), not songs.size(): 2 checked songs with 3 loaded out
        // of 5 sources reads 2/5.
        checkedCountText.setText(checkedCount + "/" + sources.size());
    }

    final void downloadSelected() {
        // Nothing happens until storage permission is granted; the request message asks the user
        // to try again.
        if (PermissionUtils.checkAndRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, getApplicationContext().getString(R.string.storage) + getApplicationContext().getString(R.string.try_again))) {
            // Not every source has a loaded song yet, so the user chooses between
            // SaveClickListener and StartDownloadClickListener instead of downloading now.
            if (songs.size() != sources.size()) {
                DialogUtils.showConfirmDialog(
                        getString(R.string.notice),
                        getString(R.string.chua_load),
                        getString(R.string.tiep_tuc), getString(R.string.load_them), new SaveClickListener(this), new StartDownloadClickListener(this), context, true);

            } else {
                // Reached only when every source has a song, so zero songs here means zero
                // sources, which gets a toast instead.
                if (songs.size() != 0) {
                    PlaylistDatabase mydb = new PlaylistDatabase(context);
                    for (int j = 0; j < songs.size(); j++) {
                        if (songs.get(j).isChecked()) {

                            // Each song uses its own selectedIndex into its URL list.
                            int quality_index = songs.get(j).getSelectedIndex();
                            String file = songs.get(j).getUrls().get(quality_index);
                            DownloadUtils.startDownload(file, context);

                            // Each song's currentIndex points into this activity's sources to find
                            // its title and artist.
                            String name = sources.get(songs.get(j).getCurrentIndex()).getTitle();
                            String casi = sources.get(songs.get(j).getCurrentIndex()).getArtist();
                            VietnameseAccentStripper tool = new VietnameseAccentStripper();
                            // The database name is the accent-stripped, title-cased title and
                            // artist joined by a double hyphen.
                            String title = StringUtils.toTitleCase(tool.removeAccents(name)) + "--" + StringUtils.toTitleCase(tool.removeAccents(casi));

                            mydb.addDownload(title, songs.get(j).getLyric());
                        }
                    }

                } else Toast.makeText(getApplicationContext(), getString(R.string.toast_notdownload), Toast.LENGTH_LONG).show();
            }
        }
    }

    final void applyBackground() {
        // Only the dark theme with blur enabled gets a custom background; the light theme keeps
        // its default.
        if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
            return;
        }

        if (!AppConfig.blurBackground) {
            return;
        }

        // Uses the shared bitmap when present, otherwise a light gray color.
        if (AppConfig.backgroundBitmap != null) {
            setBackgroundBitmap(AppConfig.backgroundBitmap);
        } else {
            findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_xlight));
        }


    }

    private void setBackgroundBitmap(Bitmap background) {
        if (background == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), background);

        View mainView = findViewById(R.id.layoutMain);
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mainView.setBackground(drawable);
        } else {
            mainView.setBackgroundDrawable(drawable);
        }
    }

    // Khi có dữ liệu chia sẻ tới, tiến hành setting lại giao diên hoặc background
    public static class MyReceiver extends BroadcastReceiver {
        /**
         * Kept so that broadcasts can restyle the activity that registered this receiver.
         */
        final Select_Download activity;

        public MyReceiver(Select_Download activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            if (intent != null && intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground")) {

                // A missing type yields -1, which, like any other unlisted code, does nothing.
                int actionCode = intent.getIntExtra("type", -1);
                switch (actionCode) {
                    case 26:
                        activity.applyBackground();
                        break;
                    case 18:
                        // Only the dark theme with blur on switches to the plain dark window
                        // color.
                        if (TextUtils.isEmpty(activity.theme) || activity.theme.equals("dark")) {
                            if (AppConfig.blurBackground)
                                activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.mWindowBackground_dark));
                        }

                        break;

                }


            }
        }

    }
}
