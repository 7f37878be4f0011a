/*
 * Checks that ObservableScrollView passes its new and old scroll offsets to the listener it is
 * given.
 */
package br.com.lordavan.commons.view.scroll;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObservableScrollViewTest {

	private int[] posicao;

	@Test
	public void tellsItsListenerWhereItScrolled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ObservableScrollView rolagem = new ObservableScrollView(activity, Robolectric.buildAttributeSet().build());
		View conteudo = new View(activity);
		// The content is 1000 pixels tall inside a 100-pixel view, so a 50-pixel scroll lies
		// within the scroll range and is not clamped.
		conteudo.setMinimumHeight(1000);
		rolagem.addView(conteudo);
		rolagem.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		rolagem.layout(0, 0, 100, 100);
		// Keeps only the latest call's arguments, in the order x, y, oldX, oldY.
		rolagem.setScrollViewListener((view, x, y, oldX, oldY) -> posicao = new int[] { x, y, oldX, oldY });

		rolagem.scrollTo(0, 50);

		// Scrolling down from the top gives new offsets 0, 50 and old offsets 0, 0.
		assertArrayEquals(new int[] { 0, 50, 0, 0 }, posicao);
	}
}
