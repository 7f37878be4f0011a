/*
 * Walks Home's alert ("Avise-me") screens through Robolectric: creating an alert from a
 * timetable's tab, the message for each missing choice, deleting, listing, switching on and off,
 * and editing. The setup registers a fake media store with one alarm sound, gives
 * ShadowMediaPlayer a duration for it so a preview can play, and keeps the shadow AlarmManager to
 * read armed alarms. configuracao and alertas navigate to the two screens, tocar taps rows of the
 * settings list by position, and confirmar and responder press the header's save button and answer
 * the dialog after checking its text. Alarm checks compare the trigger time in minutes since the
 * epoch with disparo for the expected hour and minute.
 */
package br.com.lordavan.android.azbus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.HomeActivity;
import br.com.lordavan.android.azbus.database.dao.AlertaDao;
import br.com.lordavan.android.azbus.helper.alarm.AlarmHelper;
import br.com.lordavan.android.azbus.model.db.Alerta;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Avise-me: alerts created, listed, switched, edited and deleted.
 */
public class AviseMeTest extends AppTestCase {

	/**
	 * TOQUE is the Uri the fake store answers for, its id 7 matching the row Toques returns; NOME
	 * is the alert name stored and shown.
	 */
	public static final String TOQUE = "content://media/internal/audio/media/7", NOME = "101 - Centro - Rodoviaria";
	/**
	 * EXCLUIR quotes 05:30, the time the alerta helper stores, so it matches both created and
	 * seeded alerts.
	 */
	private static final String SALVO = "Alerta salvo com sucesso.", EXCLUIR = "Deseja excluir o alerta 05:30 - " + NOME + "?";

	private HomeActivity home;
	private ShadowAlarmManager alarmes;

	@Before
	public void toques() {
		Robolectric.setupContentProvider(Toques.class, "media");
		// The 3000 ms duration is what lets the shadow player accept this sound and play the
		// preview.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(TOQUE)), new ShadowMediaPlayer.MediaInfo(3000, 0));
		alarmes = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void criaAlertaComToqueNaAbaAviseMeDoHorario() throws Exception {
		configuracao(0);
		// alertar, Sempre, 15 minutos, alerta sonoro, the device's alarm sound
		for (int linha : new int[] {1, 3, 5, 10, 11})
			tocar(linha);
		confirmar(SALVO, R.id.ok);
		esperar(() -> atual() instanceof TabelaHorariosFragment);

		Alerta alerta = new AlertaDao(app).findByHorario(800);
		assertEquals(NOME, alerta.getNome());
		assertEquals(10, (int) alerta.getCidade());
		// Rows 3 and 5 store periodicidade 2 and antecedência 1, the values the alerta helper uses
		// and the list shows as "Sempre" and "15 minutos antes".
		assertEquals(2, (int) alerta.getPeriodicidade());
		assertEquals(1, (int) alerta.getAntecedencia());
		assertEquals("Despertador", alerta.getNomeAudio());
		assertEquals(TOQUE, alerta.getCaminhoAudio());
		// Antecedência 1 on a 05:30 time arms the alarm for 05:15; the trigger millis divided by
		// 60000 must equal disparo(5, 15).
		assertEquals(disparo(5, 15), alarmes.getNextScheduledAlarm().triggerAtTime / 60000);
	}

	@Test
	public void cadaEscolhaQueFaltaTemSuaMensagemEVoltarParaOToque() throws Exception {
		configuracao(1);
		tocar(1);
		// Missing choices are reported one at a time in order: periodicity, then antecedência,
		// then sound; rows 2 and 8 fill the first two, row 10 turns the sound on and row 11 picks
		// it and starts a preview.
		confirmar("Selecione a periodicidade.", R.id.ok);
		tocar(2);
		confirmar("Selecione a antecedência.", R.id.ok);
		tocar(8);
		tocar(10);
		confirmar("Selecione um toque.", R.id.ok);
		tocar(11);
		// The preview player is a private field, so reflection reads it from the tab fragment to
		// watch it play and then stop.
		Field campo = AviseMeConfiguracaoFragment.class.getDeclaredField("mediaPlayer");
		campo.setAccessible(true);
		MediaPlayer previa = (MediaPlayer) campo.get(aba());
		esperar(() -> previa.isPlaying());

		// The header's back button stops the preview and leaves the screen; nothing is saved.
		home.findViewById(R.id.header_left_button).performClick();
		esperar(() -> atual() instanceof TabelaHorariosFragment);
		assertFalse(previa.isPlaying());
		assertTrue(new AlertaDao(app).findAll().isEmpty());
	}

	@Test
	public void excluiNaAbaAviseMeAposConfirmar() throws Exception {
		// With an alert already stored for this time, tapping row 1 of the tab asks to delete it.
		alerta(app, 800, 2, 10, true);
		configuracao(0);
		tocar(1);
		// Cancelling leaves the alert in place; only confirm deletes it and clears its alarm.
		confirmar(EXCLUIR, R.id.cancel);
		assertEquals(1, new AlertaDao(app).findAll().size());

		tocar(1);
		confirmar(EXCLUIR, R.id.confirm);
		esperar(() -> atual() instanceof TabelaHorariosFragment);
		assertNull(new AlertaDao(app).findByHorario(800));
		assertTrue(alarmes.getScheduledAlarms().isEmpty());
	}

	@Test
	public void listaOsAlertasDaCidadeEDesligaELigaUm() throws Exception {
		alerta(app, 800, 2, 10, true);
		// This one belongs to city 11, and Home is entered on city 10, so the list shows 3 of the
		// 4 alerts.
		alerta(app, 900, 1, 11, false);
		// Switched off, a silent alert between two with the sound.
		alerta(app, 801, 1, 10, false);
		Alerta mudo = new AlertaDao(app).findByHorario(801);
		// Saving again with the same horario replaces the row, leaving a silent, disabled alert
		// between the two with sound.
		mudo.setNomeAudio(null);
		new AlertaDao(app).insert(mudo, false);
		alerta(app, 802, 1, 10, false);
		// Row 0 is the enabled alert 800, whose stored numbers are rendered as the texts checked
		// below.
		View linha = alertas();
		assertEquals(3, lista().getCount());
		assertEquals("05:30", texto(linha, R.id.horario));
		assertEquals(NOME, texto(linha, R.id.onibus));
		assertEquals("Sempre", texto(linha, R.id.periodicidade));
		assertEquals("15 minutos antes", texto(linha, R.id.antecedencia));
		assertEquals("Despertador", texto(linha, R.id.toque));

		// Switching off disables the stored alert and leaves no alarm; switching back on arms
		// 05:15 again.
		linha.findViewById(R.id.toggle).performClick();
		assertFalse(new AlertaDao(app).findByHorario(800).isHabilitado());
		assertTrue(alarmes.getScheduledAlarms().isEmpty());
		linha.findViewById(R.id.toggle).performClick();
		assertTrue(new AlertaDao(app).findByHorario(800).isHabilitado());
		assertEquals(disparo(5, 15), alarmes.getNextScheduledAlarm().triggerAtTime / 60000);

		// The first one removed, the last takes the silent one's row and shows its sound.
		assertEquals(View.INVISIBLE, lista().getChildAt(1).findViewById(R.id.toque).getVisibility());
		// more_action reveals the row's actions; remove then asks for confirmation.
		lista().getChildAt(0).findViewById(R.id.more_action).performClick();
		lista().getChildAt(0).findViewById(R.id.remove).performClick();
		responder(EXCLUIR, R.id.confirm);
		// Waiting for the layout to settle means the rows were rebound, so child 1 now shows alert
		// 802, and the checks show its sound is visible even though that row had held the silent
		// alert.
		esperar(() -> lista().getCount() == 2 && !lista().isLayoutRequested());
		assertEquals(View.VISIBLE, lista().getChildAt(1).findViewById(R.id.toque).getVisibility());
		assertEquals("Despertador", texto(lista().getChildAt(1), R.id.toque));
	}

	@Test
	public void editaPelaListaEGuardaAEdicao() throws Exception {
		alerta(app, 800, 2, 10, true);
		View linha = alertas();
		linha.findViewById(R.id.more_action).performClick();
		linha.findViewById(R.id.edit).performClick();
		// More than 12 rows means the settings list has loaded in edit mode; the header then shows
		// the alert's name.
		esperar(() -> atual() instanceof AviseMeConfiguracaoFragment && lista().getCount() > 12);
		assertEquals(NOME, ((TextView) home.findViewById(R.id.header_title)).getText().toString());

		// Row 8 stores antecedência 4, which moves the alarm to 04:30, an hour before 05:30.
		tocar(8);
		confirmar(SALVO, R.id.ok);
		esperar(() -> atual() instanceof AviseMeFragment);
		assertEquals(4, (int) new AlertaDao(app).findByHorario(800).getAntecedencia());
		assertEquals(disparo(4, 30), alarmes.getNextScheduledAlarm().triggerAtTime / 60000);
		// Editing replaces the alert instead of adding one.
		assertEquals(1, new AlertaDao(app).findAll().size());
	}

	@Test
	public void excluiPelaListaAposConfirmarEOMaisAbreAPesquisa() throws Exception {
		alerta(app, 800, 2, 10, true);
		View linha = alertas();
		linha.findViewById(R.id.more_action).performClick();
		linha.findViewById(R.id.remove).performClick();
		responder(EXCLUIR, R.id.confirm);
		assertTrue(new AlertaDao(app).findAll().isEmpty());
		assertTrue(alarmes.getScheduledAlarms().isEmpty());
		// With the last alert gone the empty state shows, and the header's right button leads to
		// the bus search.
		assertEquals(View.VISIBLE, atual().getView().findViewById(R.id.empty_state).getVisibility());
		home.findViewById(R.id.header_right_button).performClick();
		esperar(() -> atual() instanceof PesquisaOnibusFragment);
	}

	/** Stores an alert of line 101 at 05:30, 15 minutes ahead, with the alarm sound, and arms it. */
	public static void alerta(Context ctx, int horario, int periodicidade, int cidade, boolean habilitado) {
		Alerta alerta = new Alerta();
		alerta.setHorario(horario);
		alerta.setHora(5);
		alerta.setMinuto(30);
		alerta.setNome(NOME);
		alerta.setCidade(cidade);
		alerta.setPeriodicidade(periodicidade);
		alerta.setAntecedencia(1);
		alerta.setAlertaSonoro(true);
		alerta.setCaminhoAudio(TOQUE);
		alerta.setNomeAudio("Despertador");
		alerta.setHabilitado(habilitado);
		// Stored with the given habilitado flag, then passed to AlarmHelper.setAlarm, the same two
		// steps for enabled and disabled alerts.
		new AlertaDao(ctx).insert(alerta, false);
		AlarmHelper.setAlarm(ctx, alerta);
	}

	/** The minute (since the epoch) of hh:mm today, or tomorrow once past. */
	public static long disparo(int hora, int minuto) {
		// Example: run at 10:00, disparo(5, 15) sets today's 05:15, which is before now, so it
		// moves to tomorrow's 05:15. Milliseconds are never zeroed, and the division by 60000
		// drops them, so only whole minutes are compared.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hora);
		c.set(Calendar.MINUTE, minuto);
		c.set(Calendar.SECOND, 0);
		if (c.before(Calendar.getInstance()))
			c.add(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis() / 60000;
	}

	/** Home > Avise-me: the first row of the city's alerts. */
	private View alertas() throws Exception {
		// entrar(0, 0) lands on city 10, as the creation test's asserts show.
		home = entrar(0, 0);
		em(DashboardFragment.class, R.id.avise_me).performClick();
		esperar(() -> atual() instanceof AviseMeFragment && lista().getCount() > 0);
		// Row 0 is built straight from the adapter, so it exists whether or not the list has been
		// laid out.
		return lista().getAdapter().getView(0, null, lista());
	}

	/** Home > Pesquisar > por ônibus > line 101 > Buscar > the time at this position > Avise-me. */
	private void configuracao(int horario) throws Exception {
		home = entrar(0, 0);
		em(DashboardFragment.class, R.id.pesquisar).performClick();
		em(PesquisasFragment.class, R.id.pesquisa_por_onibus).performClick();
		item(PesquisaOnibusFragment.class, R.id.list, 0);
		em(FiltroOnibusFragment.class, R.id.search).performClick();
		item(TabelaHorariosFragment.class, R.id.grid, horario);
		esperar(() -> atual() instanceof DetalhesHorarioFragment);
		// Robolectric's TabHost draws no tab indicators: the tab is chosen as a tap chooses it.
		((FragmentTabHost) atual().getView().findViewById(R.id.tab_host)).setCurrentTabByTag(DetalhesHorarioFragment.TAB_AVISEME);
		// More than 2 rows means the tab's settings list has loaded.
		esperar(() -> aba() instanceof AviseMeConfiguracaoFragment && lista().getCount() > 2);
	}

	private Fragment atual() {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
	}

	private Fragment aba() {
		Fragment atual = atual();
		// In the details screen the visible content is the tab's child fragment; on any other
		// screen it is the main fragment itself.
		return atual instanceof DetalhesHorarioFragment ? atual.getChildFragmentManager().findFragmentById(R.id.tab_content) : atual;
	}

	private AdapterView<?> lista() {
		return (AdapterView<?>) aba().getView().findViewById(R.id.list);
	}

	/** Taps the row at this position of the settings list (its switch, if it has one). */
	private void tocar(int posicao) {
		// A fresh view from the adapter, so the tap acts through whatever the adapter attached to
		// the row, not through the list.
		View linha = lista().getAdapter().getView(posicao, null, lista());
		View chave = linha.findViewById(R.id.uiSwitch);
		(chave != null ? chave : linha).performClick();
	}

	private void confirmar(String mensagem, int botao) {
		home.findViewById(R.id.header_right_button).performClick();
		responder(mensagem, botao);
	}

	private static void responder(String mensagem, int botao) {
		// The latest dialog's text must equal the expected message exactly before the button is
		// pressed, so an unexpected dialog fails here.
		View dialogo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(mensagem, texto(dialogo, R.id.mensagem));
		dialogo.findViewById(botao).performClick();
	}

	private View em(Class<?> tela, int id) throws Exception {
		// Waits until the fragment is current and its view exists, since fragment transactions are
		// committed asynchronously.
		esperar(() -> tela.isInstance(atual()) && atual().getView() != null);
		return atual().getView().findViewById(id);
	}

	private void item(Class<?> tela, int id, int pos) throws Exception {
		AdapterView<?> lista = (AdapterView<?>) em(tela, id);
		esperar(() -> lista.getCount() > pos);
		// A null view and id 0 are enough to reach the list's item click listener for that
		// position.
		lista.performItemClick(null, pos, 0);
	}

	/** The device's media store: one alarm sound. */
	public static class Toques extends ContentProvider {
		/**
		 * Any query on the media authority returns one row for internal-storage paths and none
		 * otherwise; the cursor takes the caller's projection, so the four values need exactly
		 * four requested columns.
		 */
		public Cursor query(Uri uri, String[] colunas, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(colunas);
			if (uri.getPath().contains("internal"))
				cursor.addRow(new Object[] {7, "Despertador", "Despertador", "despertador"});
			return cursor;
		}

		/**
		 * Creation succeeds; writes change nothing and report zero rows.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
