/*
 * Base screen that hosts fragments in R.id.main_frame by default, or in a given container, and
 * reports each start to analytics except for HomeActivity and CargasActivity.
 */
package br.com.lordavan.android.azbus.activity;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.singleton.AnalyticsContext;
import br.com.lordavan.commons.activity.BaseFragmentActivity;

public class BaseActivity extends BaseFragmentActivity {

	public BaseActivity() {
		super(R.id.main_frame);
	}

	public BaseActivity(int fragmentContainerId) {
		super(fragmentContainerId);
	}

	@Override
	protected void onStart() {
		trackEnterView();
		super.onStart();
	}

	private void trackEnterView() {
		// HomeActivity e CargasActivity nao sao rastreadas aqui
		if (getClass() != HomeActivity.class && getClass() != CargasActivity.class) {
			// getClass() yields the concrete subclass, so each screen is tracked under its own
			// class.
			AnalyticsContext.getInstance().trackView(this, getClass());
		}
	}
}
