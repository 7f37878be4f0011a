/*
 * Calls the services the way the screens do and reads back what they hand their listeners. ouvinte
 * builds each listener as a dynamic proxy that appends the onComplete or onError argument to fim
 * and counts onUpdateInterface calls in progresso. resultado then waits for the oldest entry and
 * removes it, so results are consumed in call order. ApiServer.pedidos records each request, which
 * lets the offline steps show that nothing was sent.
 */
package br.com.lordavan.android.azbus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.api.ApiServer;
import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.database.dao.DiaSemanaDao;
import br.com.lordavan.android.azbus.database.dao.EstadoDao;
import br.com.lordavan.android.azbus.database.dao.HorarioDao;
import br.com.lordavan.android.azbus.database.dao.ItinerarioDao;
import br.com.lordavan.android.azbus.database.dao.LinhaDao;
import br.com.lordavan.android.azbus.database.dao.RoteiroDao;
import br.com.lordavan.android.azbus.database.dao.SaidaDao;
import br.com.lordavan.android.azbus.database.dao.TerminalDao;
import br.com.lordavan.android.azbus.interfaces.listeners.AnalyticsSyncRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.CidadeRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ConsultaImportacaoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.EstadoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ImportacaoRequestListener;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Estado;
import br.com.lordavan.android.azbus.model.view.CargaImportacao;
import br.com.lordavan.android.azbus.model.view.Importacao;
import br.com.lordavan.android.azbus.model.view.VersionInfoResponse;
import br.com.lordavan.android.azbus.types.VersionInfoResponseType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The services as the screens call them, against the API stand-in (the tasks run on worker threads).
 */
@SuppressWarnings("unchecked")
public class ServicosTest extends AppTestCase {

	/** What the listeners were handed: onComplete's result ("ok" when it has none), or onError's. */
	private final List<Object> fim = new ArrayList<Object>();
	/**
	 * Counts onUpdateInterface calls over the whole test and is never reset, so the import test
	 * checks the total for both cities.
	 */
	private int progresso;

	@Test
	public void estadosECidadesVemDoServidorOnlineEDoBancoOffline() throws Exception {
		EstadoCidadeService service = new EstadoCidadeService(app);
		service.buscarEstados(ouvinte(EstadoRequestListener.class));
		List<Estado> estados = (List<Estado>) resultado();
		// Online, the three states come from the server.
		assertEquals(3, estados.size());
		service.buscarCidades(estados.get(0), ouvinte(CidadeRequestListener.class));
		List<Cidade> cidades = (List<Cidade>) resultado();
		assertEquals(2, cidades.size());
		assertEquals("Porto Sul", cidades.get(1).getNome());
		assertEquals(1, (int) cidades.get(1).getEstado());

		// Only the first state and city 11 are stored, so the offline results can show only these.
		new EstadoDao(app).insert(estados.get(0));
		new CidadeDao(app).insert(cidades.get(1));
		offline();
		// Taken before the offline calls so the last check shows they sent no request.
		int pedidos = ApiServer.pedidos.size();
		service.buscarEstados(ouvinte(EstadoRequestListener.class));
		assertEquals("EX", ((List<Estado>) resultado()).get(0).getSigla());
		service.buscarCidades(estados.get(0), ouvinte(CidadeRequestListener.class));
		cidades = (List<Cidade>) resultado();
		assertEquals(1, cidades.size());
		assertEquals(11, (int) cidades.get(0).getId());
		assertEquals(pedidos, ApiServer.pedidos.size());
	}

	@Test
	public void importaACargaDeCadaCidadeEDepoisNadaHaDeNovo() throws Exception {
		ImportacaoService service = new ImportacaoService(app);
		CidadeDao cidadeDao = new CidadeDao(app);
		// Each city is queried, its first load imported, and the city then stored with that load's
		// date, so the final query below sends these dates and gets no new load.
		for (int id : new int[] { 10, 11 }) {
			Cidade cidade = new Cidade();
			cidade.setId(id);
			cidade.setEstado(1);
			service.consultarImportacao(ouvinte(ConsultaImportacaoRequestListener.class), cidade);
			CargaImportacao carga = ((Importacao) resultado()).getCargasImportacao().get(0);
			service.importarDados(carga, ouvinte(ImportacaoRequestListener.class));
			// importarDados completes with no argument, which the proxy records as "ok".
			assertEquals("ok", resultado());
			cidade.setDataAtualizacao(carga.getData());
			cidadeDao.insert(cidade);
		}
		// Eighteen progress updates in total across the two imports.
		assertEquals(18, progresso);
		assertEquals(2, new LinhaDao(app).find(10, null, "").size());
		assertEquals(100, (int) new LinhaDao(app).find(10, 301, "").get(0).getId());
		assertEquals("303", new LinhaDao(app).find(11, null, "").get(0).getCodigo());
		assertEquals(2, new TerminalDao(app).findByCidade(10).size());
		assertEquals(2, new SaidaDao(app).findByLinha(100).size());
		assertEquals(3, new DiaSemanaDao(app).findByCidade(10).size());
		assertEquals(6, new HorarioDao(app).find(400, 1).size());
		assertEquals(600, (int) new RoteiroDao(app).find(100, 400, 1).get(0).getId());
		assertEquals(4, new ItinerarioDao(app).findByRoteiro(600).size());

		// Both stored cities at once, now carrying their import dates.
		service.consultarImportacao(ouvinte(ConsultaImportacaoRequestListener.class), cidadeDao.findAll().toArray(new Cidade[0]));
		assertTrue(((Importacao) resultado()).getCargasImportacao().isEmpty());
		// The download registrations are posted asynchronously, so the test waits for load 502 and
		// then expects load 501 to be there too.
		esperar(() -> ApiServer.recebeu("POST /registra_download carga_id=502"));
		assertTrue(ApiServer.pedidos.contains("POST /registra_download carga_id=501"));
	}

	@Test
	public void falhaNoDownloadChegaAoOnError() throws Exception {
		ImportacaoService service = new ImportacaoService(app);
		Cidade cidade = new Cidade();
		cidade.setId(10);
		service.consultarImportacao(ouvinte(ConsultaImportacaoRequestListener.class), cidade);
		CargaImportacao carga = ((Importacao) resultado()).getCargasImportacao().get(0);
		// Pointing the URL at load 999 makes the download fail.
		carga.setUrl(carga.getUrl().replace("501", "999"));
		service.importarDados(carga, ouvinte(ImportacaoRequestListener.class));
		assertTrue(resultado() instanceof Exception);
		// A failed download registers nothing.
		assertTrue(!ApiServer.recebeu("POST /registra_download"));
	}

	@Test
	public void verificaAVersaoOnlineESemRedeChamaOnErrorNull() throws Exception {
		VersionService service = new VersionService(app);
		service.syncData(ouvinte(AnalyticsSyncRequestListener.class));
		assertEquals(VersionInfoResponseType.STATUS_OK, ((VersionInfoResponse) resultado()).getStatus());
		// Lowering the installed versionCode to 0 makes the server answer with a newer version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		service.syncData(ouvinte(AnalyticsSyncRequestListener.class));
		assertEquals(VersionInfoResponseType.STATUS_NEW_VERSION, ((VersionInfoResponse) resultado()).getStatus());

		offline();
		service.syncData(ouvinte(AnalyticsSyncRequestListener.class));
		// Offline, onError is called with null: args holds one null element rather than no
		// arguments, so the proxy stores null, not "ok".
		assertNull(resultado());
		// Only the two online checks reached the server.
		assertEquals(2, ApiServer.pedidos.size());
	}

	/** A listener of the given type that records in fim what it is handed and counts the progress updates. */
	private <T> T ouvinte(Class<T> tipo) {
		// onBeforeExecute is dropped and onUpdateInterface is only counted; every other call,
		// onComplete or onError, is recorded with its first argument, or "ok" when it took none.
		return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] { tipo }, (proxy, metodo, args) -> {
			if (metodo.getName().equals("onUpdateInterface")) {
				progresso++;
			} else if (!metodo.getName().equals("onBeforeExecute")) {
				fim.add(args == null ? "ok" : args[0]);
			}
			return null;
		});
	}

	private Object resultado() throws InterruptedException {
		// Waits for at least one result and removes the oldest, so a leftover result would be
		// returned to the next call instead of that call's own.
		esperar(() -> !fim.isEmpty());
		return fim.remove(0);
	}
}
