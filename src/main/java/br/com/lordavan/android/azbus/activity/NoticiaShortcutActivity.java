/*
 * Shows one news item picked by the "noticiaID" intent extra, under a header whose only button
 * closes the screen. onCreate plays the push-up animation, sets the layout, builds the header,
 * then asks NoticiaService for the item. The request listener shows a progress HUD before the
 * request runs. On success it puts the first result into main_frame as a NoticiaConteudoFragment;
 * on error it shows an alert. The close button and the back key both end the activity with the
 * push-down animation.
 */
package br.com.lordavan.android.azbus.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.fragments.NoticiaConteudoFragment;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderHolder;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.HeaderActivity;
import br.com.lordavan.android.azbus.interfaces.listeners.NoticiaRequestListener;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.android.azbus.services.NoticiaService;
import br.com.lordavan.commons.activity.BaseFragmentActivity;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.DialogHelper;
import br.com.lordavan.commons.helper.FragmentHelper;
import br.com.lordavan.commons.listener.BackPressedEventListener;
import br.com.lordavan.commons.listener.DialogButtonListener;
import br.com.lordavan.commons.view.ProgressHUD;

import java.util.List;

public class NoticiaShortcutActivity extends BaseFragmentActivity implements HeaderActivity {
	private ProgressHUD progressHUD;
	private HeaderHolder headerHolder = null;

	/**
	 * The no-argument constructor hosts fragments in R.id.main_frame, the same container
	 * onComplete replaces into.
	 */
	public NoticiaShortcutActivity() {
		this(R.id.main_frame);
	}

	public NoticiaShortcutActivity(int fragmentContainerId) {
		super(fragmentContainerId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHelper.runAnimation(this, AnimationType.PUSH_UP);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_noticias_notificacao);
		// Builds the header before starting the request, since updateHeader needs headerHolder to
		// be set.
		this.initComponents();
	}

	private void initComponents() {
		this.initHeader();
		this.initFragment();
	}

	public void initFragment() {
		// A missing extra yields 0, which is still passed to buscarNoticia unchanged.
		int noticiaID = this.getIntent().getIntExtra("noticiaID", 0);
		// Holds the activity so the anonymous listener and the alert dialog can use it as their
		// Context.
		final NoticiaShortcutActivity activity = this;
		NoticiaService noticiaService = new NoticiaService(this);

		noticiaService.buscarNoticia(noticiaID, new NoticiaRequestListener() {

			@Override
			public void onBeforeExecute() {
				progressHUD = ProgressHUD.show(activity, R.string.importando_noticias, null);
			}

			@Override
			public void onComplete(List<Noticia> noticias) {
				// An empty result leaves the frame as it was and only closes the HUD; when there
				// are several results, only the first is shown.
				if (!noticias.isEmpty()) {
					Noticia noticia = noticias.get(0);
					Fragment noticiaFragment = new NoticiaConteudoFragment(noticia);
					FragmentHelper.replace(NoticiaShortcutActivity.this, R.id.main_frame, noticiaFragment, null);
				}
				// Closes the HUD shown in onBeforeExecute, whether or not a fragment was added.
				progressHUD.dismiss();
			}

			@Override
			public void onError(Exception e) {
				progressHUD.dismiss();
				Log.e(LoginActivity.class.getName(), "Erro ao buscar noticias", e);
				DialogHelper.showAlertDialog(activity, null, R.string.erro_importando_noticias, new DialogButtonListener() {

					@Override
					public void onClick(int buttonPosition, Dialog dialog) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	public void initHeader() {
		// Must come before updateHeader, which reads headerHolder.
		this.headerHolder = new HeaderHolder(this, R.id.header);
		this.updateHeader(new HeaderSpecification());
	}

	public void configBackButton() {
		this.setOnBackPressedListener(new BackPressedEventListener() {

			@Override
			public void onBackPressed() {
				finishActivity();
			}
		});
	}

	@Override
	public void updateHeader(HeaderSpecification spec) {
		// Whatever spec the caller passes, these fields are overwritten: no logo, no left button,
		// a close button on the right and the news title.
		spec.setDisplayLogo(false);
		spec.setLeftButtonType(null);
		spec.setRightButtonType(HeaderButtonType.CLOSE_BUTTON);
		spec.setRightButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		spec.setTitle(R.string.noticias);
		this.headerHolder.setSpec(spec);
		this.headerHolder.update();
		// Registers the back handler again on each header update, so the back key and the close
		// button share finishActivity.
		this.configBackButton();
	}

	@Override
	public HeaderSpecification getHeader() {
		// Valid only after initHeader has set headerHolder.
		return this.headerHolder.getSpec();
	}

	public void finishActivity() {
		ActivityHelper.finish(this, AnimationType.PUSH_DOWN);
	}

}
