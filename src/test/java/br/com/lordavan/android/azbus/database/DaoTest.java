package br.com.lordavan.android.azbus.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.database.dao.DiaSemanaDao;
import br.com.lordavan.android.azbus.database.dao.HorarioDao;
import br.com.lordavan.android.azbus.database.dao.LinhaDao;
import br.com.lordavan.android.azbus.database.dao.LinhaFavoritoDao;
import br.com.lordavan.android.azbus.database.dao.NoticiaDao;
import br.com.lordavan.android.azbus.model.db.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data layer as the app drives it: import through Dao.bulkInsert, then the DAOs' queries
 * and clean-ups on the one shared connection.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Dao<TableModel> dao = new Dao<TableModel>(DatabaseHelper.getInstance(context));

	private static final String[] TRANSPORTE = { "cidade", "linha", "terminal", "terminal_linha", "saida", "roteiro", "itinerario", "deslocamento", "horario" };
	private static final String[] DO_USUARIO = { "linha_favorito", "alerta", "noticia" };

	/**
	 * The helper and its connection are process-wide and outlive each test's application, so
	 * every test starts from the empty schema that an upgrade leaves.
	 */
	@Before
	public void limpaBanco() {
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		helper.onUpgrade(DatabaseSingleton.getInstance(helper).getDatabase(), 1, 2);
	}

	@Test
	public void buscaLinhasPorCodigoNomeETerminalComFavoritasPrimeiro() {
		dao.bulkInsert(Arrays.<TableModel>asList(linha(11, "100", "Centro", 1), linha(12, "200", "Jardim Centro", 1),
				linha(13, "300", "Vila Nova", 1), linha(21, "100", "Centro", 2), terminal(5, 1), terminalLinha(5, 12), terminalLinha(5, 13)), true);
		new LinhaFavoritoDao(context).save(12, true);
		LinhaDao linhaDao = new LinhaDao(context);

		assertEquals(Arrays.asList(11), ids(linhaDao.find(1, null, "100")));
		assertEquals(Arrays.asList(12, 11), ids(linhaDao.find(1, null, "Centro")));
		assertEquals(Arrays.asList(12, 13), ids(linhaDao.findByTerminal(1, 5)));
		List<Linha> todas = linhaDao.findByCidade(1);
		assertEquals(Arrays.asList(12, 11, 13), ids(todas));
		assertTrue(todas.get(0).isFavorito());
	}

	@Test
	public void atualizacaoDaCidadeMantemFavoritosAlertasENoticias() {
		carregaCidade(1);
		carregaCidade(2);

		new CidadeDao(context).clearByCidadeForUpdate(context, 1);

		assertLinhas(TRANSPORTE, 1);
		assertLinhas(DO_USUARIO, 2);
		assertLinhas(new String[] { "dia_semana" }, 1);
	}

	@Test
	public void remocaoDaCidadeApagaSoOsDadosDela() {
		carregaCidade(1);
		carregaCidade(2);

		new CidadeDao(context).clearAllByCidade(context, 1);

		assertLinhas(TRANSPORTE, 1);
		assertLinhas(DO_USUARIO, 1);
		assertLinhas(new String[] { "dia_semana" }, 1);
		assertEquals(1, new LinhaDao(context).findFavoritados(2).size());
		assertEquals(1, new HorarioDao(context).find(201, 1).size());
		assertEquals(1, new AlertaDao(context).findByCidade(2).size());
		assertEquals(1, new NoticiaDao(context).findByNoticia(201).size());
	}

	@Test
	public void alertaSalvoDeNovoSubstituiOGravado() {
		AlertaDao alertaDao = new AlertaDao(context);
		alertaDao.insert(alerta(7, "Ida", 1), false);
		// As BootstrapActivity.onPause does: the next call opens a new connection.
		DatabaseSingleton.getInstance().close();
		alertaDao.insert(alerta(7, "Volta", 1), false);

		List<Alerta> alertas = alertaDao.findAll();
		assertEquals(1, alertas.size());
		assertEquals("Volta", alertas.get(0).getNome());
	}

	@Test
	public void importacaoRepetidaMantemOsGravadosSemAbortar() {
		dao.bulkInsert(Arrays.<TableModel>asList(dia(1, "Dias uteis"), terminalLinha(5, 12)), true);
		dao.bulkInsert(Arrays.<TableModel>asList(dia(1, "Outro"), terminalLinha(5, 12), dia(2, "Sabados")), true);

		DiaSemanaDao diaSemanaDao = new DiaSemanaDao(context);
		assertEquals("Dias uteis", diaSemanaDao.findById(1).getDescricao());
		assertEquals("Sabados", diaSemanaDao.findById(2).getDescricao());
		assertLinhas(new String[] { "terminal_linha" }, 1);
	}

	/**
	 * One row in every table for city c; its ids are c * 100 + 1.
	 */
	private void carregaCidade(int c) {
		int id = c * 100 + 1;
		Cidade cidade = new Cidade();
		cidade.setId(c);
		new CidadeDao(context).insert(cidade);

		Saida saida = new Saida();
		saida.setId(id);
		saida.setLinha(id);
		Roteiro roteiro = new Roteiro();
		roteiro.setId(id);
		roteiro.setLinha(id);
		Itinerario itinerario = new Itinerario();
		itinerario.setRoteiro(id);
		Deslocamento deslocamento = new Deslocamento();
		deslocamento.setId(id);
		deslocamento.setLinha(id);
		deslocamento.setSaida(id);
		deslocamento.setDia(1);
		Horario horario = new Horario();
		horario.setId(id);
		horario.setDeslocamento(id);
		dao.bulkInsert(Arrays.<TableModel>asList(linha(id, "1", "Linha", c), terminal(id, c), terminalLinha(id, id), saida, roteiro,
				itinerario, deslocamento, horario, dia(1, "Dias uteis")), true);

		new LinhaFavoritoDao(context).save(id, true);
		new AlertaDao(context).insert(alerta(id, "Alerta", c), false);
		Noticia noticia = new Noticia();
		noticia.setId(id);
		noticia.setCidade(c);
		new NoticiaDao(context).bulkInsert(Arrays.asList(noticia), false);
	}

	private void assertLinhas(String[] tabelas, int linhas) {
		for (String tabela : tabelas) {
			assertEquals(tabela, linhas, dao.findAllObjects(tabela, null, null, null, null, null, null).size());
		}
	}

	private static Linha linha(int id, String codigo, String nome, int cidade) {
		Linha linha = new Linha();
		linha.setId(id);
		linha.setCodigo(codigo);
		linha.setNome(nome);
		linha.setCidade(cidade);
		return linha;
	}

	private static Terminal terminal(int id, int cidade) {
		Terminal terminal = new Terminal();
		terminal.setId(id);
		terminal.setCidade(cidade);
		return terminal;
	}

	private static TerminalLinha terminalLinha(int terminal, int linha) {
		TerminalLinha terminalLinha = new TerminalLinha();
		terminalLinha.setTerminal(terminal);
		terminalLinha.setLinha(linha);
		return terminalLinha;
	}

	private static DiaSemana dia(int id, String descricao) {
		DiaSemana dia = new DiaSemana();
		dia.setId(id);
		dia.setDescricao(descricao);
		return dia;
	}

	private static Alerta alerta(int horario, String nome, int cidade) {
		Alerta alerta = new Alerta();
		alerta.setHorario(horario);
		alerta.setNome(nome);
		alerta.setCidade(cidade);
		return alerta;
	}

	private static List<Integer> ids(List<Linha> linhas) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Linha linha : linhas) {
			ids.add(linha.getId());
		}
		return ids;
	}
}
