package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.view.CargaLocal;

/**
 * Interface para listener de acoes de cargas
 */
public interface CargasEventListener {

    /**
     * Evento chamado ao atualizar uma carga
     * @param cargaLocal carga
     */
    public void onUpdate(CargaLocal cargaLocal);

    /**
     * Evento chamado ao remover uma carga
     * @param cargaLocal carga
     */
    public void onRemove(CargaLocal cargaLocal);

    /**
     * Evento chamado ao selecionar uma carga
     * @param cargaLocal carga
     */
    public void onMoreAction(CargaLocal cargaLocal);

}
