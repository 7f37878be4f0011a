package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.db.Linha;

/**
 * Interface para listener de acoes de favorito
 */
public interface LinhaFavoritoEventListener {

    /**
     * Evento chamado ao atualizar uma linha
     *
     * @param linha linha atualizada
     * @param favorito indica se linha foi marcada como favorito
     */
    public void onChange(Linha linha, boolean favorito);

}
