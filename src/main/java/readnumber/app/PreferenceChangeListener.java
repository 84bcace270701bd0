/*
 * Copies each changed shared preference into the matching static field of AppConfig, so running
 * code sees new settings at once. Keys are compared with string resources of the activity. Values
 * are read from the static PreferencesActivity.preferences, not from the SharedPreferences passed
 * in. Numeric settings are stored as strings and parsed, and boolean settings default to true when
 * absent. Blur, rotation, language and theme show a toast only when their value actually changes.
 * Language and theme are also kept on the activity's fields so that a change can be detected.
 */
package readnumber.app;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppConfig;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(activity.getString(R.string.sk_timeout))) {
            // The value is a string, so it is parsed; a non-numeric entry makes Integer.parseInt
            // throw NumberFormatException. The default, here "10000", applies only when the key is
            // missing.
            AppConfig.timeout = Integer.parseInt(PreferencesActivity.preferences.getString(activity.getString(R.string.sk_timeout), "10000"));
        }
        if (key.equals(activity.getString(R.string.sk_clnhac))) {
            AppConfig.musicQuality = Integer.parseInt(PreferencesActivity.preferences.getString(activity.getString(R.string.sk_clnhac), "0"));
        }
        if (key.equals(activity.getString(R.string.sk_clvideo))) {
            AppConfig.videoQuality = Integer.parseInt(PreferencesActivity.preferences.getString(activity.getString(R.string.sk_clvideo), "0"));
        }
        if (key.equals(activity.getString(R.string.sk_cldownload))) {
            AppConfig.downloadQuality = Integer.parseInt(PreferencesActivity.preferences.getString(activity.getString(R.string.sk_cldownload), "0"));
        }
        if (key.equals(activity.getString(R.string.sk_maxdownload))) {
            // Falls back to 3 when the key is missing.
            AppConfig.maxDownload = Integer.parseInt(PreferencesActivity.preferences.getString(activity.getString(R.string.sk_maxdownload), "3"));
        }
        if (key.equals(activity.getString(R.string.sk_ruttainghe))) {
            // Boolean settings fall back to true when the key is missing.
            AppConfig.pauseOnHeadsetUnplug = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_ruttainghe), true);
        }
        if (key.equals(activity.getString(R.string.sk_camtainghe))) {
            AppConfig.playOnHeadsetPlug = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_camtainghe), true);
        }
        if (key.equals(activity.getString(R.string.sk_playlist))) {
            AppConfig.autoNext = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_playlist), true);
        }
        if (key.equals(activity.getString(R.string.sk_play_video_music))) {
            AppConfig.resumeMusic = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_play_video_music), true);
        }
        if (key.equals(activity.getString(R.string.sk_play_video_music))) {
            AppConfig.resumeMusic = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_play_video_music), true);
        }
        if (key.equals(activity.getString(R.string.sk_3g_play))) {
            AppConfig.allowMobileData = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_3g_play), true);
        }
        if (key.equals(activity.getString(R.string.sk_3g_download))) {
            AppConfig.allowMobileDownload = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_3g_download), true);
        }
        if (key.equals(activity.getString(R.string.sk_save_search))) {
            AppConfig.saveSearch = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_save_search), true);
        }
        if (key.equals(activity.getString(R.string.sk_save_history))) {
            AppConfig.saveHistory = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_save_history), true);
        }
        if (key.equals(activity.getString(R.string.sk_blur_background))) {
            boolean newValue = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_blur_background), true);
            // AppConfig is written and the toast is shown only on a real change. Saving the same
            // value again stays silent.
            if (AppConfig.blurBackground != newValue) {
                AppConfig.blurBackground = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_blur_background), true);
                // The toast text is change_language_noti, the same string used by the rotation,
                // language and theme branches.
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getString(R.string.change_language_noti),
                        Toast.LENGTH_LONG).show();
            }
        }
        if (key.equals(activity.getString(R.string.sk_rotation_cover))) {
            boolean newValue = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_rotation_cover), true);
            if (AppConfig.rotationCover != newValue) {
                AppConfig.rotationCover = PreferencesActivity.preferences.getBoolean(activity.getString(R.string.sk_rotation_cover), true);
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getString(R.string.change_language_noti),
                        Toast.LENGTH_LONG).show();
            }
        }
        if (key.equals(activity.getString(R.string.sk_language))) {
            String newLanguage = PreferencesActivity.preferences.getString(
                    activity.getString(R.string.sk_language),
                    "");
            // TextUtils.isEmpty also covers null. When the activity's field is empty, it takes the
            // new value first, so the check below is false and no toast appears. For example,
            // field "" and new value "en" leave the field at "en" with no toast.
            if (TextUtils.isEmpty(activity.language))
                activity.language = newLanguage;
            if (!activity.language.equals(newLanguage)) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getString(R.string.change_language_noti),
                        Toast.LENGTH_LONG).show();
                // The activity field and AppConfig.language are updated together, and only when a
                // change was detected.
                activity.language = newLanguage;
                AppConfig.language = newLanguage;
            }
        }
        if (key.equals(activity.getString(R.string.sk_theme))) {
            String newTheme = PreferencesActivity.preferences.getString(
                    activity.getString(R.string.sk_theme),
                    "");
            // Same pattern as language, but only the activity's theme field is updated, not
            // AppConfig.
            if (TextUtils.isEmpty(activity.theme))
                activity.theme = newTheme;
            if (!activity.theme.equals(newTheme)) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getString(R.string.change_language_noti),
                        Toast.LENGTH_LONG).show();
                activity.theme = newTheme;
            }
        }
    }
    PreferenceChangeListener(PreferencesActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    /**
     * Supplies string resources, the toast context, and the language and theme fields that persist
     * between changes.
     */
    final PreferencesActivity activity;
}
