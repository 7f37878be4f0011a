/*
 * Hosts the ad banner screen: a fragment showing one drawable fills the main frame, and back
 * closes the activity with a push-down transition.
 */
package br.com.lordavan.android.azbus.activity;

import android.os.Bundle;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.fragments.PublicidadeBannerFragment;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.FragmentHelper;

/**
 * Ad screen opened from Home's banner; shows the banner image and closes like the other popups.
 */
public class AdsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_ads);
		// The off-back-stack replace makes the banner the container's root screen, so nothing sits
		// under it to pop.
		FragmentHelper.replace(this, R.id.main_frame, PublicidadeBannerFragment.newInstance(R.drawable.publicidade_banner), null);
	}

	@Override
	public void onBackPressed() {
		// Overrides the default back so the close runs PUSH_DOWN instead of the system transition.
		ActivityHelper.finish(this, AnimationType.PUSH_DOWN);
	}
}
