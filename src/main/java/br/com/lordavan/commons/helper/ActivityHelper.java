/*
 * Static helpers that build an explicit intent for a target activity, start or finish it, and then
 * apply the chosen transition. Every path ends in runAnimation, which must come right after
 * startActivity or finish for the override to reach that transition.
 */
package br.com.lordavan.commons.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.lordavan.commons.animation.AnimationType;

/**
 * Starts and finishes activities with the transition of an AnimationType. A null type keeps the
 * system transition. Starting never finishes the caller.
 */
public final class ActivityHelper
{
	private ActivityHelper()
	{
		// Throws even when called through reflection, so no instance can ever exist.
		throw new UnsupportedOperationException("A classe ActivityHelper nao deve ser instanciada.");
	}

	public static void start(Activity activity, Class<?> activityClass)
	{
		start(activity, activityClass, null, null);
	}

	public static void start(Activity activity, Class<?> activityClass, AnimationType animationType)
	{
		start(activity, activityClass, null, animationType);
	}

	public static void start(Activity activity, Class<?> activityClass, Bundle extras, AnimationType animationType)
	{
		activity.startActivity(createIntent(activity, activityClass, extras));
		// Called after startActivity and never before it, because the override only affects a
		// transition that has already been requested.
		runAnimation(activity, animationType);
	}

	public static void startForResult(Activity activity, Class<?> activityClass, AnimationType animationType, int requestCode)
	{
		// requestCode comes back to the caller's onActivityResult; this path passes no extras.
		activity.startActivityForResult(createIntent(activity, activityClass, null), requestCode);
		runAnimation(activity, animationType);
	}

	public static void finish(Activity activity, AnimationType animationType)
	{
		// finish comes first so that the override below applies to the closing transition.
		activity.finish();
		runAnimation(activity, animationType);
	}

	/**
	 * Sets the transition of the start or finish that has just been asked for, or that onCreate is
	 * running.
	 */
	public static void runAnimation(Activity activity, AnimationType animationType)
	{
		if (animationType != null) {
			activity.overridePendingTransition(animationType.getEnterAnim(), animationType.getExitAnim());
		}
	}

	private static Intent createIntent(Activity activity, Class<?> activityClass, Bundle extras)
	{
		Intent intent = new Intent(activity, activityClass);
		// Null extras leave the intent without extras instead of failing.
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}
}
