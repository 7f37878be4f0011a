package br.com.lordavan.commons.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class ResourceHelper
{
	private ResourceHelper()
	{
		throw new UnsupportedOperationException("A classe ResourceHelper nao deve ser instanciada.");
	}

	/**
	 * A null id gives null, so optional texts can be passed along as ids.
	 */
	public static String getStr(Context context, Integer stringResId)
	{
		return stringResId == null ? null : context.getString(stringResId);
	}

	public static String getStr(Context context, int stringResId, Object... formatArgs)
	{
		return context.getString(stringResId, formatArgs);
	}

	/**
	 * Looks a string up by its resource name in the app's package, or gives null when there is
	 * none with that name.
	 */
	public static String getStr(Context context, String name)
	{
		int stringResId = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return stringResId == 0 ? null : context.getString(stringResId);
	}

	@SuppressWarnings("deprecation")
	public static int getColor(Context context, int colorResId)
	{
		return context.getResources().getColor(colorResId);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void setBackgroundDrawable(View view, Drawable drawable)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	@SuppressWarnings("deprecation")
	public static void setBackgroundDrawable(Context context, View view, int drawableResId)
	{
		setBackgroundDrawable(view, context.getResources().getDrawable(drawableResId));
	}
}
