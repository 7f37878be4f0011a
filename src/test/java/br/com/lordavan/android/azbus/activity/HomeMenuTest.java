package br.com.lordavan.android.azbus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lordavan.android.azbus.AppTestCase;
import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.api.ApiServer;
import br.com.lordavan.android.azbus.database.dao.LinhaDao;
import br.com.lordavan.android.azbus.fragments.AviseMeFragment;
import br.com.lordavan.android.azbus.fragments.CargasFragment;
import br.com.lordavan.android.azbus.fragments.DashboardFragment;
import br.com.lordavan.android.azbus.fragments.FavoritosFragment;
import br.com.lordavan.android.azbus.fragments.NoticiasFragment;
import br.com.lordavan.android.azbus.fragments.PesquisasFragment;
import br.com.lordavan.android.azbus.menu.MenuItem;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Home's dashboard and the left menu (in Home and in Dados offline), with the screens they track.
 */
public class HomeMenuTest extends AppTestCase {

	@Test
	public void dashboardAbreCadaTelaEOBotaoHomeAbreEFechaOMenu() throws Exception {
		HomeActivity home = entrar(0, 0);
		int[] botoes = { R.id.pesquisar, R.id.avise_me, R.id.noticias, R.id.favoritos };
		Class<?>[] telas = { PesquisasFragment.class, AviseMeFragment.class, NoticiasFragment.class, FavoritosFragment.class };
		for (int i = 0; i < botoes.length; i++) {
			home.findViewById(botoes[i]).performClick();
			Class<?> tela = telas[i];
			esperar(() -> tela.isInstance(tela(home)));
			home.onBackPressed();
			esperar(() -> tela(home) instanceof DashboardFragment);
		}
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertEquals(Arrays.asList("Início", "Pesquisas", "Início", "Avise-me", "Início", "Notícias", "Início", "Favoritos", "Início"), telas().subList(2, 11));

		home.findViewById(R.id.header_left_button).performClick();
		assertTrue(home.leftMenu.getSlidingMenu().isMenuShowing());
		home.findViewById(R.id.header_left_button).performClick();
		assertFalse(home.leftMenu.getSlidingMenu().isMenuShowing());
		home.toggleMenu();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(home.leftMenu.getSlidingMenu().isMenuShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void menuInicioEDadosOfflineNaHomeENosDadosOfflineRastreandoSoAsTelas() throws Exception {
		HomeActivity home = entrar(0, 0);
		esperar(() -> AppContext.getBoolean(app, ContextKey.DEVICE_REGISTRADO, false));
		home.findViewById(R.id.pesquisar).performClick();
		esperar(() -> tela(home) instanceof PesquisasFragment);
		item(home, MenuItem.INICIO_ITEM);
		assertFalse(home.leftMenu.getSlidingMenu().isMenuShowing());
		esperar(() -> tela(home) instanceof DashboardFragment);

		item(home, MenuItem.CARGAS_DADOS_ITEM);
		assertTrue(home.isFinishing());
		CargasActivity cargas = abrir(CargasActivity.class);
		assertTrue(cargas.getIntent().getBooleanExtra("fromMenu", false));
		esperar(() -> tela(cargas) instanceof CargasFragment);
		item(cargas, MenuItem.CARGAS_DADOS_ITEM);
		assertFalse(cargas.isFinishing());
		item(cargas, MenuItem.SOBRE_ITEM);
		abrir(SobreActivity.class).onBackPressed();
		assertFalse(cargas.isFinishing());
		item(cargas, MenuItem.INICIO_ITEM);
		assertTrue(cargas.isFinishing());
		abrir(HomeActivity.class);
		// Registered after the login only.
		assertEquals(1, pedidos("POST /register_device"));
		assertTrue(ApiServer.pedidos.stream().anyMatch(p -> p.matches("POST /register_device plataforma_id=1&registro_id=\\S+&cidade_id=10")));

		// Home and Dados offline are tracked by their fragments, never as activities (no name).
		assertEquals(Arrays.asList("Abertura", "Escolha da cidade", "Início", "Pesquisas", "Início", "Dados offline", "Sobre", "Início"), telas());
	}

	@Test
	public void trocarCidadeVoltaAoLoginRegistrandoDeNovoESairFechaOApp() throws Exception {
		LoginActivity login = escolherCidade(0, 0);
		login.findViewById(R.id.logIn).performClick();
		HomeActivity home = abrir(HomeActivity.class);
		esperar(() -> AppContext.getBoolean(app, ContextKey.DEVICE_REGISTRADO, false));

		item(home, MenuItem.TROCAR_CIDADE_ITEM);
		assertTrue(home.isFinishing());
		assertFalse(login.isFinishing());
		assertFalse(AppContext.getBoolean(app, ContextKey.AUTENTICADO, false));
		// Back on the Login below, whose lists are still there: another city of the state.
		login.onStart();
		selecionar(login.findViewById(R.id.cidade), 1);
		login.findViewById(R.id.logIn).performClick();
		home = abrir(HomeActivity.class);
		assertEquals("Porto Sul", ((TextView) home.findViewById(R.id.cidade)).getText().toString());
		assertFalse(new LinhaDao(app).findByCidade(10).isEmpty());
		esperar(() -> AppContext.getBoolean(app, ContextKey.DEVICE_REGISTRADO, false));
		assertEquals(2, pedidos("POST /register_device"));

		item(home, MenuItem.CARGAS_DADOS_ITEM);
		item(abrir(CargasActivity.class), MenuItem.SAIR_ITEM);
		BootstrapActivity boot = abrir(BootstrapActivity.class);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, boot.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(boot.isFinishing());
		assertFalse(AppContext.getBoolean(app, ContextKey.AUTENTICADO, false));
	}

	@Test
	public void sobreMandaEmailsAbreALojaOFacebookEOsTermosSemBotoes() throws Exception {
		HomeActivity home = entrar(0, 1);
		item(home, MenuItem.SOBRE_ITEM);
		SobreActivity sobre = abrir(SobreActivity.class);
		sobre.findViewById(R.id.feedback_app).performClick();
		Intent email = email("Enviar feedback", "Feedback AZBus");
		assertArrayEquals(new String[] { "suporte@mail.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Olá,\n\nVersão do aplicativo: 1.0/1\nVersão do Android: " + Build.VERSION.RELEASE, email.getStringExtra(Intent.EXTRA_TEXT));
		sobre.findViewById(R.id.share_app).performClick();
		email = email("Compartilhar", "AZBus");
		assertNull(email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(app.getString(R.string.email_share) + "http://play.google.com/store/apps/details?id=br.com.lordavan.android.azbus\n\nBaixe grátis!", email.getStringExtra(Intent.EXTRA_TEXT));

		sobre.findViewById(R.id.review_app).performClick();
		assertEquals("market://details?id=br.com.lordavan.android.azbus", proxima().getDataString());
		sobre.findViewById(R.id.like_app).performClick();
		assertEquals("https://www.facebook.com/azbusapp", proxima().getDataString());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		sobre.findViewById(R.id.like_app).performClick();
		assertEquals("fb://page/0", proxima().getDataString());

		sobre.findViewById(R.id.terms_app).performClick();
		EulaActivity termos = abrir(EulaActivity.class);
		assertEquals(View.GONE, termos.findViewById(R.id.eula_options).getVisibility());
		termos.onBackPressed();
		assertTrue(termos.isFinishing());
		sobre.findViewById(R.id.close_about).performClick();
		assertTrue(sobre.isFinishing());
		assertFalse(home.isFinishing());
		assertEquals(Arrays.asList("Sobre", "Termos de uso"), telas().subList(3, 5));
	}

	/** The mail chooser started last, with this title, and its mail with this subject. */
	private Intent email(String titulo, String assunto) {
		Intent chooser = proxima();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(titulo, chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(assunto, email.getStringExtra(Intent.EXTRA_SUBJECT));
		return email;
	}

	private Intent proxima() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void item(BaseMenuActivity activity, MenuItem item) {
		if (!activity.leftMenu.getSlidingMenu().isMenuShowing()) {
			activity.toggleMenu();
		}
		ListView lista = (ListView) activity.findViewById(R.id.menu_list);
		lista.performItemClick(null, item.ordinal(), 0);
	}

	private long pedidos(String inicio) {
		return ApiServer.pedidos.stream().filter(p -> p.startsWith(inicio)).count();
	}

	private List<String> telas() {
		List<String> telas = new ArrayList<String>();
		for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("Analytics")) {
			telas.add(hit.msg.replaceAll("screen=(.*) hit=.*", "$1"));
		}
		return telas;
	}

	private Object tela(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
	}
}
