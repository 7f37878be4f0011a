package br.com.lordavan.commons.listener;

import android.app.Dialog;

/**
 * Receives the button pressed (DialogHelper.BUTTON_CANCEL, BUTTON_CONFIRM or BUTTON_OK) and the
 * dialog, which the listener dismisses when it is done with it.
 */
public interface DialogButtonListener
{
	void onClick(int buttonPosition, Dialog dialog);
}
