/*
 * Maps the stored numeric code of an alert's repetition rule to an enum constant with a localized
 * label; valueOf(int) turns a stored code back into its constant.
 */
package br.com.lordavan.android.azbus.business;

import android.content.Context;

import br.com.lordavan.android.azbus.R;

/**
 * How often an alert fires: SOMENTE_HOJE once, SEMPRE every day.
 */
public enum AlertaPeriodicidade {

	SOMENTE_HOJE(1, R.string.periodicidade_somente_hoje),
	SEMPRE(2, R.string.periodicidade_sempre);

	private Integer codigo;
	private int label;

	private AlertaPeriodicidade(Integer codigo, int label) {
		this.codigo = codigo;
		this.label = label;
	}

	/**
	 * Codes without a constant return null.
	 */
	public static AlertaPeriodicidade valueOf(int codigo) {
		for (AlertaPeriodicidade periodicidade : values()) {
			// The Integer field is unboxed and compared numerically with the argument: valueOf(2)
			// returns SEMPRE, valueOf(3) returns null.
			if (periodicidade.codigo == codigo) {
				return periodicidade;
			}
		}
		return null;
	}

	public final Integer getCodigo() {
		return codigo;
	}

	public final String getLabel(Context context) {
		return context.getString(label);
	}
}
