/*
 * An option row for a list of ListRowData items: it reports type 2, is always enabled, and carries
 * its section, tag, checked flag and an arbitrary data payload in public fields set by the caller.
 */
package br.com.lordavan.android.azbus.model.view;

import br.com.lordavan.android.azbus.interfaces.ListRowData;

public class AlertaOpcao implements ListRowData {
	public static final int TYPE = 2;

	public Integer codigo;
	public String nome;
	public int tag;
	public int sectionId;
	public Object data;
	public boolean checked;
	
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
		return this.tag;
	}
	
}
