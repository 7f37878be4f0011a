package br.com.lordavan.android.azbus.interfaces.listeners;

/**
 * Interface para requisicoes de importacao de cargas
 */
public interface ImportacaoRequestListener {

    public void onBeforeExecute();

    /**
     * Progress callback; the number and meaning of values depend on the caller.
     */
    public void onUpdateInterface(Object... values);

    public void onComplete();

    public void onError(Exception e);

}
