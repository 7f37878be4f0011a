/*
 * A list row that shows a city's local load date and, when an import is available, the new date
 * and an update button, plus a sliding panel that uncovers action buttons. Callers construct it,
 * call init() once, then call update(model) for each bind. update fills the texts and then calls
 * changeMoreActions(), which shifts the slide container's right margin according to
 * model.actionState. Clicks forward the model last passed to update to the listener set through
 * setCargasEventListener. The view and the animation callbacks share the model and the
 * animationEnded flag.
 */
package br.com.lordavan.android.azbus.view.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.interfaces.listeners.CargasEventListener;
import br.com.lordavan.android.azbus.model.view.CargaImportacao;
import br.com.lordavan.android.azbus.model.view.CargaLocal;
import br.com.lordavan.android.azbus.types.SlidingViewState;
import br.com.lordavan.commons.helper.DateHelper;
import br.com.lordavan.commons.helper.MetricsHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.helper.SelectorHelper;

public class CargaView extends RelativeLayout {

	private View view;
	/***
	 * loadholder
	 **/
	private ViewHolder viewHolder;
	/***
	 * Listener que farah as tranferencia de eventos
	 **/
	private CargasEventListener cargasEventListener;
	/**
	 * Set to false when an animation starts and to true when it ends; applyTransformation stops
	 * touching the margin once it is true, so no frame after the end overrides the final position.
	 */
	private boolean animationEnded = false;

	/***
	 * Dados
	 */
	private CargaLocal model;

	/**
	 * Kept from the constructor for inflation, selectors, resources and pixel conversion.
	 */
	private Context context;

	/**
	 * Does not inflate anything: init() must run before update(), or viewHolder is still null and
	 * update throws a NullPointerException.
	 */
	public CargaView(Context context) {
		super(context);

		this.context = context;
	}

	/***
	 * Metodo responsavel por inicializar as view Componente
	 */
	public void init() {

		// The null check makes repeated init() calls inflate the layout only once, so the row
		// never gets a second copy of its children.
		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.listview_row_carga, this, true);
			// Blocks focus on the child buttons so focus goes to the row itself rather than to its
			// image buttons.
			super.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

			viewHolder = loadHolder(view);
			// Stores the holder as the inflated view's tag, next to the viewHolder field.
			view.setTag(viewHolder);
			initButtons();
		}
	}

	/**
	 * Keeps the model in a field because the click listeners and the animation read it later;
	 * model.getCidade() must not be null.
	 */
	public void update(CargaLocal model) {
		this.model = model;

		viewHolder.cidade.setText(model.getCidade().getNome());

		viewHolder.valueDataCargaLocal.setText(DateHelper.withDefault().format(model.getCidade().getDataAtualizacao()));

		CargaImportacao cargaImportacao = model.getCargaImportacao();

		// The new date and the update button appear only when an import object exists and reports
		// getExists() true; otherwise they are GONE, so they take no space in the row.
		if (cargaImportacao != null && cargaImportacao.getExists()) {
			viewHolder.valueDataCargaNova.setText(DateHelper.withDefault().format(cargaImportacao.getData()));

			viewHolder.atualizar.setVisibility(View.VISIBLE);
			viewHolder.labelDataCargaNova.setVisibility(View.VISIBLE);
			viewHolder.valueDataCargaNova.setVisibility(View.VISIBLE);
		} else {
			viewHolder.atualizar.setVisibility(View.GONE);
			viewHolder.labelDataCargaNova.setVisibility(View.GONE);
			viewHolder.valueDataCargaNova.setVisibility(View.GONE);

		}
		// Runs on every bind so the panel matches model.actionState for the model just bound.
		changeMoreActions();
	}

	/***
	 * Esse Holder será o responsavel por encapsular as referencia dos
	 * resource ids do componente
	 * 
	 */
	static class ViewHolder {
		TextView cidade; // nome da cidade
		TextView labelDataCargaNova; // Nome data Caraga Objeto
		TextView valueDataCargaNova; // valor da data Caraga Objeto

		TextView labelDataCargaLocal; // Nome data Caraga local
		TextView valueDataCargaLocal; // valor da data Caraga local

		ImageButton atualizar; // reprensenta buttao atualizar
		ImageButton remove; // reprensenta botao remover

		RelativeLayout slideContainer;

		LinearLayout actionContainer;
		ImageButton moreAction;

	}

	/***
	 * Realiza carregamento dos component & salva em um holder fazer o cast da
	 * view caso o id não exista a excecoes pode ocorrer
	 * 
	 * @param view
	 *            estrutura da view
	 * @return ViewHolder contendo layout
	 */
	private ViewHolder loadHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.cidade = (TextView) view.findViewById(R.id.cidade);
		viewHolder.labelDataCargaLocal = (TextView) view.findViewById(R.id.label_data_carga_local);
		viewHolder.valueDataCargaLocal = (TextView) view.findViewById(R.id.value_data_carga_local);
		viewHolder.labelDataCargaNova = (TextView) view.findViewById(R.id.label_data_carga_nova);
		viewHolder.valueDataCargaNova = (TextView) view.findViewById(R.id.value_data_carga_nova);
		viewHolder.atualizar = (ImageButton) view.findViewById(R.id.atualizar);
		viewHolder.remove = (ImageButton) view.findViewById(R.id.remove);
		viewHolder.slideContainer = (RelativeLayout) view.findViewById(R.id.slide_container);
		viewHolder.actionContainer = (LinearLayout) view.findViewById(R.id.action_container);
		viewHolder.moreAction = (ImageButton) view.findViewById(R.id.more_action);

		return viewHolder;
	}

	/***
	 * Inicia todas as configuração do botao
	 */
	private void initButtons() {
		// Clears the images before SelectorHelper installs the normal and hover drawables for each
		// button.
		viewHolder.atualizar.setImageDrawable(null);
		viewHolder.remove.setImageDrawable(null);
		viewHolder.moreAction.setImageDrawable(null);

		SelectorHelper.selector(context, viewHolder.remove, R.drawable.row_exclude_marker, R.drawable.row_exclude_marker_hover, false);
		SelectorHelper.selector(context, viewHolder.moreAction, R.drawable.menu_more_action_icon, R.drawable.menu_more_action_icon_hover, false);
		SelectorHelper.selector(context, viewHolder.atualizar, R.drawable.download_row_icon, R.drawable.download_row_icon_hover, false);

		// Each listener reads the model field at click time, so it reports the model last bound;
		// setCargasEventListener must be called before any click, or cargasEventListener is null.
		viewHolder.atualizar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cargasEventListener.onUpdate(model);
			}
		});

		viewHolder.moreAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cargasEventListener.onMoreAction(model);
			}
		});

		viewHolder.remove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cargasEventListener.onRemove(model);
			}
		});

	}

	public void changeMoreActions() {
		// Below API 14 the panel jumps to its final position; from API 14 up it may slide.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			slideActionBarWithoutAnimation();
		} else {
			slideActionBarWithAnimation();
		}
	}

	private void slideActionBarWithoutAnimation() {
		ResourceHelper.setBackgroundDrawable(context, viewHolder.slideContainer, R.drawable.listview_row_default_selector);
		viewHolder.actionContainer.setVisibility(View.VISIBLE);

		// The distance the slide container moves to uncover the action container: 50 converted to
		// pixels by MetricsHelper.
		int actionContainerWidth = MetricsHelper.getInPixels(context, 50);

		int amountToMoveLeft = 0;

		// Without animation, the OPEN and CLOSE requests settle at once into OPENED and CLOSED;
		// any other state leaves the margin at 0.
		if (model.actionState == SlidingViewState.OPEN || model.actionState == SlidingViewState.OPENED) {
			amountToMoveLeft = actionContainerWidth;
			model.actionState = SlidingViewState.OPENED;
		} else if (model.actionState == SlidingViewState.CLOSE || model.actionState == SlidingViewState.CLOSED) {
			amountToMoveLeft = 0;
			model.actionState = SlidingViewState.CLOSED;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.slideContainer.getLayoutParams();
		// The right margin is the shift. When open it equals actionContainerWidth, which uncovers
		// the buttons; when closed it is 0.
		params.rightMargin = amountToMoveLeft;
		viewHolder.slideContainer.setLayoutParams(params);

		// After settling, the buttons stay visible only in the OPENED state.
		viewHolder.actionContainer.setVisibility((model.actionState == SlidingViewState.OPENED) ? View.VISIBLE : View.GONE);
	}

	@SuppressLint("NewApi")
	public void slideActionBarWithAnimation() {
		// Only the OPEN and CLOSE requests animate. Settled states are applied directly, so
		// binding a settled row again does not replay the slide.
		boolean animar = model.actionState == SlidingViewState.OPEN || model.actionState == SlidingViewState.CLOSE;

		if (animar) {
			final int actionContainerWidth = MetricsHelper.getInPixels(context, 50);

			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					if (!animationEnded) {
						int amountToMoveLeft = 0;

						if (model.actionState == SlidingViewState.OPEN) {
							// Example with a width of 100 px and interpolatedTime 0.5: OPEN gives
							// 50. CLOSE gives 100 + (int)(-50) = 50, and at 1.0 it reaches 0.
							amountToMoveLeft = (int) (actionContainerWidth * interpolatedTime);
						} else if (model.actionState == SlidingViewState.CLOSE) {
							int negativeNormalAnimation = (int) (actionContainerWidth * -interpolatedTime);
							amountToMoveLeft = actionContainerWidth + negativeNormalAnimation;
						}
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.slideContainer.getLayoutParams();
						params.rightMargin = amountToMoveLeft;
						viewHolder.slideContainer.setLayoutParams(params);
					}
				}
			};

			// Each slide takes 200 ms.
			animation.setDuration(200);

			animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
					animationEnded = false;

					ResourceHelper.setBackgroundDrawable(context, viewHolder.slideContainer, R.drawable.listview_row_default_selector);
					// The buttons are shown for both directions while the container moves; they
					// are hidden again only when a close finishes.
					viewHolder.actionContainer.setVisibility(View.VISIBLE);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					// Turns the request into its settled state on the model, so a later update()
					// takes the branch without animation.
					animationEnded = true;

					if (model.actionState == SlidingViewState.CLOSE) {
						// Close anim ended, now should closed the buttons and
						// change state to closed
						model.actionState = SlidingViewState.CLOSED;
						viewHolder.actionContainer.setVisibility(View.GONE);

					} else if (model.actionState == SlidingViewState.OPEN) {
						// Open anim ended, now should be opened the buttons and
						// change state to opened
						model.actionState = SlidingViewState.OPENED;
					}
				}
			});
			// The animation moves the panel by changing its layout params rather than by applying
			// a transformation matrix.
			viewHolder.slideContainer.startAnimation(animation);

		} else {
			// Settled states set the margin, background and strip without animation.
			if (model.actionState == SlidingViewState.OPENED) {
				// OPENED shows the actions on white
				viewHolder.slideContainer.setBackgroundColor(Color.WHITE);
				viewHolder.actionContainer.setVisibility(View.VISIBLE);
			} else {
				ResourceHelper.setBackgroundDrawable(context, viewHolder.slideContainer, R.drawable.listview_row_default_selector);
				viewHolder.actionContainer.setVisibility(View.GONE);
			}
			// The settled branch sets the same 50-pixel offset as the animated path so both end in
			// the same position.
			int actionContainerWidth = MetricsHelper.getInPixels(context, 50);

			int amountToMoveLeft = 0;

			if (model.actionState == SlidingViewState.OPENED) {
				amountToMoveLeft = actionContainerWidth;
			} else if (model.actionState == SlidingViewState.CLOSED) {
				amountToMoveLeft = 0;
			}

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.slideContainer.getLayoutParams();
			params.rightMargin = amountToMoveLeft;
			viewHolder.slideContainer.setLayoutParams(params);
		}
	}

	/***
	 * Setter para obter a instancia e responder aos eventos dos botoes
	 * 
	 * @param cargasEventListener
	 */
	public final void setCargasEventListener(CargasEventListener cargasEventListener) {
		// Receives the update, more-action and remove clicks, each with the current model.
		this.cargasEventListener = cargasEventListener;
	}

}
