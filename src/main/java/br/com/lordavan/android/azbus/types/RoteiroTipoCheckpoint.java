/*
 * Three constants declared in the order INICIAL, INTERMEDIARIO, FINAL, which ordinal() follows.
 */
package br.com.lordavan.android.azbus.types;

public enum RoteiroTipoCheckpoint {
	INICIAL, INTERMEDIARIO, FINAL;
}
