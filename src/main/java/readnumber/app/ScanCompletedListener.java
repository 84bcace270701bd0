/*
 * Media-scanner callback that broadcasts MediaConstants.mediaChangeAction from the receiver's
 * activity once a scan completes. The broadcast is skipped if that activity is finishing, and the
 * scanned path and URI are not passed on.
 */
package readnumber.app;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import m.tri.readnumber.utils.MediaConstants;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    ScanCompletedListener(MainActivity.MyReceiver myReceiver) {
        this.receiver = myReceiver;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (!receiver.activity.isFinishing()) {
            Log.e("MainActivity", MediaConstants.mediaChangeAction);
            Intent scanCompleted = new Intent(MediaConstants.mediaChangeAction);
            receiver.activity.sendBroadcast(scanCompleted);
        }
    }

    final MainActivity.MyReceiver receiver;
}
