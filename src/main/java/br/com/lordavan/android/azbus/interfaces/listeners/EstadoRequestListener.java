package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.db.Estado;

import java.util.List;

/**
 * Interface para requisicoes de obtencao de estados
 */
public interface EstadoRequestListener {

    public void onBeforeExecute();

    /**
     * Called with the list of states once the request completes.
     */
    public void onComplete(List<Estado> estados);

    public void onError(Exception e);

}
