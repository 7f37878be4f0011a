/*
 * About screen: loads its layout, then wires a close button and five rows to click handlers, and
 * each row's label changes color while pressed. Feedback and share build an email body from string
 * resources and send it through a chooser in sendMail. Review opens the store page through
 * AppHelper. Like opens the page in the installed app or falls back to the web. Terms opens
 * EulaActivity in read-only mode. The close button and the back key both finish with the push-down
 * animation.
 */
package br.com.lordavan.android.azbus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.AppHelper;
import br.com.lordavan.commons.helper.ResourceHelper;
import br.com.lordavan.commons.helper.SelectorHelper;

public class SobreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViewElements();
		this.initComponents();
	}

	public void initComponents() {
		/* Inicialize seus componentes de tela aqui */
	}

	private void initViewElements() {
		// The layout must be set before any findViewById call below, or those lookups find no
		// views.
		super.setContentView(R.layout.activity_sobre);

		// Close about
		final ImageButton closeAbout = (ImageButton) this.findViewById(R.id.close_about);
		// Passes the normal and hover drawables for the close button.
		SelectorHelper.selector(this, closeAbout, R.drawable.header_remove, R.drawable.header_remove_hover);
		closeAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closePopupActivity();
			}
		});

		// Feedback
		View feedbackApp = this.findViewById(R.id.feedback_app);
		// Sets a touch listener that only recolors the label; the click listener below still fires
		// because that touch listener returns false.
		this.configButtonLabelState(feedbackApp, R.id.feedback_label);
		feedbackApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the version as "name/code", for example name 1.2 and code 12 give
				// "1.2/12".
				String version = AppHelper.getVersionName(SobreActivity.this) + "/"
						+ AppHelper.getVersionCode(SobreActivity.this);
				String email1 = ResourceHelper.getStr(SobreActivity.this, R.string.email_feedback_1);
				String email2 = ResourceHelper.getStr(SobreActivity.this, R.string.email_feedback_2);
				String email3 = ResourceHelper.getStr(SobreActivity.this, R.string.email_feedback_3);
				String releaseName = Build.VERSION.RELEASE;
				// The body joins email1, email2, the version, email3 and the Android release
				// string, and goes to one fixed address.
				SobreActivity.this.sendMail(ResourceHelper.getStr(SobreActivity.this, R.string.email_feedback_title),
						ResourceHelper.getStr(SobreActivity.this, R.string.email_feedback_subject), email1 + email2
								+ version + email3 + releaseName, "suporte@mail.example");
			}
		});

		// Share
		View shareApp = this.findViewById(R.id.share_app);
		this.configButtonLabelState(shareApp, R.id.share_label);
		shareApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String appPackageName = SobreActivity.this.getPackageName();
				// The store link is built from this app's own package name.
				final String url = "http://play.google.com/store/apps/details?id=" + appPackageName;
				String email = ResourceHelper.getStr(SobreActivity.this, R.string.email_share);
				String emailSite = ResourceHelper.getStr(SobreActivity.this, R.string.email_share_site);
				// Passing a null destination leaves EXTRA_EMAIL unset, so the user picks the
				// recipient.
				SobreActivity.this.sendMail(ResourceHelper.getStr(SobreActivity.this, R.string.email_share_title),
						ResourceHelper.getStr(SobreActivity.this, R.string.email_share_subject), email + url + "\n\n"
								+ emailSite, null);
			}
		});

		// Review
		View reviewAppButton = this.findViewById(R.id.review_app);
		this.configButtonLabelState(reviewAppButton, R.id.review_label);
		reviewAppButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppHelper.showInPlayStore(SobreActivity.this);
			}
		});

		// Like
		View likeApp = this.findViewById(R.id.like_app);
		this.configButtonLabelState(likeApp, R.id.like_label);
		likeApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent fbIntent = null;
				try {
					// getPackageInfo throws when the package is not installed, which sends control
					// to the catch and its web URL; any other failure inside the try also lands
					// there.
					getPackageManager().getPackageInfo("com.facebook.katana", 0);
					String fbPageID = ResourceHelper.getStr(SobreActivity.this, R.string.app_fb_page_id);
					fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + fbPageID));

				} catch (Exception e) {
					String fbPage = ResourceHelper.getStr(SobreActivity.this, R.string.app_fb_page);
					fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + fbPage));
				}

				if (fbIntent != null) {
					startActivity(fbIntent);
				}
			}
		});
		
		// Terms
		View termsApp = this.findViewById(R.id.terms_app);
		this.configButtonLabelState(termsApp, R.id.terms_label);
		termsApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle extras = new Bundle();
				// The readOnly flag travels to EulaActivity in the extras.
				extras.putBoolean("readOnly", true);
				
				ActivityHelper.start(SobreActivity.this, EulaActivity.class, extras, AnimationType.PUSH_UP);
			}
		});

	}

	private void sendMail(String title, String subject, String message, String destination) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The text/html type limits the chooser to apps that accept that type.
		emailIntent.setType("text/html");
		if (destination != null) {
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { destination });
		}
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, message);
		// createChooser shows the picker under the given title.
		startActivity(Intent.createChooser(emailIntent, title));
	}

	@Override
	public void onBackPressed() {
		// Back does the same as the close button, so both exits use the push-down animation.
		this.closePopupActivity();
	}

	private void closePopupActivity() {
		ActivityHelper.finish(this, AnimationType.PUSH_DOWN);
	}

	private void configButtonLabelState(View button, int labelId) {
		// Configura a cor do rotulo ao tocar no botao
		final TextView label = (TextView) button.findViewById(labelId);
		// Both colors are read once, when the row is set up, and captured by the listener.
		final int originalColor = this.getResources().getColor(R.color.dashboard_button_text);
		final int hoverColor = this.getResources().getColor(R.color.dashboard_button_text_hover);

		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();
				// ACTION_DOWN sets the hover color and UP or CANCEL restore it; other actions such
				// as MOVE leave the color as it is.
				if (eventAction == MotionEvent.ACTION_DOWN) {
					label.setTextColor(hoverColor);
				} else if (eventAction == MotionEvent.ACTION_CANCEL) {
					label.setTextColor(originalColor);
				} else if (eventAction == MotionEvent.ACTION_UP) {
					label.setTextColor(originalColor);
				}
				// Returning false leaves the event unconsumed, so normal press handling and the
				// click listener still run.
				return false;
			}
		});
	}

}
