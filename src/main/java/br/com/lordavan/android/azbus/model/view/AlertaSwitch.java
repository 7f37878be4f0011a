/*
 * A toggle row of type 0 whose activated field holds the switch state; isEnabled returns false,
 * unlike AlertaOpcao, whose rows always report enabled.
 */
package br.com.lordavan.android.azbus.model.view;

import br.com.lordavan.android.azbus.interfaces.ListRowData;

public class AlertaSwitch implements ListRowData {
	public static final int TYPE = 0;

	public int codigo;
	public String nome;
	public int tag;
	public int sectionId;
	
	public boolean activated;
	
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
