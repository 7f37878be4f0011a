/*
 * Maps numeric notification type ids from push messages to constants, and valueOf(long) returns
 * null for an unknown id.
 */
package br.com.lordavan.android.azbus.types;

public enum NotificationType {

	NEWS(1);

	public final int id;

	private NotificationType(int id) {
		this.id = id;
	}

	public static NotificationType valueOf(long id) {
		for (NotificationType type : NotificationType.values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
}
