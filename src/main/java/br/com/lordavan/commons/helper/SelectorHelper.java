package br.com.lordavan.commons.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

public final class SelectorHelper
{
	private SelectorHelper()
	{
		throw new UnsupportedOperationException("A classe SelectorHelper nao deve ser instanciada.");
	}

	public static void selector(Context context, ImageView view, int normalResId, int hoverResId)
	{
		selector(context, view, normalResId, hoverResId, false);
	}

	/**
	 * Sets an image that shows hoverResId while pressed, and also while selected when
	 * useSelectedState is true (so setSelected works as a check); normalResId otherwise.
	 */
	@SuppressWarnings("deprecation")
	public static void selector(Context context, ImageView view, int normalResId, int hoverResId, boolean useSelectedState)
	{
		Resources resources = context.getResources();
		StateListDrawable estados = new StateListDrawable();

		estados.addState(new int[] { android.R.attr.state_pressed }, resources.getDrawable(hoverResId));
		if (useSelectedState) {
			estados.addState(new int[] { android.R.attr.state_selected }, resources.getDrawable(hoverResId));
		}
		// The empty state set matches anything, so it must come last.
		estados.addState(new int[] {}, resources.getDrawable(normalResId));

		view.setImageDrawable(estados);
	}
}
