/*
 * Describes what a header should show: optional left and right button types with their listeners,
 * and either the logo or a title. The title is given either as a string or as a resource id with
 * an optional icon. Turning the logo on clears the title, and every setTitle overload turns the
 * logo off, so the two never apply together.
 */
package br.com.lordavan.android.azbus.helper.header;

import android.view.View;

public class HeaderSpecification {

	private HeaderButtonType leftButtonType;
	private HeaderButtonType rightButtonType;
	private View.OnClickListener leftButtonListener;
	private View.OnClickListener rightButtonListener;
	private boolean displayLogo;
	private String title;
	private int titleResourceId;
	private int iconResourceId;

	
	public HeaderSpecification() {
		this(true);
	}
	
	/**
	 * With false, the logo is off, and the title and icon ids keep the int default 0 instead of
	 * the -1 marker that HeaderHolder tests.
	 */
	public HeaderSpecification(boolean defaulValues) {
		if (defaulValues) {
			setDisplayLogo(true);
		}
	}
	
	public HeaderButtonType getLeftButtonType() {
		return leftButtonType;
	}

	public void setLeftButtonType(HeaderButtonType leftButtonType) {
		this.leftButtonType = leftButtonType;
	}

	public HeaderButtonType getRightButtonType() {
		return rightButtonType;
	}

	public void setRightButtonType(HeaderButtonType rightButtonType) {
		this.rightButtonType = rightButtonType;
	}

	public View.OnClickListener getLeftButtonListener() {
		return leftButtonListener;
	}

	public void setLeftButtonListener(View.OnClickListener leftButtonListener) {
		this.leftButtonListener = leftButtonListener;
	}

	public View.OnClickListener getRightButtonListener() {
		return rightButtonListener;
	}

	public void setRightButtonListener(View.OnClickListener rightButtonListener) {
		this.rightButtonListener = rightButtonListener;
	}

	public boolean isDisplayLogo() {
		return displayLogo;
	}

	/**
	 * true resets the title, title id and icon id to their empty values. false leaves them as they
	 * are.
	 */
	public void setDisplayLogo(boolean displayLogo) {
		this.displayLogo = displayLogo;
		if (displayLogo) {
			this.title = null;
			this.titleResourceId = -1;
			this.iconResourceId = -1;
		}
	}

	public final String getTitle() {
		return title;
	}

	public final int getTitleResourceId() {
		return titleResourceId;
	}

	public final int getIconResourceId() {
		return iconResourceId;
	}

	public void setTitle(int titleId, int iconId) {
		this.title = null;
		this.titleResourceId = titleId;
		this.iconResourceId = iconId;
		this.displayLogo = false;
	}
	
	/**
	 * Uses a title from a resource with no icon (icon id -1).
	 */
	public void setTitle(int titleId) {
		this.setTitle(titleId, -1);
	}
	
	public void setTitle(String strTitle) {
		this.title = strTitle;
		this.titleResourceId = -1;
		this.iconResourceId = -1;
		this.displayLogo = false;
	}
	
}
