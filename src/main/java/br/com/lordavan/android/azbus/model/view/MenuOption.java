/*
 * Turns a MenuItem into a list row of type 0 that is always enabled, resolving the item's label
 * resource to text once, at construction.
 */
package br.com.lordavan.android.azbus.model.view;

import android.content.Context;

import br.com.lordavan.android.azbus.interfaces.ListRowData;
import br.com.lordavan.android.azbus.menu.MenuItem;
import br.com.lordavan.commons.helper.ResourceHelper;

public class MenuOption implements ListRowData {
	public static final int TYPE = 0;
	
	public String name;
	public int iconId;
	public int tag;
	public MenuItem menuItem;
	public int sectionId;
	
	/**
	 * menuItem must not be null, because its label and icon are read here; tag and sectionId stay
	 * 0 until the caller assigns them.
	 */
	public MenuOption(Context context, MenuItem menuItem) {
		this.menuItem = menuItem;
		this.name = ResourceHelper.getStr(context, this.menuItem.getMenuLabel());
		this.iconId = this.menuItem.getMenuIcon();
	}

	@Override
	public int getSectionId() {
		return sectionId;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public int getType() {
		return TYPE;
	}
	
	@Override
	public int getTag() {
		return tag;
	}

}
