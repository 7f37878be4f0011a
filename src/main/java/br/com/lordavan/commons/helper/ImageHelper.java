package br.com.lordavan.commons.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class ImageHelper
{
	private ImageHelper()
	{
		throw new UnsupportedOperationException("A classe ImageHelper nao deve ser instanciada.");
	}

	/**
	 * Draws the drawable into a new bitmap of the given size. A size of 0, as before layout, falls
	 * back to the drawable's own size, and to 1 pixel when it has none (a colour).
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height)
	{
		int largura = width > 0 ? width : Math.max(drawable.getIntrinsicWidth(), 1);
		int altura  = height > 0 ? height : Math.max(drawable.getIntrinsicHeight(), 1);

		Bitmap bitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, largura, altura);
		drawable.draw(canvas);

		return bitmap;
	}
}
