/*
 * Numeric platform ids, with Android sent as 1 in the version-check payload.
 */
package br.com.lordavan.android.azbus.types;

public enum PlataformType {

	Android(1);

	public int id;

	private PlataformType(int id) {
		this.id = id;
	}
}
