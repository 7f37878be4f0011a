/*
 * A RowData pairing a name with a RoteiroTipoCheckpoint value, both set directly by the caller.
 */
package br.com.lordavan.android.azbus.model.view;

import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.android.azbus.types.RoteiroTipoCheckpoint;

public class LinhaRoteiro implements RowData {

	public String name;
	public RoteiroTipoCheckpoint tipoCheckpoint;
	
}
