package m.tri.readnumber.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * True only when the active network is connected and mobile. It is false when there is no
	 * connectivity manager or no active network.
	 */
	public static boolean isMobileData(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			return false;
		}
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Mạng di động chặn trang: đi qua Google dịch khi remote config bật mobile_network
	 */
	public static boolean needsProxy(Context context) {
		return AppConfig.mobileNetwork && isMobileData(context);
	}
}
