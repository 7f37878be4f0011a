package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.view.Importacao;

/**
 * Interface para requisicoes de consulta de importacao
 */
public interface ConsultaImportacaoRequestListener {

    public void onBeforeExecute();

    /**
     * Called with the import state returned by the query once it completes.
     */
    public void onComplete(Importacao importacao);

    public void onError(Exception e);

}
