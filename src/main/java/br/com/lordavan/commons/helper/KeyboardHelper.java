/*
 * Shows or hides the soft keyboard through the system InputMethodManager. The class holds only
 * static methods, and its constructor throws so it cannot be instantiated.
 */
package br.com.lordavan.commons.helper;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper
{
	private KeyboardHelper()
	{
		throw new UnsupportedOperationException("A classe KeyboardHelper nao deve ser instanciada.");
	}

	public static void closeKeyboard(Context context, IBinder windowToken)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Flags of 0 hide the keyboard whether it was shown implicitly or explicitly.
		inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
	}

	public static void openKeyboard(View focusableView)
	{
	    InputMethodManager inputMethodManager = (InputMethodManager) focusableView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.showSoftInput(focusableView, InputMethodManager.SHOW_IMPLICIT);
	}
}
