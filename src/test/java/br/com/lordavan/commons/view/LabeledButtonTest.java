/*
 * Checks under Robolectric how LabeledButton switches its top compound drawable between the icon
 * and hover-icon resources as touches arrive. criar builds the button from an attribute set inside
 * a real activity. tocar may dispatch one touch, then asserts which resource the top drawable was
 * created from. In plain mode the hover icon tracks the press. In checkbox mode it tracks the
 * selected state and ignores touches.
 */
package br.com.lordavan.commons.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.lordavan.commons.R;

@RunWith(RobolectricTestRunner.class)
public class LabeledButtonTest {

	private static final int ICONE = br.com.lordavan.android.azbus.R.drawable.header_add;
	private static final int HOVER = br.com.lordavan.android.azbus.R.drawable.header_add_hover;

	private static LabeledButton criar(String checkbox) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LabeledButton botao = new LabeledButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.icon, "@drawable/header_add")
				.addAttribute(R.attr.hover_icon, "@drawable/header_add_hover")
				.addAttribute(R.attr.checkbox, checkbox)
				.addAttribute(android.R.attr.text, "Adicionar")
				.build());
		activity.setContentView(botao);
		return botao;
	}

	private static void tocar(LabeledButton botao, int acao, int icone) {
		// A negative action sends no touch and only checks the current icon, as the first -1 call
		// in showsTheHoverIconWhilePressed does.
		if (acao >= 0) {
			botao.dispatchTouchEvent(MotionEvent.obtain(0, 0, acao, 5, 5, 0));
		}
		// Index 1 of getCompoundDrawables is the top drawable, in the order left, top, right,
		// bottom.
		assertEquals(icone, shadowOf(botao.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void showsTheHoverIconWhilePressed() {
		LabeledButton botao = criar("false");
		tocar(botao, -1, ICONE);
		tocar(botao, MotionEvent.ACTION_DOWN, HOVER);
		tocar(botao, MotionEvent.ACTION_UP, ICONE);
		// um toque cancelado (o pai rola) tambem volta ao icone normal
		tocar(botao, MotionEvent.ACTION_DOWN, HOVER);
		tocar(botao, MotionEvent.ACTION_CANCEL, ICONE);
		assertEquals("Adicionar", botao.getText());
	}

	@Test
	public void inCheckboxModeATouchLeavesTheSelectedIcon() {
		// The checkbox attribute is given as the string "true" or "false", not as a boolean.
		LabeledButton botao = criar("true");
		tocar(botao, MotionEvent.ACTION_DOWN, ICONE);
		tocar(botao, MotionEvent.ACTION_UP, ICONE);
		// Once selected, the hover icon shows and stays through both DOWN and UP, unlike plain
		// mode, where UP restores the normal icon.
		botao.setSelected(true);
		tocar(botao, MotionEvent.ACTION_DOWN, HOVER);
		tocar(botao, MotionEvent.ACTION_UP, HOVER);
	}
}
