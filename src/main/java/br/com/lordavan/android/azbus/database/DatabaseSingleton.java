/*
 * Keeps one open connection for the process in a static field guarded by the class lock.
 * getInstance(helper) opens it on demand, and close() clears the field before closing so that
 * later callers open a fresh connection.
 */
package br.com.lordavan.android.azbus.database;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Holds the one connection that every Dao shares. close() ends it; the next
 * getInstance(helper) opens a new one.
 */
public class DatabaseSingleton {

	private static DatabaseSingleton instance;

	private final SQLiteDatabase database;

	private DatabaseSingleton(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Returns the open instance, or null when none is open. It never opens one.
	 */
	public static synchronized DatabaseSingleton getInstance() {
		return instance;
	}

	/**
	 * Returns the open instance, opening the connection through the helper when there is none.
	 */
	public static synchronized DatabaseSingleton getInstance(DatabaseHelper helper) {
		if (instance == null) {
			instance = new DatabaseSingleton(helper.openDatabase());
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		synchronized (DatabaseSingleton.class) {
			// The field is cleared first, under the lock, so a getInstance(helper) that arrives
			// during the close opens a new connection rather than returning the one being closed.
			instance = null;
		}
		database.close();
	}

}
