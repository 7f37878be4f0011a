/*
 * A plain pair of an Integer code and a name, with no behaviour.
 */
package br.com.lordavan.android.azbus.model.view;

public class TerminalOnibus {
	public Integer codigo;
	public String nome;
}
