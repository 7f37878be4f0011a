package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.view.AlertaOpcao;

/**
 * Interface para listener de acoes de tipo de notificacao
 */
public interface NotificacaoOpcaoEventListener {

    /**
     * Evento chamado ao selecionar uma opcao
     *
     * @param option opcao selecionada
     */
    public void onSelected(AlertaOpcao option);

}
