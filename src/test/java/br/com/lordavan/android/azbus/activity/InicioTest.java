/*
 * Drives the app's start screens through Robolectric, from the launcher through the licence and
 * login screens to Home, using helpers inherited from AppTestCase to launch, open and wait. Each
 * phase follows a fixed order: the launcher is started, the next activity is opened, and a result
 * is handed back to the launcher explicitly with receiveResult before the following screen is
 * expected. State carries between phases through AppContext flags (EULA_EXIBIDA, ID_CIDADE,
 * AUTENTICADO), which the tests read and reset, and through ApiServer, which records the requests
 * the app made.
 */
package br.com.lordavan.android.azbus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.api.ApiServer;
import br.com.lordavan.android.azbus.database.dao.LinhaDao;
import br.com.lordavan.android.azbus.fragments.DashboardFragment;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launcher, licence, version check, login and the first import, up to Home.
 */
public class InicioTest extends AppTestCase {

	@Test
	public void licencaAceitaSegueParaOLoginERecusadaFechaOApp() throws Exception {
		BootstrapActivity boot = lancar();
		EulaActivity eula = abrir(EulaActivity.class);
		eula.findViewById(R.id.accept).performClick();
		assertTrue(eula.isFinishing());
		// Passes the licence screen's result to the launcher; only after the launcher receives it
		// does the flow go on to login.
		shadowOf(boot).receiveResult(eula.getIntent(), shadowOf(eula).getResultCode(), null);

		abrir(LoginActivity.class);
		assertTrue(ApiServer.recebeu("POST /check_info"));
		assertTrue(AppContext.getBoolean(app, ContextKey.EULA_EXIBIDA, false));

		// Clearing the flag makes the next launch show the licence again, so the refusal path can
		// be exercised on the same app state.
		AppContext.setBoolean(app, ContextKey.EULA_EXIBIDA, false);
		boot = lancar();
		eula = abrir(EulaActivity.class);
		eula.findViewById(R.id.cancel).performClick();
		// Cancelling first asks for confirmation in a dialog; only its confirm button ends the
		// screen with RESULT_CANCELED.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(eula).getResultCode());
		shadowOf(boot).receiveResult(eula.getIntent(), Activity.RESULT_CANCELED, null);
		// A cancelled licence result makes the launcher itself finish, which closes the app.
		assertTrue(boot.isFinishing());
	}

	@Test
	public void loginListaEstadosECidadesEImportaACidadeAteAHome() throws Exception {
		LoginActivity login = escolherCidade(0, 1);
		Spinner cidades = (Spinner) login.findViewById(R.id.cidade);
		assertEquals(3, ((Spinner) login.findViewById(R.id.estado)).getCount());
		assertEquals(2, cidades.getCount());

		login.findViewById(R.id.logIn).performClick();
		HomeActivity home = abrir(HomeActivity.class);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DashboardFragment);
		// After login the chosen city, id 11, is stored in AppContext and its lines are in the
		// local database; the download registration request confirms the import reached the
		// server.
		assertEquals(11, AppContext.getInt(app, ContextKey.ID_CIDADE, 0));
		assertFalse(new LinhaDao(app).findByCidade(11).isEmpty());
		assertTrue(ApiServer.recebeu("POST /registra_download"));

		// A second launch goes straight to Home.
		lancar();
		abrir(LoginActivity.class);
		abrir(HomeActivity.class);
	}

	@Test
	public void entrarSemCidadeMostraOAlertaEOfflineNoPrimeiroAcessoMostraORetry() throws Exception {
		// A state whose city list is empty leaves no city chosen.
		LoginActivity login = escolherCidade(0, 0);
		((Spinner) login.findViewById(R.id.estado)).setSelection(2);
		// The state at index 2 has an empty city list, which raises an informational dialog that
		// must be dismissed before the login button is pressed.
		esperar(() -> mensagem().equals(app.getString(R.string.desc_tela_login_sem_cidades)));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		login.findViewById(R.id.logIn).performClick();
		assertEquals(app.getString(R.string.alerta_selecionar_estado_cidade), mensagem());
		// Offline, with no city chosen, the same alert keeps the user here.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		offline();
		login.findViewById(R.id.logIn).performClick();
		assertEquals(app.getString(R.string.alerta_selecionar_estado_cidade), mensagem());
		// Because no city was chosen, the user is still not authenticated.
		assertFalse(AppContext.getBoolean(app, ContextKey.AUTENTICADO, false));

		// A fresh launch while still offline on first access shows the no-internet dialog, then
		// swaps the login box for the retry box.
		lancar();
		LoginActivity semRede = abrir(LoginActivity.class);
		esperar(() -> mensagem().equals(app.getString(R.string.desc_tela_login_sem_internet)));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		esperar(() -> semRede.findViewById(R.id.retry_box).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, semRede.findViewById(R.id.login_box).getVisibility());
	}

}
