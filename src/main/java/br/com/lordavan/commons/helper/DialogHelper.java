/*
 * Builds and shows custom modal dialogs in two forms: a confirm dialog with cancel and confirm
 * buttons, and an alert dialog with a single OK button. The resource-id overloads turn title and
 * message ids into strings through ResourceHelper, and the shorter overloads pass a null icon.
 * Every path ends in one of the two full methods, which set the layout, size the window, fill the
 * optional views and wire the buttons. Each button hands its BUTTON_ constant and the dialog to a
 * DialogButtonListener. No code here dismisses the dialog, so closing it is left to that listener.
 */
package br.com.lordavan.commons.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lordavan.commons.R;
import br.com.lordavan.commons.listener.DefaultDialogButtonListener;
import br.com.lordavan.commons.listener.DialogButtonListener;

public class DialogHelper
{
    /**
     * These values are passed as the first argument of DialogButtonListener.onClick to tell which
     * button was pressed.
     */
    public static final int BUTTON_CANCEL  = 0;
    public static final int BUTTON_CONFIRM = 1;
    public static final int BUTTON_OK      = 2;

	public static void showConfirmDialog(Context context, Integer tituloStringId, Integer mensagemStringId, final DialogButtonListener listener)
	{
        showConfirmDialog(context, tituloStringId, mensagemStringId, null, listener);
	}

	public static void showConfirmDialog(Context context, Integer tituloStringId, Integer mensagemStringId, Integer tituloIconId, final DialogButtonListener listener)
	{
	    String strTitulo   = ResourceHelper.getStr(context, tituloStringId);
	    String strMensagem = ResourceHelper.getStr(context, mensagemStringId);

        showConfirmDialog(context, strTitulo, strMensagem, tituloIconId, listener);
	}

	public static void showConfirmDialog(Context context, CharSequence titulo, CharSequence message, final DialogButtonListener listener)
	{
        showConfirmDialog(context, titulo, message, null, listener);
	}

	public static void showConfirmDialog(Context context, CharSequence titulo, CharSequence message, Integer tituloIconId, final DialogButtonListener listener)
	{
	    // Swapping a null listener for a default one here lets the click handlers below call it
	    // without a null check.
	    final DialogButtonListener dialogListener = checkDialogListener(listener);

        final Dialog dialog = new Dialog(context, R.style.Background_Lordavan_Widget_Dialog);
        // Android requires window features to be requested before content is set, so this call
        // must stay before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_confirm);
        // Neither the back key nor a touch outside closes the dialog, so its buttons are the only
        // way out.
        dialog.setCancelable(false);

        // dialog ocupa 80% da largura da tela
        int larguraTela = MetricsHelper.getDeviceWidth(context);
        WindowManager.LayoutParams medidas = dialog.getWindow().getAttributes();
        // The margin is computed with integer division. A 1080-pixel screen gives 1080 - 108 * 2 =
        // 864. A 1085-pixel screen keeps the 108-pixel margin on each side and gives 869.
        medidas.width = larguraTela - (larguraTela / 10) * 2;
        medidas.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes to the attributes reach the window only once they are passed back through
        // setAttributes.
        dialog.getWindow().setAttributes(medidas);

        // The title, icon and message views are changed only when a value is given; otherwise they
        // keep the visibility set in the layout.
        if (titulo != null) {
            TextView title = (TextView) dialog.findViewById(R.id.titulo);
            title.setText(titulo);
            title.setVisibility(View.VISIBLE);
        }

        if (tituloIconId != null) {
            ImageView iconeTitulo = (ImageView) dialog.findViewById(R.id.icone);
            iconeTitulo.setVisibility(View.VISIBLE);
            iconeTitulo.setImageResource(tituloIconId);
        }

        if (message != null) {
            TextView mensagem = (TextView) dialog.findViewById(R.id.mensagem);
            mensagem.setText(message);
            mensagem.setVisibility(View.VISIBLE);
        }

        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The dialog itself is passed along so the listener can dismiss it.
                dialogListener.onClick(BUTTON_CANCEL, dialog);
            }
        });

        Button confirm = (Button) dialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialogListener.onClick(BUTTON_CONFIRM, dialog);
            }
        });

        // show runs last, after every view and click handler is set up.
        dialog.show();
	}

    public static void showAlertDialog(Context context, Integer tituloStringId, Integer mensagemStringId, final DialogButtonListener listener)
    {
        showAlertDialog(context, tituloStringId, mensagemStringId, null, listener);
    }

    public static void showAlertDialog(Context context, Integer tituloStringId, Integer mensagemStringId, Integer tituloIconId, final DialogButtonListener listener)
    {
        String strTitulo   = ResourceHelper.getStr(context, tituloStringId);
        String strMensagem = ResourceHelper.getStr(context, mensagemStringId);

        showAlertDialog(context, strTitulo, strMensagem, tituloIconId, listener);
    }

    public static void showAlertDialog(Context context, CharSequence titulo, CharSequence message, final DialogButtonListener listener)
    {
        showAlertDialog(context, titulo, message, null, listener);
    }

    /**
     * Follows the same steps as the confirm variant, but with the alert layout and a single OK
     * button. A change to sizing or to the optional views must be made in both methods.
     */
    public static void showAlertDialog(Context context, CharSequence titulo, CharSequence message, Integer tituloIconId, final DialogButtonListener listener)
    {
        final DialogButtonListener dialogListener = checkDialogListener(listener);

        final Dialog dialog = new Dialog(context, R.style.Background_Lordavan_Widget_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCancelable(false);

        // dialog ocupa 80% da largura da tela
        int larguraTela = MetricsHelper.getDeviceWidth(context);
        WindowManager.LayoutParams medidas = dialog.getWindow().getAttributes();
        medidas.width = larguraTela - (larguraTela / 10) * 2;
        medidas.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(medidas);

        if (titulo != null) {
            TextView title = (TextView) dialog.findViewById(R.id.titulo);
            title.setText(titulo);
            title.setVisibility(View.VISIBLE);
        }

        if (tituloIconId != null) {
            ImageView iconeTitulo = (ImageView) dialog.findViewById(R.id.icone);
            iconeTitulo.setVisibility(View.VISIBLE);
            iconeTitulo.setImageResource(tituloIconId);
        }

        if (message != null) {
            TextView mensagem = (TextView) dialog.findViewById(R.id.mensagem);
            mensagem.setText(message);
            mensagem.setVisibility(View.VISIBLE);
        }

        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialogListener.onClick(BUTTON_OK, dialog);
            }
        });

        dialog.show();
    }

    /**
     * DefaultDialogButtonListener stands in whenever the caller passes no listener.
     */
    private static DialogButtonListener checkDialogListener(DialogButtonListener listener) {
        if (listener == null) {
            listener = new DefaultDialogButtonListener();
        }
        return listener;
    }
}
