/*
 * Drives the offline data screen (CargasActivity) reached from Home's menu, with two cities
 * imported through login. It checks the local and new import dates, the update check against
 * ApiServer, updating a city, and removing a city not in use or in use. Network failure comes from
 * pointing http.proxyPort at port 1 and restoring it, and the header's right button repeats the
 * check. contagem reads row counts straight from the database in a fixed table order, compared
 * with AS_DUAS or the counts after a removal.
 */
package br.com.lordavan.android.azbus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.CargasActivity;
import br.com.lordavan.android.azbus.activity.HomeActivity;
import br.com.lordavan.android.azbus.api.ApiServer;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.database.DatabaseSingleton;
import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.menu.MenuItem;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.helper.MetricsHelper;

import java.util.Date;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Dados offline": the local cities listed, checked against the server, updated and removed.
 */
public class CargasTest extends AppTestCase {

	/** Row counts of cidade, linha, terminal, terminal_linha, saida, roteiro, itinerario, deslocamento, horario. */
	private static final String AS_DUAS = "2 3 3 4 4 4 12 6 15";

	@Test
	public void listaAsCidadesComACargaNovaEAtualizaAAntiga() throws Exception {
		// duasCidades(true) backdates Vila Norte's local import, so only its row offers the
		// update.
		CargasActivity cargas = dadosOffline(duasCidades(true));
		ListView lista = lista(cargas);
		assertEquals("Vila Norte", texto(lista, 0, R.id.cidade));
		assertEquals("01/01/2020 10:00:00", texto(lista, 0, R.id.value_data_carga_local));
		assertEquals("14/12/2026 08:30:00", texto(lista, 0, R.id.value_data_carga_nova));
		assertEquals(View.VISIBLE, linha(lista, 0).findViewById(R.id.atualizar).getVisibility());
		assertEquals(View.GONE, linha(lista, 1).findViewById(R.id.atualizar).getVisibility());

		// The update replaces the city's rows: a line changed here comes back as the server has it.
		banco().execSQL("update linha set nome = 'antigo' where cidade = 10");
		// A download that fails keeps the city's rows as they were.
		String porta = System.getProperty("http.proxyPort");
		// Port 1 makes HTTP requests through the proxy fail; the saved port is put back before the
		// retry so the later requests succeed.
		System.setProperty("http.proxyPort", "1");
		linha(lista, 0).findViewById(R.id.atualizar).performClick();
		esperar(() -> mensagem().equals(app.getString(R.string.alerta_erro_verificacao_atualizacao_carga)));
		// The failed download left every table's count unchanged.
		assertEquals(AS_DUAS, contagem());
		System.setProperty("http.proxyPort", porta);
		// Re-running the check brings the update button back.
		cargas.findViewById(R.id.header_right_button).performClick();
		esperar(() -> linha(lista, 0).findViewById(R.id.atualizar).getVisibility() == View.VISIBLE);
		linha(lista, 0).findViewById(R.id.atualizar).performClick();
		esperar(() -> texto(lista, 0, R.id.value_data_carga_local).startsWith("14/12"));
		assertTrue(ApiServer.recebeu("POST /registra_download"));
		assertEquals(View.GONE, linha(lista, 0).findViewById(R.id.atualizar).getVisibility());
		assertEquals(AS_DUAS, contagem());
		// No line named 'antigo' remains, so the update replaced city 10's lines instead of
		// keeping the local edit.
		assertEquals(0, contar("select count(*) from linha where nome = 'antigo'"));
	}

	@Test
	public void semServidorOuOfflineListaSemAtualizacaoESincronizaDeNovo() throws Exception {
		HomeActivity home = duasCidades(true);
		String porta = System.getProperty("http.proxyPort");
		// With the proxy broken before the screen opens, the first check fails with its dialog and
		// no row offers an update.
		System.setProperty("http.proxyPort", "1");
		CargasActivity cargas = dadosOffline(home);
		ListView lista = lista(cargas);
		esperar(() -> mensagem().equals(app.getString(R.string.alerta_erro_verificacao_atualizacao_carga)));
		assertEquals(View.GONE, linha(lista, 0).findViewById(R.id.atualizar).getVisibility());

		System.setProperty("http.proxyPort", porta);
		cargas.findViewById(R.id.header_right_button).performClick();
		esperar(() -> linha(lista, 0).findViewById(R.id.atualizar).getVisibility() == View.VISIBLE);

		// Offline, the next check hides the update button again.
		offline();
		cargas.findViewById(R.id.header_right_button).performClick();
		esperar(() -> linha(lista, 0).findViewById(R.id.atualizar).getVisibility() == View.GONE);
	}

	@Test
	public void removeACidadeForaDeUsoDepoisDaConfirmacao() throws Exception {
		ListView lista = lista(dadosOffline(duasCidades(false)));
		linha(lista, 0).findViewById(R.id.more_action).performClick();
		esperar(() -> linha(lista, 0).findViewById(R.id.action_container).getVisibility() == View.VISIBLE);
		// Rebound once open, as a refresh does, the row keeps the strip's offset.
		int aberta = MetricsHelper.getInPixels(app, 50);
		esperar(() -> margem(lista) == aberta);
		// Rebinding the open row through the adapter with its own view keeps that margin.
		lista.getAdapter().getView(0, linha(lista, 0), lista);
		assertEquals(aberta, margem(lista));
		linha(lista, 0).findViewById(R.id.remove).performClick();
		// The question names the city; cancelling keeps every count.
		assertEquals("Deseja excluir os dados de Vila Norte?", mensagem());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals(AS_DUAS, contagem());

		linha(lista, 0).findViewById(R.id.remove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		esperar(() -> lista.getCount() == 1);
		assertEquals("Porto Sul", texto(lista, 0, R.id.cidade));
		// Only Porto Sul's rows remain: linha drops from 3 to 1 and horario from 15 to 2.
		assertEquals("1 1 1 1 1 1 2 1 2", contagem());
	}

	@Test
	public void removeACidadeEmUsoEVoltaAoLogin() throws Exception {
		CargasActivity cargas = dadosOffline(duasCidades(false));
		ListView lista = lista(cargas);
		linha(lista, 1).findViewById(R.id.more_action).performClick();
		linha(lista, 1).findViewById(R.id.remove).performClick();
		// Removing the city in use (row 1, Porto Sul) asks with another message, then finishes the
		// screen and logs out.
		assertEquals(app.getString(R.string.desc_excluir_carga_ativa), mensagem());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		esperar(cargas::isFinishing);
		assertFalse(AppContext.getBoolean(app, ContextKey.AUTENTICADO, false));
		// Only Porto Sul's rows are gone, e.g. cidade from 2 to 1 and horario from 15 to 13.
		assertEquals("1 2 2 3 3 3 10 5 13", contagem());
	}

	/** Vila Norte and then Porto Sul imported (Porto Sul in use), Vila Norte's date made older if asked. */
	private HomeActivity duasCidades(boolean antiga) throws Exception {
		entrar(0, 0);
		// Removing AUTENTICADO lets the second entrar go through login again and import the second
		// city.
		AppContext.remove(app, ContextKey.AUTENTICADO);
		HomeActivity home = entrar(0, 1);
		if (antiga) {
			CidadeDao dao = new CidadeDao(app);
			Cidade cidade = dao.findById(10);
			// This Date constructor counts years from 1900 and months from 0, so 120, 0, 1, 10, 0
			// is 1 January 2020 at 10:00, the local date the first test expects.
			cidade.setDataAtualizacao(new Date(120, 0, 1, 10, 0));
			// Written back with insert over the same city id.
			dao.insert(cidade);
		}
		return home;
	}

	/** The menu's "Dados offline": Home gives way to the screen. */
	private CargasActivity dadosOffline(HomeActivity home) throws InterruptedException {
		// The list position used is the ordinal of CARGAS_DADOS_ITEM.
		shadowOf((ListView) home.findViewById(R.id.menu_list)).performItemClick(MenuItem.CARGAS_DADOS_ITEM.ordinal());
		CargasActivity cargas = abrir(CargasActivity.class);
		// Opening the screen finishes Home.
		assertTrue(home.isFinishing());
		return cargas;
	}

	private ListView lista(CargasActivity cargas) throws InterruptedException {
		ListView lista = (ListView) cargas.findViewById(R.id.list);
		// Waits until both cities are listed before any row is read.
		esperar(() -> lista.getCount() == 2);
		return lista;
	}

	private View linha(ListView lista, int posicao) {
		// Laying out the children on every read makes getChildAt return the row as the adapter
		// currently binds it.
		shadowOf(lista).populateItems();
		return lista.getChildAt(posicao);
	}

	private int margem(ListView lista) {
		return ((RelativeLayout.LayoutParams) linha(lista, 0).findViewById(R.id.slide_container).getLayoutParams()).rightMargin;
	}

	private String texto(ListView lista, int posicao, int id) {
		return ((TextView) linha(lista, posicao).findViewById(id)).getText().toString();
	}

	private String contagem() {
		StringBuilder result = new StringBuilder();
		for (String tabela : "cidade linha terminal terminal_linha saida roteiro itinerario deslocamento horario".split(" ")) {
			// Counts joined by single spaces, no trailing space, in the order AS_DUAS lists them.
			result.append(result.length() > 0 ? " " : "").append(contar("select count(*) from " + tabela));
		}
		return result.toString();
	}

	private int contar(String sql) {
		// Reads through the same database the app's singleton holds, so it sees the app's writes.
		Cursor c = banco().rawQuery(sql, null);
		c.moveToFirst();
		int result = c.getInt(0);
		c.close();
		return result;
	}

	private SQLiteDatabase banco() {
		return DatabaseSingleton.getInstance(DatabaseHelper.getInstance(app)).getDatabase();
	}
}
