package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.db.Cidade;

import java.util.List;

/**
 * Interface para requisicoes de obtencao de cidades
 */
public interface CidadeRequestListener {

    public void onBeforeExecute();

    /**
     * Called with the list of cities once the request completes.
     */
    public void onComplete(List<Cidade> cidades);

    public void onError(Exception e);

}
