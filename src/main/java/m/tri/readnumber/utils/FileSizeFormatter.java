/*
 * A directory-creation helper and a byte-size formatter that picks the largest 1024-based unit
 * whose whole quotient is non-zero.
 */
package m.tri.readnumber.utils;

import java.io.File;
import java.math.BigInteger;

public class FileSizeFormatter {
	/**
	 * BigInteger constants keep the divisions in formatSize exact integer divisions.
	 */
	private static final BigInteger KILO = BigInteger.valueOf(1024);
	private static final BigInteger MEGA = KILO.multiply(KILO);
	private static final BigInteger GIGA = KILO.multiply(MEGA);
	private static final BigInteger TERA = KILO.multiply(GIGA);

	/**
	 * Returns false when anything already exists at the path, otherwise mkdir's result. mkdir
	 * creates only the last path element.
	 */
	public static boolean createDirectory(File dir) {
		boolean isSuccess;

		if (dir.exists()) {
			return false;
		}

		if (dir.mkdir()) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}

		return isSuccess;
	}

	/**
	 * Formats size in bytes into human readable format 
	 *
	 * @param size_in_bytes the size in bytes
	 * @return the human readable representation of size
	 */
	public static String formatSize(long size_in_bytes) {
		// Truncates rather than rounds: 1536 gives "1 KB", 1023 gives "1023 bytes". Negative input
		// always falls through to the bytes branch.
		BigInteger size = BigInteger.valueOf(size_in_bytes);
		return size.divide(TERA).compareTo(BigInteger.ZERO) > 0 ? size.divide(TERA) + " TB"
				: size.divide(GIGA).compareTo(BigInteger.ZERO) > 0 ? size.divide(GIGA) + " GB"
				: size.divide(MEGA).compareTo(BigInteger.ZERO) > 0 ? size.divide(MEGA) + " MB"
				: size.divide(KILO).compareTo(BigInteger.ZERO) > 0 ? size.divide(KILO) + " KB"
				: size + " bytes";
	}
	
}
