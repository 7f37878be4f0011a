package br.com.lordavan.commons.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lordavan.commons.R;

/**
 * Modal "please wait" box: a spinning image over a message. The caller dismisses it.
 */
public class ProgressHUD extends Dialog {

	private ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressHUD show(Context context, int messageResId, DialogInterface.OnCancelListener cancelListener) {
		return show(context, context.getString(messageResId), cancelListener);
	}

	public static ProgressHUD show(Context context, CharSequence message, DialogInterface.OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progress_hud);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public void setMessage(CharSequence message) {
		TextView mensagem = (TextView) findViewById(R.id.message);
		mensagem.setText(message);
	}

	/**
	 * The spinner's background is the animation list R.anim.spinner, which runs only once the
	 * window is shown.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView spinner = (ImageView) findViewById(R.id.spinnerImageView);
		AnimationDrawable animacao = (AnimationDrawable) spinner.getBackground();
		animacao.start();
	}
}
