/*
 * Generic data access for any TableModel: writes take a model's table name and its ContentValues,
 * and reads return rows as ContentValues that the caller turns back into models with
 * fromContentValues. Single and bulk inserts share one private insert, so both apply the same
 * conflict rule. Every query path goes through toList, which drains the cursor and closes it.
 */
package br.com.lordavan.android.azbus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Generic access to the database. Each call takes the shared connection from
 * DatabaseSingleton, so a Dao keeps working after that connection was closed and opened again.
 */
public class Dao<T extends TableModel> {

	protected DatabaseHelper helper;

	public Dao(DatabaseHelper helper) {
		this.helper = helper;
	}

	private SQLiteDatabase getDatabase() {
		return DatabaseSingleton.getInstance(this.helper).getDatabase();
	}

	/**
	 * With manterExistente false a stored row with the same key is replaced by the model. With
	 * true the stored row is kept and the model is skipped. Neither fails on a key conflict.
	 */
	public void insert(T model, boolean manterExistente) {
		insert(getDatabase(), model, manterExistente);
	}

	/**
	 * Inserts every model into its own table, as insert does, in one transaction.
	 */
	public void bulkInsert(List<? extends T> models, boolean manterExistente) {
		SQLiteDatabase conn = getDatabase();

		// One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every row written so far.
		conn.beginTransaction();
		try {
			for (T model : models) {
				insert(conn, model, manterExistente);
			}
			conn.setTransactionSuccessful();
		} finally {
			conn.endTransaction();
		}
	}

	private void insert(SQLiteDatabase conn, T model, boolean manterExistente) {
		// CONFLICT_IGNORE leaves the existing row in place without an error; CONFLICT_REPLACE
		// deletes the conflicting row and inserts the new one, so the stored values are replaced,
		// not merged.
		int conflito = manterExistente ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_REPLACE;

		conn.insertWithOnConflict(model.getTableName(), null, model.toContentValues(), conflito);
	}

	public int update(T model, String whereClause, String[] whereArgs) {
		// Writes all of the model's ContentValues to every row matching whereClause and returns
		// how many rows changed; a null whereClause updates the whole table.
		return getDatabase().update(model.getTableName(), model.toContentValues(), whereClause, whereArgs);
	}

	public int delete(T model, String whereClause, String[] whereArgs) {
		// Only the model's table name is used; its field values play no part in choosing the rows.
		return delete(model.getTableName(), whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		// Returns the number of rows deleted; a null whereClause deletes every row.
		return getDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * One ContentValues per row, keyed by column name, in cursor order. Empty, never null.
	 */
	public Collection<ContentValues> findAllObjects(String table, String selection, String[] selectionArgs, String[] columns, String groupBy, String having, String orderBy) {
		return toList(getDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
	}

	/**
	 * Runs a SELECT. A column read as "l.id" comes back under "id"; a SQL NULL comes back as null.
	 */
	public Collection<ContentValues> rawQuery(String sql, String[] selectionArgs) {
		return toList(getDatabase().rawQuery(sql, selectionArgs));
	}

	/**
	 * Runs a DELETE (or any statement that returns no rows) with its bind args.
	 */
	public void rawDeleteQuery(String sql, String[] args) {
		// Returns nothing, so the caller cannot learn how many rows were removed.
		getDatabase().execSQL(sql, args);
	}

	/**
	 * Compacts the database file. It cannot run inside a transaction.
	 */
	public void vacuumDatabase() {
		getDatabase().execSQL("VACUUM");
	}

	private Collection<ContentValues> toList(Cursor cursor) {
		List<ContentValues> resultados = new ArrayList<ContentValues>();

		try {
			// The cursor starts before the first row, so an empty result leaves the list empty.
			while (cursor.moveToNext()) {
				ContentValues row = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, row);
				resultados.add(row);
			}
		} finally {
			// The cursor is closed even if copying a row throws, so callers never close it
			// themselves.
			cursor.close();
		}

		return resultados;
	}

}
