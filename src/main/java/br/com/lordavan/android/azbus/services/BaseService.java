/*
 * Base for the services; every task it configures gets trace logging enabled.
 */
package br.com.lordavan.android.azbus.services;

import android.content.Context;

public abstract class BaseService {
	
	/**
	 * Always returns true, whatever the context, so every task built by a subclass has tracing
	 * turned on.
	 */
	protected boolean isTraceEnabled(Context context) {
		return true;
	}

}
