package br.com.lordavan.android.azbus.interfaces;

/**
 * Classe base para dados usados em um EntryAdapter
 */
public interface RowData {
}
