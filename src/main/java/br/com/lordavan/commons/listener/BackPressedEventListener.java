package br.com.lordavan.commons.listener;

/**
 * Set on a BaseFragmentActivity, it handles the back key in place of the default behaviour.
 */
public interface BackPressedEventListener
{
	void onBackPressed();
}
