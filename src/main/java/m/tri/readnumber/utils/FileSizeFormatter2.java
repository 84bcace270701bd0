package m.tri.readnumber.utils;

import android.annotation.SuppressLint;

public class FileSizeFormatter2 {

    /**
     * Format a byte size to a human readable form
     * 
     * @param bytes byte
     * @param si if Si = true, units is 1000, if Si = false, units is 1024
     */
	@SuppressLint("DefaultLocale")
	public static String formatByteSize(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
	    if (bytes < unit) return bytes + " B";
	    // exp is the power of unit just below bytes, so 1536 with 1024 gives exp 1 and "1.50 KB".
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
	    return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
	}
}
