package m.tri.readnumber.utils;

import android.graphics.Bitmap;

import java.util.Map;

public class AppConfig {

	// Cài đặt (MyApplication đọc lúc khởi động, PreferenceChangeListener khi đổi)
	public static String language;
	/**
	 * In milliseconds; used as the connect and read timeout of the requests.
	 */
	public static int timeout = 10000;
	public static int musicQuality = 0;
	public static int videoQuality = 0;
	public static int downloadQuality = 0;
	public static int maxDownload = 3;
	public static boolean pauseOnHeadsetUnplug = true;
	public static boolean playOnHeadsetPlug = true;
	public static boolean autoNext = true;
	public static boolean resumeMusic = true;
	public static boolean allowMobileData = true;
	public static boolean allowMobileDownload = true;
	public static boolean saveSearch = true;
	public static boolean saveHistory = true;
	public static boolean blurBackground = true;
	public static boolean rotationCover = true;

	// Remote config: đi qua Google dịch khi bị chặn
	public static boolean translateEnabled = false;
	public static boolean mobileNetwork = false;
	public static boolean forceTranslateProxy = false;
	public static String searchUrl = "http://search.chiasenhac.vn/search.php?s=";

	public static String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36";
	public static Map<String, String> cookies;

	// Ảnh bìa bài đang phát và nền mờ (MusicService)
	public static Bitmap currentCover;
	public static Bitmap backgroundBitmap;

	/**
	 * Chọn chất lượng mong muốn trong số count chất lượng có sẵn
	 */
	public static int pickQualityIndex(int count, int quality) {
		if (quality >= count) {
			return Math.max(count - 1, 0);
		}
		return quality;
	}
}
