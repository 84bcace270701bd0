/*
 * Hosts the settings fragment and watches the default shared preferences only while the screen
 * exists. The listener is registered in onCreate and removed in onDestroy. Resources are wrapped
 * in AppConfig's language before any view is built.
 */
package readnumber.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppConfig;
import tri.readnumber.application.LocaleWrapper;

// settings screen: PrefsFragment (R.xml.pref); each change is copied into AppConfig by PreferenceChangeListener
public class PreferencesActivity extends AppCompatActivity {
    /**
     * Static, so other classes can read the same SharedPreferences; it is set again on every
     * onCreate.
     */
    public static SharedPreferences preferences;
    String language, theme;
    private PreferenceChangeListener changeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Snapshots of the language and the theme as they were when the screen opened, taken
        // before any change arrives.
        language = AppConfig.language;
        theme = preferences.getString(getString(R.string.sk_theme), "");
        // the preferences hold listeners weakly: keep it in a field
        changeListener = new PreferenceChangeListener(this);
        preferences.registerOnSharedPreferenceChangeListener(changeListener);
        // Puts the preference fragment straight into android.R.id.content, so no layout file is
        // needed for this screen.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefsFragment()).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource on this screen is resolved in
        // AppConfig.language from the start.
        super.attachBaseContext(LocaleWrapper.wrap(newBase, AppConfig.language));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preferences.unregisterOnSharedPreferenceChangeListener(changeListener);
    }
}
