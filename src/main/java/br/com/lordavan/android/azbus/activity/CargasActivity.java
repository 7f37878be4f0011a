/*
 * Menu screen that shows CargasFragment in main_frame under a header that fragments can change
 * through the HeaderActivity methods. onCreate sets the layout, builds the sliding menu, creates
 * the header with a default specification and then places the first fragment, in that order, since
 * R.id.header and the header holder must exist before updateHeader is used.
 */
package br.com.lordavan.android.azbus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.fragments.CargasFragment;
import br.com.lordavan.android.azbus.helper.header.HeaderHolder;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.HeaderActivity;
import br.com.lordavan.commons.helper.FragmentHelper;

public class CargasActivity extends BaseMenuActivity implements HeaderActivity {

	private HeaderHolder headerHolder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initComponents();
	}

	public void initComponents() {
		super.setContentView(R.layout.activity_cargas);

		super.initMenu();

		initHeader();

		initFirstFragment();
	}

	public void initFirstFragment() {
		Fragment mainFragment = new CargasFragment();
		initFragment(mainFragment);
	}

	public void initFragment(Fragment fragment) {
		FragmentHelper.replace(this, R.id.main_frame, fragment, null);
	}

	private void initHeader() {
		headerHolder = new HeaderHolder(this, R.id.header);
		updateHeader(new HeaderSpecification());
	}

	@Override
	public void updateHeader(HeaderSpecification spec) {
		headerHolder.setSpec(spec);
		// The spec is stored first so update renders the new values.
		headerHolder.update();
	}

	@Override
	public HeaderSpecification getHeader() {
		return headerHolder.getSpec();
	}

}
