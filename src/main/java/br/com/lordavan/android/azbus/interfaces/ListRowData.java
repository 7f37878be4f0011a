/*
 * Row data that exposes a tag, a type, a section id and an enabled flag.
 */
package br.com.lordavan.android.azbus.interfaces;

public interface ListRowData extends RowData {
	
	public int getTag();
	
	public int getType();
	
	public int getSectionId();
	
	public boolean isEnabled();

}
