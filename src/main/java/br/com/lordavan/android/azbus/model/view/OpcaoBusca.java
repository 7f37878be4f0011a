/*
 * A checkable option row of type 0, always enabled, identified by an Integer codigo and placed
 * under the section given by sectionId.
 */
package br.com.lordavan.android.azbus.model.view;

import br.com.lordavan.android.azbus.interfaces.ListRowData;

public class OpcaoBusca implements ListRowData {
	public static final int TYPE = 0;

	public Integer codigo;
	public String nome;
	public int tag;
	public int sectionId;
	public boolean checked;
	
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public int getSectionId() {
		return sectionId;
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
