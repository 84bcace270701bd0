package m.tri.readnumber.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import m.tri.readnumber.R;

public class BitmapUtils {
	
	public static Bitmap placeholderBitmap;

    /**
     * Returns the largest power of two that keeps both halved sides above the request. For
     * example, 4000x3000 asked for 300x300 gives 8: halves 2000/1500 still beat 300 at 4, but
     * 1500/8=187 does not.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    
    /**
     * Same rule as calculateInSampleSize, but it takes plain dimensions instead of decoded bounds.
     */
    public static int calculateSampleSize(
            int width, int height, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int imgHeight = height;
        final int imgWidth = width;
        int sampleSize = 1;

        if (imgHeight > reqHeight || imgWidth > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = imgHeight / 2;
            final int halfWidth = imgWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / sampleSize) > reqHeight
                && (halfWidth / sampleSize) > reqWidth) {
            	sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    public final static String defaultIfEmpty(String str) {
        // Blank input yields the literal "error", not an empty string.
        return StringUtils.isBlank(str)? "error" : str;
    }
    
    public static Bitmap getPlaceholderBitmap(Context context) {
		// Decoded once into the static field, and later calls return the cached bitmap whatever
		// context they pass.
		if (placeholderBitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass fills only outWidth/outHeight, so the sample size is known before any
			// pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), R.drawable.chiasenhac, options);
			options.inSampleSize = calculateInSampleSize(options, 300, 300);
			options.inJustDecodeBounds = false;
			placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chiasenhac, options);
		}
		
		return placeholderBitmap;
    }
}
