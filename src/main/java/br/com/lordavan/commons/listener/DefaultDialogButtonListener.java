package br.com.lordavan.commons.listener;

import android.app.Dialog;

/**
 * Used by DialogHelper when no listener is given: any button only closes the dialog.
 */
public class DefaultDialogButtonListener implements DialogButtonListener
{
	@Override
	public void onClick(int buttonPosition, Dialog dialog)
	{
		dialog.dismiss();
	}
}
