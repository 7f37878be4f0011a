/*
 * Callback through which GCMHelper reports either a registration id or the exception of a failure.
 */
package br.com.lordavan.commons.googleservices.gcm;

/**
 * Result of a GCMHelper registration or unregistration, delivered on the main thread.
 */
public interface GCMEventListener
{
	/**
	 * The registration id: the new one on register, the one given up on unregister.
	 */
	void onSuccess(String registrationId);

	void onError(Exception exception);
}
