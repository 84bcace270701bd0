// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here serves:
// there is no server, so fetch() succeeds at once with nothing new and every value comes from the defaults XML.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Reads <defaultsMap><entry><key>..</key><value>..</value></entry></defaultsMap>.
     * The caller gives no Context, so the resources come from the running application.
     */
    public void setDefaults(int xmlResId) {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            Log.w(TAG, "no application yet, defaults not read");
            return;
        }
        XmlResourceParser parser = app.getResources().getXml(xmlResId);
        try {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText().trim();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        defaults.put(key, value == null ? "" : value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "could not read defaults", e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new DoneTask();
    }

    public void activateFetched() {
        // Nothing is ever fetched, so the defaults stay in force.
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, gives true here, while Remote Config's own getBoolean also
        // reads values such as "1", "yes" or "on" as true.
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** A fetch that has already succeeded; listeners run on the main thread. */
    private static class DoneTask extends Task<Void> {

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public Task<Void> addOnCompleteListener(final OnCompleteListener<Void> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(DoneTask.this);
                }
            });
            return this;
        }
    }
}
