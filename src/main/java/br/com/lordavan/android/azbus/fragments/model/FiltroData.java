/*
 * Serializable holder for one filter selection: a terminal, a line, an exit, a weekday and a
 * schedule. Each field is set and read through final accessors with no validation, so any of them
 * may be null. Serializing it only works when every set field's model type is Serializable too.
 */
package br.com.lordavan.android.azbus.fragments.model;

import br.com.lordavan.android.azbus.model.db.DiaSemana;
import br.com.lordavan.android.azbus.model.db.Horario;
import br.com.lordavan.android.azbus.model.db.Linha;
import br.com.lordavan.android.azbus.model.db.Saida;
import br.com.lordavan.android.azbus.model.db.Terminal;

import java.io.Serializable;

public class FiltroData implements Serializable {

	/**
	 * Fixed version id: Java serialization compares this value on read instead of computing one
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private Terminal terminal;
	private Linha linha;
	private Saida saida;
	private DiaSemana dia;
	private Horario horario;

	public final Terminal getTerminal() {
		return terminal;
	}

	public final void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}

	public final Linha getLinha() {
		return linha;
	}

	public final void setLinha(Linha linha) {
		this.linha = linha;
	}

	public final Saida getSaida() {
		return saida;
	}

	public final void setSaida(Saida saida) {
		this.saida = saida;
	}

	public final DiaSemana getDia() {
		return dia;
	}

	public final void setDia(DiaSemana dia) {
		this.dia = dia;
	}

	public final Horario getHorario() {
		return horario;
	}

	public final void setHorario(Horario horario) {
		this.horario = horario;
	}

}
