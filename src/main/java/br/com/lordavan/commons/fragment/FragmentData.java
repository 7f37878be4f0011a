/*
 * Holds an immutable pair of sender class and payload and can convert it into a one-entry Bundle.
 */
package br.com.lordavan.commons.fragment;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Data handed from one screen to another, with the class of the screen that sent it.
 */
public class FragmentData {

	public final Class<?> from;
	public final Serializable data;

	public FragmentData(Class<?> from, Serializable data) {
		this.from = from;
		this.data = data;
	}

	/**
	 * The data goes under the sender's class name, which is the key receivers read it back with.
	 */
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		// putSerializable keeps a reference; the payload is serialized only when the Bundle is
		// parceled.
		bundle.putSerializable(from.getName(), data);
		return bundle;
	}
}
