/*
 * A section header row for the same list as the other Alerta rows: type 1, never enabled, holding
 * only a name plus the section id and tag the caller assigns.
 */
package br.com.lordavan.android.azbus.model.view;

import br.com.lordavan.android.azbus.interfaces.ListRowData;

public class AlertaSection implements ListRowData {
	public static final int TYPE = 1;

	public String nome;
	
	public int tag;
	public int sectionId;

	@Override
	public int getSectionId() {
		return sectionId;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
	
	@Override
	public int getType() {
		return TYPE;
	}

	@Override
	public int getTag() {
		return this.tag;
	}
	
}
