/*
 * Two static helpers for the download code: one returns the shared user-agent string from
 * AppConfig, and the other logs a "csn_error" fetch-failure event to Firebase Analytics.
 */
package m.tri.readnumber.firebase.download;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import m.tri.readnumber.utils.AppConfig;

public class DownloadHelper {

	public static String getUserAgent(Context context) {
		return AppConfig.userAgent;
	}

	/**
	 * Báo lên Firebase khi tải trang lỗi 4 lần liền
	 */
	public static void notifyFailure(Context context) {
		Bundle params = new Bundle();
		params.putString("item_name", "Fetch Failed");
		FirebaseAnalytics.getInstance(context).logEvent("csn_error", params);
	}
}
