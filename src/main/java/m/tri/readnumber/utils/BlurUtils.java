package m.tri.readnumber.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BlurUtils {

	/**
	 * Làm mờ ảnh: thu nhỏ sampling lần, làm mờ bán kính radius, phóng lại width x height rồi phủ màu overlayColor
	 */
	public static Bitmap blur(Context context, Bitmap bitmap, int sampling, int overlayColor, int radius, int width, int height) {
		// Shrinks to at least 1x1, e.g. 1080x1920 with sampling 8 gives 135x240, so the blur loops
		// over far fewer pixels.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / sampling), Math.max(1, height / sampling), true);
		int w = small.getWidth();
		int h = small.getHeight();
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		// Horizontal pass: each row of w pixels, with rows w apart.
		pixels = boxBlur(pixels, w, h, radius, 1, w);
		// Vertical pass: swapping the sizes and steps walks each column of h pixels, with columns
		// 1 apart.
		pixels = boxBlur(pixels, h, w, radius, w, 1);
		Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// The filter flag smooths the small blurred image as it is stretched back to full size.
		canvas.drawBitmap(blurred, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(overlayColor);
		return result;
	}

	// Trung bình trượt theo một chiều: len điểm mỗi dòng (bước step), lines dòng (bước lineStep)
	private static int[] boxBlur(int[] in, int len, int lines, int radius, int step, int lineStep) {
		int[] out = new int[in.length];
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so n is smaller there and the average uses
				// only real pixels.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = in[start + k * step];
					// The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}
}
