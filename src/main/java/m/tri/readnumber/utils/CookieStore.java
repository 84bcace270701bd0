/*
 * Keeps the app's cookies in the shared AppConfig.cookies map and saves them in preferences under
 * "Cookies" as one string of name=value pairs joined by ';'. getCookies returns the cached map
 * when it is non-empty and otherwise rebuilds it from that string. saveCookies replaces the map
 * and rewrites the string.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CookieStore {

	public static boolean cookiesEnabled = false;

	public static Map<String, String> getCookies(Context context) {

		// Return cached cookies
		if (AppConfig.cookies != null && AppConfig.cookies.size() > 0) {
			Log.i("Get Cookies", AppConfig.cookies.keySet().toString());
			return AppConfig.cookies;
		}

		// Load cookies from preferences
		AppConfig.cookies = new HashMap<String, String>();
		String cookiesString = PreferenceUtils.getString(context, "Cookies");
		if (!StringUtils.isBlank(cookiesString)) {
			// Split by ';'
			String[] cookies = cookiesString.split(";");
			for (String cookie : cookies) {
				// The split limit of 2 keeps any '=' inside the value, so "a=b=c" gives key "a"
				// and value "b=c".
				String[] singleCookie = cookie.split("=", 2);
				AppConfig.cookies.put(singleCookie[0], singleCookie[1]);
			}
		}
		Log.e("Get Cookies", AppConfig.cookies.keySet().toString());
		
		return AppConfig.cookies;
	}

	public static void saveCookies(Context context, Map<String, String> newCookies) {
		String cookiesString = "";

		if (newCookies != null) {
			AppConfig.cookies = new HashMap<String, String>(newCookies);
			for (Map.Entry<String,String> entry : newCookies.entrySet()) {
			  cookiesString += entry.getKey().toString() + "=" + entry.getValue() + ";";
			}
			// Remove the last ';'
			if (!StringUtils.isBlank(cookiesString)) cookiesString = cookiesString.substring(0, cookiesString.length() - 1);

			Log.i("Save Cookies", newCookies.keySet().toString());
		} else {
			// A null map clears the cache and stores an empty string, so the next getCookies call
			// finds no saved pairs.
			AppConfig.cookies = null;
		}

		PreferenceUtils.putString(context, "Cookies", cookiesString);
	}
}
