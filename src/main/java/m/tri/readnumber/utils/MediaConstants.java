/*
 * Mutable static settings: a one-hour rescan interval (3,600,000 ms), two ad-related values and
 * two broadcast action strings.
 */
package m.tri.readnumber.utils;

public class MediaConstants {
	
	
	public static long mediaRescanInterval = 1 * 3600 * 1000;
	public static long showAdsAfter = 10;
	public static long lastAdTime = 0;
	
	public static String mediaScanAction = "m.tri.readnumber.media_scan";
	public static String mediaChangeAction = "m.tri.readnumber.media_change";
	
}
