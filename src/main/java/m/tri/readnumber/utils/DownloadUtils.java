/*
 * Starts a song download from its URL. It first makes sure the default and download folders exist,
 * then picks a route from the "can_write" preference and the Android version. Without write access
 * on KitKat, it hands the URL to the system DownloadManager. Otherwise it sends the URL to
 * DownloadService, starting that service first while the shared started flag is false. When
 * storage is not usable, it shows an error dialog that leads to settings and returns false.
 */
package m.tri.readnumber.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import m.tri.readnumber.R;
import readnumber.app.MainActivity;
import m.tri.readnumber.services.download.DownloadService;

public class DownloadUtils {
	public static boolean startDownload(String songUrl, final Context context) {
		try {
			StorageUtils.ensureDefaultDir();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		try {
			StorageUtils.ensureDownloadDir(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		boolean canWrite = PreferenceUtils.getBooleanOrDefault(context, "can_write", true);
		// Only API 19 and 20 with writing turned off take this route, and the file goes straight
		// into the download path under the name taken from the URL.
		if (!canWrite && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			try {
				DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		        URL url = null;
				try {
					url = new URL(songUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
		        String fileName = NetworkUtils2.getFileNameFromUrl(url.getFile());
		        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(songUrl));
		        request.setDestinationUri(Uri.fromFile(new File(StorageUtils.getDownloadPath(context) + "/" + fileName)));
		        downloadManager.enqueue(request);
			} catch (Exception e) {
				DialogUtils.showConfirmDialog(
						context.getString(R.string.loi),
						context.getString(R.string.notice_storage_error),
						context.getString(R.string.m_settings),
						new StorageSettingsListener(context),
						context,
						true
				);
				return false;
			}
		} else {
			// On Lollipop and later, writing turned off is accepted only when a document-tree URI
			// is saved under "tree_uri".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !canWrite && StringUtils.isBlank(PreferenceUtils.getString(context, "tree_uri"))) {
				DialogUtils.showConfirmDialog(
						context.getString(R.string.loi),
						context.getString(R.string.notice_storage_error),
						context.getString(R.string.m_settings),
						new TreeUriSettingsListener(context),
						context,
						true
				);
				return false;
			}
			// The first request sends type 2 and sets the shared flag so later downloads skip it.
			// Every call then sends type 6 with the URL.
			if (!MainActivity.downloadServiceStarted) {
				Log.d("Start", "Start");
				final Intent service = new Intent("csn.readnumber.services.IDownloadService", null, context, DownloadService.class);
				service.putExtra("type", 2);
				context.startService(service);
				MainActivity.downloadServiceStarted = true;
			}
			Intent service = new Intent("csn.readnumber.services.IDownloadService", null, context, DownloadService.class);
			service.putExtra("type", 6);
			service.putExtra("url", songUrl);
			context.startService(service);
			Log.d("ADD",songUrl);
		}
		return true;
	}

	

}
