/*
 * Four plain constants, CLOSE, CLOSED, OPEN and OPENED, with no ids or behavior.
 */
package br.com.lordavan.android.azbus.types;

public enum SlidingViewState {
	CLOSE, CLOSED, OPEN, OPENED;
}
