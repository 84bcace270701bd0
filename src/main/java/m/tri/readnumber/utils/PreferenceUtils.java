/*
 * Wraps one private SharedPreferences file with typed getters and setters. Missing keys read as
 * "", 0 or false unless a default is passed. Every write uses commit(), which writes to disk
 * synchronously before returning. URL slots use keys "url" plus an index; getAllUrls reads and
 * removes slots 0 to 2 in one pass.
 */
package m.tri.readnumber.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils {

	/**
	 * Every helper here goes through this one file name, so changing it makes earlier stored
	 * values unreachable.
	 */
	@SuppressLint("WorldWriteableFiles") 
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("m.tri.tri.readnumber",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * Missing keys read as "". A key stored with another type makes SharedPreferences throw
	 * ClassCastException.
	 */
	public static String getString(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null)
			return prefs.getString(key, "");
		return "";
	}
	
	/**
	 * Replaces any existing value under the key; the next read sees it, because commit() finishes
	 * before returning.
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			Editor pref = prefs.edit();
			pref.putString(key, value);
			pref.commit();
		}
	}
	
	public static void removeKey(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			Editor pref = prefs.edit();
			pref.remove(key);
			pref.commit();
		}
	}
	
	/**
	 * For example, index 2 writes key "url2". getAllUrls scans only indexes 0 to 2.
	 */
	public static void setUrl(Context context, int index, String url) {
		String key = "url" + index;
		putString(context, key, url);
	}

	/**
	 * Overwrites with "" instead of removing the key, and skips the write when the slot is already
	 * empty or absent.
	 */
	public static void clearUrl(Context context, int index) {
		String key = "url" + index;
		String value = getString(context, key);
		if (!TextUtils.isEmpty(value)) {
			putString(context, key, "");
		}
	}

	public static String getUrl(Context context, int index) {
		String key = "url" + index;
		return getString(context, key);
	}
	
	/**
	 * Drains the slots: each non-empty value is added in index order and its key removed. With
	 * url0="a" and url2="c" it returns ["a","c"], and a second call returns an empty list until
	 * new URLs are set.
	 */
	public static List<String> getAllUrls(Context context) {
		List<String> urls = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			if (!StringUtils.isBlank(getUrl(context, i))) {
				String key = "url" + i;
				urls.add(getString(context, key));
				removeKey(context, "url" + i);
			}
		}
		return urls;
	}
	
	/**
	 * Missing keys read as 0.
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			return prefs.getInt(key, 0);
		}
		return 0;
	}
	
	/**
	 * Same lookup as getInt, but a missing key returns the caller's default.
	 */
	public static int getIntOrDefault(Context context, String key, int defaultvalue) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			return prefs.getInt(key, defaultvalue);
		}
		return defaultvalue;
	}
	
	public static void putInt(Context context, String key, int value) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			Editor pref = prefs.edit();
			pref.putInt(key, value);
			pref.commit();
		}
	}
	
	/**
	 * Missing keys read as 0L.
	 */
	public static long getLong(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			return prefs.getLong(key, 0);
		}
		return 0;
	}
	
	public static void putLong(Context context, String key, long value) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			Editor pref = prefs.edit();
			pref.putLong(key, value);
			pref.commit();
		}
	}
	
	/**
	 * Missing keys read as false.
	 */
	public static boolean getBoolean(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			return prefs.getBoolean(key, false);
		}
		return false;
	}
	
	/**
	 * A missing key returns the caller's default.
	 */
	public static boolean getBooleanOrDefault(Context context, String key, boolean defaultvalue) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			return prefs.getBoolean(key, defaultvalue);
		}
		return false;
	}
	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = getPrefs(context);
		if (prefs != null) {
			Editor pref = prefs.edit();
			pref.putBoolean(key, value);
			pref.commit();
		}
	}
}
