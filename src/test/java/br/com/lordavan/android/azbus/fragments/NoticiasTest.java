/*
 * Drives Home's news screen end to end: abrirNoticias signs in through entrar, taps the news
 * button and waits until NoticiasFragment fills main_frame with the expected number of rows. The
 * tests then check the order of the rows and the requests ApiServer recorded on load and on the
 * header's refresh. They also cover the offline path through offline(), and opening an item, which
 * must flag it as read both in NoticiaDao and in the list's marker. Every step after a click goes
 * through esperar, because loading and refreshing finish asynchronously.
 */
package br.com.lordavan.android.azbus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.HomeActivity;
import br.com.lordavan.android.azbus.api.ApiServer;
import br.com.lordavan.android.azbus.database.dao.NoticiaDao;
import br.com.lordavan.android.azbus.model.db.Noticia;

import org.junit.Test;

/**
 * News: the city's list from Home's dashboard, the header's refresh, and reading an item.
 */
public class NoticiasTest extends AppTestCase {

	/**
	 * Set by entrar at the start of each test; atual, texto and the header clicks all read it, so
	 * none of them may run before it is assigned.
	 */
	private HomeActivity home;

	@Test
	public void listaNoticiasDaCidadeEAtualizaPeloHeader() throws Exception {
		// The wait needs exactly two rows, so one extra stored or served item keeps the condition
		// from ever being met.
		ListView lista = abrirNoticias(2);
		// City 10's news and the one for all cities, the newest change first; city 11's is left out.
		assertEquals(900, ((Noticia) lista.getItemAtPosition(0)).getId().intValue());
		assertEquals(901, ((Noticia) lista.getItemAtPosition(1)).getId().intValue());
		assertTrue(ApiServer.recebeu("GET /noticias cidade=10"));

		// The refresh asks only for what changed after the newest stored item; offline the stored ones show.
		ApiServer.pedidos.clear();
		// Clearing pedidos right before the click leaves only this refresh's request for recebeu
		// to find.
		home.findViewById(R.id.header_right_button).performClick();
		// esperar polls here because the refresh reaches the server asynchronously.
		esperar(() -> ApiServer.recebeu("GET /noticias cidade=10&data=2026-12-14"));
		offline();
		// Cleared again so the isEmpty check below sees only what the offline click sent.
		ApiServer.pedidos.clear();
		home.findViewById(R.id.header_right_button).performClick();
		// Offline, the refresh still ends with the two stored rows on screen.
		esperar(() -> lista.getCount() == 2);
		assertTrue(ApiServer.pedidos.isEmpty());
	}

	@Test
	public void lerNoticiaMostraOConteudoEAMarcaComoLida() throws Exception {
		ListView lista = abrirNoticias(2);
		// Row 0 is news 900, the newest; its view is built fresh with a null convertView so the
		// click carries a real row.
		lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
		esperar(() -> atual() instanceof NoticiaConteudoFragment && texto(R.id.titulo).equals("Nova linha 202"));
		// The content screen writes out the weekday and puts a word between date and time, unlike
		// the short numeric form the list row uses further down.
		assertEquals("segunda-feira, 14/12/2026 \u00e0s 09:00:00", texto(R.id.data));
		assertEquals("Autor: Equipe AZBus", texto(R.id.autor));
		assertEquals("Fonte: Prefeitura de Vila Norte", texto(R.id.fonte));
		assertEquals("A linha 202 comeca a operar em 14/12.", texto(R.id.corpo).trim());
		// Only the opened item is flagged; its neighbour 901 stays unread.
		assertTrue(new NoticiaDao(app).findByNoticia(900).get(0).isVisualizada());
		assertFalse(new NoticiaDao(app).findByNoticia(901).get(0).isVisualizada());

		// Back in the list, the item read has the read marker.
		home.findViewById(R.id.header_left_button).performClick();
		esperar(() -> atual() instanceof NoticiasFragment);
		// Looked up again instead of reusing lista, since after going back the fragment shown may
		// own a different view.
		ListView nova = (ListView) atual().getView().findViewById(R.id.list);
		View linha = nova.getAdapter().getView(0, null, nova);
		assertEquals("14/12/2026 09:00:00", ((TextView) linha.findViewById(R.id.data)).getText().toString());
		View marcador = linha.findViewById(R.id.marcador);
		// The marker's background must be a ColorDrawable in the read colour; any other drawable
		// type fails the cast.
		assertEquals(app.getResources().getColor(R.color.marcador_noticia_lida), ((ColorDrawable) marcador.getBackground()).getColor());
	}

	@Test
	public void semRedeENadaGuardadoMostraOEstadoVazioAteAsNoticiasChegarem() throws Exception {
		// entrar is called directly rather than through abrirNoticias, whose wait for rows could
		// never be met here.
		home = entrar(0, 0);
		ConnectivityManager rede = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same connection can be restored later through the shadow.
		NetworkInfo conectado = rede.getActiveNetworkInfo();
		offline();
		home.findViewById(R.id.noticias).performClick();
		esperar(() -> atual() instanceof NoticiasFragment && atual().getView().findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);
		// Nothing at all was requested while offline.
		assertFalse(ApiServer.recebeu("GET /noticias"));

		// Back online, the refresh brings the news in place of the empty state.
		shadowOf(rede).setActiveNetworkInfo(conectado);
		home.findViewById(R.id.header_right_button).performClick();
		esperar(() -> ((ListView) atual().getView().findViewById(R.id.list)).getCount() == 2);
		// Once rows arrive the empty state is removed from the layout (GONE), not just hidden.
		assertEquals(View.GONE, atual().getView().findViewById(R.id.empty_state).getVisibility());
	}

	/**
	 * Sets home and returns the list only after it holds exactly linhas rows.
	 */
	private ListView abrirNoticias(int linhas) throws InterruptedException {
		home = entrar(0, 0);
		home.findViewById(R.id.noticias).performClick();
		esperar(() -> atual() instanceof NoticiasFragment);
		ListView lista = (ListView) atual().getView().findViewById(R.id.list);
		esperar(() -> lista.getCount() == linhas);
		return lista;
	}

	/**
	 * The screen currently in main_frame; null until a fragment has been placed there.
	 */
	private Fragment atual() {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
	}

	/**
	 * Reads a TextView of the current screen; a missing id or a view of another type fails here.
	 */
	private String texto(int id) {
		return ((TextView) atual().getView().findViewById(id)).getText().toString();
	}
}
