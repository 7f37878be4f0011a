/*
 * Single-method callback interface; implementers react in onScrollTop, which takes no arguments.
 */
package br.com.lordavan.commons.listener;

public interface ScrollListener
{
    void onScrollTop();
}
