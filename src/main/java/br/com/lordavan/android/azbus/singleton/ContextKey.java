package br.com.lordavan.android.azbus.singleton;

/**
 * Define as chaves usadas para o armazenamento de dados em preferencias.
 *           
 * @see AppContext
 *
 */
public enum ContextKey {
	/**
	 * These constant names are the stored preference keys, so renaming one loses its saved value.
	 */
	EULA_EXIBIDA,
	DEVICE_REGISTRADO,
	PRIMEIRO_ACESSO,
	AUTENTICADO,
	ADS_HABILITADO,
	ID_ESTADO,
	ID_CIDADE,
	NOME_CIDADE,
	DATABASE_VERSION
}
