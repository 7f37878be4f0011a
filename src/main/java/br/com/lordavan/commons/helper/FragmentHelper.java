/*
 * Shortcuts for fragment transactions on one container: a root replace kept off the back stack, an
 * animated replace pushed onto it, and a call that pops everything back to the root.
 */
package br.com.lordavan.commons.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import br.com.lordavan.commons.animation.AnimationType;

public final class FragmentHelper
{
	private FragmentHelper()
	{
		throw new UnsupportedOperationException("A classe FragmentHelper nao deve ser instanciada.");
	}

	/**
	 * Puts the first screen in the container, off the back stack, so that clearing the back stack
	 * comes back to it. State loss is allowed because it may run from an asynchronous callback.
	 */
	public static void replace(FragmentActivity activity, int containerId, Fragment fragment, String tag)
	{
		activity.getSupportFragmentManager()
				.beginTransaction()
				.replace(containerId, fragment, tag)
				.commitAllowingStateLoss();
	}

	/**
	 * Shows a screen over the current one, on the back stack: enterAnimation runs now and
	 * popAnimation when back pops it.
	 */
	public static void replace(FragmentActivity activity, int containerId, Fragment fragment, AnimationType enterAnimation, AnimationType popAnimation, String tag)
	{
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// The first pair runs on this replace and the second when the entry is popped, for example
		// SLIDE_LEFT in and SLIDE_RIGHT on back.
		transaction.setCustomAnimations(enterAnimation.getEnterAnim(), enterAnimation.getExitAnim(), popAnimation.getEnterAnim(), popAnimation.getExitAnim());
		transaction.replace(containerId, fragment, tag);
		// The tag also names the back-stack entry, so one string finds both the fragment and its
		// entry.
		transaction.addToBackStack(tag);
		// Unlike the root replace, a plain commit throws if it is called after the activity has
		// saved its state.
		transaction.commit();
	}

	public static void clearBackStack(FragmentActivity activity)
	{
		// A null name with INCLUSIVE pops every entry and leaves the fragment from the root
		// replace; the pop runs asynchronously.
		activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
