package br.com.lordavan.commons.http.connection;

/**
 * Metodo HTTP da requisicao. GET envia os parametros na query string e POST no corpo, como
 * formulario.
 */
public enum RequestType
{
	GET,
	POST
}
