/*
 * Lists the lead times an alert may use, each with a stored code, its length in minutes and a
 * localized label; valueOf(int) maps a stored code back to its constant.
 */
package br.com.lordavan.android.azbus.business;

import android.content.Context;

import br.com.lordavan.android.azbus.R;

/**
 * How long before the departure an alert fires.
 */
public enum NotificacaoAntecedencia {

	/**
	 * Code and minutes differ: code 4 is HORA_1, which is 60 minutes, so store getCodigo and
	 * compute with getMinutos.
	 */
	MINUTO_15(1, 15, R.string.antecedencia_15_minutos),
	MINUTO_30(2, 30, R.string.antecedencia_30_minutos),
	MINUTO_45(3, 45, R.string.antecedencia_45_minutos),
	HORA_1(4, 60, R.string.antecedencia_1_hora);

	private Integer codigo;
	private int minutos;
	private int label;

	private NotificacaoAntecedencia(Integer codigo, int minutos, int label) {
		this.codigo = codigo;
		this.minutos = minutos;
		this.label = label;
	}

	/**
	 * Codes without a constant return null.
	 */
	public static NotificacaoAntecedencia valueOf(int codigo) {
		for (NotificacaoAntecedencia antecedencia : values()) {
			// The Integer field is unboxed for the comparison, so valueOf(3) returns MINUTO_45 and
			// valueOf(5) returns null.
			if (antecedencia.codigo == codigo) {
				return antecedencia;
			}
		}
		return null;
	}

	public final Integer getCodigo() {
		return codigo;
	}

	public final int getMinutos() {
		return minutos;
	}

	public final String getLabel(Context context) {
		return context.getString(label);
	}
}
