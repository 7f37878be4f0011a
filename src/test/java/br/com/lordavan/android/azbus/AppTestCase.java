package br.com.lordavan.android.azbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.lordavan.android.azbus.activity.BootstrapActivity;
import br.com.lordavan.android.azbus.activity.HomeActivity;
import br.com.lordavan.android.azbus.activity.LoginActivity;
import br.com.lordavan.android.azbus.api.ApiServer;
import br.com.lordavan.android.azbus.database.DatabaseHelper;
import br.com.lordavan.android.azbus.database.DatabaseSingleton;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.view.ProgressHUD;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the screen tests: a fresh install (empty database and preferences) with the API
 * stand-in on, and the app's activities created as Android would create them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Application app;

	@Before
	public void instala() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The helper and its connection outlive each test's application: start from empty tables.
		DatabaseHelper helper = DatabaseHelper.getInstance(app);
		helper.onUpgrade(DatabaseSingleton.getInstance(helper).getDatabase(), 1, 2);
		ApiServer.start();
	}

	@After
	public void desliga() {
		// Robolectric drops the looper's messages between tests: the animations that run on them
		// end here, or the next test's would never get a frame.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		ApiServer.stop();
	}

	/** No network: the app's Connectivity check fails. */
	protected void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper and its clock, and lets the worker threads go on, until the condition holds. */
	protected void esperar(BooleanSupplier condicao) throws InterruptedException {
		boolean ok = condicao.getAsBoolean();
		for (int i = 0; i < 500 && !ok; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
			ok = condicao.getAsBoolean();
		}
		assertTrue(ok);
	}

	/** Creates the activity the app starts next, with the intent it was started with. */
	protected <T extends Activity> T abrir(Class<T> tipo) throws InterruptedException {
		final Intent[] intent = new Intent[1];
		esperar(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(tipo.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(tipo, intent[0]).setup().get();
	}

	/** The message of the dialog shown last, or "" when it has none. */
	protected String mensagem() {
		TextView mensagem = ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mensagem);
		return mensagem == null ? "" : mensagem.getText().toString();
	}

	protected static String texto(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Starts the app from its launcher intent. */
	protected BootstrapActivity lancar() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(BootstrapActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BootstrapActivity.class, intent).setup().get();
	}

	/** Past the accepted licence and the version check, picks the state and the city at these positions. */
	protected LoginActivity escolherCidade(int estado, int cidade) throws InterruptedException {
		AppContext.setBoolean(app, ContextKey.EULA_EXIBIDA, true);
		lancar();
		LoginActivity login = abrir(LoginActivity.class);
		selecionar(login.findViewById(R.id.estado), estado);
		selecionar(login.findViewById(R.id.cidade), cidade);
		return login;
	}

	/** Logs in to the city at these positions of the stand-in's lists, importing its load, and opens Home. */
	protected HomeActivity entrar(int estado, int cidade) throws InterruptedException {
		LoginActivity login = escolherCidade(estado, cidade);
		login.findViewById(R.id.logIn).performClick();
		return abrir(HomeActivity.class);
	}

	/** Chooses the row as a tap does: once no HUD is up, firing the listener once. */
	protected void selecionar(Object view, int posicao) throws InterruptedException {
		Spinner spinner = (Spinner) view;
		esperar(() -> spinner.getCount() > posicao
				&& ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressHUD && d.isShowing()));
		if (spinner.getSelectedItemPosition() != posicao) {
			spinner.setSelection(posicao, false);
			// The spinner posts its listener's call.
			ShadowLooper.idleMainLooper();
		}
		esperar(() -> spinner.getSelectedItemPosition() == posicao);
	}
}
