/*
 * Small string helpers: a null-or-empty test, word-wise title casing and mm:ss duration text.
 */
package m.tri.readnumber.utils;

import android.annotation.SuppressLint;

public class StringUtils {

	/**
	 * Only null and "" count as blank; "  " does not.
	 */
	public static boolean isBlank(String text) {
    	boolean result = false;
    	if ( (text == null) || (text.equals(""))) {
    		result = true;
    	}
    	
    	return result;
    }
	
	@SuppressLint("DefaultLocale")
	public static String toTitleCase(String text) {
		if (isBlank(text))
			return text;

		// Splits on whitespace runs and rejoins with single spaces, so "  hELLO   wORLD" becomes
		// "Hello World". Leading whitespace yields an empty first element, which isBlank skips.
		String[] tmp = text.split("\\s+");
		String result = "";
		for (int i = 0; i < tmp.length; i++) {
			if (!isBlank(tmp[i]))
				result = result + " " + tmp[i].substring(0, 1).toUpperCase() + tmp[i].substring(1).toLowerCase();
		}
		return result.trim();
	}


    /** Returns an interval of time suitable for display */
    public static String formatDuration(int durationMs) {
        // Minutes are not capped and seconds truncate, so 3,725,000 ms gives "62:05".
        int m = durationMs / 60000;
        int s = durationMs / 1000 - m * 60;
        String mtext = m < 10 ? "0"+m : ""+m;
        String stext = s < 10 ? "0"+s : ""+s;
        return mtext+":"+stext;
    }
}
