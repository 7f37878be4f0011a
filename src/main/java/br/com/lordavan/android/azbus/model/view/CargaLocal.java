/*
 * Pairs a locally known Cidade with the CargaImportacao offered for it as one list row.
 * actionState records the state of the row's sliding action view and starts CLOSED.
 */
package br.com.lordavan.android.azbus.model.view;

import br.com.lordavan.android.azbus.interfaces.RowData;
import br.com.lordavan.android.azbus.model.db.Cidade;
import br.com.lordavan.android.azbus.types.SlidingViewState;

public class CargaLocal implements RowData {
	private Cidade cidade;
	private CargaImportacao cargaImportacao;
	
	public SlidingViewState actionState = SlidingViewState.CLOSED; 
	
	public final Cidade getCidade() {
		return cidade;
	}
	public final void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}
	public final CargaImportacao getCargaImportacao() {
		return cargaImportacao;
	}
	public final void setCargaImportacao(CargaImportacao cargaImportacao) {
		this.cargaImportacao = cargaImportacao;
	}
}
