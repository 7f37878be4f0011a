/*
 * Loads an HTML agreement from assets into a transparent WebView with long-press disabled and,
 * unless started with readOnly, shows accept and cancel buttons. Accept returns RESULT_OK to the
 * caller; cancel asks for confirmation first and returns RESULT_CANCELED only on the second dialog
 * button. Back closes with a push-down animation without setting a result.
 */
package br.com.lordavan.android.azbus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.singleton.AnalyticsContext;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.io.IOHelper;
import br.com.lordavan.commons.listener.DialogButtonListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Activity responsável por exibir o conteúdo do EULA com a opção de aceitar ou
 * fechar a janela.<br/>
 * Para modificar o conteúdo do EULA, basta editar o arquivo: <i>eula.html</i>
 * na pasta <i>assets</i> do projeto.
 * 
 */
public class EulaActivity extends Activity {

	private WebView eulaWebView;
	private Button acceptButton;
	private Button cancelButton;
	private LinearLayout eulaOptions;

	/**
	 * When true the buttons are hidden, so the screen only displays the text and sets no explicit
	 * result.
	 */
	private boolean readOnly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_eula);

		initComponents();
	}

	@SuppressLint("NewApi")
	private void initComponents() {
		eulaWebView = (WebView) findViewById(R.id.eula);
		acceptButton = (Button) findViewById(R.id.accept);
		cancelButton = (Button) findViewById(R.id.cancel);
		eulaOptions = (LinearLayout) findViewById(R.id.eula_options);

		readOnly = getIntent().getBooleanExtra("readOnly", false);

		configWebView();
		configButtons();
	}

	private void configWebView() {
		SpannableStringBuilder eulaText = getEulaFromFile();

		// Alpha 0 makes the WebView background transparent so the layout behind it shows through.
		eulaWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		// Consuming long clicks, together with the two lines below, blocks the long-press
		// behaviour and haptic feedback of the WebView.
		eulaWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		eulaWebView.setLongClickable(false);
		eulaWebView.setHapticFeedbackEnabled(false);
		// Base and history URLs are null; the HTML is passed as a string with the same UTF-8
		// encoding it was read in.
		eulaWebView.loadDataWithBaseURL(null, eulaText.toString(), "text/html", "utf-8", null);
	}

	private SpannableStringBuilder getEulaFromFile() {
		SpannableStringBuilder eulaText = new SpannableStringBuilder();
		BufferedReader reader = null;

		// A read failure is only logged; whatever lines were read before it are still returned,
		// possibly an empty builder that renders a blank page.
		try {
			reader = new BufferedReader(new InputStreamReader(getAssets().open("eula.html"), "UTF-8"));

			// readLine drops line endings, so one is appended after each line.
			String mLine = reader.readLine();
			while (mLine != null) {
				eulaText.append(mLine).append('\n');
				mLine = reader.readLine();
			}
		} catch (IOException e) {
			Log.e(EulaActivity.class.getName(), "Erro ao ler arquivo de EUAL", e);
		} finally {
			// Runs on both success and failure to release the asset stream; reader is still null
			// here if opening the asset failed.
			IOHelper.close(reader);
		}

		return eulaText;
	}

	private void configButtons() {
		if (!this.readOnly) {
			eulaOptions.setVisibility(LinearLayout.VISIBLE);

			acceptButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(Activity.RESULT_OK, null);
					EulaActivity.this.finish();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogHelper.showConfirmDialog(EulaActivity.this, null, R.string.desc_eula_cancela, new DialogButtonListener() {

						@Override
						public void onClick(int buttonPosition, Dialog dialog) {
							// Position 1 is treated as the confirming button; any other button
							// only dismisses the dialog and keeps the EULA open.
							if (buttonPosition == 1) {
								setResult(Activity.RESULT_CANCELED, null);
								EulaActivity.this.finish();
							}
							dialog.dismiss();
						}
					});
				}
			});
		} else {
			eulaOptions.setVisibility(LinearLayout.GONE);
		}
	}

	@Override
	protected void onStart() {
		trackEnterView();
		super.onStart();
	}

	private void trackEnterView() {
		AnalyticsContext.getInstance().trackView(this, getClass());
	}

	@Override
	public void onBackPressed() {
		// Back leaves through ActivityHelper.finish with no result set, so the caller receives the
		// default canceled result, which BootstrapActivity treats as a refusal.
		closePopupActivity();
	}

	private void closePopupActivity() {
		ActivityHelper.finish(this, AnimationType.PUSH_DOWN);
	}

}
