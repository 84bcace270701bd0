/*
 * Turns a language tag such as "vi" or "en-US" into a Locale and returns a context whose resources
 * use it, or the given context unchanged when the tag is empty.
 */
package tri.readnumber.application;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleWrapper {

	/**
	 * Áp ngôn ngữ đã chọn ("vi", "en-US") vào context của activity
	 */
	public static Context wrap(Context base, String lang) {
		if (TextUtils.isEmpty(lang)) {
			return base;
		}
		String[] parts = lang.split("-");
		// Splits on dashes, so "en-US" gives language "en" and country "US", while any third part
		// is ignored.
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		Configuration config = new Configuration(base.getResources().getConfiguration());
		// From API 17 a new configured context is returned; older versions change the base
		// resources in place and return the same context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			config.setLocale(locale);
			return base.createConfigurationContext(config);
		}
		config.locale = locale;
		base.getResources().updateConfiguration(config, base.getResources().getDisplayMetrics());
		return base;
	}
}
