/*
 * Main menu screen showing DashboardFragment under a header, with an optional floating ad banner
 * and push registration. When ADS_HABILITADO is stored true, the banner is shown full size and the
 * side menu disabled; after AD_DELAY the main layout shrinks to 95% of its height and the banner
 * collapses in two animation steps, after which its text scrolls and the menu is re-enabled.
 * Tapping the banner text opens AdsActivity. Device registration through GCMUtil runs on each
 * creation until DEVICE_REGISTRADO is set.
 */
package br.com.lordavan.android.azbus.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.fragments.DashboardFragment;
import br.com.lordavan.android.azbus.helper.GCMUtil;
import br.com.lordavan.android.azbus.helper.header.HeaderHolder;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.HeaderActivity;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.FragmentHelper;

public class HomeActivity extends BaseMenuActivity implements HeaderActivity {

	private HeaderHolder headerHolder = null;

	private final int AD_DELAY = 3000; // 3s
	private final int AD_SLIDE_SPEED = 300; // 300ms
	private final int AD_CHAR_SPEED = 140; // 140ms por caracter
	/**
	 * The two percentages sum to 1.0: the collapsed banner keeps 5% of its own height and the main
	 * layout keeps 95% of its height.
	 */
	private final float AD_HEIGHT_PERCENT = 0.05F;
	private final float MAIN_HEIGHT_PERCENT = 0.95F;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initComponents();
	}

	public void initComponents() {
		super.setContentView(R.layout.activity_home);

		super.initMenu();

		// initAds must follow initMenu because it disables leftMenu, which is null before the menu
		// is built.
		initAds();

		initHeader();

		initFirstFragment();

		registerDevice();
	}

	public void initFirstFragment() {
		Fragment mainFragment = new DashboardFragment();
		initFragment(mainFragment);
	}

	public void initFragment(Fragment fragment) {
		FragmentHelper.replace(this, R.id.main_frame, fragment, null);
	}

	private void initAds() {
		final RelativeLayout adsFloating = (RelativeLayout) findViewById(R.id.ads_floating_container);
		final ViewGroup mainFrame = (ViewGroup) findViewById(R.id.main_layout);
		final boolean adsEnabled = AppContext.getBoolean(this, ContextKey.ADS_HABILITADO, false);

		if (adsEnabled) {
			// The menu stays disabled until the collapse finishes in the inner onAnimationEnd,
			// which re-enables it.
			leftMenu.setEnabled(false);

			adsFloating.setVisibility(View.VISIBLE);
			adsFloating.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread after 3 s, once layout has measured mainFrame; width
					// is pinned to its measured value and height cut to 95%, e.g. 1000 px becomes
					// Math.round(950.0) = 950.
					ViewGroup.LayoutParams params = mainFrame.getLayoutParams();
					params.width = mainFrame.getWidth();
					params.height = Math.round(mainFrame.getHeight() * MAIN_HEIGHT_PERCENT);
					mainFrame.setLayoutParams(params);

					collapseInitialAd(adsFloating);
				}
			}, AD_DELAY);

			ViewGroup containerText = (ViewGroup) findViewById(R.id.container_text);
			containerText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityHelper.start(HomeActivity.this, AdsActivity.class, AnimationType.PUSH_UP);
				}
			});
		} else {
			adsFloating.setVisibility(View.GONE);
		}
	}

	public void collapseInitialAd(final View view) {
		ViewGroup containerInfo = (ViewGroup) findViewById(R.id.container_info);
		final ViewGroup containerText = (ViewGroup) findViewById(R.id.container_text);
		// Step one fades the info container out over 200 ms; fillAfter keeps it invisible after
		// the animation ends.
		AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
		fadeAnimation.setDuration(200);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Step two scales the banner vertically from full to 5% height, pivoting on its
				// bottom edge (y pivot 1.0 relative to itself), over 300 ms.
				ScaleAnimation anim = new ScaleAnimation(1.0F, 1.0F, 1.0F, AD_HEIGHT_PERCENT, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
				anim.setDuration(AD_SLIDE_SPEED);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// A scale animation only changes drawing, so the real layout height is set
						// to match once it ends, e.g. a 400 px banner becomes Math.round(20.0) =
						// 20 px.
						int width = view.getWidth();
						int height = Math.round(view.getHeight() * AD_HEIGHT_PERCENT);

						ViewGroup.LayoutParams params = view.getLayoutParams();
						params.width = width;
						params.height = height;

						view.setLayoutParams(params);

						containerText.setVisibility(View.VISIBLE);

						TextView adText = (TextView) findViewById(R.id.ad_text);
						Paint paint = adText.getPaint();
						String text = adText.getText().toString();
						// The text view is widened to the measured text width so the scroll
						// animation moves a view as wide as the whole string.
						float textWidth = paint.measureText(text);

						ViewGroup.LayoutParams adTextParams = adText.getLayoutParams();
						adTextParams.width = (int) textWidth;
						adText.setLayoutParams(adTextParams);

						Animation scrollAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.scroll_text);
						// Duration grows with length: a 50-character text scrolls for 50 × 140 =
						// 7000 ms.
						scrollAnimation.setDuration(text.length() * AD_CHAR_SPEED);
						adText.startAnimation(scrollAnimation);

						leftMenu.setEnabled(true);
					}
				});
				view.startAnimation(anim);
			}
		});
		containerInfo.startAnimation(fadeAnimation);
	}

	private void registerDevice() {
		// Registration is attempted each time this screen is created until DEVICE_REGISTRADO is set.
		if (!AppContext.getBoolean(this, ContextKey.DEVICE_REGISTRADO, false)) {
			GCMUtil.getInstance().registerDevice(this);
		}
	}

	public void initHeader() {
		headerHolder = new HeaderHolder(this, R.id.header);
		updateHeader(new HeaderSpecification());
	}

	@Override
	public void updateHeader(HeaderSpecification spec) {
		headerHolder.setSpec(spec);
		headerHolder.update();
	}

	@Override
	public HeaderSpecification getHeader() {
		return headerHolder.getSpec();
	}

}
