package br.com.lordavan.commons.http.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Connectivity
{
	private Connectivity()
	{
		throw new UnsupportedOperationException("A classe Connectivity nao deve ser instanciada.");
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (manager != null) ? manager.getActiveNetworkInfo() : null;

		return info != null && info.isConnected();
	}
}
