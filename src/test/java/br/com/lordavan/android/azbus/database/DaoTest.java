/*
 * Checks the DAOs against the one shared database by seeding two cities with one row per table and
 * then counting what each clean-up keeps. carregaCidade builds rows whose ids are derived from the
 * city number, imports the transport rows through Dao.bulkInsert and the user's rows through their
 * own DAOs. assertLinhas counts every row of each named table through the same generic Dao. The
 * two table groups separate rows replaced when a city is updated from rows owned by the user,
 * while dia_semana is shared by both cities and checked on its own.
 */
package br.com.lordavan.android.azbus.database;

import static org.junit.Assert.assertEquals;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.database.dao.DiaSemanaDao;
import br.com.lordavan.android.azbus.database.dao.HorarioDao;
import br.com.lordavan.android.azbus.database.dao.LinhaDao;
import br.com.lordavan.android.azbus.database.dao.LinhaFavoritoDao;
import br.com.lordavan.android.azbus.database.dao.NoticiaDao;
import br.com.lordavan.android.azbus.model.db.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The data layer as the app drives it: import through Dao.bulkInsert, then the DAOs' queries
 * and clean-ups on the one shared connection.
 */
public class DaoTest extends AppTestCase {

	/**
	 * Generic Dao on the helper's instance, used both to import mixed model lists and to count the
	 * rows of any table by name.
	 */
	private final Dao<TableModel> dao = new Dao<TableModel>(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));

	/**
	 * Tables refilled per city; after either clean-up of city 1, only city 2's row should remain
	 * in each.
	 */
	private static final String[] TRANSPORTE = { "cidade", "linha", "terminal", "terminal_linha", "saida", "roteiro", "itinerario", "deslocamento", "horario" };
	/**
	 * User-owned tables: an update keeps both cities' rows (2 each), a full removal keeps only
	 * city 2's (1 each).
	 */
	private static final String[] DO_USUARIO = { "linha_favorito", "alerta", "noticia" };

	@Test
	public void atualizacaoDaCidadeMantemFavoritosAlertasENoticias() {
		carregaCidade(1);
		carregaCidade(2);

		// Removes city 1's transport rows while its favourite, alert and news stay.
		new CidadeDao(app).clearByCidadeForUpdate(app, 1);

		assertLinhas(TRANSPORTE, 1);
		assertLinhas(DO_USUARIO, 2);
		// Both cities import dia_semana id 1, and the repeated import keeps the first row, so the
		// table holds one row in every case.
		assertLinhas(new String[] { "dia_semana" }, 1);
	}

	@Test
	public void remocaoDaCidadeApagaSoOsDadosDela() {
		carregaCidade(1);
		carregaCidade(2);

		// The lookups below use city 2's ids (201) to show its rows survive the removal of city 1.
		new CidadeDao(app).clearAllByCidade(app, 1);

		assertLinhas(TRANSPORTE, 1);
		assertLinhas(DO_USUARIO, 1);
		assertLinhas(new String[] { "dia_semana" }, 1);
		assertEquals(1, new LinhaDao(app).findFavoritados(2).size());
		assertEquals(1, new HorarioDao(app).find(201, 1).size());
		assertEquals(1, new AlertaDao(app).findByCidade(2).size());
		assertEquals(1, new NoticiaDao(app).findByNoticia(201).size());
	}

	@Test
	public void alertaSalvoDeNovoSubstituiOGravado() {
		AlertaDao alertaDao = new AlertaDao(app);
		alertaDao.insert(alerta(7, "Ida", 1), false);
		// As BootstrapActivity.onPause does: the next call opens a new connection.
		DatabaseSingleton.getInstance().close();
		alertaDao.insert(alerta(7, "Volta", 1), false);

		List<Alerta> alertas = alertaDao.findAll();
		// Inserting an alert for horario 7 again replaces the stored row instead of adding one:
		// one row remains, named "Volta".
		assertEquals(1, alertas.size());
		assertEquals("Volta", alertas.get(0).getNome());
	}

	@Test
	public void importacaoRepetidaMantemOsGravadosSemAbortar() {
		dao.bulkInsert(Arrays.<TableModel>asList(dia(1, "Dias uteis"), terminalLinha(5, 12)), true);
		// The second batch repeats dia 1 with another text and an identical terminal_linha; the
		// stored rows stay as they were and dia 2 is still inserted, so the batch does not stop at
		// the first conflict.
		dao.bulkInsert(Arrays.<TableModel>asList(dia(1, "Outro"), terminalLinha(5, 12), dia(2, "Sabados")), true);

		DiaSemanaDao diaSemanaDao = new DiaSemanaDao(app);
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
		new CidadeDao(app).insert(cidade);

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
		// Every deslocamento points at day 1, the one row both cities share.
		deslocamento.setDia(1);
		Horario horario = new Horario();
		horario.setId(id);
		horario.setDeslocamento(id);
		// Only linha and terminal carry the city directly; the other rows are tied to it only
		// through line, saida, roteiro or deslocamento ids.
		dao.bulkInsert(Arrays.<TableModel>asList(linha(id, "1", "Linha", c), terminal(id, c), terminalLinha(id, id), saida, roteiro,
				itinerario, deslocamento, horario, dia(1, "Dias uteis")), true);

		// The alert and the news carry the city number directly, unlike the favourite, which
		// refers to the line id.
		new LinhaFavoritoDao(app).save(id, true);
		new AlertaDao(app).insert(alerta(id, "Alerta", c), false);
		Noticia noticia = new Noticia();
		noticia.setId(id);
		noticia.setCidade(c);
		new NoticiaDao(app).bulkInsert(Arrays.asList(noticia), false);
	}

	private void assertLinhas(String[] tabelas, int linhas) {
		for (String tabela : tabelas) {
			// No filter, so every row of the table is counted; the table name is the assertion
			// message, so a failure names the table.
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
}
