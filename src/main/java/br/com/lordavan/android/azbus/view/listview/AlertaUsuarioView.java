/*
 * A list row for a user alert with an enable toggle, its details and a bar of more/edit/remove
 * actions that slides in from the right. The click listeners are created once in `init` and report
 * the `model` field, which `update` replaces, so each tap refers to the alert bound last. The
 * sliding state lives in `model.actionState`. `OPEN` and `CLOSE` are transitions, while `OPENED`
 * and `CLOSED` are settled. `update` calls `changeMoreActions`, which animates a transition on Ice
 * Cream Sandwich and later and applies it at once on older versions, leaving a settled state
 * behind.
 */
package br.com.lordavan.android.azbus.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.business.AlertaPeriodicidade;
import br.com.lordavan.android.azbus.business.NotificacaoAntecedencia;
import br.com.lordavan.android.azbus.interfaces.listeners.AlertaEventListener;
import br.com.lordavan.android.azbus.model.db.Alerta;
import br.com.lordavan.android.azbus.types.SlidingViewState;
import br.com.lordavan.commons.helper.MetricsHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.helper.SelectorHelper;

public class AlertaUsuarioView extends RelativeLayout {

	private View view;
	private Context context;
	private ViewHolder viewHolder;
	/**
	 * Set to true in `onAnimationEnd`, so `applyTransformation` stops moving the margin once the
	 * slide is finished. It is reset to false when the next animation starts.
	 */
	private boolean animationEnded = false;

	private AlertaEventListener alertaEventListener;
	private Alerta model;

	public AlertaUsuarioView(Context context) {
		super(context);
		this.context = context;
	}

	public void init() {
		if (view == null) {
			this.view = LayoutInflater.from(context).inflate(R.layout.listview_row_alerta_usuario, this, true);
			
			super.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

			viewHolder = loadHolder(view);
			view.setTag(viewHolder);

			initButtons();
		}
	}

	public void update(final Alerta model) {
		this.model = model;
		this.viewHolder.toggle.setSelected(model.isHabilitado());
		this.viewHolder.horario.setText(model.getHorarioAsString());
		this.viewHolder.onibus.setText(model.getNome());

		// getPeriodicidade() and getAntecedencia() must be non-null, since they are unboxed.
		String periodicidade = AlertaPeriodicidade.valueOf(model.getPeriodicidade()).getLabel(context);
		String antecedencia = NotificacaoAntecedencia.valueOf(model.getAntecedencia()).getLabel(context);
		String toque = model.getNomeAudio();

		viewHolder.periodicidade.setText(periodicidade);
		viewHolder.antecedencia.setText(antecedencia);
		viewHolder.toque.setText(toque);

		// `INVISIBLE` rather than `GONE` keeps the ringtone text's space in the layout when there
		// is no audio name.
		viewHolder.toque.setVisibility(toque == null ? View.INVISIBLE : View.VISIBLE);

		changeMoreActions();
	}

	private ViewHolder loadHolder(View view) {
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.toggle = (ImageButton) view.findViewById(R.id.toggle);
		viewHolder.horario = (TextView) view.findViewById(R.id.horario);
		viewHolder.onibus = (TextView) view.findViewById(R.id.onibus);
		viewHolder.periodicidade = (TextView) view.findViewById(R.id.periodicidade);
		viewHolder.antecedencia = (TextView) view.findViewById(R.id.antecedencia);
		viewHolder.toque = (TextView) view.findViewById(R.id.toque);
		viewHolder.remove = (ImageButton) view.findViewById(R.id.remove);
		viewHolder.edit = (ImageButton) view.findViewById(R.id.edit);
		viewHolder.slideContainer = (RelativeLayout) view.findViewById(R.id.slide_container);
		viewHolder.actionContainer = (LinearLayout) view.findViewById(R.id.action_container);
		viewHolder.moreAction = (ImageButton) view.findViewById(R.id.more_action);

		return viewHolder;
	}

	private void initButtons() {
		
		viewHolder.toggle.setImageDrawable(null);
		viewHolder.remove.setImageDrawable(null);
		viewHolder.edit.setImageDrawable(null);
        viewHolder.moreAction.setImageDrawable(null);

		SelectorHelper.selector(context, this.viewHolder.toggle, R.drawable.radio_unchecked, R.drawable.radio_checked, true);
        SelectorHelper.selector(context, this.viewHolder.remove, R.drawable.row_exclude_marker, R.drawable.row_exclude_marker_hover, false);
        SelectorHelper.selector(context, this.viewHolder.edit, R.drawable.row_edit_marker, R.drawable.row_edit_marker_hover, false);
        SelectorHelper.selector(context, this.viewHolder.moreAction, R.drawable.menu_more_action_icon, R.drawable.menu_more_action_icon_hover, false);
		
		// The row click and the toggle click both call `onStateChange`. The toggle's selected
		// state changes only when `update` runs again with the model.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertaEventListener.onStateChange(model);
			}
		});

		// This has to be handled separately from the row click, because the toggle button consumes
		// its own click.
		viewHolder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertaEventListener.onStateChange(model);
			}
		});

		viewHolder.moreAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertaEventListener.onMoreAction(model);
			}
		});

		viewHolder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertaEventListener.onEdit(model);
			}
		});

		viewHolder.remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertaEventListener.onRemove(model);
			}
		});

	}

	public void changeMoreActions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	slideActionBarWithoutAnimation();
        } else {
        	slideActionBarWithAnimation();
        }		
	}

	/**
	 * The row slides by moving `slideContainer`'s right margin. `OPEN` and `OPENED` use the full
	 * action width and settle to `OPENED`, while `CLOSE` and `CLOSED` use 0 and settle to
	 * `CLOSED`. Any other state leaves the margin at 0, and the action bar is hidden whenever the
	 * result is not `OPENED`.
	 */
	private void slideActionBarWithoutAnimation() {
		ResourceHelper.setBackgroundDrawable(context, viewHolder.slideContainer, R.drawable.listview_row_default_selector);
		viewHolder.actionContainer.setVisibility(View.VISIBLE);

		// The same width, from `MetricsHelper.getInPixels` for 100, is the slide distance in both
		// paths.
		int actionContainerWidth = MetricsHelper.getInPixels(context, 100D);
		int amountToMoveLeft = 0;

		if ((model.actionState == SlidingViewState.OPEN) || (model.actionState == SlidingViewState.OPENED)) {
			amountToMoveLeft = actionContainerWidth;
			model.actionState = SlidingViewState.OPENED;
		} else if ((model.actionState == SlidingViewState.CLOSE) || (model.actionState == SlidingViewState.CLOSED)) {
			amountToMoveLeft = 0;
			model.actionState = SlidingViewState.CLOSED;
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.slideContainer.getLayoutParams();
		params.rightMargin = amountToMoveLeft;
		viewHolder.slideContainer.setLayoutParams(params);

		viewHolder.actionContainer.setVisibility(model.actionState == SlidingViewState.OPENED ? View.VISIBLE : View.GONE);
	}

	public void slideActionBarWithAnimation() {

		// Only transition states animate. Settled states are laid out directly, so binding a
		// recycled row does not replay the slide.
		if ((model.actionState == SlidingViewState.OPEN) || (model.actionState == SlidingViewState.CLOSE)) {
			final int actionContainerWidth = MetricsHelper.getInPixels(context, 100D);

			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// Once `animationEnded` is set, later calls leave the margin where
					// `onAnimationEnd` left it.
					if (!animationEnded) {

						int amountToMoveLeft = 0;

						if (model.actionState == SlidingViewState.OPEN) {
							// Example with a width of 200 px and `interpolatedTime` 0.25: `OPEN`
							// gives a margin of 50, while `CLOSE` gives 200 + (int)(-50) = 150.
							// Opening therefore runs from 0 to 200 and closing from 200 down to 0.
							amountToMoveLeft = (int)(actionContainerWidth * interpolatedTime);
						} else if (model.actionState == SlidingViewState.CLOSE) {
							int negativeNormalAnimation = (int)(actionContainerWidth * -interpolatedTime);
							amountToMoveLeft = actionContainerWidth + negativeNormalAnimation;
						}

						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.slideContainer.getLayoutParams();
						params.rightMargin = amountToMoveLeft;
						viewHolder.slideContainer.setLayoutParams(params);
					}
				}
			};

			// The slide lasts 200 ms.
			animation.setDuration(200);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animationEnded = false;

					ResourceHelper.setBackgroundDrawable(context, viewHolder.slideContainer, R.drawable.listview_row_default_selector);
					// The action bar is shown at the start in both directions, so it stays visible
					// while the row is still moving during a close.
					viewHolder.actionContainer.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animationEnded = true;

					// The state is finalized only at the end. `CLOSE` hides the action bar once
					// the margin has reached 0, and `OPEN` keeps it visible.
					if (model.actionState == SlidingViewState.CLOSE) {
						model.actionState = SlidingViewState.CLOSED;
						viewHolder.actionContainer.setVisibility(View.GONE);
					} else if (model.actionState == SlidingViewState.OPEN) {
						model.actionState = SlidingViewState.OPENED;
					}

				}

				@Override public void onAnimationRepeat(Animation animation) { }
			});
			viewHolder.slideContainer.startAnimation(animation);

		} else {
			// The settled state is applied at once: OPENED shows the actions on white, CLOSED hides
			// them on the row's own background.
			if (model.actionState == SlidingViewState.OPENED) {
				viewHolder.slideContainer.setBackgroundColor(Color.WHITE);
				viewHolder.actionContainer.setVisibility(View.VISIBLE);
			} else {
				ResourceHelper.setBackgroundDrawable(context, viewHolder.slideContainer, R.drawable.listview_row_default_selector);
				viewHolder.actionContainer.setVisibility(View.GONE);
			}

			// `OPENED` uses the full width and `CLOSED` uses 0. Any other state keeps 0, which
			// matches the hidden action bar set above.
			int actionContainerWidth = MetricsHelper.getInPixels(context, 100D);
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


	/**
	 * This listener is used by all five click handlers created in `init`, so it must be set before
	 * the user can tap the row.
	 */
	public final void setAlertaEventListener(AlertaEventListener alertaEventListener) {
		this.alertaEventListener = alertaEventListener;
	}

	/**
	 * Caches the child views found once in `loadHolder`, including the sliding container and the
	 * action bar whose margin and visibility the slide methods change.
	 */
	static class ViewHolder {
		ImageButton toggle;
		TextView horario;
		TextView onibus;
		TextView periodicidade;
		TextView antecedencia;
		TextView toque;
		ImageButton remove;
		ImageButton edit;
		ImageButton moreAction;
		RelativeLayout slideContainer;
		LinearLayout actionContainer;

	}
}
