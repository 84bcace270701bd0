/*
 * Static helpers used across the app: device naming, dp-to-pixel conversion, bitmap sample sizing,
 * a login prompt, parcel-based copies of Baihat and Sourse, HTML-to-Spanned conversion with
 * line-break handling, and search-URL parsing and capture. The login prompt hands its positive
 * button to LoginRedirectListener and leaves display to DialogUtils. captureSearchUrl writes the
 * shared AppConfig.searchUrl, so whatever reads that field sees the last captured form action.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcel;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;

public class AppUtils {

	/**
	 * The startsWith test is case-sensitive. With manufacturer "acme" and model "acme X1" the
	 * model alone is used, giving "Acme X1". With model "X1" the result is "Acme X1".
	 */
	public static String getDeviceName() {
	    String manufacturer = Build.MANUFACTURER;
	    String model = Build.MODEL;
	    if (model.startsWith(manufacturer)) {
	        return capitalizeFirst(model);
	    } else {
	        return capitalizeFirst(manufacturer) + " " + model;
	    }
	}


	/**
	 * Upper-cases only the first character and leaves the rest as is. Null or empty input yields
	 * "".
	 */
	private static String capitalizeFirst(String s) {
	    if (s == null || s.length() == 0) return "";
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) {
	        return s;
	    } else {
	        return Character.toUpperCase(first) + s.substring(1);
	    }
	}

    /**
     * Scales by the display density of the context's resources. For example, 10 dp on a
     * density-2.0 screen gives 20.0 px.
     */
    public static float dpToPx(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }
    
    /**
     * Expects options filled by a bounds-only decode. Returns a power of two that keeps both
     * halved dimensions above the request. For 4000x3000 with 1000x750 requested: halves are
     * 2000x1500, size 1 passes (1500>750, 2000>1000) and becomes 2, then 750>750 fails, so 2 is
     * returned. An image that already fits returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }

	    return inSampleSize;
	}
    
    /**
     * The negative button gets no listener, so it only closes the dialog. The positive button
     * opens the login screen.
     */
    public static void showLoginDialog(final Context context) {
		String title = context.getString(R.string.login_request);
		String message = context.getString(R.string.login_request_mess);
		String positive = context.getString(R.string.login);
		String negative = context.getString(R.string.skip);
		OnClickListener listener = new LoginRedirectListener(context);
		
		DialogUtils.showConfirmDialog(title, message, positive, negative, listener, 
				null, context, true);
	}
    
    /**
     * Deep-copies by writing to a Parcel and reading it back through the Parcel constructor.
     * Resetting the position to 0 is required, or the constructor would read past the written
     * data. Null input returns null.
     */
    public static Baihat copyBaihat(Baihat baihat) {
    	Baihat baihatCopy = null;
    	if (baihat != null) {
			Parcel p = Parcel.obtain();
			baihat.writeToParcel(p, 0);
			p.setDataPosition(0);
			baihatCopy = new Baihat(p);
			p.recycle();
    	}
		return baihatCopy;
    }

	/**
	 * Same parcel round-trip as copyBaihat, applied to Sourse.
	 */
	public static Sourse copySourse(Sourse sourse) {
		Sourse sourseCopy = null;
		if (sourse != null) {
			Parcel p = Parcel.obtain();
			sourse.writeToParcel(p, 0);
			p.setDataPosition(0);
			sourseCopy = new Sourse(p);
			p.recycle();
		}
		return sourseCopy;
	}
    
    /**
     * Converts newlines to <br>. Removes every font element together with its inner text. Only
     * when no font element was found does it double each <br>. It then parses with the legacy mode
     * on API 24 and later, and with the single-argument call before that.
     */
    @SuppressWarnings("deprecation")
	public static Spanned fromHtml(String html){
    	Log.e("fromhtml", html);
    	Spanned result;
    	// Them <br> vao khoang trong
    	if (html.contains("\n")) {
			html = html.replace("\n", "<br>");
		}
    	// Xoa cac the font
    	boolean parsed = false;
		// Each pass cuts from the first "<font" through its following "</font>", so "a<font
		// color=x>b</font>c" becomes "ac". A "<font" with no later closing tag ends the loop and
		// stays in the text.
		while (html.contains("<font") && html.indexOf("</font>", html.indexOf("<font")) != -1) {
			parsed = true;
			int start = html.indexOf("<font");
			int end = html.indexOf("</font>", start);
			html = html.substring(0, start) + html.substring(end + "</font>".length());
		}
		// For example, "a\nb" with no font tags becomes "a<br><br>b", which renders as an empty
		// line between the two parts.
		if (!parsed && html.contains("<br>")) {
			// Khong co the font: nhan doi moi <br>
			html = html.replace("<br>", "<br><br>");
		}
    	// for 24 api and more
    	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
    		result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    	}else{// or for older api
    		result = Html.fromHtml(html);
    	}
    	return result;
    }

	/**
	 * Like fromHtml, but font tags are kept and every <br> is always doubled, including those made
	 * from newlines.
	 */
	@SuppressWarnings("deprecation")
	public static Spanned fromHtmlTranslate(String html){
		Log.e("fromhtmltranslate", html);
		Spanned result;
		// Them <br> vao khoang trong
		if (html.contains("\n")) {
			html = html.replace("\n", "<br>");
		}
		if (html.contains("<br>")) {
			// Nhan doi moi <br>
			html = html.replace("<br>", "<br><br>");
		}
		// for 24 api and more
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
			result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		}else{// or for older api
			result = Html.fromHtml(html);
		}
		return result;
	}

	/**
	 * Queries that are not URLs are returned unchanged, and a null query throws. For http/https
	 * input it decodes as UTF-8, strips every "&" and "mode=album", then keeps the text after the
	 * first "?s=". So ".../search.php?s=abc&mode=album" becomes "abc". Input without "?s=", or any
	 * exception, gives "".
	 */
	public static String extractSearchParam(Context context, String query) {
    	if ((query.startsWith("http:")) || (query.startsWith("https:"))) {
			// URL
			try {
				// Giai ma chuoi
				try {
					query = URLDecoder.decode(query, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				query = query.replaceAll("&", "");
				query = query.replaceAll("mode=album", "");
				int start = query.indexOf("?s=") + "?s=".length();
				if (start >= 0 && query.contains("?s=")) {
					query = query.substring(start);
				} else {
					query = "";
				}
			} catch (Exception e) {
				query = "";
			}
		}
    	return query;
	}
	
	/**
	 * The form's action is resolved to an absolute URL. It is stored only when it contains
	 * "search.php?s=". A missing form throws inside the try, which leaves AppConfig.searchUrl
	 * unchanged.
	 */
	public static void captureSearchUrl(org.jsoup.nodes.Document doc) {
		try {
			if (doc != null) {
				String action = doc.select("form[name=song_list]").first().attr("abs:action");
				if (!StringUtils.isBlank(action) && action.contains("search.php?s=")) {
					AppConfig.searchUrl = action;
				}
			}
		} catch(Exception e) {

		}
	}
	
	
	/**
	 * Tinh do rong` cua text sau khi hien thi trong 1 activity
	 * 
	 * @return Kich thuoc voi don vi pixel
	 */
	public static int measureTextWidth(String text, Context c) {
		// Builds an unattached TextView with 18sp text and 12dp padding on every side. measure(0,
		// 0) passes unspecified specs, so the width is the text's natural single-line width plus
		// both paddings.
		float textSize = dpToPx(c, 18);
		int padding = (int) dpToPx(c, 12);
		TextView v = new TextView(c);
		v.setTextSize(18);
		v.setPadding(padding, padding, padding, padding);
		v.setTextColor(0xffffffff);
		v.setText(text);
		v.measure(0, 0);

		return v.getMeasuredWidth();
	}
}
