/*
 * A Button that draws an icon above its label and swaps it for a hover icon while selected. The
 * attribute constructors read the icon, hover icon and checkbox flag from styled attributes. Then
 * start() shows the normal icon and registers the button as its own touch and click listener.
 * Touch events call setSelected, which picks the top drawable. setIcon redraws at once, while
 * setIconHover only shows on the next selection.
 */
package br.com.lordavan.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import br.com.lordavan.commons.R;

public class LabeledButton extends Button implements View.OnClickListener, View.OnTouchListener {

	private boolean selected;
	private String	text;
	private Drawable icon;
	private Drawable iconHover;
	private boolean checkbox;

	public LabeledButton(Context context) {
		super(context);
		start();
	}

	public LabeledButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LabeledButton);
		
		icon      = t.getDrawable(R.styleable.LabeledButton_icon);
		iconHover = t.getDrawable(R.styleable.LabeledButton_hover_icon);
		checkbox  = t.getBoolean (R.styleable.LabeledButton_checkbox, false);
		
		// Every attribute is copied into a field before the typed array is recycled, since it
		// cannot be read afterwards.
		t.recycle();
		
		// Runs after the fields are set, so the icon read from the attributes is the one drawn.
		start();
		
	}

	public LabeledButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LabeledButton, defStyle, 0);

		icon      = t.getDrawable(R.styleable.LabeledButton_icon);
		iconHover = t.getDrawable(R.styleable.LabeledButton_hover_icon);
		checkbox  = t.getBoolean (R.styleable.LabeledButton_checkbox, false);
		
		t.recycle();
		
		start();
		
	}
	
	public void start() {
		super.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		setOnTouchListener(this);
		setOnClickListener(this);
		this.selected = false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Outside checkbox mode the hover icon is shown only while pressed
		if (!checkbox) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.setSelected(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.setSelected(false);
			}
		}
		// Returning false lets the event continue to the Button's own handling, so presses and
		// clicks still work.
		return false;
	}

	public void setSelected(boolean selected) {
		if (selected) {
			super.setCompoundDrawablesWithIntrinsicBounds(null, iconHover, null, null);
		} else {
			super.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		}
		// isSelected reports this field, which is kept in step with the icon shown.
		this.selected = selected;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
		super.setCompoundDrawablesWithIntrinsicBounds(null, this.icon, null, null);
	}

	public final Drawable getIconHover() {
		return iconHover;
	}

	public final void setIconHover(Drawable iconHover) {
		this.iconHover = iconHover;
	}

	public final String getText() {
		// Reads the text the widget currently displays, not the stored field.
		return super.getText().toString();
	}

	public final void setText(String text) {
		this.text = text;
		super.setText(text);
	}
	
}
