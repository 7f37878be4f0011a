/*
 * Defines the encrypted database schema and runs it: onCreate executes each model's create
 * statement in table order and then the index statements, and onUpgrade drops every table before
 * rebuilding, which discards all stored rows. getInstance keeps one helper per process, and
 * openDatabase is the only path that opens a connection with the passphrase.
 */
package br.com.lordavan.android.azbus.database;

import android.content.Context;

import br.com.lordavan.android.azbus.model.db.Alerta;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Deslocamento;
import br.com.lordavan.android.azbus.model.db.DiaSemana;
import br.com.lordavan.android.azbus.model.db.Estado;
import br.com.lordavan.android.azbus.model.db.Horario;
import br.com.lordavan.android.azbus.model.db.Itinerario;
import br.com.lordavan.android.azbus.model.db.Linha;
import br.com.lordavan.android.azbus.model.db.LinhaFavorito;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.android.azbus.model.db.Roteiro;
import br.com.lordavan.android.azbus.model.db.Saida;
import br.com.lordavan.android.azbus.model.db.Terminal;
import br.com.lordavan.android.azbus.model.db.TerminalLinha;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Creates and upgrades the app's encrypted database. One instance per process, holding the
 * application context; the connection itself is shared through DatabaseSingleton.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "azbus.db";

	/**
	 * Same value as BootstrapActivity's DATABASE_VERSION.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * The passphrase handed to getWritableDatabase; the file can only be opened again with the
	 * same value it was created with.
	 */
	private static final String DATABASE_KEY = "azbus-lordavan";

	/**
	 * Every table, in creation order: CREATE_STATEMENT and DROP_STATEMENT of each model.
	 */
	private static final String[][] TABLES = {
		{ Estado.CREATE_STATEMENT, Estado.DROP_STATEMENT },
		{ Cidade.CREATE_STATEMENT, Cidade.DROP_STATEMENT },
		{ Linha.CREATE_STATEMENT, Linha.DROP_STATEMENT },
		{ LinhaFavorito.CREATE_STATEMENT, LinhaFavorito.DROP_STATEMENT },
		{ Terminal.CREATE_STATEMENT, Terminal.DROP_STATEMENT },
		{ TerminalLinha.CREATE_STATEMENT, TerminalLinha.DROP_STATEMENT },
		{ Saida.CREATE_STATEMENT, Saida.DROP_STATEMENT },
		{ Roteiro.CREATE_STATEMENT, Roteiro.DROP_STATEMENT },
		{ Itinerario.CREATE_STATEMENT, Itinerario.DROP_STATEMENT },
		{ DiaSemana.CREATE_STATEMENT, DiaSemana.DROP_STATEMENT },
		{ Deslocamento.CREATE_STATEMENT, Deslocamento.DROP_STATEMENT },
		{ Horario.CREATE_STATEMENT, Horario.DROP_STATEMENT },
		{ Noticia.CREATE_STATEMENT, Noticia.DROP_STATEMENT },
		{ Alerta.CREATE_STATEMENT, Alerta.DROP_STATEMENT }
	};

	/**
	 * The INDEX_STATEMENT arrays have no IF NOT EXISTS, so they run only once, right after the
	 * tables are created.
	 */
	private static final String[][] INDEXES = {
		Linha.INDEX_STATEMENT,
		TerminalLinha.INDEX_STATEMENT,
		Deslocamento.INDEX_STATEMENT
	};

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		// The null factory keeps the default cursor factory; the version is compared with the one
		// stored in the file to choose between onCreate and onUpgrade.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The native encryption libraries must be loaded before any connection is opened.
		SQLiteDatabase.loadLibs(context);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so the static instance does
			// not hold an activity alive.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Abre a conexao com a chave do banco. Only DatabaseSingleton calls this.
	 */
	SQLiteDatabase openDatabase() {
		return getWritableDatabase(DATABASE_KEY);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String[] table : TABLES) {
			// Element 0 of each pair is the create statement; all tables are created before the
			// index statements below run on them.
			db.execSQL(table[0]);
		}
		for (String[] indexes : INDEXES) {
			for (String index : indexes) {
				db.execSQL(index);
			}
		}
	}

	/**
	 * Drops and recreates every table. BootstrapActivity logs the user out on a new version, so the
	 * city data is imported again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String[] table : TABLES) {
			// Element 1 is the drop statement; every table is dropped whatever oldVersion was, so
			// the LinhaFavorito and Alerta rows are lost too.
			db.execSQL(table[1]);
		}
		// Dropping a table also drops its indexes, so onCreate can recreate them without IF NOT
		// EXISTS.
		onCreate(db);
	}

}
