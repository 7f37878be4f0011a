/*
 * Stand-in for EdgeEffectGridView (uk.co.androidalliance.edgeeffectoverride), which no registry
 * serves: a plain GridView, with the platform's own overscroll glow.
 */
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class EdgeEffectGridView extends GridView {

	public EdgeEffectGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
