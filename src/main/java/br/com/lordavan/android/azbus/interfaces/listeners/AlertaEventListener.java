package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.db.Alerta;

/**
 * Interface para listener de acoes de alertas
 */
public interface AlertaEventListener {

    /**
     * Evento chamado ao atualizar um alerta
     * @param alerta alerta atualizado
     */
    public void onStateChange(Alerta alerta);

    /**
     * Evento chamado ao editar um alerta
     * @param alerta alerta editado
     */
    public void onEdit(Alerta alerta);

    /**
     * Evento chamado ao selecionar um alerta
     * @param alerta alerta selecionado
     */
    public void onMoreAction(Alerta alerta);

    /**
     * Evento chamado ao remover um alerta
     * @param alerta alerta que sera removido
     */
    public void onRemove(Alerta alerta);
}
