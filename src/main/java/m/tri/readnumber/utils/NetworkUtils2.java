package m.tri.readnumber.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.UUID;

import m.tri.readnumber.R;

public class NetworkUtils2 {
	
	public final static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			return (networkInfo != null && networkInfo.isConnected());
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true when there is no network, after showing a toast, and false when connected.
	 */
	public static boolean checkNetworkOrToast(Context context) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			Toast.makeText(context, context.getString(R.string.loi_mang), Toast.LENGTH_LONG).show();
			return true;
		} else {
			return false;
		}
	}
	
	public static String getFileNameFromUrl(String url) {
		String fileName;
		// Lấy vị trí của ? trong link của file mp3 để cắt chuỗi tên file
		int vt = url.lastIndexOf('?');
		// A '?' at index 0 or 1 is treated as absent.
		if (vt > 1) {
			// Takes the text between the last '/' before the '?' and the '?', so
			// ".../a%20b.mp3?x=1" gives "a%20b.mp3".
			fileName = url.substring(url.lastIndexOf('/', vt) + 1, vt);
		} else {
			fileName = url.substring(url.lastIndexOf('/') + 1);
		}

		// Nếu tên chuỗi cắt từ đường link ko tìm thấy thì tự phát sinh ngẫu nhiên trong UUID
		if (fileName == null || "".equals(fileName.trim())) {
			fileName = UUID.randomUUID() + ".mp3";
		}

		// Giải mã bằng UTF-8
		try {
			fileName = URLDecoder.decode(fileName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Keep only the last path segment of the decoded name
		fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		if ("".equals(fileName.trim()) || ".".equals(fileName) || "..".equals(fileName)) {
			fileName = UUID.randomUUID() + ".mp3";
		}
		
		return fileName;
	}
}
