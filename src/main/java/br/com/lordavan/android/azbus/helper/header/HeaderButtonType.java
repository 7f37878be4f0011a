/*
 * Lists the header button kinds. Each one pairs a normal drawable with a pressed-state drawable,
 * and HeaderHolder hands that pair to SelectorHelper when it shows the button.
 */
package br.com.lordavan.android.azbus.helper.header;

import br.com.lordavan.android.azbus.R;

public enum HeaderButtonType {

	/**
	 * Order does not matter to HeaderHolder, which matches these constants by identity.
	 */
	SEARCH_BUTTON(R.drawable.header_search, R.drawable.header_search_hover),  
	CONFIRM_BUTTON(R.drawable.header_confirm, R.drawable.header_confirm_hover), 
	ADD_BUTTON(R.drawable.header_add, R.drawable.header_add_hover),
	HOME_BUTTON(R.drawable.header_home, R.drawable.header_home_hover),
	BACK_BUTTON(R.drawable.header_arrow_left, R.drawable.header_arrow_left_hover), 
	SYNC_BUTTON(R.drawable.header_sync, R.drawable.header_sync_hover),
	CLOSE_BUTTON(R.drawable.header_remove, R.drawable.header_remove_hover);

	
	private int normalResourceId;
	private int hoverResourceId;

	HeaderButtonType(int normalResourceId, int hoverResourceId) {
		this.normalResourceId = normalResourceId;
		this.hoverResourceId = hoverResourceId;
	}

	public final int getNormalResourceId() {
		return normalResourceId;
	}
	
	public final int getHoverResourceId() {
		return hoverResourceId;
	}
	
}
