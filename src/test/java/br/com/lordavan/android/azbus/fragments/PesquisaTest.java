/*
 * Walks the search screens from Home. clicar and escolher tap a button or a row, then wait through
 * tela(Class) until the expected fragment is in main_frame and resumed, so the next lookup reads
 * the new screen. linhas renders every row of the current list or grid into one string of labels,
 * with "*" for a selected star or option, so each test can compare a whole screen in one
 * assertion. The tests cover the debounced text search, terminals, the departure and day filter,
 * the timetable grid with its next-time mark, the route details, and favourites with their
 * confirmation dialog.
 */
package br.com.lordavan.android.azbus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.HomeActivity;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.database.DatabaseSingleton;
import br.com.lordavan.android.azbus.database.dao.LinhaDao;
import br.com.lordavan.android.azbus.database.dao.LinhaFavoritoDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Search, timetable, route and favourites, from Home's Pesquisar and Favoritos buttons.
 */
public class PesquisaTest extends AppTestCase {

	/**
	 * Assigned by entrar in each test, before any helper that reads tela() or titulo().
	 */
	private HomeActivity home;

	@Test
	public void pesquisarMostraOsModosEPorDestinoSoOTitulo() throws Exception {
		home = entrar(0, 0);
		clicar(R.id.pesquisar, PesquisasFragment.class);
		assertEquals("Pesquisar", titulo());
		clicar(R.id.pesquisa_por_destino, PesquisaDestinoFragment.class);
		assertEquals(app.getString(R.string.por_destino), titulo());
	}

	@Test
	public void buscaPorCodigoOuNomeAposAPausaComAsFavoritasPrimeiro() throws Exception {
		porOnibus();
		assertEquals("101 - Centro - Rodoviaria;202 - Bairro Alto;", linhas());
		// Starring row 1 marks it at once but does not reorder the list; the favourite moves to
		// the top only when the search runs again, as the empty term shows below.
		linha(1).findViewById(R.id.favoritar).performClick();
		assertEquals("101 - Centro - Rodoviaria;202 - Bairro Alto*;", linhas());

		// The code must match whole: "1" finds nothing, and the old rows stay behind the empty state.
		digitar("1");
		assertEquals(View.VISIBLE, tela().getView().findViewById(R.id.empty_state).getVisibility());
		assertEquals(View.GONE, tela().getView().findViewById(R.id.data_container).getVisibility());
		// The full code finds its line.
		digitar("101");
		assertEquals("101 - Centro - Rodoviaria;", linhas());
		// A piece of the name is enough to match.
		digitar("Alto");
		assertEquals("202 - Bairro Alto*;", linhas());
		digitar("");
		assertEquals("202 - Bairro Alto*;101 - Centro - Rodoviaria;", linhas());
	}

	@Test
	public void terminalMostraSoAsSuasLinhas() throws Exception {
		home = entrar(0, 0);
		clicar(R.id.pesquisar, PesquisasFragment.class);
		clicar(R.id.pesquisa_por_terminal, PesquisaTerminalFragment.class);
		assertEquals("Terminal Central;Terminal Rodoviaria;", linhas());
		// Row 1 is Terminal Rodoviaria; the line list it opens fills after the screen resumes,
		// hence the wait.
		escolher(1, PesquisaOnibusFragment.class);
		esperar(() -> linhas().equals("101 - Centro - Rodoviaria;"));
	}

	@Test
	public void filtroEscolheSaidaEDiaEAGradeMarcaOProximoHorario() throws Exception {
		filtro();
		assertEquals("101 - Centro - Rodoviaria", titulo());
		// Section titles (Saida, Dias de Semana) have no toggle and so never get "*"; the first
		// terminal and Dias uteis start selected.
		assertEquals("Saida;Terminal Central*;Terminal Rodoviaria;Dias de Semana;Dias uteis*;Sabados;Domingos e feriados;", linhas());
		// Seven rows do not fit on the screen: any option is still chosen as soon as it shows.
		lista().performItemClick(null, 5, 0);
		// Position 5 counts from the Saida title at 0, so it is Sabados; selecting it clears Dias
		// uteis, since one day type is on at a time, while the terminal choice stays.
		assertEquals("Saida;Terminal Central*;Terminal Rodoviaria;Dias de Semana;Dias uteis;Sabados*;Domingos e feriados;", linhas());

		// The next departure is the first one not yet gone; none is marked once all have gone.
		String antes = proximo("08:00", "14:00");
		clicar(R.id.search, TabelaHorariosFragment.class);
		String horarios = "", marcado = "";
		AdapterView<?> grade = lista();
		assertEquals(2, grade.getCount());
		for (int i = 0; i < 2; i++) {
			View celula = linha(i);
			horarios += texto(celula, R.id.label) + ";";
			// Only the first departure carries the wheelchair flag; the other keeps its space
			// (INVISIBLE).
			assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, celula.findViewById(R.id.flag_cadeirante).getVisibility());
			// The next departure is told apart by its background drawable resource, not by its
			// text.
			if (shadowOf(celula.getBackground()).getCreatedFromResId() == R.drawable.gridview_horario_proximo_selector) {
				marcado += texto(celula, R.id.label);
			}
		}
		assertEquals("08:00;14:00;", horarios);
		// Example: at 09:30 both readings give 14:00; if antes was taken at 13:59 and the grid was
		// drawn at 14:01, the grid marks nothing and the second proximo call also returns an empty
		// string.
		assertTrue(marcado, marcado.equals(antes) || marcado.equals(proximo("08:00", "14:00")));
	}

	@Test
	public void linhaSemSaidasFicaNoFiltroAoBuscar() throws Exception {
		porOnibus();
		// Line id 101 is the row at position 1, labelled 202 - Bairro Alto (the same id the
		// favourites tests star); deleting its departures straight in SQLite leaves the filter
		// with no terminal under Saida.
		DatabaseSingleton.getInstance(DatabaseHelper.getInstance(app)).getDatabase().execSQL("delete from saida where linha = 101");
		escolher(1, FiltroOnibusFragment.class);
		assertEquals("Saida;Dias de Semana;Dias uteis*;Sabados;Domingos e feriados;", linhas());
		tela().getView().findViewById(R.id.search).performClick();
		// Running everything the click posted means any navigation would already have happened
		// before the check.
		ShadowLooper.idleMainLooper();
		assertTrue(tela() instanceof FiltroOnibusFragment);
	}

	@Test
	public void horarioMostraORoteiroComObservacaoSentidoEParadas() throws Exception {
		filtro();
		clicar(R.id.search, TabelaHorariosFragment.class);
		View celula = linha(1);
		assertEquals("07:15", texto(celula, R.id.label));
		// Cell 1, the 07:15 departure on Dias uteis, has details but no wheelchair flag.
		assertEquals(View.VISIBLE, celula.findViewById(R.id.flag_detalhes).getVisibility());
		assertEquals(View.INVISIBLE, celula.findViewById(R.id.flag_cadeirante).getVisibility());
		escolher(1, DetalhesHorarioFragment.class);

		// The route tab is a child fragment added after DetalhesHorarioFragment resumes, so its
		// tag is polled for.
		esperar(() -> tela().getChildFragmentManager().findFragmentByTag(DetalhesHorarioFragment.TAB_ROTEIRO) != null);
		View roteiro = tela().getChildFragmentManager().findFragmentByTag(DetalhesHorarioFragment.TAB_ROTEIRO).getView();
		assertEquals("07:15", texto(roteiro, R.id.horario_value));
		assertEquals("Via Hospital", texto(roteiro, R.id.observacao_value));
		assertEquals("Sentido Rodoviaria", texto(roteiro, R.id.sentido_value));
		// The stops, and no loading row after them.
		ListView paradas = (ListView) roteiro.findViewById(R.id.list);
		String s = "";
		for (int i = 0; i < paradas.getCount(); i++) {
			View parada = paradas.getAdapter().getView(i, null, paradas);
			// Each stop is drawn as its label, with "<" when the begin icon shows and ">" when the
			// end icon shows.
			s += (parada.findViewById(R.id.icon_begin).getVisibility() == View.VISIBLE ? "<" : "")
					+ texto(parada, R.id.label) + (parada.findViewById(R.id.icon_end).getVisibility() == View.VISIBLE ? ">" : "") + ";";
		}
		// Only the first stop shows the begin icon and only the last shows the end icon; a
		// trailing loading row would add a fifth entry.
		assertEquals("<Terminal Central;Av. Brasil;Praca da Matriz;Rodoviaria>;", s);
	}

	@Test
	public void favoritosAbreALinhaNoFiltro() throws Exception {
		// Stored before entrar so the favourites screen finds it when it first loads.
		new LinhaFavoritoDao(app).save(101, true);
		home = entrar(0, 0);
		clicar(R.id.favoritos, FavoritosFragment.class);
		assertEquals("202 - Bairro Alto*;", linhas());
		escolher(0, FiltroOnibusFragment.class);
		assertEquals("202 - Bairro Alto", titulo());
		// This line departs from Terminal Central only.
		assertEquals("Saida;Terminal Central*;Dias de Semana;Dias uteis*;Sabados;Domingos e feriados;", linhas());
	}

	@Test
	public void removerFavoritoPedeConfirmacao() throws Exception {
		new LinhaFavoritoDao(app).save(101, true);
		home = entrar(0, 0);
		clicar(R.id.favoritos, FavoritosFragment.class);
		linha(0).findViewById(R.id.favoritar).performClick();
		// The dialog message names the line about to be removed; texto is given the message view
		// itself, which findViewById returns for its own id.
		assertTrue(texto(ShadowDialog.getLatestDialog().findViewById(R.id.mensagem), R.id.mensagem).contains("202 - Bairro Alto"));
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		// Cancel leaves city 10 with its one favourite.
		assertEquals(1, new LinhaDao(app).findFavoritados(10).size());
		linha(0).findViewById(R.id.favoritar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Confirming removes the last favourite, so the screen swaps its list for the empty state.
		assertEquals(View.VISIBLE, tela().getView().findViewById(R.id.empty_state).getVisibility());
		assertEquals(View.GONE, tela().getView().findViewById(R.id.data_container).getVisibility());
	}

	private void porOnibus() throws InterruptedException {
		home = entrar(0, 0);
		clicar(R.id.pesquisar, PesquisasFragment.class);
		clicar(R.id.pesquisa_por_onibus, PesquisaOnibusFragment.class);
	}

	/** Line "101" from the line search, in the departure and day filter. */
	private void filtro() throws InterruptedException {
		porOnibus();
		escolher(0, FiltroOnibusFragment.class);
	}

	/** Types the term; the search runs only 800 ms after the last key. */
	private void digitar(String termo) {
		String antes = linhas();
		((TextView) tela().getView().findViewById(R.id.search)).setText(termo);
		// After 790 ms the rows must be unchanged, showing the search has not run yet; the next 10
		// ms reach the 800 ms delay and let it run.
		ShadowLooper.idleMainLooper(790, TimeUnit.MILLISECONDS);
		assertEquals(antes, linhas());
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
	}

	/** The first of these times not yet gone, now. */
	private static String proximo(String... horarios) {
		// HH:mm is zero-padded 24-hour time, so string comparison orders times correctly; for
		// example at 09:30, 08:00 is already gone and 14:00 is returned.
		String agora = new SimpleDateFormat("HH:mm").format(new Date());
		for (String h : horarios) {
			if (h.compareTo(agora) >= 0) {
				return h;
			}
		}
		// Every time is gone, which matches a grid with nothing marked.
		return "";
	}

	private Fragment tela() {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
	}

	private void tela(Class<?> tipo) throws InterruptedException {
		// Waiting for isResumed as well as the type keeps clicks from landing on a screen that is
		// still being swapped in.
		esperar(() -> tipo.isInstance(tela()) && tela().isResumed());
	}

	private void clicar(int id, Class<?> destino) throws InterruptedException {
		tela().getView().findViewById(id).performClick();
		tela(destino);
	}

	private void escolher(int posicao, Class<?> destino) throws InterruptedException {
		// The click is sent with no row view, only the position.
		lista().performItemClick(null, posicao, 0);
		tela(destino);
	}

	private AdapterView<?> lista() {
		View v = tela().getView().findViewById(R.id.list);
		// List screens use R.id.list and the timetable uses R.id.grid; the result is null when the
		// screen has neither.
		return (AdapterView<?>) (v != null ? v : tela().getView().findViewById(R.id.grid));
	}

	private View linha(int i) {
		// Builds a fresh row view on each call, so it shows the adapter's current state rather
		// than a recycled view.
		return lista().getAdapter().getView(i, null, lista());
	}

	/** The rows as drawn: each label, with "*" when its star or option is on. */
	private String linhas() {
		String s = "";
		for (int i = 0; i < lista().getCount(); i++) {
			View v = linha(i);
			// Line rows use the favourite star and filter rows a toggle; title rows have neither
			// and so never get "*".
			View marca = v.findViewById(R.id.favoritar) != null ? v.findViewById(R.id.favoritar) : v.findViewById(R.id.toggle);
			s += texto(v, R.id.label) + (marca != null && marca.isSelected() ? "*" : "") + ";";
		}
		return s;
	}

	private String titulo() {
		// texto looks the id up inside the header title view, which findViewById resolves to the
		// view itself.
		return texto(home.findViewById(R.id.header_title), R.id.header_title);
	}
}
