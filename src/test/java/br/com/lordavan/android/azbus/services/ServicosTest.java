package br.com.lordavan.android.azbus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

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
import br.com.lordavan.android.azbus.helper.GCMUtil;
import br.com.lordavan.android.azbus.interfaces.listeners.AnalyticsSyncRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.CidadeRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ConsultaImportacaoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.EstadoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ImportacaoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.NoticiaRequestListener;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Estado;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.android.azbus.model.view.CargaImportacao;
import br.com.lordavan.android.azbus.model.view.Importacao;
import br.com.lordavan.android.azbus.model.view.VersionInfoResponse;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.android.azbus.types.VersionInfoResponseType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The services as the screens call them, against the API stand-in (the tasks run on worker threads).
 */
@SuppressWarnings("unchecked")
public class ServicosTest extends AppTestCase {

	private Context context;
	/** What the listeners were handed: onComplete's result ("ok" when it has none), or onError's. */
	private final List<Object> fim = new ArrayList<Object>();
	private int progresso;

	@Before
	public void setUp() {
		context = app;
	}

	@Test
	public void estadosECidadesVemDoServidorOnlineEDoBancoOffline() throws Exception {
		EstadoCidadeService service = new EstadoCidadeService(context);
		service.buscarEstados(ouvinte(EstadoRequestListener.class));
		List<Estado> estados = (List<Estado>) resultado();
		assertEquals(3, estados.size());
		service.buscarCidades(estados.get(0), ouvinte(CidadeRequestListener.class));
		List<Cidade> cidades = (List<Cidade>) resultado();
		assertEquals(2, cidades.size());
		assertEquals("Porto Sul", cidades.get(1).getNome());
		assertEquals(1, (int) cidades.get(1).getEstado());

		new EstadoDao(context).insert(estados.get(0));
		new CidadeDao(context).insert(cidades.get(1));
		offline();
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
		ImportacaoService service = new ImportacaoService(context);
		CidadeDao cidadeDao = new CidadeDao(context);
		for (int id : new int[] { 10, 11 }) {
			Cidade cidade = new Cidade();
			cidade.setId(id);
			cidade.setEstado(1);
			service.consultarImportacao(ouvinte(ConsultaImportacaoRequestListener.class), cidade);
			CargaImportacao carga = ((Importacao) resultado()).getCargasImportacao().get(0);
			service.importarDados(carga, ouvinte(ImportacaoRequestListener.class));
			assertEquals("ok", resultado());
			cidade.setDataAtualizacao(carga.getData());
			cidadeDao.insert(cidade);
		}
		assertEquals(18, progresso);
		assertEquals(2, new LinhaDao(context).find(10, null, "").size());
		assertEquals(100, (int) new LinhaDao(context).find(10, 301, "").get(0).getId());
		assertEquals("303", new LinhaDao(context).find(11, null, "").get(0).getCodigo());
		assertEquals(2, new TerminalDao(context).findByCidade(10).size());
		assertEquals(2, new SaidaDao(context).findByLinha(100).size());
		assertEquals(2, new DiaSemanaDao(context).findByCidade(10).size());
		assertEquals(6, new HorarioDao(context).find(400, 1).size());
		assertEquals(600, (int) new RoteiroDao(context).find(100, 400, 1).get(0).getId());
		assertEquals(4, new ItinerarioDao(context).findByRoteiro(600).size());

		service.consultarImportacao(ouvinte(ConsultaImportacaoRequestListener.class), cidadeDao.findAll().toArray(new Cidade[0]));
		assertTrue(((Importacao) resultado()).getCargasImportacao().isEmpty());
		esperar(() -> ApiServer.recebeu("POST /registra_download carga_id=502"));
		assertTrue(ApiServer.pedidos.contains("POST /registra_download carga_id=501"));
	}

	@Test
	public void falhaNoDownloadChegaAoOnError() throws Exception {
		ImportacaoService service = new ImportacaoService(context);
		Cidade cidade = new Cidade();
		cidade.setId(10);
		service.consultarImportacao(ouvinte(ConsultaImportacaoRequestListener.class), cidade);
		CargaImportacao carga = ((Importacao) resultado()).getCargasImportacao().get(0);
		carga.setUrl(carga.getUrl().replace("501", "999"));
		service.importarDados(carga, ouvinte(ImportacaoRequestListener.class));
		assertTrue(resultado() instanceof Exception);
		assertTrue(!ApiServer.recebeu("POST /registra_download"));
	}

	@Test
	public void guardaAsNoticiasDaCidadeEBuscaUmaPeloId() throws Exception {
		NoticiaService service = new NoticiaService(context);
		service.buscarNoticias(10, ouvinte(NoticiaRequestListener.class));
		List<Noticia> noticias = (List<Noticia>) resultado();
		assertEquals(2, noticias.size());
		assertEquals(900, (int) noticias.get(0).getId());
		assertTrue(ApiServer.pedidos.contains("GET /noticias cidade=10"));

		service.buscarNoticia(902, ouvinte(NoticiaRequestListener.class));
		noticias = (List<Noticia>) resultado();
		assertEquals(1, noticias.size());
		assertEquals(902, (int) noticias.get(0).getId());
		assertTrue(ApiServer.pedidos.contains("GET /noticias noticia=902&data=2026-12-14+09%3A00%3A00"));
	}

	@Test
	public void verificaAVersaoOnlineESemRedeChamaOnErrorNull() throws Exception {
		VersionService service = new VersionService(context);
		service.syncData(ouvinte(AnalyticsSyncRequestListener.class));
		assertEquals(VersionInfoResponseType.STATUS_OK, ((VersionInfoResponse) resultado()).getStatus());
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;
		service.syncData(ouvinte(AnalyticsSyncRequestListener.class));
		assertEquals(VersionInfoResponseType.STATUS_NEW_VERSION, ((VersionInfoResponse) resultado()).getStatus());

		offline();
		service.syncData(ouvinte(AnalyticsSyncRequestListener.class));
		assertNull(resultado());
		assertEquals(2, ApiServer.pedidos.size());
	}

	@Test
	public void registraODispositivo() throws Exception {
		AppContext.setInt(context, ContextKey.ID_CIDADE, 10);
		GCMUtil.getInstance().registerDevice(context);
		esperar(() -> AppContext.getBoolean(context, ContextKey.DEVICE_REGISTRADO, false));
		assertTrue(ApiServer.pedidos.get(0).matches("POST /register_device plataforma_id=1&registro_id=\\S+&cidade_id=10"));
	}

	/** A listener of the given type that records in fim what it is handed and counts the progress updates. */
	private <T> T ouvinte(Class<T> tipo) {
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
		esperar(() -> !fim.isEmpty());
		return fim.remove(0);
	}
}
