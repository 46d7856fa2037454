/*
 * Produces a darkened, blurred and optionally desaturated copy of a bitmap. blurBitmap tints a
 * copy black, blurs it at 40% size through applyBlur, and scales it back up. It then maps
 * saturation to a ColorMatrix factor for applySaturation. Running out of memory returns the input.
 */
package co.melvolix.lovewallpaper.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class BlurUtils {
	
	private static Bitmap applySaturation(Bitmap copy, float f) {
		Bitmap bitmap = Bitmap.createBitmap(copy.getWidth(), copy.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(f);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);
		p.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(copy, 0, 0, p);
		return bitmap;
	}

	@SuppressLint("NewApi")
	private static Bitmap applyBlur(Bitmap bitmap, int blur) {
		try {
			// On any exception the small copy comes back unblurred, and the caller still scales it
			// back up.
			return com.b.a.a_2.a(bitmap, blur);
		} catch (Exception e) {
			return bitmap;
		}
	}

	public static Bitmap blurBitmap(Bitmap bitmap, int alpha, int blur,
			int saturation) {
		if (bitmap == null)
			return null;
		try {
			// Darken the copy, blur it at reduced size, then scale it back up.
			Bitmap dimmed = bitmap.copy(Bitmap.Config.RGB_565, true);
			Canvas canvas = new Canvas(dimmed);
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			// A 1080x1920 input is blurred at 432x768.
			Bitmap small = Bitmap.createScaledBitmap(dimmed,
					(int) (bitmap.getWidth() * .4f),
					(int) (bitmap.getHeight() * .4f), false);
			Bitmap smallBlurred = applyBlur(small, blur);
			Bitmap blurred = Bitmap.createScaledBitmap(smallBlurred,
					bitmap.getWidth(), bitmap.getHeight(), false);
			float f = 0;
			// Saturation 0 skips the colour pass. Otherwise 100 gives 0.2, which becomes 0.5 - 0.2
			// = 0.3, and anything over 250 is held at 0.5.
			if (saturation == 0) {
				return blurred;
			} else
				f = saturation / 500f;
			if (f == 0.f) {
				f = 0;
			} else {
				if (f > 0.5) {
					f = 0.5f;
				} else {
					f = 0.5f - f;
				}
			}
			return applySaturation(blurred, f);
		} catch (OutOfMemoryError e) {
			System.gc();
			return bitmap;
		}
	}
}
