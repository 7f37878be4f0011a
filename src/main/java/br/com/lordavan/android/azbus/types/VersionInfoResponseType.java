/*
 * Maps numeric status ids from the version check to constants: 0 is STATUS_OK, 1 is
 * STATUS_NEW_VERSION, and valueOf(Integer) returns null when no constant matches.
 */
package br.com.lordavan.android.azbus.types;

public enum VersionInfoResponseType {

	STATUS_OK(0), STATUS_NEW_VERSION(1);

	private Integer id;

	private VersionInfoResponseType(Integer id) {
		this.id = id;
	}

	public static VersionInfoResponseType valueOf(Integer id) {
		for (VersionInfoResponseType type : VersionInfoResponseType.values()) {
			if (type.id == id) {
				return type;
			}
		}

		return null;
	}

	public final Integer getId() {
		return id;
	}

	public final void setId(Integer id) {
		this.id = id;
	}
}
