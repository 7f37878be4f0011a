/*
 * Drives an EndlessListView inflated from the app's menu layout, with a 50-row adapter whose
 * onScrollNext only counts requests in the pedidos field. Each step idles the main looper so that
 * queued layout and scroll callbacks run before the assertions. The test checks four things: the
 * next page is asked for once when the last row shows, the request is armed again only by a data
 * change, the loading footer shows only while more data is expected, and notifyEndOfList removes
 * the footer and stops further requests.
 */
package br.com.lordavan.commons.view.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.lordavan.android.azbus.R;

@RunWith(RobolectricTestRunner.class)
public class EndlessListViewTest {

	private int pedidos = 0;

	@Test
	public void asksForThePageAtTheLastRowAndShowsTheLoadingViewUntilTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// As the screens do: the list of layout menu_left and the footer listview_row_loading_footer.
		View menu = activity.getLayoutInflater().inflate(R.layout.menu_left, null);
		EndlessListView lista = menu.findViewById(R.id.menu_list);
		EndlessListAdapter adapter = new EndlessListAdapter() {
			protected void onScrollNext() { pedidos++; }
			public int getCount() { return 50; }
			public Object getItem(int position) { return null; }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) { return new TextView(parent.getContext()); }
		};
		lista.setLoadingView(activity.getLayoutInflater().inflate(R.layout.listview_row_loading_footer, null));
		lista.setAdapter(adapter);
		activity.setContentView(menu);
		shadowOf(Looper.getMainLooper()).idle();

		// Rows taller than the screen: nothing is asked and no loading row shows yet.
		assertEquals(0, pedidos);
		assertEquals(0, lista.getFooterViewsCount());

		// At the last row the next page is asked for once, and the loading row stays while it loads.
		lista.setSelection(49);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pedidos);
		assertEquals(1, lista.getFooterViewsCount());

		// New data arm the request for the next page again, once the last row shows.
		adapter.notifyDataSetChanged();
		// A 1000-pixel scroll after notifyDataSetChanged brings the last row into view again,
		// which counts as the second request.
		lista.scrollListBy(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pedidos);

		// After the end is signalled, no third request follows even though the last row is still
		// on screen.
		adapter.notifyEndOfList();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, lista.getFooterViewsCount());
		assertEquals(2, pedidos);
	}
}
