package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.db.Noticia;

import java.util.List;

/**
 * Interface para requisicoes de obtencao de noticias
 */
public interface NoticiaRequestListener {

    public void onBeforeExecute();

    /**
     * Called with the list of news once the request completes.
     */
    public void onComplete(List<Noticia> noticias);

    public void onError(Exception e);

}
