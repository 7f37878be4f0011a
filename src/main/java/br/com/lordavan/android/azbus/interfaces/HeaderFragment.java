package br.com.lordavan.android.azbus.interfaces;

import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;

/**
 * Interface para classes que possuem Header
 */
public interface HeaderFragment {

	/**
	 * Atualiza informações do cabeçalho
     * @param headerInfo informações do cabeçalho
     */
	public void updateHeader(HeaderSpecification headerInfo);

	/**
	 * Obtem informações do cabeçalho
	 * @return cabecalho
     */
	public HeaderSpecification getHeader();

}
