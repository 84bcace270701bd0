/*
 * Sets up process-wide state when the app starts and provides shared services afterwards. onCreate
 * loads saved settings into AppConfig, starts a remote-config fetch whose listener later writes
 * more AppConfig fields, records the singleton, registers the activity tracker, clears cached URLs
 * for two version strings and initializes ads. It also offers a lazily created Volley queue,
 * analytics logging, Glide memory trimming, and static playlist slots that screens use to hand a
 * Baihat to one another.
 */
package tri.readnumber.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Locale;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.PreferenceUtils;

public class MyApplication extends MultiDexApplication {
	public static final String TAG = "MyApplication";
	private RequestQueue requestQueue;
	private FirebaseAnalytics analytics;
	/**
	 * Set in onCreate, so getInstance and getContext only work after the application has been
	 * created; getContext throws before then.
	 */
	private static MyApplication instance;
	public static Baihat tempPlaylist;
	public static Baihat  selectedPlaylist;
	/**
	 * sharedPlaylist is written by the home-screen video menu before it starts Select_Download.
	 */
	public static Baihat  sharedPlaylist;
	private SharedPreferences prefs;
	FirebaseRemoteConfig remoteConfig;

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	/**
	 * initPreferences runs first so AppConfig holds saved settings before activities read them.
	 * remoteConfig is assigned before its fetch starts, so the completion listener can use it.
	 */
	@Override public void onCreate() {
		super.onCreate();
		initPreferences();
		initRemoteConfig();
		instance = this;
		analytics = FirebaseAnalytics.getInstance(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
		clearOldCache();
		MobileAds.initialize(getApplicationContext(),
				"ca-app-pub-0000000000000000~0000000000");
	}

	/**
	 * MultiDex must be installed here, before onCreate, so classes outside the primary dex can be
	 * loaded.
	 */
	@Override protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);

	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// The trim level is forwarded so Glide can shrink its memory cache to match the system's
		// request.
		Glide.get(this).trimMemory(level);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Glide.get(this).clearMemory();
	}

	public void logEvent(String code, Bundle bundle) {
		analytics.logEvent(code, bundle);
	}

	/**
	 * Copies saved settings into the static AppConfig fields. The saved language is used only when
	 * both "intro_new" and the language setting are non-empty; otherwise the device language
	 * decides.
	 */
	public void initPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		String lang;
		if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "intro_new")) &&
				!TextUtils.isEmpty(prefs.getString(getString(R.string.sk_language), ""))) {
			lang = prefs.getString(getString(R.string.sk_language), "");
			if (TextUtils.isEmpty(lang)) {
				lang = "en-US";
			}
		} else {

			Locale viLocale = new Locale("vi");
			// Both names are rendered in the device's locale, so they match only on a Vietnamese
			// device; an English device compares "English" with "Vietnamese" and gets "en-US".
			String defaultLan = Locale.getDefault().getDisplayLanguage();
			String viLan = viLocale.getDisplayLanguage();

			Log.d("Language", "defaultLan: " + defaultLan);
			Log.d("Language", "viLan: " + viLan);
			if (defaultLan.equals(viLan)) {
				lang = "vi";
			}else {
				lang = "en-US";
			}
		}
		AppConfig.language = lang;
		// These settings are stored as strings and parsed; a non-numeric stored value makes
		// parseInt throw during startup.
		AppConfig.timeout = Integer.parseInt(prefs.getString(getString(R.string.sk_timeout), "10000"));
		AppConfig.musicQuality = Integer.parseInt(prefs.getString(getString(R.string.sk_clnhac), "0"));
		AppConfig.videoQuality = Integer.parseInt(prefs.getString(getString(R.string.sk_clvideo), "0"));
		AppConfig.downloadQuality = Integer.parseInt(prefs.getString(getString(R.string.sk_cldownload), "0"));
		AppConfig.maxDownload = Integer.parseInt(prefs.getString(getString(R.string.sk_maxdownload), "3"));
		AppConfig.pauseOnHeadsetUnplug = prefs.getBoolean(getString(R.string.sk_ruttainghe), true);
		AppConfig.playOnHeadsetPlug = prefs.getBoolean(getString(R.string.sk_camtainghe), true);
		AppConfig.autoNext = prefs.getBoolean(getString(R.string.sk_playlist), true);
		AppConfig.resumeMusic = prefs.getBoolean(getString(R.string.sk_play_video_music), true);
		AppConfig.allowMobileData = prefs.getBoolean(getString(R.string.sk_3g_play), true);
		AppConfig.allowMobileDownload = prefs.getBoolean(getString(R.string.sk_3g_download), true);
		AppConfig.saveSearch = prefs.getBoolean(getString(R.string.sk_save_search), true);
		AppConfig.saveHistory = prefs.getBoolean(getString(R.string.sk_save_history), true);
		AppConfig.blurBackground = prefs.getBoolean(getString(R.string.sk_blur_background), true);
		AppConfig.rotationCover = prefs.getBoolean(getString(R.string.sk_rotation_cover), true);
	}

	private void initRemoteConfig() {

		remoteConfig = FirebaseRemoteConfig.getInstance();

		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()

				.setDeveloperModeEnabled(false)

				.build();

		remoteConfig.setConfigSettings(configSettings);

		remoteConfig.setDefaults(R.xml.remote_config_defaults);



		// Fetched values are cached for 3600 seconds; with developer mode on, every fetch goes to
		// the server instead.
		long cacheExpiration = 3600; // 1 hour in seconds.

		if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {

			cacheExpiration = 0;

		}



		remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new RemoteConfigFetchListener(this));

	}

	/**
	 * Repeats only the language resolution from initPreferences, so a locale change updates
	 * AppConfig.language while the other settings are left unchanged.
	 */
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		String lang;
		if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "intro_new")) &&
				!TextUtils.isEmpty(prefs.getString(getString(R.string.sk_language), ""))) {
			lang = prefs.getString(getString(R.string.sk_language), "");
			if (TextUtils.isEmpty(lang)) {
				lang = "en-US";
			}
		} else {

			Locale viLocale = new Locale("vi");
			String defaultLan = Locale.getDefault().getDisplayLanguage();
			String viLan = viLocale.getDisplayLanguage();

			Log.d("Language", "defaultLan: " + defaultLan);
			Log.d("Language", "viLan: " + viLan);
			if (defaultLan.equals(viLan)) {
				lang = "vi";
			}else {
				lang = "en-US";
			}
		}
		AppConfig.language = lang;


	}

	/**
	 * Only when the version resource equals one of the two listed strings, the saved URL entries
	 * for indices 0 to 999 are cleared on each start.
	 */
	private void clearOldCache() {

		if (getString(R.string.version).equals("3.5.7") || getString(R.string.version).equals("3.5.8")) {

			for (int i=0; i<1000;i++){
				PreferenceUtils.clearUrl(this, i);
			}
		}
	}

	/**
	 * Created on first use with the application context, so it is not tied to any activity.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}


	/**
	 * Requests without a tag are grouped under TAG, so they can still be found by tag in the
	 * queue.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

}
