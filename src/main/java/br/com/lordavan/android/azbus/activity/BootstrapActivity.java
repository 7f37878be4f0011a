/*
 * Startup screen: on create it clears the cache, logs the device size, and resets authentication
 * when the stored database version differs. It then either shows the EULA on first run or checks
 * the app version with the server. The EULA result comes back through onActivityResult, which
 * records acceptance and continues to the version check, or finishes on refusal. The version check
 * shows a progress HUD, then either offers a store update or stores the ads flag and opens
 * LoginActivity; on error it still opens LoginActivity. With the extra "exit" set it instead
 * clears authentication and closes.
 */
package br.com.lordavan.android.azbus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.database.DatabaseSingleton;
import br.com.lordavan.android.azbus.interfaces.listeners.AnalyticsSyncRequestListener;
import br.com.lordavan.android.azbus.model.view.VersionInfoResponse;
import br.com.lordavan.android.azbus.services.VersionService;
import br.com.lordavan.android.azbus.singleton.AnalyticsContext;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.android.azbus.types.VersionInfoResponseType;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.AppHelper;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.helper.MetricsHelper;
import br.com.lordavan.commons.io.IOHelper;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.ProgressHUD;

public class BootstrapActivity extends Activity {

	private Handler mHandler;

	private static final int EULA_ACTIVITY_REQUEST = 1;
	private ProgressHUD progressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_bootstrap);
		// When started with the boolean extra "exit" set, it drops the AUTENTICADO flag and
		// finishes without running any bootstrap step.
		if (getIntent().getBooleanExtra("exit", false)) {
			// Limpando autenticacao antes de encerrar
			AppContext.remove(this, ContextKey.AUTENTICADO);
			finish();
		} else {
			initComponents();
		}
	}

	private void initComponents() {
		mHandler = new Handler();

		IOHelper.clearCache(this);

		String deviceSize = MetricsHelper.deviceSizeDescription(this);
		String deviceDensity = MetricsHelper.deviceDensityDescription(this);

		Log.i("BootstrapActivity", "Device: [" + deviceSize + "/" + deviceDensity + "]");

		// The database version check runs before the first-access flow, so a stale login is
		// cleared before LoginActivity can be reached.
		checkDatabaseVersion();

		verificarPrimeiroAcesso();
	}

	private void verificarPrimeiroAcesso() {
		if (exibirEula()) {
			mHandler.postDelayed(new Runnable() {
				public void run() {
					exibirEulaActivity();
				}
			}, 500);
		} else {
			sincronizaDadosAnaliticos();
		}

	}

	@Override
	protected void onStart() {
		trackEnterView();
		super.onStart();
	}

	private boolean exibirEula() {
		// The EULA is shown until EULA_EXIBIDA is stored as true; a missing key defaults to false,
		// so a first run shows it.
		return !AppContext.getBoolean(this, ContextKey.EULA_EXIBIDA, false);
	}

	/**
	 * Verifica se a versão do banco de dados local está de acordo com a versão
	 * do APP, caso não seja, desloga o usuário e atualiza o valor em contexto.
	 */
	private void checkDatabaseVersion() {
		// Any stored value other than 2, including the default 0 on first run, clears
		// authentication and stores 2, so raising this constant forces a new login.
		final int DATABASE_VERSION = 2;

		int version = AppContext.getInt(this, ContextKey.DATABASE_VERSION, 0);

		if (DATABASE_VERSION != version) {
			AppContext.remove(this, ContextKey.AUTENTICADO);
			AppContext.setInt(this, ContextKey.DATABASE_VERSION, DATABASE_VERSION);
		}
	}

	private void exibirEulaActivity() {
		ActivityHelper.startForResult(this, EulaActivity.class, AnimationType.PUSH_UP, EULA_ACTIVITY_REQUEST);
	}

	private void sincronizaDadosAnaliticos() {
		VersionService analyticsService = new VersionService(this);
		final Activity activity = this;

		analyticsService.syncData(new AnalyticsSyncRequestListener() {

			@Override
			public void onBeforeExecute() {
				progressHUD = ProgressHUD.show(activity, R.string.verificando_versao, null);
			}

			@Override
			public void onComplete(VersionInfoResponse result) {
				// Relies on onBeforeExecute having created progressHUD before completion.
				progressHUD.dismiss();

				// On a new version the user is only offered the store; LoginActivity is not
				// started on this path.
				if (result.getStatus() == VersionInfoResponseType.STATUS_NEW_VERSION) {
					DialogHelper.showAlertDialog(activity, R.string.new_version_title, R.string.new_version_message, new DialogButtonListener() {
						@Override
						public void onClick(int buttonPosition, Dialog dialog) {
							AppHelper.showInPlayStore(activity);
							dialog.dismiss();
						}
					});
				} else {
					AppContext.setBoolean(BootstrapActivity.this, ContextKey.ADS_HABILITADO, result.getExibirAnuncios());
					liberarAcessoUsuario();
				}
			}

			@Override
			public void onError(Exception e) {
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				// A failed version check does not block the user: access is granted as if no
				// update were needed, and ADS_HABILITADO keeps its previous value.
				liberarAcessoUsuario();
			}
		});
	}

	private void liberarAcessoUsuario() {
		ActivityHelper.start(this, LoginActivity.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the EULA request is handled; RESULT_OK comes from the accept button, and any other
		// code, such as the default canceled result after back, closes this screen.
		if (requestCode == EULA_ACTIVITY_REQUEST) {
			if (resultCode == RESULT_OK) {
				AppContext.setBoolean(this, ContextKey.EULA_EXIBIDA, true);
				sincronizaDadosAnaliticos();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		// The shared database is closed whenever this screen pauses, for example when the EULA or
		// LoginActivity is opened.
		if (DatabaseSingleton.getInstance() != null) {
			DatabaseSingleton.getInstance().close();
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (DatabaseSingleton.getInstance() != null) {
			DatabaseSingleton.getInstance().close();
		}

		super.onDestroy();
	}

	private void trackEnterView() {
		AnalyticsContext.getInstance().trackView(this, getClass());
	}

}
