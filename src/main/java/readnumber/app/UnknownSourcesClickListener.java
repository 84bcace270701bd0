package readnumber.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button handler that opens the system screen for letting this app install unknown apps,
 * using a package: URI for the app itself. It waits for a result under request code 1234.
 */
class UnknownSourcesClickListener implements DialogInterface.OnClickListener {
    /**
     * ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26; with NewApi suppressed, no
     * version check happens here.
     */
    @SuppressLint("NewApi") @Override public void onClick(DialogInterface dialog, int which) {
        receiver.activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                .setData(Uri.parse(String.format("package:%s", receiver.activity.getPackageName()))), 1234);
    }

    UnknownSourcesClickListener(MainActivity.MyReceiver myReceiver) {
        this.receiver = myReceiver;
    }

    final MainActivity.MyReceiver receiver;
}
