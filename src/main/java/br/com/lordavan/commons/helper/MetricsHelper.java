package br.com.lordavan.commons.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes in pixels and short descriptions of the device screen.
 */
public final class MetricsHelper
{
	private MetricsHelper()
	{
		throw new UnsupportedOperationException("A classe MetricsHelper nao deve ser instanciada.");
	}

	public static int getDeviceWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Converts dp to pixels, rounded: 25 dp on a 3.0 density screen gives 75.
	 */
	public static int getInPixels(Context context, double dp)
	{
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()));
	}

	/**
	 * The system's status bar height, or 0 when the system does not give one.
	 */
	public static int getStatusBarHeight(Context context)
	{
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
	}

	public static String deviceSizeDescription(Context context)
	{
		switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				return "small";
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				return "normal";
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				return "large";
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				return "xlarge";
			default:
				return "undefined";
		}
	}

	/**
	 * The density bucket name, or the dpi itself for a density between buckets (e.g. "420dpi").
	 */
	public static String deviceDensityDescription(Context context)
	{
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		switch (densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				return "ldpi";
			case DisplayMetrics.DENSITY_MEDIUM:
				return "mdpi";
			case DisplayMetrics.DENSITY_TV:
				return "tvdpi";
			case DisplayMetrics.DENSITY_HIGH:
				return "hdpi";
			case DisplayMetrics.DENSITY_XHIGH:
				return "xhdpi";
			case DisplayMetrics.DENSITY_XXHIGH:
				return "xxhdpi";
			case DisplayMetrics.DENSITY_XXXHIGH:
				return "xxxhdpi";
			default:
				return densityDpi + "dpi";
		}
	}
}
