package br.com.lordavan.android.azbus.interfaces.listeners;

import br.com.lordavan.android.azbus.model.view.VersionInfoResponse;

/**
 * Interface para requisicoes de verificar update de cargas
 */
public interface AnalyticsSyncRequestListener {

    public void onBeforeExecute();

    /**
     * Called with the version info once the check finishes successfully.
     */
    public void onComplete(VersionInfoResponse versionInfo);

    public void onError(Exception e);
}
