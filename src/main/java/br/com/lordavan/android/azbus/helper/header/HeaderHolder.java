/*
 * Applies a HeaderSpecification to a header view's left button, logo, title and right button. The
 * constructor looks up the child views once. The caller then sets a spec and calls update, which
 * applies each part of the header from that spec. A button with no type is removed from the
 * layout, while a hidden logo or title keeps its space. A button with no listener of its own gets
 * a default listener that only acts for BACK_BUTTON.
 */
package br.com.lordavan.android.azbus.helper.header;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.commons.helper.SelectorHelper;

public class HeaderHolder {

	private HeaderSpecification spec;
	
	private FragmentActivity context;
	private View header;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private ImageView logo;
	private TextView title;

	/**
	 * id must name an inflated view, or the constructor throws. A missing header child leaves its
	 * field null.
	 */
	public HeaderHolder(FragmentActivity context, int id) {
		this.context = context;
		this.header = context.findViewById(id);
		this.leftButton = (ImageButton) header.findViewById(R.id.header_left_button);
		this.logo = (ImageView) header.findViewById(R.id.header_logo);
		this.title = (TextView) header.findViewById(R.id.header_title);
		this.rightButton = (ImageButton) header.findViewById(R.id.header_right_button);
	}

	
	/**
	 * Does nothing until a spec is set. Call it again after changing the spec, because the views
	 * only change here.
	 */
	public void update() {
		if (spec != null) {
			setLeftButtonTypeSpecification();
			setLogoSpecification();
			setTitleSpecification();
			setRightButtonTypeSpecification();
		}
	}
	

	private void setLeftButtonTypeSpecification() {
		setButtonTypeSpecification(spec.getLeftButtonType(), leftButton, spec.getLeftButtonListener());
	}

	private void setRightButtonTypeSpecification() {
		setButtonTypeSpecification(spec.getRightButtonType(), rightButton, spec.getRightButtonListener());
	}

	private void setLogoSpecification() {
		if (spec.isDisplayLogo()) {
			logo.setVisibility(View.VISIBLE);
		} else {
			logo.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	private void setTitleSpecification() {
		// -1 is the "no resource" marker. A non-null string title wins over a resource id when
		// both are set.
		if (spec.getTitle() == null && spec.getTitleResourceId() == -1) {
			title.setVisibility(View.INVISIBLE);
		} else {
			if (spec.getTitle() != null) {
				title.setVisibility(View.VISIBLE);
				title.setText(spec.getTitle());
			} else if (spec.getTitleResourceId() != -1) {
				title.setVisibility(View.VISIBLE);
				title.setText(context.getResources().getString(spec.getTitleResourceId()));
			}
	
			// The cast requires the icon to be a BitmapDrawable. It is scaled to 40x40 pixels and
			// placed left of the text with 15 px of padding.
			if (spec.getIconResourceId() != -1) {
				Drawable icon = context.getResources().getDrawable(spec.getIconResourceId());
				Bitmap iconBitmap = ((BitmapDrawable) icon).getBitmap();
				Drawable newIcon = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(iconBitmap, 40, 40, true));
				title.setCompoundDrawablesWithIntrinsicBounds(newIcon, null, null, null);
				title.setCompoundDrawablePadding(15);
			} else {
				// Clears any icon left by an earlier spec, since the same TextView is reused.
				title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}

	private void setButtonTypeSpecification(final HeaderButtonType buttonType, ImageButton button, View.OnClickListener buttonListener) {
		if (buttonType != null) {
			button.setVisibility(View.VISIBLE);

			// Finds the given type among the constants and applies its drawable pair as a state
			// selector.
			for (final HeaderButtonType type : HeaderButtonType.values()) {
				if (type == buttonType) {
					SelectorHelper.selector(context, button, type.getNormalResourceId(), type.getHoverResourceId());
					break;
				}
			}

			if (buttonListener != null) {
				button.setOnClickListener(buttonListener);					
			} else {
				// Default listener: BACK_BUTTON pops the fragment back stack, and any other type
				// does nothing on click.
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (buttonType) {
						case BACK_BUTTON:
							FragmentManager manager = context.getSupportFragmentManager();
							manager.popBackStack();
							break;
						}
					}
				});
			}

		} else {
			button.setVisibility(View.GONE);
		}
	}

	public final HeaderSpecification getSpec() {
		return spec;
	}

	public final void setSpec(HeaderSpecification spec) {
		this.spec = spec;
	}

}
