package readnumber.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StorageUtils;

public class MainActivity$MyReceiver extends BroadcastReceiver {
    public MainActivity$MyReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getAction().equals(MainActivity.loginAction)) {
            activity.refreshMenu();
        }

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

                c.close();
            }
        }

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

    final MainActivity activity;
}
