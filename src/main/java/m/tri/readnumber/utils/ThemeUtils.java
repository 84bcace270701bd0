/*
 * Reads one color attribute from the context's current theme, falling back to the given default
 * when the theme does not resolve it.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {

	public static int getThemeColor(Context context, int attr, int defaultColor) {
		TypedArray a = context.obtainStyledAttributes(new int[] { attr });
		int color = a.getColor(0, defaultColor);
		a.recycle();
		return color;
	}
}
