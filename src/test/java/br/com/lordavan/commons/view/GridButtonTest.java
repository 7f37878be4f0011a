/*
 * Builds a GridButton from an attribute set, as a layout would, inside a fresh Activity, and
 * checks its look and its click reporting by dispatching raw touch events. aparencia compares
 * text, size, colour and icon resource against the normal or the hover look. An ordinary button
 * shows hover only while pressed and reports a click when released inside it; leaving its bounds
 * cancels the click. Active buttons keep the hover look, and read-only ones report no clicks.
 */
package br.com.lordavan.commons.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.lordavan.commons.R;

@RunWith(RobolectricTestRunner.class)
public class GridButtonTest {

	/**
	 * Counts clicks reported by the listener; JUnit makes a new test instance for each method, so
	 * it starts at 0.
	 */
	private int cliques = 0;

	// como um layout cria o botao: os atributos da app, lidos pelo styleable de commons R
	private GridButton criar(String readOnly, String active) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridButton botao = new GridButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.icon, "@drawable/header_search")
				.addAttribute(R.attr.hover_icon, "@drawable/header_search_hover")
				.addAttribute(android.R.attr.text, "Buscar")
				.addAttribute(android.R.attr.textAllCaps, "true")
				.addAttribute(android.R.attr.textColor, "#FFFFFFFF")
				.addAttribute(R.attr.hover_textColor, "#FFFF0000")
				.addAttribute(android.R.attr.textSize, "20px")
				.addAttribute(R.attr.background, "#FF0000FF")
				.addAttribute(R.attr.border_width, "4px")
				.addAttribute(R.attr.border_color, "#FF00FF00")
				.addAttribute(R.attr.read_only, readOnly)
				.addAttribute(R.attr.active, active)
				.build());
		botao.setOnGridButtonClickListener(b -> cliques++);
		activity.setContentView(botao);
		// Idling lets the layout pass run, so the button has a size before the tests read
		// getWidth.
		shadowOf(Looper.getMainLooper()).idle();
		return botao;
	}

	private static void tocar(GridButton botao, int acao, float x) {
		// Down time and event time are 0 and y is 5; an x past the width moves the touch outside
		// the button.
		botao.dispatchTouchEvent(MotionEvent.obtain(0, 0, acao, x, 5, 0));
	}

	private static void aparencia(GridButton botao, int cor, int icone) {
		TextView texto = botao.findViewById(R.id.grid_button_text);
		// textAllCaps turns the text into capitals.
		assertEquals("BUSCAR", texto.getText().toString());
		assertEquals(20f, texto.getTextSize(), 0);
		assertEquals(cor, texto.getCurrentTextColor());
		assertEquals(icone, shadowOf(((ImageView) botao.findViewById(R.id.grid_button_image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void showsItsAttributesAndTheHoverLookWhilePressedThenReportsTheClick() {
		GridButton botao = criar("false", "false");
		aparencia(botao, 0xFFFFFFFF, br.com.lordavan.android.azbus.R.drawable.header_search);
		// com borda, o fundo e um bitmap do tamanho do botao depois do layout
		assertTrue(botao.getBackground() instanceof BitmapDrawable);
		// The bordered background is a bitmap drawn at the button's laid-out width.
		assertEquals(botao.getWidth(), ((BitmapDrawable) botao.getBackground()).getBitmap().getWidth());

		tocar(botao, MotionEvent.ACTION_DOWN, 5);
		aparencia(botao, 0xFFFF0000, br.com.lordavan.android.azbus.R.drawable.header_search_hover);
		tocar(botao, MotionEvent.ACTION_UP, 5);
		aparencia(botao, 0xFFFFFFFF, br.com.lordavan.android.azbus.R.drawable.header_search);
		// Releasing inside the bounds reported one click and restored the normal look.
		assertEquals(1, cliques);

		// o dedo que sai do botao cancela o clique, mesmo se voltar
		tocar(botao, MotionEvent.ACTION_DOWN, 5);
		tocar(botao, MotionEvent.ACTION_MOVE, botao.getWidth() + 10);
		// Moving outside drops the hover look at once.
		aparencia(botao, 0xFFFFFFFF, br.com.lordavan.android.azbus.R.drawable.header_search);
		tocar(botao, MotionEvent.ACTION_MOVE, 5);
		tocar(botao, MotionEvent.ACTION_UP, 5);
		// Coming back inside and releasing still reports nothing.
		assertEquals(1, cliques);

		// ativo, o botao guarda o visual de hover ao soltar, sair ou cancelar o toque
		botao.active = true;
		// active is set directly, so updateControls is needed to apply the hover look.
		botao.updateControls();
		for (int acao : new int[] { MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL }) {
			tocar(botao, MotionEvent.ACTION_DOWN, 5);
			// MOVE goes outside the bounds; UP and CANCEL stay inside.
			tocar(botao, acao, acao == MotionEvent.ACTION_MOVE ? botao.getWidth() + 10 : 5);
			aparencia(botao, 0xFFFF0000, br.com.lordavan.android.azbus.R.drawable.header_search_hover);
		}
	}

	@Test
	public void anActiveReadOnlyButtonShowsTheHoverLookAndReportsNoClick() {
		GridButton botao = criar("true", "true");
		// Active from its attributes, it starts in the hover look.
		aparencia(botao, 0xFFFF0000, br.com.lordavan.android.azbus.R.drawable.header_search_hover);
		tocar(botao, MotionEvent.ACTION_DOWN, 5);
		tocar(botao, MotionEvent.ACTION_UP, 5);
		// Being read-only, the touch reports no click.
		assertEquals(0, cliques);
	}
}
