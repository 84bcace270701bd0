/*
 * Applies remote config values once a fetch finishes. MyApplication.initRemoteConfig starts the
 * fetch and registers this listener; on success the fetched values are activated, and then three
 * flags and strings are copied into AppConfig.
 */
package tri.readnumber.application;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import m.tri.readnumber.utils.AppConfig;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final MyApplication app;

    RemoteConfigFetchListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // After config data is successfully fetched, it must be activated before newly fetched
            // values are returned.
           app.remoteConfig.activateFetched();
        }


        // These reads run even when the fetch failed; the values then come from earlier activated
        // config or from the defaults set in initRemoteConfig.
        AppConfig.translateEnabled = app.remoteConfig.getBoolean("translate_pref");
        AppConfig.mobileNetwork = app.remoteConfig.getBoolean("mobile_network");
        AppConfig.searchUrl = app.remoteConfig.getString("link_search");


    }
}
