/*
 * A plain Serializable holder for one time entry kept as text, with an optional note and two
 * boolean flags.
 */
package br.com.lordavan.android.azbus.model.view;

import java.io.Serializable;

public class Horario implements Serializable {

	private static final long serialVersionUID = 1L;

	public Integer codigo;
	public String horario;
	public String observacao;
	public boolean flagDetalhes;
	public boolean flagCadeirante;
	
}
