package br.com.lordavan.android.azbus.interfaces.listeners;

/**
 * Listener da requisicao de obtencao de noticia remota
 */
public interface NoticiaRemotaRequestListener {

    /**
     * Only signals completion; no result or error is passed here.
     */
    public void onComplete();

}
