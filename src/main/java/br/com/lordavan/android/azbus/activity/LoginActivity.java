/*
 * Drives the first-run screen where the user picks a state and a city before reaching
 * HomeActivity. onStart either forwards an already authenticated user or, after 300 ms, runs
 * processaAcessoInicial, which animates the logo and boxes and then loads states through
 * EstadoCidadeService. Choosing a state loads its cities. The login button then checks
 * ImportacaoService for a data load, downloads it if there is one, saves the state and city
 * through the DAOs, and finally acessar records the choice in AppContext. The spinner listeners
 * write estadoSelecionado and cidadeSelecionada, and each later step reads them; every request
 * replaces progressHUD and its callbacks dismiss it.
 */
package br.com.lordavan.android.azbus.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.adapter.spinner.CidadeSpinnerAdapter;
import br.com.lordavan.android.azbus.adapter.spinner.EstadoSpinnerAdapter;
import br.com.lordavan.android.azbus.database.dao.CidadeDao;
import br.com.lordavan.android.azbus.database.dao.EstadoDao;
import br.com.lordavan.android.azbus.interfaces.listeners.CidadeRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ConsultaImportacaoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.EstadoRequestListener;
import br.com.lordavan.android.azbus.interfaces.listeners.ImportacaoRequestListener;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.model.db.Estado;
import br.com.lordavan.android.azbus.model.view.CargaImportacao;
import br.com.lordavan.android.azbus.model.view.Importacao;
import br.com.lordavan.android.azbus.services.EstadoCidadeService;
import br.com.lordavan.android.azbus.services.ImportacaoService;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.helper.MetricsHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.http.connection.Connectivity;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.ProgressHUD;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * Screen that only leaves through HomeActivity, since the back button is ignored.
 */
public class LoginActivity extends BaseActivity {

	private Spinner estado;
	private Spinner cidade;
	
	private LinearLayout loginBox;
	private LinearLayout footerBox;
	private LinearLayout retryBox;
	
	private Button logIn;
	private Button retry;
	
	private ImageView logo;

	/**
	 * Holds this activity, so listeners and services built here all receive the same Context.
	 */
	private Context context;
	/**
	 * Created without a Looper argument in onCreate, so it is bound to the UI thread and the
	 * delayed runnable from onStart runs there.
	 */
	private Handler mHandler;
	private EstadoSpinnerAdapter estadoAdapter;
	private CidadeSpinnerAdapter cidadeAdapter;
	private EstadoDao estadoDao;
	private CidadeDao cidadeDao;
	private EstadoCidadeService estadoCidadeService;
	private ProgressHUD progressHUD;
	private ImportacaoService importacaoService;
	/**
	 * True only after the no-connection dialog on first access. defineVisibilidadeBox reads it to
	 * choose between showing the retry box and showing the login and footer boxes.
	 */
	private boolean exibirBotaoRetry;
	/**
	 * Set at the end of the logo animation. Later calls, such as the retry button, skip the logo
	 * move and only switch the boxes.
	 */
	private boolean animacaoInicialExecutada;
	/**
	 * Null until the spinner reports a selection, and reset to null with the city when nothing is
	 * selected. acessar reads its id, so it must be set before access.
	 */
	private Estado estadoSelecionado;
	private Cidade cidadeSelecionada;
	/**
	 * Counts progress callbacks during one import. It is reset to 0 on completion and on error, so
	 * the next import's messages start again at 1.
	 */
	private int updateCounter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initComponents, because every findViewById there relies on
		// it.
		super.setContentView(R.layout.activity_login);
		
		initComponents();
	}
	
	private void initComponents() {
		context = this;
		mHandler = new Handler();
		
		estadoDao = new EstadoDao(context);
		cidadeDao = new CidadeDao(context);
		
		estadoCidadeService = new EstadoCidadeService(context);
		importacaoService = new ImportacaoService(context);
		
		logo = (ImageView) findViewById(R.id.logo);
		
		loginBox = (LinearLayout) findViewById(R.id.login_box);
		footerBox = (LinearLayout) findViewById(R.id.footer_box);
		
		retryBox = (LinearLayout) findViewById(R.id.retry_box);
		retry = (Button) findViewById(R.id.retry);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				processaAcessoInicial();
			}
		});
		
		logIn = (Button) findViewById(R.id.logIn);
		logIn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Every branch below dismisses this HUD at once. consultarDadosImportacao shows
	        	// its own HUD when its request starts.
	        	progressHUD = ProgressHUD.show(context, R.string.aguarde_message, null);
	        	
				// Se estiver conectado, consulta se há dados a baixar para a cidade
	        	if (Connectivity.isConnected(context)) {
	        		progressHUD.dismiss();
	        		consultarDadosImportacao();
	        	} 
	        	// Se não estiver conectado acessa sem baixar carga
	        	else if (estadoSelecionado != null && cidadeSelecionada != null) {
	        		progressHUD.dismiss();
	        		acessar();
	        	} else {
	        		progressHUD.dismiss();
	        		DialogHelper.showAlertDialog(context, R.string.alerta, R.string.alerta_selecionar_estado_cidade, null);
	        	}
	        }
	    });
		
		estado = (Spinner) findViewById(R.id.estado);
		estadoAdapter = new EstadoSpinnerAdapter(context);
		estado.setAdapter(estadoAdapter);
		estado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every selection the state spinner reports starts a new city request for that
				// state, which replaces the city list.
				estadoSelecionado = (Estado) estadoAdapter.getItem(position);
				requestCidades();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// The city list depends on the state, so both selections and the city adapter are
				// cleared together.
				estadoSelecionado = null;
				cidadeSelecionada = null;
				cidadeAdapter.clearItems();
				cidadeAdapter.notifyDataSetChanged();
			}
		});
		
		cidade = (Spinner) findViewById(R.id.cidade);
		cidadeAdapter = new CidadeSpinnerAdapter(context);
		cidade.setAdapter(cidadeAdapter);
		cidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				cidadeSelecionada = (Cidade) cidadeAdapter.getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				cidadeSelecionada = null;
			}
		});
	}
	
	@Override
	protected void onStart() {
		// Defaults to false, so only an earlier call to acessar lets the user skip this screen.
		boolean autenticado = AppContext.getBoolean(this, ContextKey.AUTENTICADO, false);
		
		if (autenticado) {
			ActivityHelper.start(this, HomeActivity.class);
		} else {
			// Posting with a delay moves processaAcessoInicial past onStart, which gives the views
			// a layout pass before doStartAnimation reads the logo's window position.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					processaAcessoInicial();
				}
			}, 300);
		}
		
		super.onStart();
	}
	
	/**
	 * Processa ação de primeiro acesso
	 */
	private void processaAcessoInicial() {
		// Defaults to true until acessar stores false. Only the first access checks connectivity
		// here; later accesses request states directly.
		boolean primeiroAcesso = AppContext.getBoolean(context, ContextKey.PRIMEIRO_ACESSO, true);
		
		if (primeiroAcesso) {
			// Quando não há conectividade exibe mensagem ao usuário
			if (Connectivity.isConnected(context)) {
				exibirBotaoRetry = false;
				doStartAnimation(new StartAnimationListener() {
					@Override
					public void onFinish() {
						requestEstados();
					}
				});
			} else {
				DialogHelper.showAlertDialog(context, null, R.string.desc_tela_login_sem_internet, new DialogButtonListener() {
					@Override
					public void onClick(int buttonPosition, Dialog dialog) {
						dialog.dismiss();
						// A null listener means no request runs after the animation. The retry box
						// is shown instead, and its button calls processaAcessoInicial again.
						exibirBotaoRetry = true;
						doStartAnimation(null);
					}
				});
			}
		} else {
			exibirBotaoRetry = false;
			doStartAnimation(new StartAnimationListener() {
				@Override
				public void onFinish() {
					requestEstados();
				}
			});
		}
	}
	
	/**
	 * Busca os estados
	 */
	private void requestEstados() {
		estadoCidadeService.buscarEstados(new EstadoRequestListener() {
			
			@Override
			public void onBeforeExecute() {
				// The HUD is stored in the shared field, so onComplete and onError dismiss this
				// one.
				progressHUD = ProgressHUD.show(context, R.string.importando_estados, null);
			}
			
			@Override
			public void onComplete(List<Estado> result) {
				// Verifica se foram encontrados estados
				if (result != null && !result.isEmpty()) {
					// Clearing before adding keeps a repeated request from duplicating states in
					// the spinner.
					estadoAdapter.clearItems();
					estadoAdapter.addItems(result);
					estadoAdapter.notifyDataSetChanged();
				} else {
					// A null or empty result shows a dialog whose button requests the states
					// again. This repeats until a non-empty list arrives.
					DialogHelper.showAlertDialog(context, null, R.string.alerta_estado_cidade_sem_dados, new DialogButtonListener() {
						@Override
						public void onClick(int buttonPosition, Dialog dialog) {
							dialog.dismiss();
							// Requisitando os estados novamente
							requestEstados();
						}
					});
				}
				
				progressHUD.dismiss();
			}
			
			@Override
			public void onError(Exception e) {
				progressHUD.dismiss();
				Log.e(LoginActivity.class.getName(), "Erro ao buscar estados", e);
				DialogHelper.showAlertDialog(context, null, R.string.desc_tela_login_sem_internet, new DialogButtonListener() {
					@Override
					public void onClick(int buttonPosition, Dialog dialog) {
						dialog.dismiss();
						// Requisitando os estados novamente
						requestEstados();
					}
				});
			}
			
		});
	}
	
	private void requestCidades() {
		// Reads estadoSelecionado when called. The retry in onError calls again and re-reads the
		// field, so it follows any state chosen in the meantime.
		estadoCidadeService.buscarCidades(estadoSelecionado, new CidadeRequestListener() {
			
			@Override
			public void onBeforeExecute() {
				progressHUD = ProgressHUD.show(context, R.string.importando_cidades, null);
				// Limpando a visualização
				cidadeAdapter.clearItems();
				cidadeAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onError(Exception e) {
				progressHUD.dismiss();
				Log.e(LoginActivity.class.getName(), "Erro ao buscar cidades", e);
				DialogHelper.showAlertDialog(context, null, R.string.desc_tela_login_sem_internet, new DialogButtonListener() {
					@Override
					public void onClick(int buttonPosition, Dialog dialog) {
						dialog.dismiss();
						// Requisitando as cidades novamente
						requestCidades();
					}
				});
			}
			
			@Override
			public void onComplete(List<Cidade> result) {
				// Verifica se foram encontradas cidades
				if (!result.isEmpty()) {
					// No clear is needed here because onBeforeExecute already emptied the adapter.
					// On an empty result the city spinner stays empty and, unlike states, nothing
					// is retried.
					cidadeAdapter.addItems(result);
					cidadeAdapter.notifyDataSetChanged();
					progressHUD.dismiss();
				} else {
					progressHUD.dismiss();
					DialogHelper.showAlertDialog(context, null, R.string.desc_tela_login_sem_cidades, new DialogButtonListener() {
						@Override
						public void onClick(int buttonPosition, Dialog dialog) {
							dialog.dismiss();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Consulta dados de importação
	 */
	private void consultarDadosImportacao() {
		
		// Se estado ou cidade forem nulos, exibe a mensagem
		if (estadoSelecionado != null && cidadeSelecionada != null) {
			
			// Buscando cidade já importada
			Cidade cidadeLocal = cidadeDao.findById(cidadeSelecionada.getId());
			
			// Se a cidade já foi importada
			if (cidadeLocal != null) {
				// A non-null update date marks the city as already imported locally. Null means it
				// was never imported. This date goes to the consultation.
				cidadeSelecionada.setDataAtualizacao(cidadeLocal.getDataAtualizacao());
			} else {
				// Clearing the date makes the consultation treat the city as never imported. This
				// also drops any date left on this object by an earlier login attempt.
				cidadeSelecionada.setDataAtualizacao(null);
			}
			
			// The catch handles only exceptions thrown while starting the call. Failures reported
			// later arrive through onError.
			try {
				// Chamando serviço de consulta de importação
				importacaoService.consultarImportacao(new ConsultaImportacaoRequestListener() {

					@Override
					public void onBeforeExecute() {
						// The message includes the selected city's name, formatted into the
						// verificando_atualizacoes string.
						String message = ResourceHelper.getStr(context, R.string.verificando_atualizacoes, cidadeSelecionada.getNome());
						progressHUD = ProgressHUD.show(context, message, null);
					}

					@Override
					public void onComplete(Importacao result) {
						// Se houverem cargas, realiza de importação de dados
						if (result != null && !result.getCargasImportacao().isEmpty()) {
							
							// Only the first load in the list is downloaded. Any further entries
							// are ignored.
							progressHUD.dismiss();
							
							// Pegando cargas da cidade atual
							CargaImportacao cidadeImportacao = result.getCargasImportacao().get(0);
							
							// Fazendo download da carga
							baixarDadosCidade(cidadeImportacao);
							
						} else {
							// Se a cidade já foi importada e não houve atualização
							if (cidadeSelecionada.getDataAtualizacao() != null) {
								// With no new load and a stored update date, the city's local data
								// is used as it is.
								progressHUD.dismiss();
								acessar();
							} else {
								// No load and no update date means the city has no data, so access
								// is refused with an alert.
								progressHUD.dismiss();
								DialogHelper.showAlertDialog(context, R.string.alerta, R.string.alerta_cidade_sem_dados, null);
							}
						}
					}

					@Override
					public void onError(Exception e) {
						progressHUD.dismiss();
						Log.e(LoginActivity.class.getName(), "Erro ao cosultar importação", e);
						DialogHelper.showAlertDialog(context, R.string.alerta, R.string.alerta_erro_download_carga, null);
					}
				}, cidadeSelecionada);
			} catch (Exception e) {
				// Same handling as onError, so the user sees one message however the consultation
				// fails.
				progressHUD.dismiss();
				Log.e(LoginActivity.class.getName(), "Erro ao cosultar importação", e);
				DialogHelper.showAlertDialog(context, R.string.alerta, R.string.alerta_erro_download_carga, null);
			}
		} else {
			DialogHelper.showAlertDialog(context, R.string.alerta, R.string.alerta_selecionar_estado_cidade, null);
		}
	}
	
	/**
	 * Realiza o download e importação dos dados
	 */
	private void baixarDadosCidade(final CargaImportacao importacao) {
		
		// Read once outside the callbacks. Each progress update appends only the running counter
		// to it.
		final String updateMessage = ResourceHelper.getStr(this, R.string.label_update_carga);

		importacaoService.importarDados(importacao, new ImportacaoRequestListener() {

			@Override
			public void onBeforeExecute() {
				String message = ResourceHelper.getStr(context, R.string.importando_dados_de, cidadeSelecionada.getNome());
				progressHUD = ProgressHUD.show(context, message, null);
			}

			@Override
			public void onUpdateInterface(Object... values) {
				// The values passed in are not used; only the number of calls is shown. For
				// example, the third update shows the label followed by " (3).".
				updateCounter++;
				progressHUD.setMessage(updateMessage + " (" + updateCounter + ").");
			}

			@Override
			public void onError(Exception e) {
				updateCounter = 0;
				progressHUD.dismiss();
				Log.e(LoginActivity.class.getName(), "Erro ao importar dados", e);
				DialogHelper.showAlertDialog(context, R.string.alerta, R.string.alerta_erro_download_carga, null);
			}

			@Override
			public void onComplete() {
				updateCounter = 0;
				
				// Insere estados e cidades no banco de dados
				estadoDao.insert(estadoSelecionado);
				// Storing the load's date on the city means the next consultation sends it. When
				// no newer load exists, the login then goes straight to acessar.
				cidadeSelecionada.setDataAtualizacao(importacao.getData());
				// The state is inserted before the city, and both are saved before acessar leaves
				// the screen.
				cidadeDao.insert(cidadeSelecionada);
				
				progressHUD.dismiss();
				
				acessar();
			}
		});
	}
	
	/**
	 * Executando animação inicial (logo sobe)
	 */
	private void doStartAnimation(final StartAnimationListener listener) {
		
		if (!animacaoInicialExecutada) {
			// The logo moves so that its top ends up marginTop pixels below the status bar. For
			// example, a logo at window y=600 with a 50 px status bar and a marginTop of 50 gives
			// -600+50+50 = -500, moving it up 500 px.
			int marginTop = MetricsHelper.getInPixels(context, 25.0);
			int statusBarHeight = MetricsHelper.getStatusBarHeight(this);
			
			int[] location = new int[2];
			logo.getLocationInWindow(location);
			
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -location[1] + statusBarHeight + marginTop);
			translateAnimation.setRepeatMode(0);
			translateAnimation.setDuration(1000);
			// A view animation does not move the view itself, so fillAfter keeps the logo drawn at
			// its end position.
			translateAnimation.setFillAfter(true);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					defineVisibilidadeBox(listener);
					// Set only once the logo has finished moving, so calls made before then still
					// run the full animation.
					animacaoInicialExecutada = true;
				}
			});
			logo.startAnimation(translateAnimation);
		} else {
			// The logo is already in place, so only the boxes are switched and the listener still
			// fires when they finish.
			defineVisibilidadeBox(listener);
		}
	}
	
	/**
	 * Define a visibilidade dos boxes
	 */
	private void defineVisibilidadeBox(final StartAnimationListener listener) {
		
		// The listener fires only when this set finishes. If neither branch below matches, the set
		// is never started, so onFinish and any request it would start do not run.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onFinish();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		
		// Switches to the retry box only when it is not already showing, which avoids replaying
		// the fade on repeated failures.
		if (exibirBotaoRetry && retryBox.getVisibility() != View.VISIBLE) {
			ObjectAnimator fadeOut = ObjectAnimator.ofFloat(loginBox, "alpha", 0f);
			fadeOut.setDuration(200);
			// The visibility changes apply at once, while the alpha animations run over 200 ms in
			// parallel.
			loginBox.setVisibility(View.INVISIBLE);
			
			ObjectAnimator fadeOutFooter = ObjectAnimator.ofFloat(footerBox, "alpha", 0f);
			fadeOutFooter.setDuration(200);
			footerBox.setVisibility(View.INVISIBLE);
			
			ObjectAnimator fadeIn = ObjectAnimator.ofFloat(retryBox, "alpha", 0f, 1f);
			fadeIn.setDuration(200);
			retryBox.setVisibility(View.VISIBLE);

			animatorSet.playTogether(fadeOut, fadeOutFooter, fadeIn);
			
			animatorSet.start();
			
		} else if (!exibirBotaoRetry && loginBox.getVisibility() != View.VISIBLE) {
			// This branch runs only while the login box is hidden, so a second call with the login
			// box visible starts nothing.
			ObjectAnimator fadeInLogin = ObjectAnimator.ofFloat(loginBox, "alpha", 0f, 1f);
			fadeInLogin.setDuration(200);
			loginBox.setVisibility(View.VISIBLE);
			
			ObjectAnimator fadeInFooter = ObjectAnimator.ofFloat(footerBox, "alpha", 0f, 1f);
			fadeInFooter.setDuration(200);
			footerBox.setVisibility(View.VISIBLE);
			
			ObjectAnimator fadeOutRetry = ObjectAnimator.ofFloat(retryBox, "alpha", 0f);
			fadeOutRetry.setDuration(200);
			retryBox.setVisibility(View.INVISIBLE);
			
			animatorSet.playTogether(fadeInLogin, fadeInFooter, fadeOutRetry);
			
			animatorSet.start();
		}
	}
	
	/**
	 * Configura contexto PRIMEIRO_ACESSO para false e AUTENTICADO para true
	 */
	private void acessar() {
		// Both selections must be non-null here, since their ids and the city name are read
		// directly. After these flags are saved, onStart sends the user straight to HomeActivity.
		AppContext.setBoolean(this.context, ContextKey.PRIMEIRO_ACESSO, false);
		AppContext.setBoolean(this.context, ContextKey.AUTENTICADO, true);
		
		// Salvando as informações do usuário
		AppContext.setInt(this.context, ContextKey.ID_ESTADO, estadoSelecionado.getId());
		AppContext.setInt(this.context, ContextKey.ID_CIDADE, cidadeSelecionada.getId());
		AppContext.setString(this.context, ContextKey.NOME_CIDADE, cidadeSelecionada.getNome());
		// Saved as false at each access, so the device counts as not registered for the newly
		// chosen city.
		AppContext.setBoolean(this.context, ContextKey.DEVICE_REGISTRADO, false);
		ActivityHelper.start(this, HomeActivity.class, AnimationType.SLIDE_LEFT);
	}
	
	/**
	 * Tratamento para o botão voltar
	 */
	@Override
	public void onBackPressed() {
		// Não faço nada no botão voltar
	}
	
	/**
	 * Notificado ao fim da animação inicial
	 */
	private interface StartAnimationListener {
		/**
		 * Called from defineVisibilidadeBox once the box animations end, and only when a non-null
		 * listener was passed.
		 */
		void onFinish();
	}
	
}
