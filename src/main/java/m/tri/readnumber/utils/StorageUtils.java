/*
 * Handles external-storage concerns: the download folder, free space, folder creation, size text,
 * APK install, recursive delete and removal of a file's MediaStore row. The download folder is a
 * user-chosen path stored in PreferenceUtils under the sk_download_folder key, or a fixed folder
 * under the storage root when unset. ensureDownloadDir goes through getDownloadPath, so both see
 * the same choice.
 */
package m.tri.readnumber.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import m.tri.readnumber.R;

public class StorageUtils {

	/**
	 * Computed once at class load. The trailing slash lets folder names be appended directly.
	 */
	private final static String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	/**
	 * Default download folder; it ends in "/".
	 */
	public final static String downloadDir = sdcardRoot + "CSNDownload/";
	/**
	 * Returns the stored folder when the preference is non-empty, otherwise the default. A null
	 * context also yields the default.
	 */
	public static String getDownloadPath(Context context) {
		if (context != null) {
			String downloadDir = PreferenceUtils.getString(context, context.getString(R.string.sk_download_folder));
			if (!StringUtils.isBlank(downloadDir)) {
				return downloadDir;
			}
		}
		return downloadDir;
	}
	
	/**
	 * True only for the exact MEDIA_MOUNTED state; a read-only mount returns false.
	 */
	public static boolean isExternalMounted() {
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		return true;
    	} else {
    		return false;
    	}
    }
	
	/**
	 * Lay dung luong kha dung tren the nho
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableBytes() {
		// Both values are held as long before multiplying, so large volumes do not wrap around
		// int. A RuntimeException from StatFs gives 0.
		String path = Environment.getExternalStorageDirectory().toString();
		try {
			StatFs fs = new StatFs(path);
			long blocks = fs.getAvailableBlocks();
			long size = fs.getBlockSize();
			return blocks * size;
		} catch (RuntimeException rex) {
			return 0;
		}
	}
	
	public static boolean isStorageMounted() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * mkdir creates only the final folder, so the parent must exist. If a plain file has that
	 * name, mkdir cannot replace it.
	 */
	public static void ensureDefaultDir() throws IOException {
		File dir = new File(downloadDir);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdir();
		}
	}

	/**
	 * Same as ensureDefaultDir but for the path from getDownloadPath, so a user-chosen folder is
	 * created when missing.
	 */
	public static void ensureDownloadDir(Context context) throws IOException {
		File dir = new File(getDownloadPath(context));
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdir();
		}
	}

	/**
	 * Trả về một chuỗi mô tả dung lượng byte một cách tương đối
	 */
	public static String formatBytes(long bytes) {
		// From 1 MiB up it shows up to two decimals: 1572864 gives "1.5 MB". Below that it
		// truncates to whole kilobytes (1536 gives "1 KB"), and below 1024 it shows bytes ("512
		// B"). DecimalFormat follows the default locale's decimal separator.
		long value = bytes / (1024 * 1024);
		if (value > 0) {
			return new DecimalFormat("#.##").format(bytes / (1024 * 1024.f)) + " MB";
		} else {
			value = bytes / 1024;
			if (value > 0) {
				return value + " KB";
			} else {
				return bytes + " B";
			}
		}
	}
	
	/**
	 * Cai dat apk <b>.apk</b>
	 * 
	 * @param context
	 * @param uri duong dan file <b>.apk</b>
	 */
	public static void installApk(Context context, Uri uri) {
		// First targets the package installer activity by explicit class name. If that activity is
		// not found, it retries with an implicit ACTION_VIEW intent. If that also fails, nothing
		// happens. NEW_TASK allows starting from a non-Activity context, and the read grant lets
		// the receiver open a content URI.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// ACTION_VIEW
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.startActivity(intent);
			} catch (ActivityNotFoundException ee) {
	
			}
		}
	}

	/**
	 * Xoa file/thu muc de quy
	 * @param fileOrDirectory
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		// Children are deleted depth-first before their directory, because a non-empty directory
		// cannot be removed. success is ANDed across all of them, so one failure makes the result
		// false while the remaining entries are still tried. A missing path returns false.
		boolean success = true;
		if (fileOrDirectory.exists()) {
			// listFiles can return null, for example on an I/O error, so it is checked before
			// iterating.
			if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null)
				for (File child : fileOrDirectory.listFiles())
					success &= deleteRecursive(child);
	
			if (fileOrDirectory.isDirectory())
				success &= fileOrDirectory.delete();
			
			if (fileOrDirectory.isFile())
				success &= fileOrDirectory.delete();
			
			if (!success)
				Log.e("Delete", "Delete failed;");
		} else {
			Log.e("Delete", "File does not exist.");
			success = false;
		}
		return success;
	}

	/**
	 * Removes the content resolver's media entry
	 * for the given file.
	 */
	@SuppressLint("NewApi")
	public static void removeMediaEntry(ContentResolver cr, File f) {
		// Media rows are matched on their _data path column. The canonical form resolves symbolic
		// links and "..". On IOException the absolute path is used instead.
		String canonical;
		try {
			canonical = f.getCanonicalPath();
		} catch (IOException e) {
			canonical = f.getAbsolutePath();
		}

		// Get the base URI for the external files table.
		Uri filesUri = MediaStore.Files.getContentUri("external");

		// Delete the entry for the file by its canonical path.
		int ret = cr.delete(filesUri, "_data=?", new String[] { canonical });

		// Nothing deleted: retry with the absolute path if it differs.
		if (ret == 0) {
			String absolute = f.getAbsolutePath();
			if (!absolute.equals(canonical)) {
				cr.delete(filesUri, "_data=?", new String[] { absolute });
			}
		}
	}
}
