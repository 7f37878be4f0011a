/*
 * Reads this app's own package info and opens its store page. Both version lookups go through
 * getPackageInfo, which logs and returns null when the package cannot be found, so callers get
 * null or 0 instead of an exception.
 */
package br.com.lordavan.commons.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public final class AppHelper
{
	private AppHelper()
	{
		throw new UnsupportedOperationException("A classe AppHelper nao deve ser instanciada.");
	}

	/**
	 * android:versionName of the manifest, or null when the package cannot be read.
	 */
	public static String getVersionName(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return (info != null) ? info.versionName : null;
	}

	/**
	 * android:versionCode of the manifest, or 0 when the package cannot be read.
	 */
	public static int getVersionCode(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return (info != null) ? info.versionCode : 0;
	}

	/**
	 * Opens this app's page in the store app, or in the browser when no store app is installed.
	 */
	public static void showInPlayStore(Context context)
	{
		String packageName = context.getPackageName();
		try {
			// Needs an installed app that handles market URIs; without one, startActivity throws
			// ActivityNotFoundException and the web page is tried instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			// If nothing can open this URI either, the second ActivityNotFoundException reaches
			// the caller.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	private static PackageInfo getPackageInfo(Context context)
	{
		try {
			// Flags 0 ask only for the basic info, which already holds versionName and
			// versionCode.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(AppHelper.class.getName(), "Pacote nao encontrado", e);
			return null;
		}
	}
}
