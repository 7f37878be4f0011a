package br.com.lordavan.commons.view.scroll;

/**
 * Esta interface define eventos para clientes de ObservableScrollView
 * 
 */
public interface ObservableScrollViewListener {
    /**
     * Receives the scroll view with the x, y and oldX, oldY values it reports.
     */
    void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
